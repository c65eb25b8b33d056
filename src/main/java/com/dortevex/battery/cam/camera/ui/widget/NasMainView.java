/*
 * Displays and toggles a camera's NAS setting and shows the resulting RTSP link split into fields.
 * The host calls initData and then initView. User toggles send on/off requests through ZmediaUtil,
 * each with a transaction from this view's Transactions. EventBus handlers, active only while the
 * view is attached, apply the matching response to CameraParams and the views. The link arrives as
 * a separate NasSwitchInfo event and is cached per device serial, so a later initView can show it
 * without a request.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.CommonUtils;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.NasSwitchInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NasMainView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private final static String TAG = NasMainView.class.getSimpleName();

    @BindView(R.id.sw_nas)
    Switch mSwitchNas;

    @BindView(R.id.tv_link_content)
    TextView mTvLinkContent;

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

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

    @BindView(R.id.iv_beta_icon)
    ImageView mIvBetaIcon;

    @BindView(R.id.tv_rtsp_setup_guide)
    TextView mTvRtspSetupGuide;

    /**
     * Last known stream link; null or empty means there is nothing to copy or display.
     */
    private String mUrl;

    //查询回来的账号信息及设备信息
    private MediaAccountInfo mMediaAccountInfo;
    private QueryDeviceData mQueryDeviceData;
    private CameraParams mCameraParams;

    /**
     * Creates transaction ids for outgoing requests and later recognises the responses that belong
     * to them.
     */
    protected Transactions transactions;
    /**
     * True only between initView requesting NAS on (because no cached link exists) and the next
     * response of command type 1145. While it is set, a success skips nasTestSwitch and a failure
     * leaves the switch as it is.
     */
    private boolean mIsInitView;

    private OnViewClickListener mOnViewClickListener;

    public NasMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_nas_main, this);
        ButterKnife.bind(this);
        transactions = new Transactions();
        mSwitchNas.setOnCheckedChangeListener(this);
        mTvRtspSetupGuide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    /**
     * 初始化Activity传递的数据
     *
     * @param queryDeviceData
     * @param mediaAccountInfo
     * @param cameraParams
     */
    public void initData(QueryDeviceData queryDeviceData, MediaAccountInfo mediaAccountInfo, CameraParams cameraParams) {
        // Must run before initView, which dereferences all three without null checks.
        mQueryDeviceData = queryDeviceData;
        mMediaAccountInfo = mediaAccountInfo;
        mCameraParams = cameraParams;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public void initView() {
        boolean openNAS = mCameraParams.isOpenNAS();
        mUrl = getNasUrl(getContext(), mQueryDeviceData.device_sn);
        MLog.i(TAG, "--->> Url:" + mUrl);

        // Example: NAS open and no cached link → an on request is sent with mIsInitView set, and
        // the link is expected from a later NasSwitchInfo event. NAS closed and no link → nothing
        // is sent.
        if (TextUtils.isEmpty(mUrl)) {
            // 获取url地址，然后显示
            if (openNAS) {
                mIsInitView = true;
                ZmediaUtil.nasSwitch(transactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, true);
            }
        } else {
            setUrlInfo();
        }

        // The tag is set before setChecked, so when this turns the switch on, onCheckedChanged
        // sees true and sends no request. If the check state does not change, CompoundButton does
        // not call the listener.
        mSwitchNas.setTag(openNAS);
        mSwitchNas.setChecked(openNAS);

        mLlContent.setVisibility(openNAS ? VISIBLE : GONE);

        QueryStationData stationData = DataManager.getStationManager().getStationData(mQueryDeviceData.station_sn);
        if (stationData != null) {
            //判断是否为beta版本
            if (RemoteConfig.getInstance().getSupportBoolean("nas_beta_version", stationData.main_sw_version)) {
                mIvBetaIcon.setVisibility(GONE);
            } else {
                mIvBetaIcon.setVisibility(VISIBLE);
            }
        }
    }

    @OnClick(R.id.activity_nas_settings_copy_link)
    void onCopyClick() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }

        // Surrounding whitespace is trimmed before copying. The toast needs an Activity context;
        // with any other context the copy happens silently.
        cm.setText(mUrl.trim());

        Context context = getContext();
        if (context instanceof Activity) {
            CommonUtils.showCommonToast((Activity) context, getResources().getString(R.string.cam_setting_nas_link_copied));
        }
    }

    @OnClick(R.id.tv_rtsp_setup_guide)
    void onRtspSetupGuideClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onRtspSetupGuideClick();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.sw_nas:
                // A tag of true marks a change made by setNasStatus, and null means initView has
                // not run; both send nothing. A tag of false is a user toggle. Example: the user
                // turns the switch on with tag false → the fields are cleared, an on request is
                // sent and progress is shown. The tag is then reset to false so the next toggle
                // counts as the user's.
                Object tag = mSwitchNas.getTag();
                if (tag != null && !((boolean) tag)) {
                    if (isChecked) {
                        // Old link fields are cleared on turning on, so only a link delivered
                        // after this request fills them.
                        clearUrlInfo();
                    }
                    MLog.i(TAG, "---->>> open nas = " + isChecked);
                    ZmediaUtil.nasSwitch(transactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, isChecked);
                    showProgressDialog();
                }
                mSwitchNas.setTag(false);
                // Turning off hides the details at once, before the device answers. Turning on
                // waits for a successful response.
                if (!isChecked) {
                    mLlContent.setVisibility(GONE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (response == null)
            return;

        if (response.mZMediaCom == null)
            return;

        // EventBus delivers every ZMediaResponse to all subscribers, so responses to other
        // objects' requests are dropped here.
        if (!transactions.isMyTransaction(response.mZMediaCom.transaction))
            return;

        if (response.mZMediaCom.mCommandType == 1145) {
            // Hidden for either outcome; it does anything only when the context is a
            // BasicActivity.
            hideProgressDialog();
            //  0 关闭nas， 其他 打开nas
            if (response.mZMediaCom.mValue == 0) {
                if (response.isSuccess()) {
                    mCameraParams.openNAS(false);
                    mSwitchNas.setTag(false);
                    mLlContent.setVisibility(GONE);
                    MLog.i(TAG, "---->>> switch nas = false");
                    ZmediaUtil.nasTestSwitch("", mMediaAccountInfo, mQueryDeviceData.device_channel, false);
                } else {
                    // A failed off forces the switch back on through setNasStatus, whose true tag
                    // stops onCheckedChanged from sending another request.
                    setNasStatus(true);
                    //单独处理返回错误码 -130(NAS用户数已达上限)
                    if (response.mIntRet == -130) {
                        showMaxNasUserDialog();
                    } else {
                        showToptip(MediaErrorCode.getDeviceErrorInfo(getContext(), response.mIntRet, mQueryDeviceData.device_type));
                    }
                }
            } else {
                if (response.isSuccess()) {
                    mCameraParams.openNAS(true);
                    mSwitchNas.setTag(false);
                    mLlContent.setVisibility(VISIBLE);
                    MLog.i(TAG, "---->>> switch nas = true");
                    MLog.i(TAG, "---->>> mIsInitView = " + mIsInitView);
                    // After an on requested by initView, the test switch call is skipped; an on
                    // made by the user sends it.
                    if (!mIsInitView) {
                        ZmediaUtil.nasTestSwitch("", mMediaAccountInfo, mQueryDeviceData.device_channel, true);
                    }
                } else {
                    // A failed on from initView leaves the switch checked as persisted. A failed
                    // on made by the user unchecks it and hides the details.
                    if (!mIsInitView) {
                        setNasStatus(false);
                    }
                    //单独处理返回错误码 -130(NAS用户数已达上限)
                    if (response.mIntRet == -130) {
                        showMaxNasUserDialog();
                    } else {
                        showToptip(MediaErrorCode.getDeviceErrorInfo(getContext(), response.mIntRet, mQueryDeviceData.device_type));
                    }
                }
            }
            // Cleared after any response of this command type, so only the first response after
            // initView is treated as its own.
            mIsInitView = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNasInfoBack(NasSwitchInfo nasSwitchInfo) {

        if (nasSwitchInfo != null) {
            // These events are not checked against this view's transactions. Any event with
            // command type 1145 and a non-empty url replaces mUrl.
            if (1145 == nasSwitchInfo.commandType) {
                if (!TextUtils.isEmpty(nasSwitchInfo.url)) {
                    mUrl = nasSwitchInfo.url;
                    setUrlInfo();
                }
            }
        }
    }

    private void clearUrlInfo() {
        mTvLinkContent.setText("");
        mTvIp.setText("");
        mTvPort.setText("");
        mTvBrand.setText("");
        mTvSourcePath.setText("");
        mTvUsername.setText("");
        mTvPassword.setText("");

        mUrl = "";
    }

    private void setUrlInfo() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        // The link is cached before the scheme check, so a non-rtsp link is stored and copyable
        // but leaves the detail fields unfilled.
        setNasUrl(getContext(), mUrl, mQueryDeviceData.device_sn);//存储地址

        Uri uri = Uri.parse(mUrl);
        if (!TextUtils.equals(uri.getScheme(), "rtsp")) {
            return;
        }

        mTvLinkContent.setText(mUrl);//链接
        mTvIp.setText(String.valueOf(uri.getHost()));//ip
        // The port field always shows 554; the URL's own port is not read.
        mTvPort.setText(String.valueOf("554"));//端口

        String sourcePath;
        String path = uri.getPath();
        // Every slash is removed, not only the leading one; e.g. the path "/live/0" becomes
        // "live0".
        if (!TextUtils.isEmpty(path) && path.contains("/")) {
            sourcePath = path.replace("/", "");
        } else {
            sourcePath = path;
        }
        mTvSourcePath.setText(String.valueOf(sourcePath));//源路径

        mTvBrand.setText(R.string.cam_setting_nas_brand_default);//品牌
        mTvUsername.setText(R.string.cam_setting_nas_blank);
        mTvPassword.setText(R.string.cam_setting_nas_blank);
    }

    private void setNasStatus(boolean status) {
        // A true tag marks the following setChecked as programmatic, so onCheckedChanged skips the
        // request and resets the tag to false.
        mSwitchNas.setTag(true);
        mSwitchNas.setChecked(status);
        mLlContent.setVisibility(status ? VISIBLE : GONE);
    }

    private void showMaxNasUserDialog() {
        // Informational only; no listener is attached to either button.
        new CustomDialog.Builder(getContext())
                .setTitle(R.string.cam_setting_max_nas_user_title)
                .setMessage(R.string.cam_setting_max_nas_user_content)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(R.string.ok, null)
                .show();
    }

    private static void setNasUrl(Context context, String url, String deviceSn) {
        // One entry per device serial, with the serial as key. setUrlInfo writes it and initView
        // reads it.
        SharedPreferenceHelper.putString(context, "nas_url_table", deviceSn, url);
    }

    private static String getNasUrl(Context context, String deviceSn) {
        return SharedPreferenceHelper.getString(context, "nas_url_table", deviceSn);
    }

    private void showToptip(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        mToptipsView.show(message, getResources().getDrawable(R.drawable.voice_con));
    }

    private void showProgressDialog() {
        Context context = getContext();
        // Progress UI exists only on BasicActivity hosts; in any other context both helpers do
        // nothing.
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
        // Registration follows attachment, so a response that arrives after the view detaches is
        // not handled by it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets the host react to the RTSP setup-guide link. Taps do nothing when no listener is set.
     */
    public interface OnViewClickListener {
        void onRtspSetupGuideClick();
    }
}
