/*
 * Shows a swipeable pager of history event videos, with one HistoryVideoFragment per EventData,
 * opening at a chosen position. start passes the list as a sticky EventBus event and passes only
 * the position through the Intent. initData reads both and builds the fragments, then initView
 * wires up the pager, the shared dialog and the page listener. The current fragment, mEventData,
 * isCloudVideo and isShared are kept in step on every page change and decide what the bottom bar
 * and delete button show. Delete, download, share and donate act on the current fragment, and
 * EventBus messages deliver donate errors and delete refreshes.
 */
package com.dortevex.battery.cam.history.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.liulishuo.filedownloader.FileDownloader;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.camera.utils.OrientationUtils;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.utils.EventBusUtil;
import com.dortevex.battery.cam.history.adapter.HistoryFragmentAdapter;
import com.dortevex.battery.cam.history.logic.HistoryManager;
import com.dortevex.battery.cam.main.ui.TrickViewPager;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PReceiver;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;
import com.nortetia.roav.utils.ui.UIKit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RuntimePermissions
public class HistoryVideoActivity extends BasicActivity {

    @BindView(R.id.history_video_top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.history_video_bottom_bar)
    LinearLayout mBottomBar;

    @BindView(R.id.history_video_viewpager)
    TrickViewPager mViewPager;

    @BindView(R.id.activity_history_video_layout_donate)
    LinearLayout mLlDonate;

    @BindView(R.id.activity_history_video_layout_delete)
    View mActivityHistoryVideoLayoutDelete;

    /**
     * Event shown on the current page; set in initData and replaced in onPageSelected.
     */
    private EventData mEventData;

    /**
     * List taken from the sticky event; it stays null when initData finishes early, which
     * initView, onStop and onDestroy check.
     */
    private List<EventData> mAllDataList;
    private int mPosition;

    /**
     * Fragment on the current page; it is stopped when the user swipes away from it.
     */
    private HistoryVideoFragment mCurrentFrag;

    /**
     * One fragment per event, in the same order as mAllDataList, so a single pager index selects
     * both.
     */
    private List<Fragment> mFrags = new ArrayList<>();

    private static final String EXTRA_POSITION = "com.dortevex.battery.cam.history.ui.EXTRA_POSITION";

    /**
     * One dialog serves both delete and download; its message text decides which action the
     * positive button runs.
     */
    private CommonDialog dialog;


    private boolean isCloudVideo;
    private boolean isShared = false;
    private boolean isLiving = false;
    private static final int REQUEST_SHARE = 100;

    /**
     * Records the fragment that started a donate, so onVo shows errors only while that page is
     * still current.
     */
    private HistoryVideoFragment mDonateFragment;

    String sampleVideoUrl = "http://download.blender.org/peach/bigbuckbunny_movies/BigBuckBunny_320x180.mp4";


    /**
     * ArrayList.clone makes a shallow copy, so later adds or removes on the caller's list do not
     * change the pager, and onDestroy clears only this copy.
     */
    public static void start(Context context, ArrayList<EventData> eventDatas, int position) {


        EventBusUtil.getInstance().postSticky(new IdMessageEvent("", eventDatas.clone()));

        Intent intent = new Intent(context, HistoryVideoActivity.class);

        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run first because the other two read its fields; both return early if
        // initData called finish.
        initData();
        initView();
        refreshLayout();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_history_video_layout;
    }

    private OrientationUtils orientationUtils;

    private static final String TYPE_SHARE_FACEBOOK = "com.facebook";
    private static final String TYPE_SHARE_YOUTUBE = "com.google.android.youtube";

