/*
 * Turns on the NAS feature for a device channel. A press on the enable button sends a switch
 * request tagged with a new transaction and shows a progress dialog. The reply arrives through
 * EventBus, which this view listens to only while attached to a window. onMediaResponse accepts
 * only replies carrying one of its own transactions and command type 1145. On success it marks NAS
 * as open and notifies the listener; otherwise it shows an error dialog.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.utils.CommonUtils;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.NasSwitchInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NasSetupGuide5View extends LinearLayout {
    private OnViewClickListener mOnViewClickListener;
    protected Transactions transactions;
    /**
     * Set only by initData. onEnableClick reads mQueryDeviceData and mMediaAccountInfo directly,
     * so initData must run before the first press.
     */
    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;
    private CameraParams mCameraParams;

    public NasSetupGuide5View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void initData(QueryDeviceData queryDeviceData, MediaAccountInfo accountInfo, CameraParams cameraParams) {
        this.mQueryDeviceData = queryDeviceData;
        this.mMediaAccountInfo = accountInfo;
        this.mCameraParams = cameraParams;
    }

    private void init() {
        inflate(getContext(), R.layout.view_nas_setup_guide_5, this);
        ButterKnife.bind(this);
        // Registered in onAttachedToWindow. The only unregister is in onDetachedFromWindow.
        transactions = new Transactions();
    }

    public void setOnViewClickListener(final OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    @OnClick(R.id.btn_enable)
    void onEnableClick() {
        // The new transaction is what lets onMediaResponse pick this request's reply out of every
        // ZMediaResponse posted on the bus.
        ZmediaUtil.nasSwitch(transactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, true);
        showProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (response == null || response.mZMediaCom == null) {
            return;
        }

        // Replies with a foreign transaction or another command type are skipped, so the progress
        // dialog stays up until the matching reply arrives.
        if (transactions.isMyTransaction(response.mZMediaCom.transaction)) {
            if (response.mZMediaCom.mCommandType == 1145) {
                hideProgressDialog();
                if (response.isSuccess()) {
                    mCameraParams.openNAS(true);
                    // A follow-up nasTestSwitch call is sent with an empty string as its
                    // transaction and no progress dialog.
                    ZmediaUtil.nasTestSwitch("", mMediaAccountInfo, mQueryDeviceData.device_channel, true);
                    Context context = getContext();
                    if (context instanceof Activity) {
                        CommonUtils.showCommonToast((Activity) context, getResources().getString(R.string.cam_setting_setup_enable_rtsp_successfully_tips));
                    }
                    // The listener is told 500 ms later through the view's own message queue,
                    // after the success toast has been shown.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnViewClickListener != null) {
                                mOnViewClickListener.onRtspEnabledCallback();
                            }
                        }
                    }, 500);
                } else {
                    // An mIntRet of -130 gets its own dialog about the NAS user limit. Any other
                    // failure offers exit or retry.
                    if (response.mIntRet == -130) {
                        showMaxNasUserDialog();
                    } else {
                        showFailedToEnableRtspDialog();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNasInfoBack(NasSwitchInfo nasSwitchInfo) {
        if (nasSwitchInfo == null) {
            return;
        }

        // Only a command type of 1145 with a non-empty url is stored, keyed by the device serial
        // number.
        if (1145 == nasSwitchInfo.commandType) {
            if (!TextUtils.isEmpty(nasSwitchInfo.url)) {
                if (TextUtils.isEmpty(nasSwitchInfo.url)) {
                    return;
                }

                setNasUrl(getContext(), nasSwitchInfo.url, mQueryDeviceData.device_sn);
            }
        }
    }

    private static void setNasUrl(Context context, String nasUrl, String deviceSn) {
        SharedPreferenceHelper.putString(context, "nas_url_table", deviceSn, nasUrl);
    }

    private void showMaxNasUserDialog() {
        new CustomDialog.Builder(getContext())
                .setTitle(R.string.cam_setting_max_nas_user_title)
                .setMessage(R.string.cam_setting_max_nas_user_content)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(R.string.ok, null)
                .show();
    }

    private void showFailedToEnableRtspDialog() {
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.cam_setting_setup_enable_rtsp_failed_tips)
                .setOnNegativeClickListener(R.string.cam_setting_setup_exit, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        if (mOnViewClickListener != null) {
                            mOnViewClickListener.onExitSetupCallback();
                        }
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.retry, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Retry repeats the whole enable path, with a new transaction and a new
                        // progress dialog.
                        onEnableClick();
                        return false;
                    }
                })
                .show();
    }

    private void showProgressDialog() {
        Context context = getContext();
        // Both progress helpers do nothing unless the view sits inside a BasicActivity. Outside
        // one, no dialog appears while the request is pending.
        if (context instanceof BasicActivity) {
            ((BasicActivity) context).showProgressDialog(false);
        }
    }

    private void hideProgressDialog() {
        Context context = getContext();
        if (context instanceof BasicActivity) {
            ((BasicActivity) context).hideProgressDialog();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because the view unregisters on detach, any reply that arrives after it leaves the
        // window is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public interface OnViewClickListener {
        void onRtspEnabledCallback();

        void onExitSetupCallback();
    }
}
