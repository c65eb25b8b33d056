/*
 * Shows a searchable list of time zones for one station and sends the chosen zone to that station.
 * start() passes in the current zone and the station serial number. onCreate() builds the list and
 * attaches the search watcher. The adapter filters the list and posts an IdMessageEvent back to
 * onVo() to set the scroll position. A tap on a row updates selectModel and selectPosition. The
 * sure button calls setTimezone with a new transaction. onMediaResponse() accepts only the reply
 * to that transaction, stores the new zone, posts TimeZoneSetEvent and closes the screen.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.manager.TimeZoneManager;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.common.utils.PatchUtils;
import com.dortevex.battery.cam.settings.event.TimeZoneSetEvent;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description : 时区
 */
public class TimeZoneActivity extends BasicActivity {
    /**
     * Intent extra keys that initModels reads back: the entry zone as a Parcelable and the station
     * serial number as a String.
     */
    public static final String KEY_TIME_ZONE_MODEL = "key_time_zone_model";
    public static final String KEY_STATION_SN = "key_station_sn";
    @BindView(R.id.activity_time_zone_list_view)
    ListView mListView; //列表
    @BindView(R.id.sure_btn)
    TextView sureBtn;   //完成按钮
    @BindView(R.id.toptip)
    ToptipsView toptip; //错误提示
    /**
     * 选择的时区
     */
    private TimeZoneModel selectModel;
    /**
     * 默认的时区(进入当前界面的时区)
     */
    private TimeZoneModel sourceModel;
    /**
     * Full, unfiltered list. The adapter may show a filtered list of the same objects, so adapter
     * positions are not indexes into this list.
     */
    private List<TimeZoneModel> timeZoneModels = new ArrayList<>();
    @BindView(R.id.txt_time_zone_search)
    EditText mTxtTimeZoneSearch;
    @BindView(R.id.imv_time_zone_serach_clear)
    ImageView mImvTimeZoneSerachClear;
    /**
     * Index into the full timeZoneModels list, not the filtered one. onVo scrolls here when the
     * full list comes back after a search.
     */
    private int selectPosition;  //选中的时区的位置

    /**
     * Looked up by serial number in initModels. If it is null there, the activity finishes and no
     * list is built.
     */
    private QueryStationData queryStationData;
    /**
     * Built from the station's connection fields and passed to setTimezone to address the request.
     */
    private MediaAccountInfo mediaAccountInfo;
    private TimeZoneItemAdapter timeZoneItemAdapter;
    private TimeZoneManager mTimeZoneManager;

