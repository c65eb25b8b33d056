/*
 * Shows in-app rating prompts and reports the user's answers. fetchReviews waits five seconds,
 * then sends an app check and a product check through ReviewNetManager. Replies arrive as EventBus
 * events on the main thread, are kept only for transactions made here, and become MyHandler
 * messages. A message shows a dialog only if the host is a foreground CamMainActivity that allows
 * reviews, the time is inside a remote-configured window, and devices exist. Button choices, and
 * the seconds spent on a store page until the next onResume, go back as record events. The
 * constructor registers with EventBus, so close must follow to unregister and drop queued work.
 */
package com.dortevex.battery.cam.main.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.FeedbackActivity;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.utils.JumpUtil;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.Event.AppPushCheckEvent;
import com.dortevex.battery.cam.main.Event.AppPushRecordEvent;
import com.dortevex.battery.cam.main.Event.ProdPushCheckEvent;
import com.dortevex.battery.cam.main.Event.ProdPushRecordEvent;
import com.dortevex.battery.cam.main.manager.ReviewNetManager;
import com.dortevex.battery.cam.main.net.AppPushCheckResponse;
import com.dortevex.battery.cam.main.net.ProdPushCheckResponse;
import com.dortevex.battery.cam.main.vo.AppPushCheckVo;
import com.dortevex.battery.cam.main.vo.ProdPushCheckVo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewHelper {
    private static final String TAG = "ReviewHelper";

    //评论时长的最大值 30min
    private static final long MAX_REVIEW_TIME = 30 * 60;

    private static final String APP_TYPE = "eufySecurity";

    /**
     * Delay in milliseconds before fetchReviews sends its two check requests.
     */
    private static final int DELAY_TIME = 5 * 1000;

    /**
     * Message codes for MyHandler. WHAT_GOOGLE_PLAY opens the "enjoy the app?" question first,
     * WHAT_GOOGLE_PLAY_REVIEW goes straight to the rate-now dialog, and WHAT_AMAZON opens the
     * product review dialog.
     */
    private static final int WHAT_GOOGLE_PLAY = 100;
    private static final int WHAT_GOOGLE_PLAY_REVIEW = 101;
    private static final int WHAT_AMAZON = 200;


    /**
     * Bundle key under which onVo hands the product check data to MyHandler, which reads it back
     * to get the dialog's links.
     */
    private static final String EXTRA_PROD_PUSH_CHECK_DATA = "EXTRA_PROD_PUSH_CHECK_DATA";

    private Context mContext;
    private ReviewNetManager mReviewNetManager;
    private Transactions mTransactions;
    private MyHandler myHandler;
    /**
     * Set only by a rate-now button, together with the matching start time, and read by onResume
     * to measure the time spent away. A start time is meaningful only while its flag is true.
     */
    private boolean mGooglePlayReview;
    private boolean mAmazonReview;
    private long mGooglePlayStartTime;
    private long mAmazonStartTime;
    /**
     * App types sent in record events. Each starts as APP_TYPE and is replaced by the app_type of
     * the latest accepted check response.
     */
    private String mAPPPushAppType = APP_TYPE;
    private String mProdPushAppType = APP_TYPE;


    /**
     * Campaign of the last pushable product check, sent with product record events; null until
     * such a response arrives.
     */
    private String mCampaignName;


    /**
     * The context must be the host activity: dialogs are built on it, and canShowReviews needs it
     * to be a CamMainActivity. Registering here is what lets the onVo methods receive responses.
     */
    public ReviewHelper(Context context) {
        mContext = context;
        myHandler = new MyHandler(this);
        mTransactions = new Transactions();
        mReviewNetManager = new ReviewNetManager();
        EventBus.getDefault().register(this);
    }

    public void fetchReviews() {
        // Posted on the main-looper handler, so close can still cancel the requests during the
        // delay.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppPushCheckEvent appPushCheckEvent = new AppPushCheckEvent();
                // Each request gets its own transaction, which the matching onVo later checks so
                // that responses meant for other requesters are ignored.
                appPushCheckEvent.transaction = mTransactions.createTransaction();
                appPushCheckEvent.app_type = APP_TYPE;

                ProdPushCheckEvent prodPushCheckEvent = new ProdPushCheckEvent();
                prodPushCheckEvent.transaction = mTransactions.createTransaction();
                prodPushCheckEvent.app_type = APP_TYPE;
                // Device types are gathered when the runnable runs, so station data loaded during
                // the delay is included.
                prodPushCheckEvent.device_types = getDeviceTypes();

                mReviewNetManager.onEvent(appPushCheckEvent);
                mReviewNetManager.onEvent(prodPushCheckEvent);

            }
        }, DELAY_TIME);

    }

    /**
     * Call from the host's onResume. If the user left for a store page, the time away is reported
     * in whole seconds; for example, 95000 ms away gives 95. A return under one second and
     * anything over 1800 s are not recorded. A flag is cleared once its time is recorded, so each
     * jump is reported at most once.
     */
    public void onResume() {
        int stayDuration;
        if (mGooglePlayReview) {
            stayDuration = (int) ((System.currentTimeMillis() - mGooglePlayStartTime) / 1000);
            if (stayDuration > 0 && stayDuration <= MAX_REVIEW_TIME) {
                appPushRecord(true, true, stayDuration);
                mGooglePlayReview = false;
                MLog.i(TAG, "google play :" + stayDuration);
            }
        }

        if (mAmazonReview) {
            stayDuration = (int) ((System.currentTimeMillis() - mAmazonStartTime) / 1000);
            if (stayDuration > 0 && stayDuration <= MAX_REVIEW_TIME) {
                prodPushRecord(true, stayDuration);
                mAmazonReview = false;
                MLog.i(TAG, "amazon :" + stayDuration);
            }
        }

    }

    /**
     * Pair this with the constructor. removeCallbacksAndMessages(null) clears both a pending fetch
     * runnable and any queued dialog message, so nothing shows after close.
     */
    public void close() {
        EventBus.getDefault().unregister(this);
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 满足页面显示条件：在MainActivity && canShowReview && 在规定的时间段内 && 页面在前台显示
     */
    private boolean canShowReviews() {
        boolean canShowReview = (mContext instanceof CamMainActivity) && ((CamMainActivity) mContext).canShowReview();
        boolean isForeground = isForeground(mContext, mContext.getClass().getName());
        boolean isReviewTime = TimeBucketUtil.isReviewTimeBucket();
        MLog.i(TAG, "canShowReview: " + canShowReview + " isForeground:" + isForeground + " isReviewTime:" + isReviewTime);
        return (mContext instanceof CamMainActivity) && canShowReview && isForeground && isReviewTime;
    }


    /**
     * 获取设备型号
     */
    private List<String> getDeviceTypes() {
        List<String> deviceTypes = new ArrayList<>();
        List<QueryStationData> stationDataList = StationDataManager.getInstance().getStationDataList();
        if (stationDataList != null && stationDataList.size() > 0) {
            Set<String> set = new HashSet<>();
            set.add(mContext.getString(R.string.common_home_base));

            for (QueryStationData queryStationData : stationDataList) {
                List<DeviceInfo> deviceInfos = queryStationData.devices;
                if (deviceInfos != null) {
                    for (DeviceInfo deviceInfo : deviceInfos) {
                        int camType = deviceInfo.device_type;
                        if (deviceInfo.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                            camType = QueryDeviceData.getCameraType(deviceInfo.device_sn);
                        }
                        set.add(getDeviceName(camType));
                    }
                }
            }
            deviceTypes.addAll(set);
        }

        return deviceTypes;
    }

    /**
     * Maps a device type to its localized name. TYPE_DEVICE_CAMERA and any type not listed fall
     * through to null.
     */
    private String getDeviceName(int deviceType) {
        switch (deviceType) {
            case QueryDeviceData.TYPE_DEVICE_CAMERA:
                break;
            case QueryDeviceData.TYPE_DEVICE_SENSOR:
                return mContext.getString(R.string.dev_entry_sensor);
            case QueryDeviceData.TYPE_DEVICE_FLOODLIGHT:
                return mContext.getString(R.string.dev_floodlight);
            case QueryDeviceData.TYPE_CAMERA_GUN:
                return mContext.getString(R.string.dev_eufy_cam);
            case QueryDeviceData.TYPE_CAMERA_SNAIL:
                return mContext.getString(R.string.dev_eufy_cam_s);
        }
        return null;
    }


    /**
     * Turns the two flags into the event's parameter constants. Dialog buttons pass 0 seconds:
     * (false, false) for "not really", (true, false) for "no thanks" and (true, true) for "rate
     * now". onResume then sends (true, true) again with the measured seconds.
     */
    private void appPushRecord(boolean like_or_not, boolean review_or_not, int stay_duration) {
        AppPushRecordEvent event = new AppPushRecordEvent();
        event.app_type = mAPPPushAppType;
        event.like_or_not = like_or_not ? AppPushRecordEvent.PARAM_LIKE : AppPushRecordEvent.PARAM_DISLIKE;
        event.review_or_not = review_or_not ? AppPushRecordEvent.PARAM_REVIEW : AppPushRecordEvent.PARAM_NO_REVIEW;
        event.stay_duration = stay_duration;

        mReviewNetManager.onEvent(event);
    }

    /**
     * Same pattern for the product prompt. The campaign name and app type come from the last
     * accepted product check.
     */
    private void prodPushRecord(boolean is_jump_to_campaign, int stay_duration) {
        ProdPushRecordEvent event = new ProdPushRecordEvent();
        event.campaign_name = mCampaignName;
        event.app_type = mProdPushAppType;
        event.is_jump_to_campaign = is_jump_to_campaign ? ProdPushRecordEvent.PARAM_JUMP_YES : ProdPushRecordEvent.PARAM_JUMP_NO;
        event.stay_duration = stay_duration;

        mReviewNetManager.onEvent(event);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(AppPushCheckVo appPushCheckVo) {
        // Responses to transactions not created by this instance are dropped.
        if (!mTransactions.isMyTransaction(appPushCheckVo)) return;
        if (appPushCheckVo.response != null) {
            AppPushCheckResponse.AppPushCheckData appPushCheckData = appPushCheckVo.getResponse().data;
            if (appPushCheckData != null) {
                // The app type is updated even when neither flag is set and nothing is shown.
                mAPPPushAppType = appPushCheckData.app_type;
                // pushable wins over reviewable. pushable opens the full chain starting with the
                // "enjoy?" question, reviewable alone skips to the rate-now dialog, and neither
                // shows nothing.
                if (appPushCheckData.pushable) {
                    myHandler.sendEmptyMessage(WHAT_GOOGLE_PLAY);

                } else if (appPushCheckData.reviewable) {
                    myHandler.sendEmptyMessage(WHAT_GOOGLE_PLAY_REVIEW);
                }
            } else {
                MLog.i(TAG, "AppPush Data is null");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ProdPushCheckVo prodPushCheckVo) {
        if (!mTransactions.isMyTransaction(prodPushCheckVo)) return;
        // Only pushable product responses are acted on. The data travels to the handler as a
        // Parcelable so the dialog can read its links later.
        if (prodPushCheckVo.response != null && prodPushCheckVo.getResponse().isPushable()) {
            mProdPushAppType = prodPushCheckVo.getResponse().data.app_type;
            mCampaignName = prodPushCheckVo.getResponse().data.campaign_name;
            Message message = myHandler.obtainMessage(WHAT_AMAZON);
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_PROD_PUSH_CHECK_DATA, prodPushCheckVo.getResponse().data);
            message.setData(bundle);
            myHandler.sendMessage(message);
            if (prodPushCheckVo.getResponse().data == null) {
                MLog.i(TAG, "ProdPush Data is null");
            }

        }

    }

    /**
     * First step of the app chain. "Not really" records a dislike, offers feedback and clears the
     * flag. "Yes" records nothing itself and moves to the rate-now dialog, which records the
     * choice. Making the dialog non-cancelable forces the user to answer with a button.
     */
    private void showGooglePlayReviewDialog() {
        Dialog dialog = new CustomDialog.Builder(mContext)
                .setMessage(R.string.mode_enjoy_app_tips)
                .setOnNegativeClickListener(R.string.mode_not_really, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        appPushRecord(false, false, 0);
                        showFeedbackDialog();
                        mGooglePlayReview = false;
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.mode_yes_sure, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        showGoToGooglePlayReviewDialog();
                        return false;
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Rate-now records the review with 0 seconds, opens the store and starts the timer, so
     * onResume later sends the real stay time.
     */
    private void showGoToGooglePlayReviewDialog() {
        Dialog dialog = new CustomDialog.Builder(mContext)
                .setMessage(R.string.mode_help_us_review_tips)
                .setOnNegativeClickListener(R.string.mode_no_thanks, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        appPushRecord(true, false, 0);
                        mGooglePlayReview = false;
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.mode_rate_now, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        appPushRecord(true, true, 0);
                        jumpGooglePlay();
                        mGooglePlayReview = true;
                        mGooglePlayStartTime = System.currentTimeMillis();
                        return false;
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Only navigates: neither button records an event, and the positive one opens
     * FeedbackActivity.
     */
    private void showFeedbackDialog() {
        Dialog dialog = new CustomDialog.Builder(mContext)
                .setMessage(R.string.mode_feedback_tips)
                .setOnNegativeClickListener(R.string.mode_not_now, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.mode_yes_sure, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        FeedbackActivity.start(mContext);
                        return false;
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * prodPushData comes from the message bundle. The rate-now button opens its app_url, falling
     * back to web_url, and starts the timer that onResume reads.
     */
    private void showAmazonReviewDialog(ProdPushCheckResponse.ProdPushCheckData prodPushData) {
        Dialog dialog = new CustomDialog.Builder(mContext)
                .setTitle(R.string.mode_amazon_review_title)
                .setMessage(R.string.mode_amazon_review_content)
                .setOnNegativeClickListener(R.string.mode_no_thanks, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        prodPushRecord(false,  0);
                        mAmazonReview = false;
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.mode_rate_now, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        prodPushRecord(true,  0);
                        jumpAmazon(prodPushData.app_url, prodPushData.web_url);
                        mAmazonReview = true;
                        mAmazonStartTime = System.currentTimeMillis();
                        return false;
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Tries the market: URI first so the store app handles it. If nothing resolves it, the https
     * store page is tried, and if that also has no handler the jump is only logged.
     */
    private void jumpGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        MLog.i(TAG, "jumpGooglePlay " + mContext.getPackageName());
        intent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
            if (JumpUtil.isIntentAvailable(mContext, intent)) {
                mContext.startActivity(intent);
            } else {
                MLog.e(TAG, "Browser not exist!");
            }
        }
    }

    /**
     * Same fallback pattern: app_url first, then web_url, then a log entry if neither has a
     * handler.
     */
    private void jumpAmazon(String app_url, String web_url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 跳转 amazon
        intent.setData(Uri.parse(app_url));
        boolean intentAvailable = isIntentAvailable(mContext, intent);
        if (intentAvailable) {
            //有 app
            MLog.i(TAG, "Amazon mobile App has installed");
            mContext.startActivity(intent);
        } else {
            //没有装amazon ， 打开网址
            intent.setData(Uri.parse(web_url));
            if (JumpUtil.isIntentAvailable(mContext, intent)) {
                mContext.startActivity(intent);
            } else {
                MLog.e(TAG, "Browser not exist!");
            }
        }
    }

    /**
     * True when at least one activity answers the intent under MATCH_DEFAULT_ONLY, so
     * startActivity would have a target.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * getRunningTasks(1) gives only the most recent task, and the check is an exact match on its
     * top activity class. A null context or an empty name gives false.
     */
    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) return true;
        }
        return false;
    }


    /**
     * Runs on the main looper so dialogs are shown on the UI thread. The weak reference keeps
     * queued messages from holding the helper; once the helper is collected, its messages are
     * dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ReviewHelper> mReviewHelperWeakReference;

        MyHandler(ReviewHelper reviewHelper) {
            super(Looper.getMainLooper());
            mReviewHelperWeakReference = new WeakReference<>(reviewHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReviewHelper reviewHelper = mReviewHelperWeakReference.get();
            if (reviewHelper == null) return;

            // Conditions are checked when the message is handled, not when it was sent. A message
            // that fails them is dropped with no retry.
            if (!reviewHelper.canShowReviews()) return;

            //设备数量为0的时候不显示
            if (ListUtil.isEmpty(DeviceDataManager.getInstance().getDeviceDataList())) return;

            switch (msg.what) {
                case WHAT_GOOGLE_PLAY:
                    reviewHelper.showGooglePlayReviewDialog();
                    break;
                case WHAT_GOOGLE_PLAY_REVIEW:
                    reviewHelper.showGoToGooglePlayReviewDialog();
                    break;
                case WHAT_AMAZON:
                    Bundle data = msg.getData();
                    // Reads back the data that onVo stored under EXTRA_PROD_PUSH_CHECK_DATA.
                    ProdPushCheckResponse.ProdPushCheckData prodPushData = data.getParcelable(EXTRA_PROD_PUSH_CHECK_DATA);
                    reviewHelper.showAmazonReviewDialog(prodPushData);
                    break;
            }
        }
    }

}