    private void initData() {
        // Reads the sticky event posted by start(). Without it, or without a non-empty list, the
        // screen finishes before any view is set up.
        IdMessageEvent idMessageEvent = (IdMessageEvent) EventBusUtil.getInstance().getSticky(IdMessageEvent.class);
        if (null == idMessageEvent || (null != idMessageEvent && null == idMessageEvent.obj1)
                || ((List<?>) idMessageEvent.obj1).isEmpty()) {
            MLog.i(TAG,"==EXTRA_HISTORY_EVENT_DATA is error!==");
            finish();
            return ;
        }
        mAllDataList = (List<EventData>) idMessageEvent.obj1;
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        mPosition = intent.getIntExtra(EXTRA_POSITION, 0);
        // Clamps the index, so position 5 with 3 events becomes 2 and -1 becomes 0.
        if (mPosition >= mAllDataList.size()) {
            mPosition = mAllDataList.size() - 1;
        } else if (mPosition < 0) {
            mPosition = 0;
        }

        // Created before the fragments, because each fragment receives this same instance;
        // refreshLayout and onBackPressed read it too.
        orientationUtils = new OrientationUtils(this );

        for (int i = 0; i < mAllDataList.size(); i++) {
            EventData data = mAllDataList.get(i);
            // newInstance gets true only for the fragment at the opening position.
            HistoryVideoFragment fragment = HistoryVideoFragment.newInstance(i == mPosition);
            fragment.addEventData(data, orientationUtils);
            mFrags.add(fragment);
        }
        // Flags such as isCloudVideo are computed here for the opening event. onPageSelected
        // recomputes isCloudVideo.
        mEventData = mAllDataList.get(mPosition);
        // storage types 2 and 3 are served from the cloud path
        isCloudVideo = HistoryManager.isCloudVideo(mEventData);

        mCurrentFrag = (HistoryVideoFragment) mFrags.get(mPosition);
        if (DataManager.getDeviceManager().isDeviceShared(mEventData.device_sn)) {
            isShared = true;
        } else {
            isShared = false;
        }
    }

    private void initView() {
        if (mAllDataList == null) {
            return;
        }
        HistoryFragmentAdapter adapter = new HistoryFragmentAdapter(getSupportFragmentManager(), mFrags);
        mViewPager.setAdapter(adapter);
        // The page listener is added after this call, so the opening page is not reported to
        // onPageSelected and relies on the values set in initData.
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops the page being left before the current reference moves to the new
                // fragment.
                if (null != mCurrentFrag) {
                    mCurrentFrag.stop();
                }
                mCurrentFrag = (HistoryVideoFragment) mFrags.get(position);
                mEventData = mAllDataList.get(position);
                isCloudVideo = HistoryManager.isCloudVideo(mEventData);
                int errorVideo = HistoryManager.isErrorVideo(mEventData.station_sn, mEventData);
                // Same rule as at the end of initView: delete shows only for a VIDEO_NORMAL event.
                mActivityHistoryVideoLayoutDelete.setVisibility(errorVideo != HistoryManager.VIDEO_NORMAL ? View.GONE : View.VISIBLE);

                if (DataManager.getDeviceManager().isDeviceShared(mEventData.device_sn)) {
                    isShared = true;
                } else {
                    isShared = false;
                }
                // Uses the new page's shared state and isCloudVideo value.
                refreshLayout();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        dialog = new CommonDialog(this);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick() {
                // The action is chosen by matching the shown message against the strings set by
                // onDeleteClick and onDownloadClick; download goes through the storage-permission
                // check first.
                if (TextUtils.equals(getResources().getString(R.string.sure_delete_this_file), dialog.getMessage())) {
                    if (null != mCurrentFrag)
                        mCurrentFrag.deleteRecordEvent();
                } else if (TextUtils.equals(getResources().getString(R.string.download_this_file), dialog.getMessage())) {
                    // 下载文件
                    HistoryVideoActivityPermissionsDispatcher.downloadFileWithPermissionCheck(HistoryVideoActivity.this);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });


        // Delete stays hidden unless the opening event is VIDEO_NORMAL. It is re-evaluated on
        // page change.
        int errorVideo = HistoryManager.isErrorVideo(mEventData.station_sn, mEventData);
        if (errorVideo != HistoryManager.VIDEO_NORMAL) {
            mActivityHistoryVideoLayoutDelete.setVisibility(View.GONE);
        } else {
            mActivityHistoryVideoLayoutDelete.setVisibility(View.VISIBLE);
        }
    }

