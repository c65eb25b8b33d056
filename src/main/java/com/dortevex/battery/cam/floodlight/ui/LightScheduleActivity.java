/*
 * Lists one station's floodlight schedules and lets the user switch a schedule on or off, delete
 * it, or open it for editing, sending each change to the device. onCreate finds the station from
 * the serial passed in the intent and reads the schedule list from its params. Row clicks and both
 * add buttons open LightScheduleAddActivity, and the list it returns replaces the one shown. A
 * toggle or a delete sends a whole schedule list through LightScheduleLogic under a new
 * transaction. onMediaResponse matches the reply to that transaction, then applies or undoes the
 * change and saves the list into the station; mDeletePos tells it whether the pending request was
 * a delete or a toggle.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.floodlight.adapter.LightScheduleAdapter;
import com.dortevex.battery.cam.floodlight.logic.LightScheduleLogic;
import com.dortevex.battery.cam.floodlight.model.LightSchedule;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the adapter's switch listener, so each row's on/off change arrives in
 * onCheckedChanged.
 */
public class LightScheduleActivity extends BasicActivity implements LightScheduleAdapter.OnCheckedChangedListener {

    @BindView(R.id.iv_schedule_add)
    ImageView mIvScheduleAdd;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_empty_add)
    FrameLayout mFlEmptyAdd;
    @BindView(R.id.sv_content_layout)
    ScrollView mSvContentLayout;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    private LightScheduleAdapter lightScheduleAdapter;
    /**
     * The list shown by the adapter and sent on toggles; it is replaced by the list returned from
     * the add/edit screen.
     */
    private ArrayList<LightSchedule> lightSchedules;
    private QueryStationData stationData;
    private StationParams stationParams;
    private LightScheduleLogic lightScheduleLogic;
    /**
     * Together with currentLightChecked, remembers the toggled row and its new state so the reply
     * handler can reapply or undo it.
     */
    private LightSchedule currentLightSchedule;
    private boolean currentLightChecked;
    /**
     * Row index a pending delete will remove; -1 means the pending request, if any, is a toggle.
     * Reset to -1 after every matching reply.
     */
    private int mDeletePos = -1;

    private final static String KEY_STATION_SN = "KEY_STATION_SN";

    /**
     * Opened for a result so the caller can learn through RESULT_OK that the schedules changed.
     */
    public static void start(Activity activity, String stationSn, int requestCode) {
        Intent intent = new Intent(activity, LightScheduleActivity.class);
        intent.putExtra(KEY_STATION_SN, stationSn);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request code for the add/edit screen; onActivityResult reads the returned list only for this
     * code.
     */
    public static final int REQUEST_CODE_SAVE_SCHEDULE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each missing input (intent, serial, station) closes the screen before any view setup, so
        // later code can rely on stationData being non-null.
        if (getIntent() == null) {
            MLog.e(TAG, "getIntent() return null");
            finish();
            return;
        }
        String stationSn = getIntent().getStringExtra(KEY_STATION_SN);
        if (TextUtils.isEmpty(stationSn)) {
            MLog.e(TAG, "stationSn is null");
            finish();
            return;
        }

        stationData = DataManager.getStationManager().getStationData(stationSn);
        if (stationData == null) {
            MLog.e(TAG, "stationData is null");
            finish();
            return;
        }

        lightScheduleLogic = new LightScheduleLogic();
        stationParams = new StationParams(stationData.params, stationData);
        lightSchedules = stationParams.getLightSchedule();

        // An empty or missing list becomes a new ArrayList so the adapter and the add screen get a
        // real list; the empty placeholder is shown and the top add icon hidden, so the first
        // schedule is added through tv_empty_add.
        if (ListUtil.isEmpty(lightSchedules)) {
            MLog.i(TAG, "lightSchedules is null");
            lightSchedules = new ArrayList<>();
            mFlEmptyAdd.setVisibility(View.VISIBLE);
            mSvContentLayout.setVisibility(View.GONE);
            mIvScheduleAdd.setVisibility(View.GONE);
        } else {
            mFlEmptyAdd.setVisibility(View.GONE);
            mSvContentLayout.setVisibility(View.VISIBLE);
            mIvScheduleAdd.setVisibility(View.VISIBLE);
        }

        initView();
    }

    private void initView() {

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), -1);
        // Drops the divider after the last row.
        itemDecoration.setFootDivider(null);
        lightScheduleAdapter = new LightScheduleAdapter(getApplicationContext());
        lightScheduleAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<LightSchedule>() {
            @Override
            public void onClickItem(int pos, LightSchedule lightSchedule, View view) {
                // Passes the full list and the clicked item with false, where both add paths pass
                // null and true.
                LightScheduleAddActivity.start(LightScheduleActivity.this, lightSchedules, lightSchedule, stationData.station_sn, false, REQUEST_CODE_SAVE_SCHEDULE);
            }
        });
        lightScheduleAdapter.setOnLongItemClickListener(new BaseListAdapter.OnItemLongClickListener() {
            @Override
            public boolean onLongClickItem(int pos, Object o, View view) {
                showDeleteScheduleDialog(pos);
                return true;
            }
        });
        lightScheduleAdapter.setOnCheckedChangedListener(this);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(lightScheduleAdapter);
        lightScheduleAdapter.setItems(lightSchedules);
    }

    @OnClick(R.id.activity_schedule_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.iv_schedule_add)
    void onScheduleAddClick() {
        // At most 10 schedules: with 10 or more, a tip dialog is shown instead of the add screen.
        if (lightSchedules != null && lightSchedules.size() >= 10) {
            new CustomDialog
                    .Builder(LightScheduleActivity.this)
                    .setMessage(R.string.floodlight_most_light_schedules_tips)
                    .setOnNegativeClickListener(null, null)
                    .show();
        } else {
            LightScheduleAddActivity.start(LightScheduleActivity.this, lightSchedules, null, stationData.station_sn, true, REQUEST_CODE_SAVE_SCHEDULE);
        }
    }

    @OnClick(R.id.tv_empty_add)
    void onFirstScheduleAddClick() {
        // No cap check here; this button sits in the placeholder that is visible only while the
        // list is empty.
        LightScheduleAddActivity.start(LightScheduleActivity.this, lightSchedules, null, stationData.station_sn, true, REQUEST_CODE_SAVE_SCHEDULE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_light_schedule;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // setResult only marks what the caller receives when this screen finishes, so a change
        // made here still reaches the caller.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SAVE_SCHEDULE) {
                lightSchedules = data.getParcelableArrayListExtra("ADD_SCHEDULE_LIST_DATA_KEY");
                updateView(lightSchedules);
                setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onCheckedChanged(LightSchedule lightSchedule, boolean isChecked) {
        // enable is set at once so the list sent to the device carries the new state; for example,
        // switching a row off sets its enable to 0 and sends all schedules with it.
        showProgressDialog();

        MediaAccountInfo accountInfo = new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn);
        currentLightSchedule = lightSchedule;
        currentLightChecked = isChecked;
        lightSchedule.enable = isChecked ? 1 : 0;
        lightScheduleLogic.setLightSchedule(mTransactions.createTransaction(), accountInfo, lightSchedules);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse event) {
        // Replies that arrive while the screen is closing are ignored.
        if (isFinishing()) {
            return;
        }

        // Only replies to a transaction created here with command type 1404 are handled; any other
        // event leaves the progress dialog in place.
        if (event == null || event.mZMediaCom == null || !mTransactions.isMyTransaction(event.mZMediaCom.transaction) || event.mZMediaCom.mCommandType != 1404) {
            return;
        }
        hideProgressDialog();
        // On success a delete removes row mDeletePos locally, matching the copy already sent
        // without it, and a toggle reapplies its state; either way the list is then saved into the
        // station.
        if (event.isSuccess()) {
            // 删除成功更新 list
            if(mDeletePos >= 0) {
                lightSchedules.remove(mDeletePos);
                updateView(lightSchedules);
                setResult(Activity.RESULT_OK);
            } else {
                if (currentLightSchedule != null) {
                    currentLightSchedule.enable = currentLightChecked ? 1 : 0;
                }
            }

            setScheduleSuccess();
        } else {
            // On failure a toggle is undone: a row switched on goes back to enable 0. After a
            // failed delete the local list is left as it was.
            if (mDeletePos < 0 && currentLightSchedule != null) {
                currentLightSchedule.enable = currentLightChecked ? 0 : 1;
            }
            mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, event.mIntRet, 3), getResources().getDrawable(R.drawable.error_icon));
        }

        // Clearing the index returns to toggle mode, and the redraw makes each switch show its
        // final enable value.
        mDeletePos = -1;
        lightScheduleAdapter.notifyDataSetChanged();
    }

    private void setScheduleSuccess() {
        // Writes the list into the station params, then updates the station through DataManager
        // with the flag true.
        stationParams.setLightSchedule(lightSchedules);
        DataManager.getStationManager().updateStation(stationData, true);
    }

    private void showDeleteScheduleDialog(final int position) {
        // Clears any earlier delete index so that cancelling this dialog leaves the next reply
        // treated as a toggle.
        mDeletePos = -1;
        new CustomDialog
                .Builder(LightScheduleActivity.this)
                .setMessage(R.string.floodlight_delete_schedule_tips)
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int pos) {
                        // The index is recorded only on confirm, and the device gets a copy
                        // without that row; the shown list keeps it until a success reply removes
                        // it.
                        mDeletePos = position;
                        showProgressDialog();
                        ArrayList<LightSchedule> list = new ArrayList<>();
                        list.addAll(lightSchedules);
                        list.remove(position);
                        MediaAccountInfo accountInfo = new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn);
                        lightScheduleLogic.setLightSchedule(mTransactions.createTransaction(), accountInfo, list);
                        return false;
                    }
                })
                .show();
    }

    /**
     * Applies the same visibility rules as onCreate: the placeholder when the list is empty,
     * otherwise the list and the top add icon.
     */
    private void updateView(List<LightSchedule> lightSchedules) {
        lightScheduleAdapter.setItems(lightSchedules);
        if (ListUtil.isEmpty(lightSchedules)) {
            mFlEmptyAdd.setVisibility(View.VISIBLE);
            mSvContentLayout.setVisibility(View.GONE);
            mIvScheduleAdd.setVisibility(View.GONE);
        } else {
            mFlEmptyAdd.setVisibility(View.GONE);
            mSvContentLayout.setVisibility(View.VISIBLE);
            mIvScheduleAdd.setVisibility(View.VISIBLE);
        }
    }
}
