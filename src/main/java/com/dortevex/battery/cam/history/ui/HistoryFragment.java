/*
 * Drives a history screen of recorded camera events, with a week calendar on top, a paged event
 * list below, a strip of filter chips and a delete mode with select-all. User actions such as
 * calendar taps, date picker results, swipe refresh, load-more and closing a filter chip update
 * selectDay, firstDayOfWeek, selectRange and videoFilter, then ask HistoryManager for marked
 * calendar days or event pages. Replies arrive as EventBus value objects on the main thread and
 * are accepted only when their transaction came from mFragTransactions. List replies flow through
 * updateHistoryUI into HistoryAdapter, and calendar replies go into a per-week cache. Playing a
 * pushed record first fetches its cipher, and the player opens once the cipher reply arrives.
 */
package com.dortevex.battery.cam.history.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.event.GetCiphersEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.net.GetCiphersResponse;
import com.dortevex.battery.cam.account.vo.GetCiphersVo;
import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.ui.CameraPreviewActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.model.DateRange;
import com.dortevex.battery.cam.common.ui.CalendarSelectActivity;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.common.vo.SelectDateEvent;
import com.dortevex.battery.cam.history.Event.ClearHistoryNumEvent;
import com.dortevex.battery.cam.history.Event.ExitDeleteModeEvent;
import com.dortevex.battery.cam.history.Event.HistoryHideProgressDialogEvent;
import com.dortevex.battery.cam.history.Event.HistoryShowTipsEvent;
import com.dortevex.battery.cam.history.Event.RefreshVideoEvent;
import com.dortevex.battery.cam.history.adapter.HistoryAdapter;
import com.dortevex.battery.cam.history.adapter.ScreenResultsAdapter;
import com.dortevex.battery.cam.history.logic.HistoryManager;
import com.dortevex.battery.cam.history.model.FilterData;
import com.dortevex.battery.cam.history.model.LivingRecordInfo;
import com.dortevex.battery.cam.history.model.RecordInfo;
import com.dortevex.battery.cam.history.model.VideoFilter;
import com.dortevex.battery.cam.history.ui.calendar.Calendar;
import com.dortevex.battery.cam.history.ui.calendar.CalendarWeekView;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.Event.DrawerMenuEvent;
import com.dortevex.battery.cam.monitor.model.CalendarEventData;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.monitor.net.CalendarEventResponse;
import com.dortevex.battery.cam.monitor.net.EventResponse;
import com.dortevex.battery.cam.monitor.vo.DeleteEventsVo;
import com.dortevex.battery.cam.monitor.vo.EventGetVo;
import com.dortevex.battery.cam.monitor.vo.EventPullVo;
import com.dortevex.battery.cam.monitor.vo.QueryCalendarVo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.BaseFragment;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class HistoryFragment extends BaseFragment {

    /**
     * Page size of an event query. A reply shorter than this marks the list as fully loaded, so
     * load-more stops. For example, a reply of 13 items sets loaded-all, while one of 20 keeps
     * load-more enabled.
     */
    private static final int PAGE_NUM = 20;

    @BindView(R.id.fragment_history_txt_calendar)
    TextView calendarTitle;
    @BindView(R.id.fragment_history_blank)
    View emptyTipsView;

    @BindView(R.id.history_ope_layout)
    RelativeLayout mHistoryOpeLayout;
    @BindView(R.id.history_ope_delete)
    TextView mVideoDelete;
    @BindView(R.id.history_ope_select_all)
    TextView videoSelectAll;

    @BindView(R.id.fragment_history_swipe_layout)
    SwipeRefreshLoadingLayout swipeLayout;
    @BindView(R.id.fragment_history_calendar)
    Calendar calendar;
    @BindView(R.id.fragment_history_recycler_View)
    RecyclerView recyclerView;
    @BindView(R.id.ll_screen_results_con)
    View mLLScreenResultsCon;
    @BindView(R.id.rv_screen_results)
    RecyclerView mRvScreenResults;

    @BindView(R.id.toptip)
    ToptipsView toptipsView;

    /**
     * Created in initView each time the view is created. The null checks on it guard calls that
     * arrive before that.
     */
    private HistoryAdapter historyAdapter;
    /**
     * Localized month names from a resource array, indexed by month minus one in
     * updateCalendarTitle.
     */
    private String[] months;

    /**
     * Day the user has selected. It starts as now and is moved by calendar taps, date picker
     * results and the first event of a latest-day load.
     */
    private DateTime selectDay;
    /**
     * Sunday that starts the week the calendar shows. It is derived from selectDay by subtracting
     * its day-of-week number, so a Wednesday (3) minus 3 days gives the previous Sunday; a Sunday
     * is kept as is.
     */
    private DateTime firstDayOfWeek;
    private HistoryManager historyManager;

    /**
     * Last value given to setUserVisibleHint. Clearing per-camera event counts waits until this is
     * true.
     */
    private boolean isVisibleToUser;
    /**
     * Set true after each list reply, and set back to false once a camera with a pending event
     * count has been cleared. When no camera had a pending count it stays true, so later
     * visibility changes check again.
     */
    private boolean isClearCamEventNum;

    /**
     * Static, so every instance of this fragment shares it. It is set true on view creation and
     * consumed by onResume, which runs one calendar and list refresh and then resets it.
     */
    public static boolean needRefresh;

    /**
     * Reused for each cipher request; only its transaction, id list and user id are rebuilt per
     * call.
     */
    private GetCiphersEvent mGetCiphersEvent;

    /**
     * Current device and storage filter, sent with every calendar and list query. It is replaced
     * wholesale by onVideoFilterChanged or selectCamera.
     */
    private VideoFilter videoFilter;


    /**
     * Issues the transaction tokens handed to HistoryManager and to other screens. Every reply
     * handler drops replies whose token was not created here.
     */
    private Transactions mFragTransactions = new Transactions();

    /**
     * [week, camDate]
     */
    private SparseArray<List<Long>> calendarDatas = new SparseArray<>();
    /**
     * Time window of the list query, normally one day. startMilli and endMilli both being zero
     * means the latest day with videos, which getLastDayVideo resolves from the first reply.
     */
    private DateRange selectRange;

    /**
     * Message id for the delayed load-more query handled in handleMessage.
     */
    private final int QUERY_VIDEO_PULL_UP = 100;

    /**
     * Pending playback requests keyed by secretKey. livingRecord fills it, and gotoRecord drains
     * it when the matching cipher arrives.
     */
    private HashMap<Integer, LivingRecordInfo> mLivingMap = new HashMap<>();

    /**
     * Chip adapter for the active filter; its close callback edits videoFilter.
     */
    ScreenResultsAdapter screenResultsAdapter;

    /**
     * initView and setListener use the bound view fields, so they run after the base call returns
     * the view. The static flag is then armed so the following onResume runs a full refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        initView();
        setListener();
        HistoryFragment.needRefresh = true;

        return view;

    }


    /**
     * Redraws both adapters, runs the pending full refresh if it is armed, refreshes the calendar
     * and recomputes empty-state visibility.
     */
    @Override
    public void onResume() {

        super.onResume();

        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }

        if(screenResultsAdapter != null){
            screenResultsAdapter.notifyDataSetChanged();
        }

        // needRefresh here is the static flag. The private method of the same name checks it again
        // and clears it.
        if (needRefresh) {
            needRefresh();
        }


        if (calendar != null) {
            calendar.refreshCalendar();
        }

        // This runs after the notify above and follows the same item-count rule as the observer.
        boolean hasItems = historyAdapter != null && historyAdapter.getItemCount() > 0;
        emptyTipsView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(hasItems ? View.VISIBLE : View.GONE);

    }


    /**
     * Sets up state that must exist before the view: the manager bound to this fragment's
     * transactions, the month names, today's selection and its week start, a one-day range for
     * today and an empty filter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.historyManager = new HistoryManager(mFragTransactions);
        this.months = getResources().getStringArray(R.array.events_month_desc);

        this.selectDay = new DateTime();
        if (selectDay.getDayOfWeek() == DateTimeConstants.SUNDAY) {
            firstDayOfWeek = selectDay;
        } else {
            // Joda numbers days from 1 for Monday to 7 for Sunday, so subtracting the number lands
            // on the previous Sunday; Friday (5) minus 5 days is one example.
            firstDayOfWeek = selectDay.plusDays(-selectDay.getDayOfWeek());
        }
        selectRange = new DateRange();
        selectRange.rangeDate(DateTime.now());

        videoFilter = new VideoFilter();
    }

    /**
     * Releases the manager after the base teardown. The manager is created in onCreate, so it
     * exists here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        historyManager.release();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_history;
    }


    /**
     * Records visibility and tries to clear pending camera event counts, which only happens once a
     * list reply has arrived.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        clearCamEventNum();

    }

    /**
     * Clears the week cache so calendar marks are fetched again, and queries the current week's
     * marked days. It then refreshes the list without clearing it or jumping to the latest day.
     */
    private void needRefresh() {

        if (needRefresh) {

            calendarDatas.clear();

            historyManager.queryCalendarEvent(videoFilter, firstDayOfWeek);

            refreshVideo(false, false);
        }

        needRefresh = false;
    }

    /**
     * Handles the delayed load-more message by querying with the adapter's last id as the cursor
     * and false for the last argument. onRefresh passes 0 and true in those two places instead.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == QUERY_VIDEO_PULL_UP) {

            historyManager.queryHistoryVideos(videoFilter, selectRange, historyAdapter.getLastId(), false);
        }

        return super.handleMessage(msg);
    }

    /**
     * Wires the event list with load-more enabled and sets the initial calendar title, which also
     * loads or queries that week's marks. It then builds the horizontal filter chip strip.
     */
    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        historyAdapter = new HistoryAdapter(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(historyAdapter);

        swipeLayout.setLoadMorable(true);
        swipeLayout.setRecyclerView(recyclerView);

        updateCalendarTitle(firstDayOfWeek.getMonthOfYear(), firstDayOfWeek.getYear(), firstDayOfWeek.getWeekOfWeekyear());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvScreenResults.setLayoutManager(linearLayoutManager);
        screenResultsAdapter = new ScreenResultsAdapter(getContext());

        screenResultsAdapter.setOnItemCloseClickListener(new ScreenResultsAdapter.onItemCloseClickListener() {
            @Override
            public void onItemCloseClick(FilterData filterData, int position) {

                MLog.i(tag, " onItemCloseClick position:"+position);

                // Device chips are matched by equals against the filter's own entries. The break
                // right after remove stops the for-each from continuing over a list that was just
                // changed.
                List<FilterData> filterDataList = videoFilter.selectDevices;
                for (FilterData data : filterDataList) {
                    if (data.equals(filterData)) {
                        filterDataList.remove(data);
                        videoFilter.isAllSelected = false;
                        break;
                    }
                }

                // Storage chips carry only a localized name, so they are matched by the same
                // strings updateFilterUI uses. Closing one of two storage chips keeps the other
                // type, and closing the last one leaves STORAGE_NONE; for example, SDCARD_CLOUD
                // with the local chip closed becomes CLOUD.
                switch (videoFilter.storageType) {
                    case VideoFilter.STORAGE_SDCARD_CLOUD_TYPE:
                        if (TextUtils.equals(filterData.device_name, getString(R.string.local_storage_options))) {
                            videoFilter.storageType = VideoFilter.STORAGE_CLOUD_TYPE;
                            videoFilter.isAllSelected = false;

                        } else if (TextUtils.equals(filterData.device_name, getString(R.string.cloud_storage_options))) {
                            videoFilter.storageType = VideoFilter.STORAGE_SDCARD_TYPE;
                            videoFilter.isAllSelected = false;

                        }
                        break;
                    case VideoFilter.STORAGE_SDCARD_TYPE:
                        if (TextUtils.equals(filterData.device_name, getString(R.string.local_storage_options))) {
                            videoFilter.storageType = VideoFilter.STORAGE_NONE;
                            videoFilter.isAllSelected = false;

                        }
                        break;
                    case VideoFilter.STORAGE_CLOUD_TYPE:
                        if (TextUtils.equals(filterData.device_name, getString(R.string.cloud_storage_options))) {
                            videoFilter.storageType = VideoFilter.STORAGE_NONE;
                            videoFilter.isAllSelected = false;

                        }
                        break;
                }
                updateFilterUI(videoFilter);

                refreshVideo(true, videoFilter.show_last_video_day);

            }
        });

        mRvScreenResults.setAdapter(screenResultsAdapter);



    }

    /**
     * Installs the listeners that tie adapter changes, refresh, load-more, calendar touches and
     * calendar paging back to this fragment's state.
     */
    private void setListener() {

        historyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            // Runs on every full data change. It toggles the empty view against the list and syncs
            // the select-all and delete controls with the adapter's selection.
            @Override
            public void onChanged() {

                if (historyAdapter.getItemCount() > 0) {

                    emptyTipsView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                } else {

                    emptyTipsView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }

                videoSelectAll.setSelected(historyAdapter.isSelectAll());
                mVideoDelete.setEnabled(historyAdapter.getSelectCount() > 0);
                // The delete label embeds the selected count. Three selected rows give the string
                // with 3 in it and an enabled button, while 0 disables the button.
                mVideoDelete.setText(getString(R.string.events_history_delete, historyAdapter.getSelectCount()));

            }

        });

        this.historyAdapter.setOnItemSelectedListener(new HistoryAdapter.OnItemSelectedListener() {

            // Selection changes inside the adapter update the same controls without a full data
            // change.
            @Override
            public void onSelected(int selectedCount, boolean isSelectedAll) {

                MLog.i(tag, "selectedCount: " + selectedCount + " isSelectedAll = " + isSelectedAll);

                videoSelectAll.setSelected(isSelectedAll);
                mVideoDelete.setEnabled(selectedCount > 0);
                mVideoDelete.setText(getString(R.string.events_history_delete, selectedCount));
            }

        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            // A pull-down clears the week cache, fetches the week marks again and requests the
            // first page with cursor 0. needRefresh is cleared so onResume does not run a second
            // refresh.
            @Override
            public void onRefresh() {
                emptyTipsView.setVisibility(View.GONE);
                swipeLayout.setLoading(false);

                needRefresh = false;
                calendarDatas.clear();

                historyManager.queryCalendarEvent(videoFilter, firstDayOfWeek);

                historyManager.queryHistoryVideos(videoFilter, selectRange, 0, true);

            }

        });

        swipeLayout.setOnLoadingListener(new SwipeRefreshLoadingLayout.OnLoadingListener() {

            // Stops any pull-down spinner, then schedules the load-more query 2 seconds out.
            // Removing the pending message first means a burst of load-more triggers produces one
            // query.
            @Override
            public void onLoading() {
                swipeLayout.setRefreshing(false);

                Message message = handler.obtainMessage(QUERY_VIDEO_PULL_UP);
                handler.removeMessages(QUERY_VIDEO_PULL_UP);
                handler.sendMessageDelayed(message, 2000);
            }

        });

        this.calendar.setOnTouchListener(new View.OnTouchListener() {

            // Stops the hosting pager from scrolling while a finger is on the calendar, so drags
            // stay with the calendar, and restores scrolling on ACTION_UP. Returning false leaves
            // the event to the calendar's own handling. The host is cast to CamMainActivity, so
            // this fragment must be hosted there.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getActivity() != null) {
                        ((CamMainActivity) getActivity()).setPagerScrollable(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (getActivity() != null) {
                        ((CamMainActivity) getActivity()).setPagerScrollable(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (getActivity() != null) {
                        ((CamMainActivity) getActivity()).setPagerScrollable(true);
                    }

                    // Calling performClick on ACTION_UP keeps click semantics for a view that has
                    // a touch listener.
                    calendar.performClick();
                }

                return false;
            }

        });

        this.calendar.setOnFirstDateChangeListener(new Calendar.OnFirstDateChangeListener() {

            @Override
            public void onFirstDateChange(DateTime firstDay) {

                firstDayOfWeek = firstDay;
                updateCalendarTitle(firstDayOfWeek.getMonthOfYear(), firstDayOfWeek.getYear(), firstDayOfWeek.getWeekOfWeekyear());

            }

        });

        calendar.setOnDateSelectListener(new CalendarWeekView.OnDateSelectListener() {

            @Override
            public void onDateSelect(DateTime selectDate) {

                selectDate(selectDate);

            }

        });

    }


    /**
     * Enters delete mode only when the list has items, showing the operation bar with the total
     * count. It returns whether the mode was entered, and returns false before the view exists.
     */
    public boolean openDeleteMode() {

        if (historyAdapter == null) {
            return false;
        }

        if (historyAdapter.getItemCount() > 0) {
            historyAdapter.setDeletable(true);
            mHistoryOpeLayout.setVisibility(View.VISIBLE);
            videoSelectAll.setText(getString(R.string.events_history_all, historyAdapter.getItemCount()));

            return true;
        }

        return false;

    }

    /**
     * Hides the progress dialog, which the delete confirmation opens, when the manager posts this
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryHideProgressDialogEvent(HistoryHideProgressDialogEvent e) {

        hideProgressDialog();

    }

    /**
     * Shows a message from the manager in the top tip bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryShowTipsEvent(HistoryShowTipsEvent e) {
        toptipsView.show(e.err,
                getResources().getDrawable(R.drawable.voice_con));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitDeleteModeEvent(ExitDeleteModeEvent e) {

        exitDeleteMode(e.notifyUpdateUI);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVideoEvent(RefreshVideoEvent e) {

        refreshVideo(e.clear, e.showLastVideoDay);

    }

    /**
     * Sets the title to the month name and year, then shows the week's selectable days from
     * calendarDatas if cached, or queries them if not. The query uses the firstDayOfWeek field
     * rather than these parameters, so callers set that field first. The cache key is the
     * week-of-weekyear number alone.
     */
    private void updateCalendarTitle(int month, int year, int calendarWeek) {
        // 月份范围不对的话，显示一个默认值
        if (month < 1) {
            month = 1;
        } else if (month > 12) {
            month = 12;
        }

        // Month 3, for example, reads months[2] followed by a space and the year.
        this.calendarTitle.setText(months[month - 1] + " " + year);

        MLog.i(tag, year + ":" + month + "   " + calendarWeek);


        // An empty cached list counts as a miss, so weeks without events are queried again each
        // time.
        List<Long> calendarCache = calendarDatas.get(calendarWeek);

        if (ListUtil.isEmpty(calendarCache)) {

            MLog.i(tag, "cache miss queryCalendarEvent()");

            historyManager.queryCalendarEvent(videoFilter, firstDayOfWeek);
        } else {

            MLog.i(tag, "cache hit");

            calendar.setSelectableDays(calendarCache);
        }
    }

    /**
     * Prepares a reload. With clear set, it empties the list and re-enables load-more; with
     * showLastVideoDay set, it zeroes selectRange so the next reply picks the latest day. It only
     * puts the swipe layout in its refreshing state and issues no query itself.
     */
    private void refreshVideo(boolean clear, boolean showLastVideoDay) {

        if (historyAdapter == null || swipeLayout == null) {
            return;
        }

        if (clear) {
            historyAdapter.clear();
            swipeLayout.setLoadedAll(false);
        }

        if (showLastVideoDay) {
            selectRange.startMilli = 0;
            selectRange.endMilli = 0;
        }

        swipeLayout.setRefreshing(true);

    }

    /**
     * Forwards selectability to the host activity when the fragment is attached.
     */
    public void setSelectable(boolean selectable) {

        if (getActivity() != null) {
            ((CamMainActivity) getActivity()).setSelectable(selectable);
        }

    }

    /**
     * Reports the adapter's delete mode, or false before the view exists.
     */
    public boolean isDeletable() {

        if (historyAdapter == null) {
            return false;
        }

        return historyAdapter.deletable();

    }

    /**
     * When notifyUpdateUI is set and an activity is attached, the host activity is told to leave
     * delete mode instead of the adapter being changed here. Otherwise the adapter and the
     * operation bar are reset locally. In both cases a DrawerMenuEvent asks for the menu to be
     * shown again.
     */
    public void exitDeleteMode(boolean notifyUpdateUI) {

        if (notifyUpdateUI && getActivity() != null) {
            ((CamMainActivity) getActivity()).setHistoryVideoDeletable(false);
        } else {
            if (historyAdapter != null) {
                historyAdapter.setDeletable(false);
                mHistoryOpeLayout.setVisibility(View.GONE);
            }

        }

        DrawerMenuEvent event = new DrawerMenuEvent();
        event.isShowMenu = true;
        EventBus.getDefault().post(event);

    }

    /**
     * Opens the full date picker with a fresh transaction and the current selection in millis. The
     * picked date comes back as a SelectDateEvent.
     */
    @OnClick(R.id.fragment_history_txt_calendar_layout)
    void onCalendarClick() {

        Intent intent = new Intent(getActivity(), CalendarSelectActivity.class);
        intent.putExtra("transaction", mFragTransactions.createTransaction());
        intent.putExtra("select_date", selectDay.getMillis());
        startActivity(intent);
    }

    /**
     * Accepts only date picks carrying a transaction from this fragment. It moves the calendar
     * highlight, then runs the same selection path as a calendar tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDateEvent(SelectDateEvent event) {
        if (null == event || null == event.dateTime) {
            return;
        }

        if (!mFragTransactions.isMyTransaction(event.transaction)) {
            return;
        }

        this.selectDay = event.dateTime;

        calendar.setSelectedDate(selectDay);

        selectDate(selectDay);
    }

    /**
     * Records from devices the user administers or has shared, and records with an empty path,
     * open the device's live preview instead, and only when device data is found and an activity
     * is attached. Other records are parked in mLivingMap under secretKey and a cipher is
     * requested; playback starts from the cipher reply.
     */
    public void livingRecord(LivingRecordInfo record) {

        if (DataManager.getDeviceManager().isDeviceAdmin(record.sn)
                || DataManager.getDeviceManager().isDeviceShared(record.sn) || TextUtils.isEmpty(record.path)) {

            QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(record.sn);

            FragmentActivity activity = getActivity();

            if (activity != null && deviceData != null) {
                CameraPreviewActivity.start(activity, deviceData.device_sn);
            }
            return;
        }

        mLivingMap.put(record.secretKey, record);

        getCipher(record.secretKey);


    }

    /**
     * Acts only on a cipher id parked by livingRecord. The entry is removed first, so a repeated
     * reply does nothing. It builds an EventData for the playback screen from the device's cached
     * data, adding one face entry when faceId is positive.
     */
    public void gotoRecord(int cipherId) {

        if (!mLivingMap.containsKey(cipherId)) {
            return;
        }

        LivingRecordInfo record = mLivingMap.remove(cipherId);

        QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(record.sn);

        if (deviceData == null) {
            return;
        }

        EventData data = new EventData();
        data.device_name = deviceData.device_name;
        data.cipher_id = record.secretKey;
        data.storage_type = 1;
        data.app_conn = deviceData.station_conn.app_conn;
        data.device_sn = deviceData.device_sn;
        data.p2p_did = deviceData.station_conn.p2p_did;
        data.station_sn = deviceData.station_sn;
        data.storage_path = record.path;
        data.device_type = deviceData.device_type;

        if (record.faceId > 0) {

            data.ai_faces = new ArrayList<>();
            AiFaceData face = new AiFaceData();
            face.ai_face_id = record.faceId;
            data.ai_faces.add(face);
        }

        PushHistoryVideoActivity.start(getActivity(), data);

    }

    /**
     * Sends a request for a single cipher for the current user through the account network
     * manager. A new transaction tags the request so onVo(GetCiphersVo) can claim the reply.
     */
    private void getCipher(int ciphedId) {

        if (mGetCiphersEvent == null) {
            mGetCiphersEvent = new GetCiphersEvent();
        }

        mGetCiphersEvent.transaction = mFragTransactions.createTransaction();
        mGetCiphersEvent.cipher_ids = new ArrayList<>();
        mGetCiphersEvent.cipher_ids.add(ciphedId);
        mGetCiphersEvent.user_id = AnkerAccountManager.getInstance().getUserId();

        AccountNetManager.getInstance().onEvent(mGetCiphersEvent);

    }

    /**
     * Stores every returned cipher in the face data manager, then continues playback with the
     * first cipher id. A reply with no data stops there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetCiphersVo vo) {

        if (!mFragTransactions.isMyTransaction(vo)) {
            return;
        }

        GetCiphersResponse response = vo.getResponse();

        if (response != null) {

            DataManager.getFaceDataManager().putCiphers(response.data, null);

            if (response.data != null && response.data.size() > 0) {

                gotoRecord(response.data.get(0).cipher_id);

            }

        }

    }

    /**
     * When the filter chips are shown, the current filter goes to the camera picker. Otherwise a
     * fresh filter with all devices and both storage types selected is passed instead.
     */
    public void selectCamera() {

        if (getActivity() != null) {
            if (mLLScreenResultsCon.getVisibility() == View.VISIBLE) {

                SelectCameraActivity.start(getActivity(), videoFilter, 0);
            } else {
                videoFilter = new VideoFilter();
                videoFilter.isAllSelected = true;
                videoFilter.storageType = VideoFilter.STORAGE_SDCARD_CLOUD_TYPE;
                SelectCameraActivity.start(getActivity(), videoFilter, 0);
            }
        }

    }


    /**
     * Asks for confirmation, then sends the selected records, grouped by key, to the manager and
     * shows a progress dialog. The dialog is hidden by the delete reply, an error reply or a hide
     * event.
     */
    @OnClick(R.id.history_ope_delete)
    void onDeleteClick() {

        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setMessage(getString(R.string.events_delete_video_tip));
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick() {

                if (historyAdapter.getSelectCount() > 0) {

                    ArrayMap<String, List<RecordInfo>> deleteArrs = historyAdapter.getSelectedDatas();

                    if (deleteArrs == null || deleteArrs.isEmpty()) {
                        return;
                    }

                    showProgressDialog(false);

                    historyManager.deleteVideosFormStation(deleteArrs);

                }

            }


            @Override
            public void onNegativeClick() {

            }

        });

        commonDialog.show();
    }

    /**
     * Toggles between selecting all rows and none.
     */
    @OnClick(R.id.history_ope_select_all)
    void onSelectAllClick() {

        historyAdapter.selectAll(!historyAdapter.isSelectAll());

    }

    /**
     * Takes a new filter from EventBus, rebuilds the chips and reloads from scratch, jumping to
     * the latest day when the filter asks for it. Any VideoFilter posted to the bus is taken, with
     * no transaction check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFilterChanged(VideoFilter videoFilter) {
        MLog.i(tag, "onVideoFilterChanged");
        this.videoFilter = videoFilter;
        updateFilterUI(this.videoFilter);

        refreshVideo(true, this.videoFilter.show_last_video_day);

    }


    /**
     * Selecting a day moves the week, the title and the week marks. If the day matches the current
     * range, the list refreshes in place; otherwise the range moves to that day and the list is
     * cleared first.
     */
    public void selectDate(DateTime selectDate) {

        selectDay = selectDate;

        if (selectDay.getDayOfWeek() == DateTimeConstants.SUNDAY) {
            firstDayOfWeek = selectDay;
        } else {
            firstDayOfWeek = selectDay.plusDays(-selectDay.getDayOfWeek());
        }

        updateCalendarTitle(firstDayOfWeek.getMonthOfYear(), firstDayOfWeek.getYear(), firstDayOfWeek.getWeekOfWeekyear());


        if (selectRange.isNowDay(selectDay.getMillis())) {
            refreshVideo(false, false);
        } else {
            selectRange.rangeDate(selectDay);

            refreshVideo(true, false);
        }


    }

    /**
     * Runs only when the fragment is visible, the view exists and a list reply has arrived since
     * the last clear. With no device filter every cached device is checked; otherwise only
     * filtered devices that have a serial are. Each camera with a positive event count is cleared
     * through the manager and announced with a ClearHistoryNumEvent.
     */
    private void clearCamEventNum() {

        if (!isVisibleToUser || historyAdapter == null || !isClearCamEventNum) {
            return;
        }

        if (videoFilter == null || videoFilter.selectDevices == null || videoFilter.selectDevices.size() == 0) {
            List<QueryDeviceData> deviceDataList = DataManager.getDeviceManager().getDeviceDataList();
            if (deviceDataList == null) {
                return;
            }
            for (QueryDeviceData deviceData : deviceDataList) {
                if (deviceData.event_num > 0) {
                    historyManager.clearCamEventNum(deviceData.device_sn, deviceData.station_sn);
                    EventBus.getDefault().post(new ClearHistoryNumEvent(deviceData.device_sn));
                    isClearCamEventNum = false;
                }
            }
        } else {
            for (FilterData filterData : videoFilter.selectDevices) {
                if (TextUtils.isEmpty(filterData.device_sn)) {
                    continue;
                }
                QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(filterData.device_sn);

                if (deviceData == null) {
                    continue;
                }

                if (deviceData.event_num > 0) {
                    historyManager.clearCamEventNum(deviceData.device_sn, deviceData.station_sn);
                    EventBus.getDefault().post(new ClearHistoryNumEvent(deviceData.device_sn));
                    isClearCamEventNum = false;
                }
            }
        }

    }

    /**
     * A pull reply replaces the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(EventPullVo vo) {

        if (!mFragTransactions.isMyTransaction(vo)) {
            return;
        }

        MLog.i(tag, "EventPullVo()");

        EventResponse response = vo.getResponse();

        updateHistoryUI(response, true);
    }

    /**
     * A get reply is appended to the existing list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(EventGetVo vo) {

        if (!mFragTransactions.isMyTransaction(vo)) {
            return;
        }

        MLog.i(tag, "EventGetVo()");

        EventResponse response = vo.getResponse();

        updateHistoryUI(response, false);

    }

    /**
     * Hides the tip and stops the swipe spinner, trims a latest-day reply to one day and sets
     * loaded-all from the page size. It then replaces or appends rows, requests ciphers for the
     * whole list, arms event-count clearing and refreshes the select-all count.
     */
    private void updateHistoryUI(EventResponse response, boolean isPullDown) {


        toptipsView.hide();

        MLog.i(tag, "updateHistoryUI() swipeLayout.complete()");
        swipeLayout.complete();

        // Trimming runs before the page-size check, so a latest-day reply is counted after
        // trimming; for example, 20 items trimmed to 7 mark the list as fully loaded.
        response.data = getLastDayVideo(response.data);

        swipeLayout.setLoadedAll((response.data == null || response.data.size() < PAGE_NUM));

        if(videoFilter != null){
            historyAdapter.setFilterType(videoFilter.storageType);
        }

        if (isPullDown) {
            historyAdapter.setList(response.data);
        } else {
            historyAdapter.addList(response.data);
        }

        MLog.i(tag, "isPullDown : " + isPullDown + " response : " + response.toString());

        DataManager.getFaceDataManager().getCiphers(historyAdapter.getList());

        isClearCamEventNum = true;
        clearCamEventNum();

        if (videoSelectAll.getVisibility() == View.VISIBLE) {
            videoSelectAll.setText(getString(R.string.events_history_all, historyAdapter.getItemCount()));
        }
    }

    /**
     * Acts only when selectRange is zeroed and there is data. The first item's start time becomes
     * the selected day, the range, the calendar highlight and the week, and every item outside
     * that day is removed in place. For example, items on days A, A and B leave the two A items.
     * In every other case the list is returned untouched.
     */
    private List<EventData> getLastDayVideo(List<EventData> datas) {

        if (selectRange.startMilli == 0 && selectRange.endMilli == 0
                && datas != null && !datas.isEmpty()) {

            DateTime firstTime = new DateTime(datas.get(0).start_time);

            selectRange.rangeDate(firstTime);

            selectDay = firstTime;

            calendar.setSelectedDate(selectDay);



            if (selectDay.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                firstDayOfWeek = selectDay;
            } else {
                firstDayOfWeek = selectDay.plusDays(-selectDay.getDayOfWeek());
            }

            updateCalendarTitle(firstDayOfWeek.getMonthOfYear(), firstDayOfWeek.getYear(), firstDayOfWeek.getWeekOfWeekyear());


            for (int i = 0; i < datas.size(); i++) {
                EventData data = datas.get(i);
                if (data == null) {
                    continue;
                }

                if (!selectRange.isNowDay(data.start_time)) {
                    // Stepping i back after remove keeps the next item, which has shifted into
                    // slot i, from being skipped.
                    datas.remove(i);
                    i--;
                }

            }
        }

        return datas;
    }

    /**
     * Turns each calendar event's date into the millis at the start of its local day and shows
     * those days as selectable. Nonempty lists are cached under the week of the first date's
     * Sunday, the same key updateCalendarTitle reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryCalendarVo vo) {

        if (!mFragTransactions.isMyTransaction(vo)) {
            return;
        }

        toptipsView.hide();

        if (vo == null) {
            return;
        }

        CalendarEventResponse response = vo.getResponse();
        List<Long> datas = new ArrayList<>();

        if (response.data != null) {

            for (CalendarEventData calendarEvent : response.data) {

                if (calendarEvent != null) {

                    // date is taken as seconds; multiplying by 1000L makes the product a long,
                    // giving millis.
                    DateTime dt = new DateTime(calendarEvent.date * 1000L);
                    long day = dt.withTimeAtStartOfDay().getMillis();

                    datas.add(day);

                }

            }
        }

        if (!ListUtil.isEmpty(datas)) {

            Long firstDateTimeLong = datas.get(0);
            DateTime dt = new DateTime(firstDateTimeLong.longValue());

            int calendarWeek;
            if (dt.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                calendarWeek = dt.getWeekOfWeekyear();

            } else {
                DateTime firstDayOfWeek = dt.plusDays(-dt.getDayOfWeek());
                calendarWeek = firstDayOfWeek.getWeekOfWeekyear();
            }


            MLog.i(tag, "calendarDatas put cache, week:" + calendarWeek);
            // [Week, DateTime]
            this.calendarDatas.put(calendarWeek, datas);
        }

        calendar.setSelectableDays(datas);

    }


    /**
     * Hides the progress dialog and the tip. On success it leaves delete mode through the host
     * activity and asks for the drawer menu to be shown. Either way the list then refreshes
     * without clearing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(DeleteEventsVo vo) {

        if (!mFragTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();
        toptipsView.hide();

        if (vo.response == null || !vo.response.isSuccess()) {
            //来自网络的错误，会统一有提示

        } else {

            exitDeleteMode(true);

            DrawerMenuEvent event = new DrawerMenuEvent();
            event.isShowMenu = true;
            EventBus.getDefault().post(event);
        }


        refreshVideo(false, false);
    }

    /**
     * Cipher errors are ignored here. Every other error for this fragment hides the progress
     * dialog, stops the swipe spinner and shows a tip.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {

        if (!mFragTransactions.isMyTransaction(vo)) {
            return;
        }

        MLog.i(tag, "ErrorVo happen");

        //获取多个密钥，单独处理
        if (GetCiphersVo.class.getName().equals(vo.vo_class)) {

        } else {
            hideProgressDialog();
            MLog.i(tag, "ErrorVo swipeLayout.complete()");
            swipeLayout.complete();

            showErrorTopTips(vo);
        }


    }

    /**
     * Shows nothing without a nonempty message. Code 998 gets the disconnected-network icon and
     * every other code gets the generic error icon, both with text from MediaErrorCode.
     */
    private void showErrorTopTips(ErrorVo vo) {

        if (vo == null || TextUtils.isEmpty(vo.message)) {
            return;
        }

        switch (vo.code) {
            case 998:
                toptipsView.show(MediaErrorCode.getServerErrorInfo(getActivity(), vo),
                        getResources().getDrawable(R.drawable.disconnect_network_icon));
                break;
            default:
                toptipsView.show(MediaErrorCode.getServerErrorInfo(getActivity(), vo),
                        getResources().getDrawable(R.drawable.error_icon));
                break;
        }
    }

    /**
     * Rebuilds the chip data from copies of the selected devices, plus one chip per active storage
     * type with empty serials and a localized name. The strip is hidden when there are no chips,
     * such as STORAGE_NONE with no devices.
     */
    public void updateFilterUI(VideoFilter filter) {

        List<FilterData> datas = new ArrayList<>();

        if (!ListUtil.isEmpty(filter.selectDevices)) {
            for (FilterData data : filter.selectDevices) {

                FilterData filterData = new FilterData(data.station_sn, data.device_sn, data.device_name, data.sharedBy);

                datas.add(filterData);
            }
        }


        switch (filter.storageType) {
            case VideoFilter.STORAGE_SDCARD_CLOUD_TYPE:
                datas.add(new FilterData("", "", getString(R.string.local_storage_options), ""));
                datas.add(new FilterData("", "",getString(R.string.cloud_storage_options),""));
                break;
            case VideoFilter.STORAGE_SDCARD_TYPE:
                datas.add(new FilterData("", "",getString(R.string.local_storage_options),""));
                break;
            case VideoFilter.STORAGE_CLOUD_TYPE:
                datas.add(new FilterData("", "",getString(R.string.cloud_storage_options),""));
                break;
            case VideoFilter.STORAGE_NONE:
                break;
        }

        if(ListUtil.isEmpty(datas)){
            mLLScreenResultsCon.setVisibility(View.GONE);
        }else{
            mLLScreenResultsCon.setVisibility(View.VISIBLE);
        }

        screenResultsAdapter.setItems(datas);
        screenResultsAdapter.notifyDataSetChanged();
    }
}
