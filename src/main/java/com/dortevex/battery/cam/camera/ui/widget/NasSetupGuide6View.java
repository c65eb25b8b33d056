/*
 * Shows a device's NAS stream link and its parts (IP, port, source path) and lets the user copy
 * the link. initView starts a five-second countdown that keeps the "have configured" button
 * disabled. It then loads the link cached for the device serial or, if none is cached, sends a NAS
 * switch request and waits for EventBus events. The events are received only while the view is
 * attached, because registration happens on attach and unregistration on detach. initData must be
 * called before initView, since initView and setUrlInfo read mQueryDeviceData.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.CommonUtils;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.NasSwitchInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.ui.Transactions;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NasSetupGuide6View extends LinearLayout
{
    /**
     * Message code handled by mCountdownHandler; any other code is left to the Handler's default
     * handling.
     */
    private static final int WHAT_COUNTDOWN = 100;

    @BindView(R.id.tv_link_content)
    TextView mTvLinkContent;
    @BindView(R.id.tv_ip)
    TextView mTvIp;
    @BindView(R.id.tv_port)
    TextView mTvPort;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_source_path)
    TextView mTvSourcePath;
    @BindView(R.id.tv_user_name)
    TextView mTvUsername;
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.btn_have_configured)
    Button mBtnHaveConfigured;

    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;
    private CameraParams mCameraParams;

    /**
     * Stream link for the current device. It stays null or empty until it is read from the cache
     * or delivered by onNasInfoBack, and while empty the copy action does nothing.
     */
    private String mUrl;
    /**
     * Creates the transaction IDs for requests sent from this view, so that onMediaResponse can
     * ignore replies to other requests.
     */
    protected Transactions transactions;
    private OnViewClickListener mOnViewClickListener;
    // Counts down once per second, keeping the button disabled until arg1 reaches zero
    private Handler mCountdownHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case WHAT_COUNTDOWN:
                    // arg1 holds the seconds left. For example, initView sends 5, so the label
                    // shows 5S, 4S, 3S, 2S and 1S one second apart, and at 0 the button is enabled
                    // and shows its plain text.
                    int remain = msg.arg1;
                    if (remain <= 0)
                    {
                        mBtnHaveConfigured.setEnabled(true);
                        mBtnHaveConfigured.setText(R.string.cam_setting_have_configured);
                        // Clears any countdown message still queued so that the button is not
                        // disabled again.
                        msg.getTarget().removeCallbacksAndMessages(null);
                    } else
                    {
                        mBtnHaveConfigured.setEnabled(false);
                        mBtnHaveConfigured.setText(String.format(Locale.getDefault(), "%s(%dS)",
                                getResources().getString(R.string.cam_setting_have_configured), remain));
                        // Obtains a new message instead of resending msg, because the Looper
                        // recycles msg once this callback returns.
                        Message message = msg.getTarget().obtainMessage(msg.what);
                        message.arg1 = remain - 1;
                        msg.getTarget().sendMessageDelayed(message, 1000);
                    }
                    return true;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage deal with codes other than
            // WHAT_COUNTDOWN.
            return false;
        }
    });

    public NasSetupGuide6View(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        inflate(getContext(), R.layout.view_nas_setup_guide_6, this);
        ButterKnife.bind(this);
        transactions = new Transactions();
    }

    /**
     * Only stores the references; nothing is shown until initView runs.
     */
    public void initData(QueryDeviceData queryDeviceData, MediaAccountInfo mediaAccountInfo,
                         CameraParams cameraParams)
    {
        mQueryDeviceData = queryDeviceData;
        mMediaAccountInfo = mediaAccountInfo;
        mCameraParams = cameraParams;
    }

    public void setOnViewClickListener(OnViewClickListener listener)
    {
        mOnViewClickListener = listener;
    }

    public void initView()
    {
        // The handler is null once the view has been detached, so the countdown is skipped in that
        // case.
        if (mCountdownHandler != null)
        {
            mBtnHaveConfigured.setEnabled(false);
            Message message = mCountdownHandler.obtainMessage(WHAT_COUNTDOWN);
            message.arg1 = 5;
            mCountdownHandler.sendMessage(message);
        }
        // The cache is keyed by device serial in the "nas_url_table" preferences.
        mUrl = getNasUrl(getContext(), mQueryDeviceData.device_sn);
        if (TextUtils.isEmpty(mUrl))
        {
            // With no cached link, the view shows a progress dialog and sends a switch request
            // tagged with a new transaction. The reply goes to onMediaResponse and the link
            // arrives through onNasInfoBack.
            showProgressDialog();
            ZmediaUtil.nasSwitch(transactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, true);
        } else
        {
            setUrlInfo();
        }
    }

    @OnClick(R.id.activity_nas_settings_copy_link)
    void onCopyClick()
    {
        if (TextUtils.isEmpty(mUrl))
        {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null)
        {
            // The link is trimmed before copying, and a toast confirms it only when the context is
            // an Activity.
            cmb.setText(mUrl.trim());
            Context context = getContext();
            if (context instanceof Activity)
            {
                CommonUtils.showCommonToast((Activity) context, getResources().getString(R.string.cam_setting_nas_link_copied));
            }
        }
    }

    @OnClick(R.id.btn_have_configured)
    void onHaveConfiguredClick()
    {
        if (null != mOnViewClickListener)
        {
            mOnViewClickListener.onHaveConfiguredClick();
        }
    }

    /**
     * Runs on the main thread. For command 1145 it always hides the dialog. On success it marks
     * NAS as open in mCameraParams; on failure it shows an error text mapped from the return code
     * and the device type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response)
    {
        if (response != null && response.mZMediaCom != null)
        {
            if (!transactions.isMyTransaction(response.mZMediaCom.transaction))
            {
                return;
            }

            if (response.mZMediaCom.mCommandType == 1145)
            {
                hideProgressDialog();
                if (response.isSuccess())
                {
                    mCameraParams.openNAS(true);
                } else
                {
                    showToptip(MediaErrorCode.getDeviceErrorInfo(getContext(), response.mIntRet, mQueryDeviceData.device_type));
                }
            }
        }
    }

    /**
     * Accepts any NasSwitchInfo with command 1145 and a non-empty url, with no transaction check.
     * That url replaces mUrl and refreshes the fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNasInfoBack(NasSwitchInfo info)
    {
        if (info == null)
        {
            return;
        }
        if (1145 == info.commandType)
        {
            if (!TextUtils.isEmpty(info.url))
            {
                mUrl = info.url;
                setUrlInfo();
            }
        }
    }

    private void setUrlInfo()
    {
        if (TextUtils.isEmpty(mUrl))
        {
            return;
        }
        setNasUrl(getContext(), mUrl, mQueryDeviceData.device_sn);
        Uri uri = Uri.parse(mUrl);
        if (!TextUtils.equals(uri.getScheme(), "rtsp"))
        {
            return;
        }
        mTvLinkContent.setText(mUrl);
        // If the URI has no host, String.valueOf shows the text "null".
        mTvIp.setText(String.valueOf(uri.getHost()));
        // The port is always shown as 554, whatever port the link itself contains.
        mTvPort.setText("554");
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path) && path.contains("/"))
        {
            path = path.replace("/", "");
        }

        mTvSourcePath.setText(String.valueOf(path));
        mTvBrand.setText(R.string.cam_setting_nas_brand_default);
        mTvUsername.setText(R.string.cam_setting_nas_blank);
        mTvPassword.setText(R.string.cam_setting_nas_blank);
    }

    private static void setNasUrl(Context context, String url, String deviceSN)
    {
        SharedPreferenceHelper.putString(context, "nas_url_table", deviceSN, url);
    }

    private static String getNasUrl(Context context, String deviceSN)
    {
        return SharedPreferenceHelper.getString(context, "nas_url_table", deviceSN);
    }

    /**
     * Empty or null messages are ignored, so no blank tip appears.
     */
    private void showToptip(String msg)
    {
        if (TextUtils.isEmpty(msg))
        {
            return;
        }
        mToptipsView.show(msg, getResources().getDrawable(R.drawable.voice_con));
    }

    /**
     * Works only when the hosting context is a BasicActivity; otherwise no dialog is shown.
     */
    private void showProgressDialog()
    {
        Context context = getContext();
        if (context instanceof BasicActivity)
        {
            ((BasicActivity) context).showProgressDialog(false);
        }
    }

    private void hideProgressDialog()
    {
        Context context = getContext();
        if (context instanceof BasicActivity)
        {
            ((BasicActivity) context).hideProgressDialog();
        }
    }

    /**
     * Clearing the handler stops the countdown from touching the button after detach.
     * Unregistering balances the register call in onAttachedToWindow.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mCountdownHandler != null)
        {
            mCountdownHandler.removeCallbacksAndMessages(null);
            // Setting the handler to null also makes a later initView skip the countdown.
            mCountdownHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host to move on once the user confirms the NAS is configured.
     */
    public interface OnViewClickListener
    {
        void onHaveConfiguredClick();
    }
}
