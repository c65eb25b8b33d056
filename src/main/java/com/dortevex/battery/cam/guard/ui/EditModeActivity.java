/*
 * Lets the user create a new guard mode or edit an existing one for a single station. onCreate
 * loads the station's data (closing at once if none is found) and its mode list, and initUI fills
 * in the name, description and icon-grid fields. The name is checked on every keystroke to decide
 * whether Save is enabled. Save builds the full mode list and sends it through ModeManager.setMode
 * under a new transaction. onMediaResponse takes the matching reply from EventBus on the main
 * thread; on success it writes the sent list back into the station params, refreshes station and
 * device data, and finishes. modes, pendingModes and modifyMode carry the edit from the save click
 * to the reply.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.EditTextUtil;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.guard.event.ModeModifyEvent;
import com.dortevex.battery.cam.guard.logic.ModeManager;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.model.ModeIcon;
import com.dortevex.battery.cam.guard.model.ModeRequest;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditModeActivity extends BasicActivity {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.save_btn)
    TextView save_btn;

    @BindView(R.id.remove_icon)
    ImageView remove_icon;

    @BindView(R.id.toptip)
    ToptipsView toptip;

    @BindView(R.id.mode_name)
    EditText mode_name;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.modeDescEdit)
    EditText modeDescEdit;

    @BindView(R.id.editModeDescNum)
    TextView editModeDescNum;

    @BindView(R.id.name_error)
    TextView name_error;

    @BindView(R.id.editLayout)
    RelativeLayout editLayout;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Holds the icon the user has picked; the id of that ModeIcon is what gets saved as the mode's
     * iconType.
     */
    private ModeIconAdapter modeIconAdapter;

    private MediaAccountInfo mediaAccountInfo;

    private QueryStationData stationData;

    private StationParams stationParams;

    private ArrayList<Mode> modes;

    /**
     * Built only by addMode as a copy of modes plus the new mode. It is written back to
     * stationParams only when the add succeeds, so modes stays unchanged until then.
     */
    private ArrayList<Mode> pendingModes;

    /**
     * In edit mode this is the Mode passed in the intent. In add mode addMode replaces it with the
     * newly built Mode, which is then handed to GuardDeviceActivity on success.
     */
    private Mode modifyMode;

    private String station_sn;

    /**
     * Parallel to selectedIcons: index i gives the unselected and selected drawables of the
     * ModeIcon with id i, and that id is stored as iconType. initUI reads indexes 0 to 7, so both
     * arrays need at least 8 entries.
     */
    private int[] normalIcons = {
            R.drawable.home_n_security_icon,
            R.drawable.away_n_security_icon,
            R.drawable.night_n_security_icon,
            R.drawable.vocation_n_security_icon,
            R.drawable.armed_n_security_icon,
            R.drawable.disarmed_n_security_icon,
            R.drawable.silent_n_security_icon,
            R.drawable.general_n_security_icon,
    };

    private int[] selectedIcons = {
            R.drawable.home_select_security_icon,
            R.drawable.away_select_security_icon,
            R.drawable.night_select_security_icon,
            R.drawable.vocation_select_security_icon,
            R.drawable.armed_select_security_icon,
            R.drawable.disarmed_select_security_icon,
            R.drawable.silent_select_security_icon,
            R.drawable.general_select_security_icon,
    };

    private ModeManager modeManager;

    private boolean isAddMode = false;

    /**
     * Intent extra keys read in onCreate.
     */
    public static final String ADD_MODE = "add_mode";
    public static final String MODIFY_MODE = "modify_mode";
    public static final String STATION_SN = "station_sn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            isAddMode = intent.getBooleanExtra(ADD_MODE, false);
            modifyMode = intent.getParcelableExtra(MODIFY_MODE);
            station_sn = intent.getStringExtra(STATION_SN);
        }

        // Nothing can be sent without station data, so the activity closes before initUI touches
        // any view.
        stationData = DataManager.getStationManager().getStationData(station_sn);
        if (stationData == null) {
            MLog.e(TAG, "stationData is null");
            finish();
            return;
        }

        // This list is edited in place by modifyMode and copied by addMode, sent with the
        // request, and written back through setModes only on success.
        stationParams = new StationParams(stationData.params, stationData);
        modes = stationParams.getModes();

        // Connection identity passed with every setMode request.
        mediaAccountInfo = new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn);

        modeManager = new ModeManager();

        initUI();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_edit_mode;
    }

    private void initUI() {
        // In add mode Save stays disabled until the name watcher accepts a name; edit mode enables
        // it because the name is already filled in.
        save_btn.setEnabled(false);
        if (isAddMode) {
            title.setText(R.string.mode_create_mode);
            save_btn.setText(R.string.next);
        } else {
            title.setText(R.string.mode_edit_mode_title);
            save_btn.setText(R.string.save);
            save_btn.setEnabled(true);
            if (modifyMode != null) {
                mode_name.setText(modifyMode.title);
                modeDescEdit.setText(modifyMode.detail);
                if(!TextUtils.isEmpty(modifyMode.detail)){
                    // Example: a 12-character description shows "12/60". The 60 appears only in
                    // this label and is not enforced by the shown code.
                    String s = modifyMode.detail.length() + "/60";
                    editModeDescNum.setText(s);
                }
            } else {
                MLog.e(TAG, "modifyMode is null");
            }
        }

        modeDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                //获取当前输入的字符串，使用start和count来获取
                String currentString = s.toString().substring(start, start + count);
                //回车键的ASCII值为10
                if (currentString.equals("\n")) {
                    //屏蔽回车键
                    modeDescEdit.setText(s.toString().replaceFirst("\n", ""));
                    modeDescEdit.setSelection(s.toString().length() - 1);
                    return;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including initUI's setText and the newline removal
                // above, so the counter always matches the field.
                String countText = modeDescEdit.getText().length() + "/60";
                editModeDescNum.setText(countText);
            }
        });
        mode_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks run in order on the trimmed name. A blank name disables Save. Invalid
                // characters or a duplicate name disable Save, show an error and return early. A
                // name of 31 or more characters only shows a warning and leaves Save enabled.
                // Example: "   " trims to empty, so Save is disabled.
                name_error.setVisibility(View.GONE);
                String name = mode_name.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    name = name.trim();
                    if (TextUtils.isEmpty(name)) {
                        save_btn.setEnabled(false);
                    } else {
                        save_btn.setEnabled(true);
                    }

                    if (EditTextUtil.containInvalidCharacter(name)) {
                        save_btn.setEnabled(false);
                        name_error.setText(getString(R.string.dev_not_support_special_characters_tips));
                        name_error.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (isModeNameExist(name)) {
                        name_error.setVisibility(View.VISIBLE);
                        name_error.setText(getString(R.string.mode_name_exist));
                        save_btn.setEnabled(false);
                        return;
                    }

                    if (name.length() >= 31) {
                        name_error.setText(getString(R.string.max_length_tips));
                        name_error.setVisibility(View.VISIBLE);
                    } else {
                        name_error.setVisibility(View.GONE);
                    }
                } else {
                    save_btn.setEnabled(false);
                }
            }
        });

        // Builds 8 icon entries whose id equals their array index.
        List<ModeIcon> infos = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            ModeIcon info = new ModeIcon();
            info.id = i;
            info.iconId = normalIcons[i];
            info.selectIconId = selectedIcons[i];
            infos.add(info);
        }

        modeIconAdapter = new ModeIconAdapter(this);
        // Preselects the icon of the mode being edited when its index is in range; otherwise it
        // uses index 2. Example: iconType 5 selects entry 5, and iconType 9 falls back to entry 2.
        if (modifyMode != null && modifyMode.iconType < infos.size()) {
            modeIconAdapter.setSelectedModeIcon(infos.get(modifyMode.iconType));
        } else {
            modeIconAdapter.setSelectedModeIcon(infos.get(2));
        }
        modeIconAdapter.setItems(infos);
        // Four columns lay the 8 icons out as two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        MarginDecoration itemDecoration = new MarginDecoration(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(modeIconAdapter);

        modeIconAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ModeIcon>() {
            @Override
            public void onClickItem(int pos, ModeIcon item, View view) {
                MLog.i(TAG, "onClickItem pos:" + pos);
                modeIconAdapter.setSelectedModeIcon(item);
                // Every item is redrawn so the highlight moves from the old icon to the new one.
                modeIconAdapter.notifyDataSetChanged();
            }
        });

        modeDescEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                // Returning false lets the EditText still handle the touch (focus, cursor) after
                // the scroll is scheduled.
                return false;
            }
        });
    }

    /**
     * In add mode any matching title counts as a duplicate. In edit mode a match counts only if it
     * belongs to a different mode number, so a mode may keep its own name. Example: editing mode 3
     * titled "Night" and typing "Night" returns false.
     */
    private boolean isModeNameExist(String name) {
        if (ListUtil.isEmpty(modes)) {
            return false;
        }

        // Only the first mode with the same title is checked
        for (Mode mode : modes) {
            if (TextUtils.equals(name, mode.title)) {
                if (isAddMode) {
                    return true;
                }

                if (mode.mode != modifyMode.mode) {
                    return true;
                }

                return false;
            }
        }

        return false;
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.save_btn)
    void onSaveBtnClick() {
        // The name is sent untrimmed; trimming happens only during validation in the watcher.
        String name = mode_name.getText().toString();
        String detail = modeDescEdit.getText().toString();
        ModeIcon modeIcon = modeIconAdapter.getSelectedModeIcon();

        if (TextUtils.isEmpty(name)) {
            MLog.e(TAG, "modeName is empty");
            return;
        } else if (AndroidUtil.isFastClick(1000)) {
            MLog.e(TAG, "快速点击不响应");
            return;
        }

        if (isAddMode) {
            addMode(name, detail, modeIcon.id);
        } else {
            modifyMode(name, detail, modeIcon.id);
        }
    }

    private void addMode(String name, String detail, int iconType) {
        // Proceeds only when fewer than 6 modes exist. Example: 5 modes continue, while 6 show the
        // limit toast and return.
        if (ListUtil.isEmpty(modes) || modes.size() < 6) {

        } else {
            Toast.makeText(EditModeActivity.this, getString(R.string.mode_add_limit_tip), Toast.LENGTH_LONG).show();
            MLog.i(TAG, "custom modifyMode over 3");
            return;
        }

        int requestType = ModeRequest.ADD_MODE;
        // Starts with the three custom mode numbers and removes each one already used, leaving the
        // free slots. The slot taken is the first one in HashSet iteration order, not necessarily
        // CUSTOM1.
        Set<Integer> disabledMode = new HashSet<>();
        disabledMode.add(GuardConstant.GUARD_TYPE_CUSTOM1);
        disabledMode.add(GuardConstant.GUARD_TYPE_CUSTOM2);
        disabledMode.add(GuardConstant.GUARD_TYPE_CUSTOM3);

        Mode remainMode = null;
        for (Mode mode : modes) {
            disabledMode.remove(mode.mode);
            // The disarm mode is kept out of the list that is sent.
            if (mode.mode == GuardConstant.GUARD_TYPE_DISARM) {
                remainMode = mode;
            }
        }

        // A copy, so the shared modes list is left as it was if the request fails.
        pendingModes = new ArrayList<>(modes);
        if (remainMode != null) {
            pendingModes.remove(remainMode);
        }

        Iterator<Integer> iterator = disabledMode.iterator();
        if (iterator.hasNext()) {
            int modeValue = iterator.next();
            modifyMode = new Mode();
            modifyMode.mode = modeValue;
            modifyMode.title = name;
            modifyMode.iconType = iconType;
            modifyMode.detail = detail;
            // Starts from "0" and sets the guard type, then turns on recording and notification,
            // before parsing the result into mode_action.
            String modeParams = DeviceParam.setGuardType("0", modeValue);
            modeParams = DeviceParam.openRecord(modeParams, true);
            modeParams = DeviceParam.openNotification(modeParams, true);
            modifyMode.mode_action = Integer.valueOf(modeParams);
            pendingModes.add(modifyMode);
            showProgressDialog();
            // The transaction created here is what onMediaResponse matches the reply against.
            modeManager.setMode(mTransactions.createTransaction(), mediaAccountInfo, requestType, modeValue, pendingModes);
        } else {
            // No free custom slot: nothing is sent and no progress dialog is shown.
            MLog.e(TAG, "all modifyMode id has been used");
        }

    }

    /**
     * Copies the new fields into modifyMode and into the entry of modes with the same mode number.
     * It then removes the disarm mode from modes and sends that list, before any reply arrives.
     */
    private void modifyMode(String name, String detail, int iconType) {
        if (modifyMode == null) {
            MLog.e(TAG, "modifyMode modifyMode is null");
            return;
        }
        modifyMode.title = name;
        modifyMode.detail = detail;
        modifyMode.iconType = iconType;
        int mode = modifyMode.mode;
        int requestType = ModeRequest.MODIFY_MODE;
        Mode remainMode = null;
        for (Mode temp : modes) {
            if (temp.mode == modifyMode.mode) {
                temp.title = modifyMode.title;
                temp.detail = modifyMode.detail;
                temp.iconType = modifyMode.iconType;
            }
            if (temp.mode == GuardConstant.GUARD_TYPE_DISARM) {
                remainMode = temp;
            }
        }
        if(remainMode != null){
            modes.remove(remainMode);
        }

        showProgressDialog();
        modeManager.setMode(mTransactions.createTransaction(), mediaAccountInfo, requestType, mode, modes);
    }

    @OnClick(R.id.remove_icon)
    void onRemoveIconClick() {
        // Clearing the text fires the name watcher, which disables Save.
        mode_name.setText("");
    }


    /**
     * Ignores replies when the activity is finishing or the transaction isn't one this activity
     * created. The progress dialog is hidden for any matching reply, but only command type 1256 is
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing() || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            MLog.i(TAG, "onMediaResponse() return");
            return;
        }

        if (response == null) {
            MLog.e(TAG, "onMediaResponse() response is null");
            return;
        }

        if (response.mZMediaCom == null) {
            MLog.e(TAG, "onMediaResponse() mZMediaCom is null");
            return;
        }

        hideProgressDialog();
        if (response.mZMediaCom.mCommandType == 1256) {
            if (response.isSuccess()) {
                // On add, opens GuardDeviceActivity with the new mode. On edit, posts
                // ModeModifyEvent and returns the edited mode to the caller as "data_mode".
                if (isAddMode) {
                    MLog.i(TAG, "add modifyMode success!");
                    GuardDeviceActivity.start(this, station_sn, 0, modifyMode, true);
                } else {
                    EventBus.getDefault().post(new ModeModifyEvent(modifyMode));
                    Intent intent = new Intent();
                    intent.putExtra("data_mode", modifyMode);
                    setResult(RESULT_OK, intent);
                }
                // Stores the exact list that was sent, then saves the station, requeries devices
                // and closes.
                stationParams.setModes(isAddMode ? pendingModes : modes);
                DataManager.getStationManager().updateStation(stationData, true);
                DataManager.getDeviceManager().queryDevices();
                finish();
            } else {
                // In edit mode, return code -129 refreshes the station list and closes. Any other
                // failure shows the message MediaErrorCode builds for that code and stays open.
                if (response.mIntRet == -129 && !isAddMode) {
                    StationDataManager.getInstance().queryStations();
                    finish();
                } else {
                    String errorMsg = MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, stationData);
                    toptip.show(errorMsg, getResources().getDrawable(R.drawable.error_icon));
                }
            }
        }
    }

    private void changeScrollView() {
        MLog.e(TAG, "changeScrollView");
        // Each touch event (down, move, up) posts its own delayed scroll. After 400 ms the scroll
        // view jumps to y = 800.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, 800);
            }
        }, 100 * 4);
    }
}
