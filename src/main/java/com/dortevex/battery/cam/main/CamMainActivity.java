/*
 * Runs the home screen: a pager of three pages (devices, events, mode) linked to a tab bar, a left
 * drawer menu, and a toolbar whose buttons change with the selected page. onCreate builds the tabs
 * and menu, queues delayed startup work (face query, version check, unread count, notification
 * check) and acts on the launch intent, which may open a recorded clip through a cipher request or
 * switch pages from a URI. Network results and alarm pushes arrive as EventBus events, and network
 * replies are matched to requests by transactions from mTransactions. An alarm push raises an
 * overlay through the application object; the latest push is kept and replayed on resume while
 * isAlarming holds.
 */
package com.dortevex.battery.cam.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.event.GetCiphersEvent;
import com.dortevex.battery.cam.account.event.QueryNewsNumEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.account.net.GetCiphersResponse;
import com.dortevex.battery.cam.account.net.QueryNewsNumResponse;
import com.dortevex.battery.cam.account.ui.AccountSettingsActivity;
import com.dortevex.battery.cam.account.ui.CustomerServiceActivity;
import com.dortevex.battery.cam.account.ui.NewsActivity;
import com.dortevex.battery.cam.account.vo.GetCiphersVo;
import com.dortevex.battery.cam.account.vo.QueryNewsNumVo;
import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.camera.ui.AlarmView;
import com.dortevex.battery.cam.camera.ui.CameraPreviewActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.main.event.GetThumbnailsEvent;
import com.dortevex.battery.cam.guard.ModeUtil;
import com.dortevex.battery.cam.guard.event.CheckGeofencingUserInfoEvent;
import com.dortevex.battery.cam.guard.manager.GeofenceNetManager;
import com.dortevex.battery.cam.guard.net.UploadUserInfoRequest;
import com.dortevex.battery.cam.guard.net.UploadUserInfoResponse;
import com.dortevex.battery.cam.guard.ui.GuardFragment;
import com.dortevex.battery.cam.guard.vo.UploadUserInfoVo;
import com.dortevex.battery.cam.history.model.LivingRecordInfo;
import com.dortevex.battery.cam.history.ui.HistoryFragment;
import com.dortevex.battery.cam.history.ui.PushHistoryVideoActivity;
import com.dortevex.battery.cam.main.Event.AppUpgradeEvent;
import com.dortevex.battery.cam.main.Event.DrawerMenuEvent;
import com.dortevex.battery.cam.main.Event.MainNewsNumEvent;
import com.dortevex.battery.cam.main.Event.ShowModeHelpEvent;
import com.dortevex.battery.cam.main.adapter.HomeFragmentAdapter;
import com.dortevex.battery.cam.main.adapter.MenuItemAdapter;
import com.dortevex.battery.cam.main.model.MenuItem;
import com.dortevex.battery.cam.main.ui.CameraFragment;
import com.dortevex.battery.cam.main.ui.TabItemView;
import com.dortevex.battery.cam.main.ui.TrickViewPager;
import com.dortevex.battery.cam.main.utils.HomeUtil;
import com.dortevex.battery.cam.main.utils.NotchUtil;
import com.dortevex.battery.cam.main.utils.NotificationUtil;
import com.dortevex.battery.cam.main.utils.OperationHelper;
import com.dortevex.battery.cam.main.utils.ReviewHelper;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.push.PushManager;
import com.dortevex.battery.cam.upgrade.UpgradeService;
import com.dortevex.battery.cam.upgrade.event.FetchEvent;
import com.dortevex.battery.cam.upgrade.manager.FetchNetManager;
import com.dortevex.battery.cam.upgrade.model.SecurityRomVersion;
import com.dortevex.battery.cam.upgrade.net.GetAppVersionResponse;
import com.dortevex.battery.cam.upgrade.vo.FetchNetVo;
import com.dortevex.battery.cam.zmedia.P2PConnection.NetworkStateReceiver;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZControlResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.AndroidUtil;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.vo.ErrorVo;
import com.nortetia.roav.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CamMainActivity extends BasicActivity implements StationDataManager.StationDataObserver {
    /**
     * Extra read by runIntent to pick the pager page; it is honoured only when a running instance
     * gets onNewIntent, since runIntentMain in onCreate does not read it.
     */
    public static final String KEY_CURRENT_PAGE = "KEY_CURRENT_PAGE";
    public static final String KEY_LIVING_RECORD = "KEY_LIVING_RECORD";
    /**
     * Tab type values double as pager positions and as indexes into the TAB_* arrays, so they must
     * follow the order fragments are added in initTab.
     */
    public static final int TAB_TYPE_CAMERA = 0;
    public static final int TAB_TYPE_HISTORY = 1;
    public static final int TAB_TYPE_DEPLOY = 2;
    /**
     * The icon, selected-icon and text arrays are parallel: entry i styles tab i, and initTab
     * wraps the index with a modulo so an extra tab would reuse the entries from the start.
     */
    public static final int[] TAB_ICONS = { R.drawable.camera_n_tab,
            R.drawable.history_n_tab, R.drawable.armed_n_tab};
    /**
     * Position of the subscription entry in MENU_TEXTS and MENU_ICONS, and also its slot in
     * menuItems, where refreshMemu removes and reinserts it.
     */
    private static final int INDEX_SUBSCRIPTION = 1;
    public static final int[] TAB_SELECT_ICONS = {R.drawable.camera_s_tab,
            R.drawable.history_s_tab, R.drawable.armed_s_tab };
    public static final int[] TAB_TEXTS = {R.string.tab_device, R.string.tab_events, R.string.tab_mode };
    /**
     * MENU_TEXTS and MENU_ICONS are parallel six-entry arrays; menuItems starts as a copy of them
     * and drops to five entries when no camera exists.
     */
    public static final int[] MENU_TEXTS = { R.string.drawer_my_device, R.string.drawer_subscription, R.string.drawer_family_member, R.string.drawer_setting,
                                             R.string.drawer_help, R.string.drawer_about};
    public static final int[] MENU_ICONS = { R.drawable.my_device_icon, R.drawable.storage_icon, R.drawable.family_guests_icon, R.drawable.general_icon,
                                             R.drawable.settings_help_icon, R.drawable.about_icon};
    private static final String TAG = "CamMainActivity";
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rightLayout)
    View rightLayout;
    @BindView(R.id.main_home_viewPager)
    TrickViewPager viewPager;
    @BindView(R.id.main_home_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.main_home_l_list_view)
    ListView menuListView;
    @BindView(R.id.main_home_l_nickname)
    TextView mTvNickname;
    @BindView(R.id.main_home_l_email)
    TextView mTvEmail;
    @BindView(R.id.main_home_l_user_icon)
    SimpleDraweeView mIconView;
    @BindView(R.id.iv_new_message)
    ImageView mIvNewMessage;
    /**
     * The alarm overlay currently shown through the application; createAndStart replaces it and
     * handleAlarm and the close listener hide it.
     */
    private View view;
    @BindView(R.id.leftLayout)
    View leftLayout;
    @BindView(R.id.main_home_btn_help)
    ImageButton mBtnHelp;
    @BindView(R.id.main_home_btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.main_home_eufy_logo)
    ImageView mImgLogo;
    @BindView(R.id.main_home_device_select)
    TextView mTxtDevice;
    @BindView(R.id.main_home_scenes)
    TextView mTxtScenes;
    @BindView(R.id.rl_message)
    RelativeLayout mRlMessage;
    @BindView(R.id.toolbar_line)
    View mToolbaLine;
    @BindView(R.id.toolbar_layout)
    RelativeLayout mToolbarLayout;
    @BindView(R.id.event_edit)
    ImageView event_edit;
    @BindView(R.id.event_select_camera)
    ImageView event_select_camera;
    @BindView(R.id.mode_guide_btn)
    View mModeGuideBtn;
    @BindView(R.id.main_home_btn_personal)
    RelativeLayout mMainHomeBtnPersonal;

    private Dialog upgradeDialog;
    /**
     * Pager position of the page on show, updated in onPageSelected and read by setTitleLayout,
     * canShowReview and onShowModeHelpEvent.
     */
    private int mCurTabType = TAB_TYPE_CAMERA;
    private CameraFragment mCameraFragment;
    private HistoryFragment mHistoryFragment;
    private GuardFragment mGuardFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<TabItemView> tabTitleViews = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; starting at zero makes the first
     * press always show the toast.
     */
    private long backTimeMillis = 0;
    private MenuItemAdapter mMenuItemAdapter;
    private List<MenuItem> menuItems = new ArrayList<>();
    private FetchNetManager mFetchNetManager;
    private FetchEvent mFetchEvent;
    private SecurityRomVersion mSecurityRomVersion;
    private NetworkStateReceiver mNetworkStateReceiver;
    private ReviewHelper mReviewHelper;
    private OperationHelper mOperationHelper;

    private GetCiphersEvent mGetCiphersEvent;
    /**
     * Clip records waiting for their cipher, keyed by secret key; gotoRecord removes an entry once
     * it is used, so a repeated cipher reply for the same key opens nothing.
     */
    private HashMap<Integer, LivingRecordInfo> mLivingMap = new HashMap<>();

    /**
     * True from the moment an alarm overlay is shown until it is closed or a stop push arrives;
     * onResume uses it to rebuild the overlay from the kept push.
     */
    private boolean isAlarming = false;
    /**
     * Last alarm push received in the foreground, replayed by checkAlarmStatus.
     */
    private ZControlResponse response;
    /**
     * Whether the mode page wants its guide button, set by ShowModeHelpEvent and applied by
     * setTitleLayout whenever the mode page is selected.
     */
    private boolean showModeHelp = false;

    /**
     * Puts the page in KEY_CURRENT_PAGE; a fresh launch goes through runIntentMain, which does not
     * read that extra.
     */
    public static void start(Context context, int page) {
        Intent intent = new Intent(context, CamMainActivity.class);
        intent.putExtra(KEY_CURRENT_PAGE, page);
        context.startActivity(intent);
        VDBAppLog.i(context.getClass().getName());

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cam_main_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state keeps the fragment manager from restoring old page
        // fragments, so the pager shows the new instances that initTab creates and keeps in
        // fields.
        if (savedInstanceState != null) {
            MLog.i(TAG, "clear fragment's save state");
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        mReviewHelper = new ReviewHelper(this);
        mOperationHelper = new OperationHelper(this);

        // initTab must run before runIntentMain, because matchUri checks positions against
        // fragments.size(), which is zero until the pages are added.
        initLayout();
        initTab();
        initMenu();
        initListener();
        setTitleLayout();

        // Delayed startup requests: faces, app version and unread count, sent 300 ms later unless
        // the activity is destroyed by then.
        getData(300);

        checkNotification();

        mNetworkStateReceiver = new NetworkStateReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        mNetworkStateReceiver.register(this);

        runIntentMain(getIntent());

        mReviewHelper.fetchReviews();
        fitNotchUI();

        // The guide's help animation uses JellyInterpolator; tapping its area opens customer
        // service and removes the guide.
        showGuideView();

        mOperationHelper.fetchView();
    }

    private void initListener() {
        // Added on top of the listener set in initLayout, so opening the drawer both refreshes the
        // menu and queries the unread count.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                refreshMemu();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Shows the subscription entry only when at least one camera exists; the size checks make
     * repeat calls do nothing. Example: no cameras and six items, so index 1 is removed, leaving
     * five; a later call with cameras sees five and puts it back at index 1.
     */
    private void refreshMemu() {

        // 设备的刷新
        List<QueryDeviceData> devices = DataManager.getDeviceDataList(QueryDeviceData.TYPE_DEVICE_CAMERA);

        if (CollectionUtils.isEmpty(devices)) {
            // 没有设备的情况
            if (menuItems.size() == MENU_TEXTS.length) {
                menuItems.remove(INDEX_SUBSCRIPTION);
                mMenuItemAdapter.notifyDataSetChanged();
            }
        } else {
            // 有设备的情况
            if (menuItems.size() == MENU_TEXTS.length - 1) {
                // 增加 订阅设置
                menuItems.add(INDEX_SUBSCRIPTION, new MenuItem(MENU_TEXTS[INDEX_SUBSCRIPTION], MENU_ICONS[INDEX_SUBSCRIPTION]));
                mMenuItemAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Unlike runIntentMain, a clip record here is handed to the history page, and the page
        // extra is applied before the URI, so a URI page wins when both are present.
        runIntent(intent);
        // A new intent brings this screen forward, so an open drawer is closed to show the page
        // that was picked.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Handles the intent the activity was created with: a clip record goes to livingRecord,
     * anything else is checked for a page URI.
     */
    private void runIntentMain(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(KEY_LIVING_RECORD)) {
            LivingRecordInfo info = (LivingRecordInfo) intent.getParcelableExtra(KEY_LIVING_RECORD);
            if (info != null) {
                livingRecord(info);
            }
        } else {
            matchUri(intent);
        }
    }

    /**
     * Maps the URI's "page" query value to a pager position. Example: "?page=events" gives 1, the
     * events page; an unknown value leaves pos at -1 and nothing changes.
     */
    private void matchUri(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String key = uri.getQueryParameter("page");
            if (!TextUtils.isEmpty(key)) {
                int pos = -1;
                switch (key) {
                    case "devices":
                        pos = TAB_TYPE_CAMERA;
                        break;
                    case "events":
                        pos = TAB_TYPE_HISTORY;
                        break;
                    case "security":
                        pos = TAB_TYPE_DEPLOY;
                        break;
                }

                // Positions outside the pager's pages are ignored.
                if (pos >= 0 && pos < fragments.size()) {
                    viewPager.setCurrentItem(pos);
                }
            }
        }
    }

    /**
     * When the user neither owns nor shares the device and the record has a path, the clip needs
     * its cipher first: the record is parked in mLivingMap and the reply reaches gotoRecord.
     * Otherwise the device's live preview opens, or nothing does if the device is unknown.
     */
    private void livingRecord(LivingRecordInfo info) {
        if (!DataManager.getDeviceManager().isDeviceAdmin(info.sn)
                && !DataManager.getDeviceManager().isDeviceShared(info.sn) && !TextUtils.isEmpty(info.path)) {
            // 根据secretKey请求视频
            mLivingMap.put(info.secretKey, info);
            getCipher(info.secretKey);
            return;
        }

        QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(info.sn);
        if (deviceData != null) {
            CameraPreviewActivity.start(this, deviceData.device_sn);
        }
    }

    /**
     * One request object is reused; each call gives it a new transaction and a one-entry id list,
     * and onVo(GetCiphersVo) accepts only replies carrying this activity's transaction.
     */
    private void getCipher(int key) {
        if (mGetCiphersEvent == null) {
            mGetCiphersEvent = new GetCiphersEvent();
        }
        mGetCiphersEvent.transaction = mTransactions.createTransaction();
        mGetCiphersEvent.cipher_ids = new ArrayList<>();
        mGetCiphersEvent.cipher_ids.add(key);
        mGetCiphersEvent.user_id = AnkerAccountManager.getInstance().getUserId();
        AccountNetManager.getInstance().onEvent(mGetCiphersEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetCiphersVo vo) {
        // Replies to other screens' requests are ignored.
        if (!mTransactions.isMyTransaction(vo)) return;

        GetCiphersResponse response = vo.getResponse();
        if (response != null) {
            //缓存ckp
            DataManager.getFaceDataManager().putCiphers(response.data, null);

            if (response.data != null && response.data.size() > 0) {
                // Only the first returned cipher is used, which fits the single id sent by
                // getCipher.
                gotoRecord(response.data.get(0).cipher_id);
            }
        }

    }

    /**
     * Builds the event for the parked record from the device's current connection data and opens
     * the clip player. Returns without effect when the key was not parked or the device is no
     * longer known.
     */
    public void gotoRecord(int secretKey) {
        if (!mLivingMap.containsKey(secretKey)) {
            return;
        }
        LivingRecordInfo info = mLivingMap.remove(secretKey);
        QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(info.sn);
        if (deviceData == null) {
            return;
        }
        EventData data = new EventData();
        data.device_name = deviceData.device_name;
        data.cipher_id = info.secretKey;
        data.storage_type = EventData.STORAGE_TYPE_SDCARD;
        data.app_conn = deviceData.station_conn.app_conn;
        data.device_sn = deviceData.device_sn;
        data.p2p_did = deviceData.station_conn.p2p_did;
        data.station_sn = deviceData.station_sn;
        data.storage_path = info.path;
        data.device_type = deviceData.device_type;
        // A positive face id is passed on as a one-entry face list; zero or below sends no faces.
        if (info.faceId > 0) {
            data.ai_faces = new ArrayList<>();
            AiFaceData aiData = new AiFaceData();
            aiData.ai_face_id = info.faceId;
            data.ai_faces.add(aiData);
        }

        PushHistoryVideoActivity.start(this, data);
    }

    /**
     * Called for intents that reach the running activity.
     */
    private void runIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(KEY_LIVING_RECORD)) {

            LivingRecordInfo info = (LivingRecordInfo) intent.getParcelableExtra(KEY_LIVING_RECORD);
            if (info != null) {
                mHistoryFragment.livingRecord(info);
            }
        } else {

            if (intent.hasExtra(KEY_CURRENT_PAGE)) {
                int currentItem = intent.getIntExtra(KEY_CURRENT_PAGE, - 1);
                // The page must be a valid index to be applied; -1, the default when the extra is
                // unreadable, never passes.
                if (currentItem >= 0 && currentItem < viewPager.getChildCount()) {
                    viewPager.setCurrentItem(currentItem);
                }
            }

            matchUri(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReviewHelper.onResume();

        // Work in onResume runs on each return to this screen: account details, push state,
        // station updates, alarm replay and the geofencing upload check.
        initUser();
        PushManager.getInstance().checkStatus();
        // Paired with removeStationDataObserver in onStop, so station updates are received only
        // while the activity is visible.
        DataManager.getStationManager().registerStationDataObserver(this, 0);
        checkAlarmStatus();
        uploadGeofencingUserInfoIfNecessary();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tells other parts of the app that this screen has left the foreground, as a
        // GetThumbnailsEvent.
        EventBus.getDefault().post(new GetThumbnailsEvent());
        DataManager.getStationManager().removeStationDataObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNetworkStateReceiver.unregister(this);
        mReviewHelper.close();
        if (mOperationHelper != null) {
            mOperationHelper.close();
        }
    }

    private void initUser() {

        // Runs 500 ms later, then fills the drawer header from the cached account.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimplePassportData passportData = AnkerAccountManager.getInstance().getSimplePassportData();
                if (passportData != null) {
                    String nickname = TextUtils.isEmpty(passportData.nick_name) ? passportData.email.split("@")[0] : passportData.nick_name;
                    mTvNickname.setText(nickname);
                    mTvEmail.setText(TextUtils.isEmpty(passportData.email) ? "" : passportData.email);
                    // The avatar is only set when a URL exists, so an empty one leaves the current
                    // image.
                    if (!TextUtils.isEmpty(passportData.avatar)) {
                        mIconView.setImageURI(passportData.avatar);
                    }
                }
            }
        }, 500);

    }

    private void initLayout() {
        drawerLayout.setScrimColor(getResources().getColor(R.color.black_33000000));
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // This listener is set before initListener adds its own, and both are called when the
        // drawer opens.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                queryNewsNum();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

    }

    /**
     * Builds all six items, then refreshMemu removes the subscription item if no camera exists
     * yet.
     */
    private void initMenu() {

        for (int i = 0; i < MENU_TEXTS.length; i++) {
            menuItems.add(new MenuItem(MENU_TEXTS[i], MENU_ICONS[i]));
        }
        mMenuItemAdapter = new MenuItemAdapter(this, menuItems);
        mMenuItemAdapter.setList(menuItems);
        menuListView.setAdapter(mMenuItemAdapter);

        refreshMemu();
    }



    /**
     * Creates the three pages in tab-type order, binds them to the pager and tab bar, and gives
     * each tab a TabItemView whose list index equals the tab position, which setTabIcon relies on.
     */
    private void initTab() {
        mCameraFragment = new CameraFragment();
        mHistoryFragment = new HistoryFragment();
        mGuardFragment = new GuardFragment();

        fragments.add(mCameraFragment);
        fragments.add(mHistoryFragment);
        fragments.add(mGuardFragment);


        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        //设置自定义view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TabItemView view = new TabItemView(this);
                int selIcon = TAB_SELECT_ICONS[i % TAB_SELECT_ICONS.length];
                int icon = TAB_ICONS[i % TAB_ICONS.length];
                view.init(selIcon, icon, TAB_TEXTS[i % TAB_TEXTS.length]);
                tabTitleViews.add(view);
                tab.setCustomView(view);
            }
        }

        // Swipes and tab taps both end here, so the current tab type and toolbar stay in step with
        // the page shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    setTabIcon(tab, true);
                }
                mCurTabType = position;
                setTitleLayout();
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabIcon(tab, true);
                int pos = tab.getPosition();
                // Switches without animation, and onPageSelected then updates the toolbar.
                viewPager.setCurrentItem(pos, false);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabIcon(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setTabIcon(tab, true);
            }


        });

        // Keeps all three pages alive when off screen, so their state survives tab switches.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setCurrentItem(0);

        // Marks the first tab as selected on start, since no selection callback has run yet.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            setTabIcon(tab, true);
        }
    }

    /**
     * Any station list update resets the mode title text.
     */
    @Override
    public void onStationListChange(List<QueryStationData> stations, long timestamp, boolean fromCache) {
        mTxtScenes.setText(R.string.tab_mode);
    }

    @Override
    public void onStationError(ErrorVo errVo) {

    }

    /**
     * Looks up the custom view by position, so it needs tabTitleViews built in tab order by
     * initTab.
     */
    private void setTabIcon(TabLayout.Tab tab, boolean isSelect) {
        int pos = tab.getPosition();
        TabItemView view = tabTitleViews.get(pos);
        if (view != null) {
            view.setSelect(isSelect);
        }
    }

    /**
     * Sets every toolbar control for the current tab: the devices page shows help, messages and
     * the logo; the events page shows camera filter and edit buttons with the cancel button kept
     * invisible; the mode page shows the mode title and the guide button only when showModeHelp is
     * set.
     */
    private void setTitleLayout() {

        switch (mCurTabType) {
            case TAB_TYPE_CAMERA:

                mBtnHelp.setVisibility(View.VISIBLE);
                mRlMessage.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.GONE);
                mImgLogo.setVisibility(View.VISIBLE);
                mTxtDevice.setVisibility(View.GONE);
                mTxtScenes.setVisibility(View.GONE);
                mModeGuideBtn.setVisibility(View.GONE);
                mToolbaLine.setVisibility(View.VISIBLE);
                event_select_camera.setVisibility(View.INVISIBLE);
                event_edit.setVisibility(View.INVISIBLE);

                break;
            case TAB_TYPE_HISTORY: {

                mBtnHelp.setVisibility(View.GONE);
                mRlMessage.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.VISIBLE);
                mImgLogo.setVisibility(View.GONE);
                mTxtDevice.setVisibility(View.VISIBLE);
                mTxtScenes.setVisibility(View.GONE);
                mModeGuideBtn.setVisibility(View.GONE);
                mToolbaLine.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.INVISIBLE);
                event_select_camera.setVisibility(View.VISIBLE);
                event_edit.setVisibility(View.VISIBLE);

                break;
            }


            case TAB_TYPE_DEPLOY: {
                mBtnHelp.setVisibility(View.GONE);
                mRlMessage.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
                mImgLogo.setVisibility(View.GONE);
                mTxtDevice.setVisibility(View.GONE);
                mTxtScenes.setVisibility(View.VISIBLE);
                if (showModeHelp) {
                    mModeGuideBtn.setVisibility(View.VISIBLE);
                } else {
                    mModeGuideBtn.setVisibility(View.GONE);
                }
                mToolbaLine.setVisibility(View.GONE);
                event_select_camera.setVisibility(View.INVISIBLE);
                event_edit.setVisibility(View.INVISIBLE);
                break;
            }
        }

    }


    /**
     * The isDestroyed check stops the delayed requests once the activity has gone.
     */
    private void getData(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                DataManager.getFaceDataManager().queryFaces();
                fetchVersion();
                queryNewsNum();
            }
        }, delay);
    }


    private void toggleLeftSliding() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Back closes an open drawer first; otherwise two presses within 2 s are needed to leave.
     * Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms differs
     * by 1500, not over 2000, so the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            } else if (System.currentTimeMillis() - backTimeMillis > 2 * 1000) {
                Toast.makeText(this, R.string.click_again_close, Toast.LENGTH_SHORT).show();
                backTimeMillis = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.main_home_btn_personal)
    void onBtnHomeClick() {

        toggleLeftSliding();
    }

    @OnClick(R.id.main_home_btn_help)
    void onBtnAddClick() {
        // Taps under 1000 ms apart are dropped so the help screen is not opened twice.
        if (AndroidUtil.isFastClick(1000)) {
            MLog.e(TAG,"helpBtn 按钮重复点击 不响应！");
            return;
        }
        CustomerServiceActivity.start(this, CustomerServiceActivity.FROM_MAIN);
        Statistics.report("Help_Homepage");
    }

    @OnClick(R.id.mode_guide_btn)
    void onModeGuideClick() {
        if(mGuardFragment != null) {
            mGuardFragment.showGuide();
        }
    }


    @OnClick(R.id.rl_message)
    void onNotificationClick() {
        NewsActivity.start(this);
        mIvNewMessage.setVisibility(View.GONE);
    }

    /**
     * Toggles the events page's delete mode, then hides the drawer button while deleting:
     * isShowMenu is read after the toggle, so it is false when delete mode is on.
     */
    @OnClick(R.id.main_home_btn_cancel)
    void onBtnCancelClick() {
        setHistoryVideoDeletable(!mHistoryFragment.isDeletable());

        DrawerMenuEvent event = new DrawerMenuEvent();
        event.isShowMenu = !mHistoryFragment.isDeletable();
        EventBus.getDefault().post(event);

    }

    @OnClick(R.id.event_edit)
    void onEventEditClick() {
        setHistoryVideoDeletable(!mHistoryFragment.isDeletable());

        DrawerMenuEvent event = new DrawerMenuEvent();
        event.isShowMenu = !mHistoryFragment.isDeletable();
        EventBus.getDefault().post(event);
    }

    /**
     * The events page handles camera filtering itself.
     */
    @OnClick(R.id.event_select_camera)
    void onEventSelectCameraClick() {
        mHistoryFragment.selectCamera();
    }

    @OnClick(R.id.main_home_l_user_icon)
    void onUserIconClick() {
        AccountSettingsActivity.start(this);
    }

    /**
     * Delete mode is entered only when the events page agrees to open it; if not, this falls to
     * the normal branch, which also makes the page exit delete mode. While deleting, tabs are
     * hidden and paging is locked so the user stays on the list.
     */
    public void setHistoryVideoDeletable(boolean deletable) {
        if (deletable && mHistoryFragment.openDeleteMode()) {
            mBtnCancel.setText(R.string.cancel);
            tabLayout.setVisibility(View.GONE);
            viewPager.setScrollable(false);
            mBtnCancel.setVisibility(View.VISIBLE);
            event_select_camera.setVisibility(View.INVISIBLE);
            event_edit.setVisibility(View.INVISIBLE);

        } else {
            mBtnCancel.setText(R.string.select);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setScrollable(true);
            mHistoryFragment.exitDeleteMode(false);
            event_select_camera.setVisibility(View.VISIBLE);
            event_edit.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turning selection off while deleting exits delete mode first, then disables the cancel
     * button.
     */
    public void setSelectable(boolean selectable) {

        if (!selectable && mHistoryFragment.isDeletable()) {
            setHistoryVideoDeletable(selectable);
        }

        mBtnCancel.setEnabled(selectable);
    }

    /**
     * Reviews may only be shown while the devices page is on screen.
     */
    public boolean canShowReview() {
        return mCurTabType == TAB_TYPE_CAMERA;
    }

    public void enableSelectedSector(boolean enable) {
        mTxtScenes.setEnabled(enable);
        // The drop-down arrow is shown only when enabled; resource 0 removes the end drawable.
        mTxtScenes.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, enable ? R.drawable.select_down_con : 0, 0);
    }



    /**
     * 回到桌面
     */
    private void goHome() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(i);
    }

    /**
     * Gives a damped wobble around the middle of the range: the value starts at 0.5 - 1 = -0.5,
     * swings with a period of factor (0.03) in input, and shrinks by 2^(-10·input) toward 0.5.
     * Used for the help guide's shaking icon.
     */
    public class JellyInterpolator implements Interpolator {
        private float factor = 0.03f;

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 0.5f);
        }
    }

    /**
     * Any dialog still open is dismissed first so at most one upgrade dialog shows. The version
     * data is kept in mSecurityRomVersion for upgradeApp. With no data, AppUpgradeEvent(false) is
     * posted, as it is on cancel and on a version-check error.
     */
    private void upgradeRemind(GetAppVersionResponse versionResponse) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        if (versionResponse != null && versionResponse.data != null) {
            mSecurityRomVersion = versionResponse.data;

            upgradeDialog = new Dialog(this, R.style.CustomDialog);
            View layout = LayoutInflater.from(this).inflate(R.layout.dialog_app_upgrade_layout, null);
            upgradeDialog.setContentView(layout);
            TextView mOKBtn = layout.findViewById(R.id.dialog_ok);
            TextView mCancelBtn = layout.findViewById(R.id.dialog_cancel);
            TextView mContentText = layout.findViewById(R.id.content);
            TextView mVersionText = layout.findViewById(R.id.version);
            mVersionText.setText(mSecurityRomVersion.version_name);
            mOKBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upgradeApp();
                }
            });

            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUpgradeEvent appUpgradeEvent = new AppUpgradeEvent(false);
                    EventBus.getDefault().post(appUpgradeEvent);
                    upgradeDialog.dismiss();
                }
            });


            // Both branches make the dialog impossible to dismiss by back or an outside tap; a
            // forced upgrade also hides cancel, leaving only the upgrade button.
            if (mSecurityRomVersion.up_forced) {
                upgradeDialog.setCanceledOnTouchOutside(false);
                upgradeDialog.setCancelable(false);
                mCancelBtn.setVisibility(View.GONE);
                mContentText.setText(getString(R.string.devices_app_force_upgrade_tip));
            } else {
                mCancelBtn.setVisibility(View.VISIBLE);
                mContentText.setText(getString(R.string.devices_app_upgrade_tip));
                upgradeDialog.setCanceledOnTouchOutside(false);
                upgradeDialog.setCancelable(false);
            }
            upgradeDialog.show();
        } else {
            MLog.i(TAG, "upgradeRemind GetAppVersionResponse is null");
            AppUpgradeEvent appUpgradeEvent = new AppUpgradeEvent(false);
            EventBus.getDefault().post(appUpgradeEvent);
        }

    }

    /**
     * upgrade_scheme picks how the new version comes: 1 downloads it on the upgrade screen, 2 in
     * the background with a progress notification, any other value through the app store.
     */
    private void upgradeApp() {
        if (mSecurityRomVersion.upgrade_scheme == 1) {
            UpgradeActivity.startUpgradeActivity(this, mSecurityRomVersion);
        } else if (mSecurityRomVersion.upgrade_scheme == 2) {
            UpgradeService.startUpgradeService(this, mSecurityRomVersion);
        } else {
            HomeUtil.jumpGooglePlay(this);
        }
    }

    /**
     * Reuses one request object with a fresh transaction so onVo(FetchNetVo) can match the reply.
     * If reading the version code throws, the request is not sent.
     */
    private void fetchVersion() {
        if (mFetchNetManager == null) {
            mFetchNetManager = FetchNetManager.getInstance();
        }
        if (mFetchEvent == null) {
            mFetchEvent = new FetchEvent();
        }

        mFetchEvent.transaction = mTransactions.createTransaction();
        mFetchEvent.app_name = "eufyCam_googleplay";
        mFetchEvent.model = Build.MODEL;
        mFetchEvent.sn = Build.SERIAL;
        try {
            mFetchEvent.app_version = AndroidUtil.getVersionCode(this);
            mFetchNetManager.onEvent(mFetchEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When paging is locked, parents are also asked not to take touch events, so gestures stay
     * with the child views.
     */
    public void setPagerScrollable(boolean scrollable) {
        viewPager.setScrollable(scrollable);
        viewPager.requestDisallowInterceptTouchEvent(scrollable ? false : true);
    }


    /**
     * 查询 最新未读信息
     */
    private void queryNewsNum() {
        QueryNewsNumEvent event = new QueryNewsNumEvent();
        event.transaction = mTransactions.createTransaction();
        AccountNetManager.getInstance().onEvent(event);
    }

    private void checkNotification() {
        // Checked 200 ms after creation; if notifications are off the user is offered the settings
        // screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NotificationUtil.isNotificationEnabled(CamMainActivity.this)) {
                    showCloseNotificationDialog();
                }
            }
        }, 200);
    }

    private void showCloseNotificationDialog() {
        new CustomDialog.Builder(this)
                .setTitle(R.string.notification_title)
                .setMessage(getString(R.string.notification_remind))
                .setOnNegativeClickListener(R.string.account_not_now, null)
                .setOnPositiveClickListener(getString(R.string.go_set), new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        NotificationUtil.goToNotificationSetting(CamMainActivity.this);
                        // Returning false is passed back to the dialog's click handling.
                        return false;
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(FetchNetVo vo) {
        // Only replies to this activity's own version request lead to the upgrade dialog.
        if (!mTransactions.isMyTransaction(vo)) return;

        GetAppVersionResponse versionResponse = vo.getResponse();
        upgradeRemind(versionResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(MainNewsNumEvent vo) {

        queryNewsNum();
    }

    /**
     * No transaction check is made, so any unread-count reply updates the dot: shown for a count
     * above zero, hidden for zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryNewsNumVo vo) {

        QueryNewsNumResponse response = vo.getResponse();
        if (response != null && response.data != null) {
            mIvNewMessage.setVisibility(response.data.news_num > 0 ? View.VISIBLE : View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo errorVo) {
        // Session-expiry errors are only logged here and stop any further handling.
        if (AnkerAccountManager.getInstance().isSessionExpired(this, errorVo)) {
            MLog.e(TAG, errorVo.message);

            return;
        }

        //App版本检测出错
        if (TextUtils.equals(errorVo.vo_class, FetchNetVo.class.getName())) {

            MLog.e(TAG, "check app upgrade ErrorVo");
            AppUpgradeEvent appUpgradeEvent = new AppUpgradeEvent(false);
            EventBus.getDefault().post(appUpgradeEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(IdMessageEvent vo) {
        // Other screens can switch to the events page by posting this id.
        if ("show_event_page".equals(vo.eventId)) {
            viewPager.setCurrentItem(TAB_TYPE_HISTORY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerMenuEvent (DrawerMenuEvent drawerMenuEvent){
        // Hidden with INVISIBLE rather than GONE, so the toolbar layout keeps its space.
        if(drawerMenuEvent.isShowMenu){
            mMainHomeBtnPersonal.setVisibility(View.VISIBLE);
        } else {
            mMainHomeBtnPersonal.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces any shown overlay with a new alarm overlay, names the alarming device and shows it.
     * If the station is unknown it returns before showing anything, so isAlarming keeps its
     * previous value.
     */
    @SuppressLint("InflateParams")
    private void createAndStart(final ZControlResponse zControlResponse, String tip, int leftAlarmTime) {
        // 移除view
        if (view != null) {
            CamApplication.sCamApplication.hideView(view);
        }

        view = LayoutInflater.from(this).inflate(R.layout.view_top_msg, null);
        final AlarmView view_alarm = view.findViewById(R.id.alarm_view);
        //传递handler
        view_alarm.setHandler(handler);

        view_alarm.setCountTime(leftAlarmTime);
        view_alarm.setShowTime(false);
        view_alarm.setTip(tip);
        QueryStationData stationData = StationDataManager.getInstance().getStationData(zControlResponse.homebaseSn);
        if (stationData == null) {
            return;
        }
        String deviceName = "";
        // 照明灯
        if (stationData.isFloodLight()) {
            QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(stationData.station_sn);
            if (deviceData != null) {
                deviceName = deviceData.device_name;
            }
        } else {
            // 255 为基站本身
            if (zControlResponse.channel == 255) {
                deviceName = stationData.station_name;
            } else {
                DeviceInfo deviceInfo = stationData.getDeviceInfo(zControlResponse.channel);
                if (deviceInfo != null) {
                    deviceName = deviceInfo.device_name;
                }
            }
        }
        // The name stays empty when neither the station nor the channel's device can be found.
        view_alarm.setDeviceName(deviceName);
        view_alarm.setCountTime(leftAlarmTime);
        // On close the alarm is marked over and stop commands are sent to the station, each with
        // its own transaction so the failure toast in onMediaResponse can match the reply. Only a
        // close that is not manual hides the overlay here.
        view_alarm.setOnCloseListener(new AlarmView.OnCloseListener() {
            @Override
            public void onClose(boolean isManual) {
                isAlarming = false;
                MLog.i(TAG, "isManual:" + isManual);
                if (!isManual) {
                    MLog.e(TAG, "alarm btn close  hideView");
                    CamApplication.sCamApplication.hideView(view);
                }
                QueryStationData stationData = StationDataManager.getInstance().getStationData(zControlResponse.homebaseSn);
                if (stationData == null) {
                    MLog.e(TAG, "stationData is null");
                    return;
                }
                MediaAccountInfo mediaAccountInfo = new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn);

                // 手动关闭关闭 device alarm
                if (zControlResponse.isDeviceAlarm) {
                    MLog.i(TAG, "close device alarm chanel:" + zControlResponse.channel);
                    ZmediaUtil.setDevsFile(mTransactions.createTransaction(), mediaAccountInfo,
                            zControlResponse.channel, 0, 0);
                }
                // 手动关闭关闭homebase alarm
                ZmediaUtil.setToneFile(mTransactions.createTransaction(), mediaAccountInfo, 0,
                        2);
                MLog.i(TAG, "close homebase  alarm station_sn:" + stationData.station_sn);
            }
        });

        isAlarming = true;
        CamApplication.sCamApplication.showView(view);
        view_alarm.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Null responses get through only to be logged; otherwise only replies to this activity's
        // transactions are handled, and none once finishing.
        if (!isFinishing() && (response == null || response.mZMediaCom == null || mTransactions.isMyTransaction(response.mZMediaCom.transaction))) {
            if (response == null) {
                MLog.e(TAG, "onMediaResponse() response is null");
                return;
            }

            if (response.mZMediaCom == null) {
                MLog.e(TAG, "onMediaResponse() mZMediaCom is null");
                return;
            }

            this.hideProgressDialog();

            // Both close-alarm command types share one branch, which shows a centred toast when
            // the command failed.
            switch (response.mZMediaCom.mCommandType) {
                // 关闭报警的命令
                case 1202:

                case 1201:
                    MLog.i(TAG, "close alarm ret = " + response.mIntRet + " mCommandType:" + response.mZMediaCom.mCommandType);
                    if (!response.isSuccess()) {

                        Toast toast = Toast.makeText(this, getString(R.string.devices_fail_turn_off_alarm), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;

            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControl(ZControlResponse response) {
        MLog.i(TAG, "onControl alarm type:" + response.type);
        // Alarm pushes received in the background are dropped and not stored, so they are not
        // replayed on resume.
        if (CamApplication.isRunInBackground()) {
            MLog.e(TAG, "app is in background, ignore alarm tip");
            return;
        }
        this.response = response;
        handleAlarm(response);


    }

    /**
     * A remaining time of zero or a stop push hides the overlay; each trigger type shows an
     * overlay with its own tip. Trigger types count down from 30 s, except the manual one, which
     * uses the push's remaining time: leftAlarmTime 12 gives a 12 s countdown.
     */
    private void handleAlarm(ZControlResponse response) {
        if (response.leftAlarmTime == 0) {
            MLog.i(TAG, "alarm left time 0");
            CamApplication.sCamApplication.hideView(view);
            return;
        }

        switch (response.type) {
            case ZControlResponse.ALARM_HUB_STOP: {
                isAlarming = false;
                CamApplication.sCamApplication.hideView(view);
                break;
            }
            case ZControlResponse.ALARM_DEV_STOP: {
                isAlarming = false;

                CamApplication.sCamApplication.hideView(view);
                break;
            }

            // 防拆
            case ZControlResponse.ALARM_GSENSOR: {
                String tip = getString(R.string.devices_alarm_anti_theft);
                createAndStart(response, tip, 30);
                break;
            }

            // 动作侦测
            case ZControlResponse.ALARM_PIR: {
                String tip = getString(R.string.devices_alarm_motion_detected);
                createAndStart(response, tip, 30);
                break;
            }

            // 手动触发
            case ZControlResponse.ALARM_APP: {
                String tip = getString(R.string.devices_alarm_manual);
                createAndStart(response, tip, response.leftAlarmTime);
                break;
            }
            // 温度报警
            case ZControlResponse.ALARM_HOT: {
                String tip = getString(R.string.devices_alarm_cam_high_temperature);

                createAndStart(response, tip, 30);
                break;
            }
            // 传感器触发
            case ZControlResponse.ALARM_DOOR: {
                String tip = getString(R.string.devices_alarm_sensor_triggered);
                createAndStart(response, tip, 30);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Replays the kept push when an alarm was showing, rebuilding the overlay; for non-manual
     * types the countdown starts from 30 s again.
     */
    private void checkAlarmStatus() {
        MLog.i(TAG, "checkAlarmStatus isAlarming:" + isAlarming);
        if (isAlarming) {
            if (response != null) {
                handleAlarm(response);
            }
        }
    }

    /**
     * Posted so the avatar's layout params exist before its top margin gains 40 dp on notched
     * screens.
     */
    private void fitNotchUI() {
        boolean hasNotch = NotchUtil.hasNotchScreen(this);
        if (hasNotch) {
            mIconView.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIconView.getLayoutParams();
                    layoutParams.topMargin += ScreenUtils.dip2px(CamMainActivity.this, 40f);
                    mIconView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Sends the geofencing user info at most until it is marked uploaded for the current token;
     * with no token nothing is sent, and a new token starts over.
     */
    private void uploadGeofencingUserInfoIfNecessary() {
        String token = AnkerAccountManager.getInstance().getToken();
        if (token == null) return;

        if (ModeUtil.isGeoUserInfoUploaded(this, token)) return;

        GeofenceNetManager.getInstance().onEvent(new UploadUserInfoRequest(mTransactions.createTransaction()));
    }

    /**
     * Without a thread mode, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void checkGeofencingUserInfo(CheckGeofencingUserInfoEvent event) {
        uploadGeofencingUserInfoIfNecessary();
    }

    /**
     * The uploaded flag is set only on a successful reply to this activity's own request, while a
     * token exists and the server reports is_update; any other case leaves it unset, so the next
     * resume tries again.
     */
    @Subscribe
    public void onUploadUserInfo(UploadUserInfoVo vo) {
        if (vo.response != null) {

            if (!vo.response.isSuccess()) {
                return;
            }

            String token = AnkerAccountManager.getInstance().getToken();
            if (token == null) return;

            if (!mTransactions.isMyTransaction(vo)) return;

            UploadUserInfoResponse response = vo.getResponse();
            if (response != null && response.data != null) {
                if (response.data.is_update) {
                    ModeUtil.setGeoUserInfoUploaded(this, token);

                }
            }
        }
    }

    private void showGuideView() {
        NewbieGuide.with(this)
                .setLabel("CamMainActivity")
                .addGuidePage(
                        GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide_main_help)
                                .setEverywhereCancelable(false)
                                .setBackgroundColor(Color.parseColor("#B3000000"))
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {

                                        // Moves 7 px to -7 px; with JellyInterpolator the offset
                                        // is 7 - 14·value, so it starts at 14 px (value -0.5) and
                                        // settles at 0 (value 0.5). It repeats forever, reversing
                                        // each time, until the tap clears it.
                                        Animation animation = new TranslateAnimation(7, -7, 0, 0);
                                        animation.setInterpolator(new JellyInterpolator());
                                        animation.setDuration(2000);
                                        animation.setRepeatCount(TranslateAnimation.INFINITE);
                                        animation.setRepeatMode(TranslateAnimation.REVERSE);

                                        final ImageView guideImage = view.findViewById(R.id.guide_help_iv);
                                        guideImage.startAnimation(animation);

                                        RelativeLayout layout = view.findViewById(R.id.guide_help_rl);
                                        layout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                guideImage.clearAnimation();
                                                CustomerServiceActivity.start(CamMainActivity.this, CustomerServiceActivity.FROM_MAIN);
                                                controller.remove();
                                            }
                                        });

                                        // 小米长屏上下移引导
                                        if (NotchUtil.isXiaomi()) {
                                            MLog.d("Marlow", "isxiaomi");
                                            int height = ScreenUtils.getScreenHeight(getApplicationContext());
                                            int width = ScreenUtils.getScreenWidth(getApplicationContext());
                                            if (height / width >= 2) {
                                                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
                                                lp.topMargin = lp.topMargin + ScreenUtils.dip2px(CamMainActivity.this, 13f);
                                                layout.setLayoutParams(lp);


                                            }
                                        }




                                    }
                                })
                ).show();
    }

    /**
     * Stores the flag for later tab switches and updates the guide button at once only when the
     * mode page is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowModeHelpEvent (ShowModeHelpEvent showModeHelpEvent){
        showModeHelp = showModeHelpEvent.showModeHelp;
        if (mCurTabType == TAB_TYPE_DEPLOY) {
            if (showModeHelp) {
                mModeGuideBtn.setVisibility(View.VISIBLE);
            } else {
                mModeGuideBtn.setVisibility(View.GONE);
            }
        }
    }


}