    private void refreshLayout() {
        if (mEventData == null) {
            return;
        }
        // The bottom bar is recomputed only when orientationUtils reports screen type 1; any other
        // type leaves it unchanged.
        if (1 == orientationUtils.getScreenType()) {
            setShowBottomBar();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The screen stays on only while the activity is in the foreground; onResume sets the flag
        // again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The player's native libraries are loaded before any playback starts.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Ends the profiling begun in onResume.
        IjkMediaPlayer.native_profileEnd();
        // Runs only if initData succeeded; it detaches the downloader from P2PReceiver and pauses
        // every FileDownloader task when the screen is no longer visible.
        if (mAllDataList != null) {
            P2PReceiver.getInstance().setHubFileDownloader(null);
            FileDownloader.getImpl().pauseAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAllDataList != null) {
            mAllDataList.clear();
        }
        mAllDataList = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Landscape locks swiping, hides both bars and goes fullscreen; portrait reverses this,
        // with the bottom bar going through setShowBottomBar so its cloud and shared rules still
        // apply.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mViewPager.setScrollable(false);
            mTopBar.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mViewPager.setScrollable(true);
            mTopBar.setVisibility(View.VISIBLE);
            setShowBottomBar();
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the fullscreen bit, so other window flags such as FLAG_KEEP_SCREEN_ON
            // are kept.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    @Override
    public void onBackPressed() {
        // When orientationUtils reports screen type 0, back calls backToProtVideo instead of
        // closing the screen.
        if (null != orientationUtils && orientationUtils.getScreenType() == 0) {
            orientationUtils.backToProtVideo();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on, so the dispatcher can run the pending file action once it is
        // granted.
        HistoryVideoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.activity_history_video_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.activity_history_video_layout_donate)
    void onDonateClick() {
        if (null == mCurrentFrag) return;

        if (UIKit.isFastClick(500)) return;

        // 捐赠文件
        HistoryVideoActivityPermissionsDispatcher.donateFileWithPermissionCheck(HistoryVideoActivity.this);
    }

    @OnClick(R.id.activity_history_video_layout_delete)
    void onDeleteClick() {
        // Delete is offered only when the current fragment is not downloading; otherwise the
        // fragment shows a tip.
        if (mCurrentFrag != null && !mCurrentFrag.isDownloading()) {
            dialog.setMessage(getResources().getString(R.string.sure_delete_this_file), "").show();
        } else {
            if (null != mCurrentFrag)
                mCurrentFrag.showToptip(getString(R.string.history_downloading));
        }
    }

    @OnClick(R.id.activity_history_video_layout_download)
    void onDownloadClick() {
        if (mCurrentFrag != null && !mCurrentFrag.isDownloading()) {
            // The fragment's download path is passed as the dialog's second argument.
            String downLoadPath = mCurrentFrag.getDownLoadPath(false);
            dialog.setMessage(getResources().getString(R.string.download_this_file), downLoadPath).show();
        }
    }

    @OnClick(R.id.activity_history_video_layout_share)
    void onShareClick() {
        if (mCurrentFrag != null && !mCurrentFrag.isDownloading()) {
            HistoryVideoActivityPermissionsDispatcher.shareFileWithPermissionCheck(HistoryVideoActivity.this);
        }
    }

    // 下载文件
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void downloadFileWithPermission() {
        if (null != mCurrentFrag) {
            mCurrentFrag.downloadFile();
        }
    }

    // 分享文件
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void shareFileWithPermission() {
        if (null != mCurrentFrag) {
            mCurrentFrag.shareFile();
        }
    }

    // 捐赠文件
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void donateFileWithPermission() {
        // Set before the donate starts, so onVo can match errors to this page.
        mDonateFragment = mCurrentFrag;
        if (null != mCurrentFrag) {
            mCurrentFrag.donateFile(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        // Ignores errors that belong to other transactions.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        // The error shows only if the user is still on the page that started the donate.
        if (null != mCurrentFrag && mDonateFragment == mCurrentFrag) {
            mCurrentFrag.showToptip(vo.message);
        }
    }


    /**
     * 刷新删除记录
     */
    private void refreshDelete() {
        // Closes the screen when the current event is still in the list.
        if (null != mEventData && null != mAllDataList && mAllDataList.contains(mEventData)) {
            finish();
        }
    }

    /**
     * 设置bottom 显示
     */
    private void setShowBottomBar() {
        // Cloud events always show the bar; otherwise it is INVISIBLE, keeping its space, when the
        // event is shared or isLiving is set, so a shared local event hides it.
        if (isCloudVideo) {
            mBottomBar.setVisibility(View.VISIBLE);
        } else {
            mBottomBar.setVisibility(isShared || isLiving ? View.INVISIBLE : View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFresh(HistoryVideoFragment.HistoryReFreshInfo info) {
        // Only REFRESH_DELETE_TYPE is handled; any other type is ignored.
        switch (info.mType) {
            case HistoryVideoFragment.HistoryReFreshInfo.REFRESH_DELETE_TYPE:
                refreshDelete();
                break;
        }
    }
}