    public static void start(Context context, TimeZoneModel timeZoneModel, String stationSn) {
        Intent intent = new Intent(context, TimeZoneActivity.class);
        intent.putExtra(KEY_TIME_ZONE_MODEL, timeZoneModel);
        intent.putExtra(KEY_STATION_SN, stationSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_time_zone_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init only queues the list setup, while initEvent attaches the watcher at once. Text can
        // therefore change before the adapter exists, which is why the watcher checks for a null
        // adapter.
        init();
        initEvent();

    }

    /**
     * 初始化
     */
    private void init() {
        mTimeZoneManager = new TimeZoneManager();
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                // The background job only posts back through the handler, so initModels and the
                // view setup run on the handler's thread, where touching views is allowed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initModels(TimeZoneModel.getChangeTimeGMTList());
                        // initModels has already called finish() when station data is missing.
                        // Returning here skips building a list for a screen that is closing.
                        if (queryStationData == null) {
                            return;
                        }
                        initView();
                    }
                });
            }
        });
    }

    private void initView() {


        setHintSearch();

        initListView();
    }

    private void initEvent() {
        mTxtTimeZoneSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // While a query is typed, the sure button reads cancel and is always enabled, and
                // onSureClick clears the search instead of saving. An empty query restores the
                // save label and its enabled rule.
                if (editable.length() > 0) {
                    mImvTimeZoneSerachClear.setVisibility(View.VISIBLE);
                    sureBtn.setText(R.string.cancel);
                    sureBtn.setEnabled(true);
                } else {
                    mImvTimeZoneSerachClear.setVisibility(View.GONE);
                    sureBtn.setText(R.string.save);
                    checkSaveBtnEnable();
                }

                AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                    @Override
                    public void doOnBackground() {
                        // The adapter is null until initListView has run.
                        if (timeZoneItemAdapter != null) {
                            timeZoneItemAdapter.setSearchList(timeZoneModels, editable.toString().trim());
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化 时区信息
     */
    private void initModels(List<TimeZoneModel> timeZoneModelList) {
        // Cleared first so that a repeated call does not duplicate entries.
        timeZoneModels.clear();
        String stationSn = getIntent().getStringExtra(KEY_STATION_SN);
        sourceModel = getIntent().getParcelableExtra(KEY_TIME_ZONE_MODEL);
        queryStationData = DataManager.getStationManager().getStationData(stationSn);
        if (queryStationData == null) {
            MLog.e(TAG, "queryStationData is null!");
            finish();
            return;
        }

        mediaAccountInfo = new MediaAccountInfo(queryStationData.app_conn, queryStationData.p2p_did, queryStationData.station_sn);

        if (!ListUtil.isEmpty(timeZoneModelList)) {
            int count = timeZoneModelList.size();
            for (int i = 0; i < count; i++) {
                TimeZoneModel model = timeZoneModelList.get(i);
                timeZoneModels.add(model);
                // The entry zone is matched by timeId. If several models match, the last one wins.
                // If none matches, selectModel stays null and selectPosition stays 0.
                if (sourceModel != null && TextUtils.equals(model.timeId, sourceModel.timeId)) {
                    selectPosition = i;
                    selectModel = model;
                    // The flag is set on the shared model object, so it stays set in filtered
                    // lists, which hold the same objects.
                    selectModel.isSelect = true;
                }
            }
        }

    }


    /**
     * 初始化列表
     */
    private void initListView() {
        timeZoneItemAdapter = new TimeZoneItemAdapter(this);
        timeZoneItemAdapter.setList(timeZoneModels);
        mListView.setAdapter(timeZoneItemAdapter);
        // Scrolls so the entry zone is in view when the list first appears.
        mListView.setSelection(selectPosition);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rows are compared by timeSn. Tapping the row that is already selected does
                // nothing, and the search is not cleared.
                if (selectModel != null && selectModel.timeSn.equals(((TimeZoneModel) (timeZoneItemAdapter.getItem(position))).timeSn)) {
                    return;
                }

                if (selectModel != null) {
                    selectModel.isSelect = false;
                }

                // position refers to the adapter's list, which may be filtered. That list is built
                // from timeZoneModels and is never longer than it.
                if (position < timeZoneModels.size()) {
                    selectModel = (TimeZoneModel) (timeZoneItemAdapter.getItem(position));
                    if (selectModel != null) {
                        selectModel.isSelect = true;
                    }
                }
                // Converts the tapped row back to a full-list index. For example, if a filter
                // shows 3 rows and row 1 is entry 40 of the full list, selectPosition becomes 40.
                selectPosition = timeZoneModels.indexOf(selectModel);
                timeZoneItemAdapter.notifyDataSetChanged();
                checkSaveBtnEnable();
                // Clearing the text fires the watcher with an empty query. The adapter then
                // restores the full list after its delay, and onVo scrolls to selectPosition.
                onClearSearch();
            }
        });
    }


    /**
     * 设置 搜索框提示字符
     */
    private void setHintSearch() {
        // The hint shows the selected zone, or the first zone when nothing matched the entry zone.
        if (selectModel != null) {
            mTxtTimeZoneSearch.setHint(TimeZoneModel.getTimeZoneShowTxt(selectModel));
        } else {
            mTxtTimeZoneSearch.setHint(TimeZoneModel.getTimeZoneShowTxt(timeZoneModels.get(0)));
        }
    }


    @OnClick(R.id.activity_time_zone_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.imv_time_zone_serach_clear)
    void onClearSearch() {
        mTxtTimeZoneSearch.setText("");
        SoftKeyboardUtil.hideSoftInputFromWindow(this);
    }


    /**
     * 点击了 完成按钮
     */
    @OnClick(R.id.sure_btn)
    void onSureClick() {
        // A typed query turns this button into cancel: it clears the search and does not save.
        if (mTxtTimeZoneSearch.getText().length() > 0) {
            onClearSearch();
            return;
        }

        if (selectModel != null) {
            showProgressDialog(true);

            // Computed on the calling thread from the station's main software version and passed
            // to setTimezone as a flag.
            final boolean isSupportNewTimeZone = PatchUtils.isSupportNewTimeZone(queryStationData.main_sw_version);

            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {
                    MLog.i(TAG, "timeZoneManager.setTimezone() start isSupportNewTimeZone:" + isSupportNewTimeZone);
                    // A fresh transaction lets onMediaResponse ignore replies meant for other
                    // requests. The progress dialog stays up until the matching reply arrives.
                    mTimeZoneManager.setTimezone(mTransactions.createTransaction(), mediaAccountInfo, isSupportNewTimeZone, selectModel);
                    MLog.i(TAG, "timeZoneManager.setTimezone() end");
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing()) {
            return;
        }
        if (response == null || response.mZMediaCom == null) {
            return;
        }
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        switch (response.mZMediaCom.mCommandType) {
            // 设置时区
            case 1215:
                hideProgressDialog();
                if (response.isSuccess()) {
                    // Flood-light stations store the zone on the device data looked up by station
                    // serial number, and other stations store it on the station data. The value
                    // joins timeZoneGMT and timeSn with a pipe, so G and S become "G|S".
                    if (queryStationData.isFloodLight()) {
                        QueryDeviceData data = DeviceDataManager.getInstance().getDeviceData(queryStationData.station_sn);
                        if (data != null) {
                            data.time_zone = selectModel.timeZoneGMT + "|" + selectModel.timeSn;
                        }
                    } else {
                        queryStationData.time_zone = selectModel.timeZoneGMT + "|" + selectModel.timeSn;
                    }
                    TimeZoneSetEvent event = new TimeZoneSetEvent();
                    event.timeZoneModel = selectModel;
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    // On failure the activity stays open with an error tip, so the user can pick
                    // again or retry.
                    toptip.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, queryStationData), getResources().getDrawable(R.drawable.error_icon));
                }
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(IdMessageEvent event) {
        // The adapter posts this after each delayed list swap. An Integer obj1, sent with search
        // results, scrolls to the top. No obj1, sent when the full list is restored, scrolls back
        // to selectPosition.
        if ("show_select_time_zone".equals(event.eventId)) {
            if (event.obj1 instanceof Integer) {
                mListView.setSelection(0);
            } else {
                mListView.setSelection(selectPosition);
            }
        }
    }

    /**
     * Save is disabled only when both models are known and share a timeSn. If the entry zone is
     * unknown, save is always enabled.
     */
    private void checkSaveBtnEnable() {
        if (sourceModel != null && selectModel != null && TextUtils.equals(sourceModel.timeSn, selectModel.timeSn)) {
            sureBtn.setEnabled(false);
        } else {
            sureBtn.setEnabled(true);
        }
    }
}
