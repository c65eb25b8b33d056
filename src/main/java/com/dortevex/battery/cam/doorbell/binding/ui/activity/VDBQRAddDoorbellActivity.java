/*
 * Scans a doorbell QR code with the ZBar camera preview and checks the scanned serial with the
 * server. A valid code has the form "<16 chars>,<4 chars>": the first part is the serial and the
 * second is the Bluetooth name. On a successful check, or on any error other than 20000, both
 * values and a hub-bind flag go into the static Doorbell state, and the flow opens either the
 * factory-mode screen or the install-video screen. Camera access goes through the permissions
 * dispatcher. The preview starts from onCreate (when permission is already held) or from onResume,
 * and it stops in onPause; mCameraPreviewStart keeps it from starting twice. The error dialogs
 * restart scanning with the same callback when they are retried or dismissed.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.ScanCallback;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.binding.net.VDBBinderNetManager;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBCheckHubRequest;
import com.dortevex.battery.cam.doorbell.binding.view.VDBScanView;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBCheckHubVo;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBHelpActivity;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * @Description： 扫描设备二维码Activity
 */
@RuntimePermissions
public class VDBQRAddDoorbellActivity extends BasicActivity {
    //扫描框有关
    QrConfig qrConfig;

    /**
     * Loaded with the scan sound in initData, played in resultCallback and released in onDestroy.
     */
    private SoundPool soundPool;

    @BindView(R.id.cp)
    CameraPreview mCameraPreview;
    @BindView(R.id.sv)
    VDBScanView mScanView;
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * 门铃序列号
     */
    private String sn;

    /**
     * 门铃蓝牙名称
     */
    private String bleName;

    /**
     * 门铃是否绑定
     */
    private boolean isHubBind = true;
    /**
     * 序列号无效
     */
    public static final int CODE_INVALIDE_SN = 20000;

    /**
     * Set by startCameraPreview and cleared in onPause. When permission is already granted, both
     * onCreate (through the dispatcher) and onResume call startCameraPreview, and this flag lets
     * only the first call start the camera.
     */
    private boolean mCameraPreviewStart;

    public static void start(Activity context) {
        Intent intent = new Intent(context, VDBQRAddDoorbellActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_scan_qr_code);
        initData();
        initView();
        // If permission is already held, the preview starts here. Otherwise the system prompt
        // appears, and its answer comes back through onRequestPermissionsResult.
        VDBQRAddDoorbellActivityPermissionsDispatcher.startCameraWithPermissionCheck(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_qr_add_doorbell;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume only checks the permission and never asks for it, so a user who declined is not
        // prompted again on every resume.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            startCameraPreview();
        }
    }

    public void initData() {
        qrConfig = new QrConfig.Builder()
                .setCornerColor(getResources().getColor(R.color.color_scan_cornor))
                .setLineColor(getResources().getColor(R.color.color_scan_cornor))
                .setLineSpeed(3000)
                .setCustombarcodeformat(13)
                .setScanViewType(1)
                .setPlaySound(true)
                .setIsOnlyCenter(true)
                .create();
        // The Symbol fields are static, so these assignments are shared by everything in the
        // process that reads them, not just this activity.
        Symbol.scanType = qrConfig.getScan_type();
        Symbol.scanFormat = qrConfig.getCustombarcodeformat();
        Symbol.is_only_scan_center = qrConfig.isOnly_center();
        // A margin of 144 dp is converted to pixels for the current screen density.
        Symbol.screenMarginB = ScreenUtils.dip2px(this, 144);
        //初始化音效
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(this, QrConfig.getDing_path(), 1);
    }

    private void initView() {
        mScanView.setType(qrConfig.getScan_view_type());
        mScanView.startScan();

        mScanView.setCornerColor(getResources().getColor(R.color.color_scan_cornor));
        mScanView.setLineSpeed(qrConfig.getLine_speed());
        mScanView.setLineColor(getResources().getColor(R.color.color_scan_cornor));

        Spanned spanned = Html.fromHtml(getString(R.string.vdb_device_scan_qrcode_tip_html));
        tvTip.setText(spanned);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        String contentTip = getString(R.string.vdb_device_scan_qrcode_tip);
        String learnMoreTip = getString(R.string.vdb_device_scan_qrcode_tip_learn_more);
        builder.append(contentTip);
        // learnMoreTip must appear inside contentTip; otherwise indexOf returns -1 and setSpan
        // rejects the range. For example, if contentTip is "Need help? Learn more" and
        // learnMoreTip is "Learn more", then start = 11 and end = 21.
        int start = contentTip.indexOf(learnMoreTip);
        int end = start + learnMoreTip.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 替换成Help Article小跳转
                VDBHelpActivity.start(VDBQRAddDoorbellActivity.this, 87);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the span in the text's link color with no underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(builder);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2B92F9)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setText(builder);
    }

    /**
     * 扫码结果返回
     */
    private ScanCallback resultCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            Log.i(TAG, "onScanResult: " + result);
            //是否播放音效
            if (qrConfig.isPlay_sound()) {
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
            // A missing or malformed code only shows the error dialog, and no network request is
            // made.
            if (TextUtils.isEmpty(result) || !isCorrectQRCode(result)) {
                // 二维码无效
                errorQrCode();
            } else {
                Statistics.report("doorbell_scan_success");
                // For "ABCDEFGHIJKLMNOP,1A2B", sn = "ABCDEFGHIJKLMNOP" and bleName = "1A2B"; any
                // fields after the second comma are ignored.
                String[] datas = result.split(",");
                sn = datas[0];
                bleName = datas[1];
                checkDevice(sn);
            }
        }
    };

    private void errorQrCode() {
        Statistics.report("doorbell_scan_fail_format");

        ImageDialog.Builder builder = new ImageDialog.Builder(this);
        builder.setIcon(R.drawable.vdb_icon_error_code);
        builder.setTitle(R.string.vdb_device_wrong_code);
        builder.setMessage(R.string.vdb_device_wrong_code_message);
        builder.setLeftButton(getResources().getString(R.string.vdb_device_wrong_code_get_help), v -> {
            // get help
            VDBHelpActivity.start(VDBQRAddDoorbellActivity.this, 87);
            Statistics.report("doorbell_scan_fail_help");
        });
        builder.setRightButton(getResources().getString(R.string.vdb_device_wrong_code_retry), v -> {
            // retry
            Statistics.report("doorbell_scan_fail_retry");
            if (mCameraPreview != null) {
                mCameraPreview.setScanCallback(resultCallback);
                mCameraPreview.start();
            }
        });
        Dialog dialog = builder.create();
        // Scanning also resumes when the dialog is closed some other way than through its buttons.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCameraPreview != null) {
                    mCameraPreview.setScanCallback(resultCallback);
                    mCameraPreview.start();
                }
            }
        });
        dialog.show();
    }

    //判断是否为正确的二维码
    private boolean isCorrectQRCode(String code) {
        String[] datas = code.split(",");
        // For example, "ABCDEFGHIJKLMNOP,1A2B" passes, while "ABC,1A2B" fails on length. A code
        // with no comma gives a one-element array and also fails.
        return datas.length >= 2 && datas[0] != null && datas[1] != null && datas[0].length() == 16 && datas[1].length() == 4;
    }


    /**
     * 设备不存在
     */
    private void deviceNotExist() {
        ImageDialog.Builder builder = new ImageDialog.Builder(this);
        builder.setIcon(R.drawable.vdb_icon_sn_not_exist);
        builder.setTitle(R.string.vdb_device_sn_not_exist);
        builder.setMessage(R.string.vdb_device_sn_not_exist_help);
        builder.setLeftButton(getResources().getString(R.string.vdb_dialog_get_help), v -> {
            VDBHelpActivity.start(VDBQRAddDoorbellActivity.this, 87);
        });
        builder.setRightButton(getResources().getString(R.string.vdb_dialog_retry), v -> {
            // retry
            if (mCameraPreview != null) {
                mCameraPreview.setScanCallback(resultCallback);
                mCameraPreview.start();
            }
        });
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCameraPreview != null) {
                    mCameraPreview.setScanCallback(resultCallback);
                    mCameraPreview.start();
                }
            }
        });
        dialog.show();
    }

    private void checkDevice(String sn) {
        showProgressDialog();
        String userId = AnkerAccountManager.getInstance().getUserId();
        // The transaction created here is what isMyTransaction checks in onVo and onError.
        VDBBinderNetManager.getInstance().onEvent(new VDBCheckHubRequest(mTransactions.createTransaction(), sn, userId));
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startCameraPreview() {
        // The flag is set to true even when this call skips the start, so it only becomes false
        // again in onPause.
        if (!mCameraPreviewStart) {
            mCameraPreview.setScanCallback(resultCallback); //设置回调
            mCameraPreview.start(); //开启预览
            mScanView.onResume();
        }
        mCameraPreviewStart = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(VDBCheckHubVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        isHubBind = true;
        Doorbell.setIsHubBind(isHubBind);
        Doorbell.setDeviceSn(sn);
        Doorbell.setDeviceBle(bleName);

        // The factory-mode setting, not the server reply, decides which screen comes next.
        if (DoorbellConfig.getFactoryMode()) {
            // 工厂模式
            Intent intent = new Intent(this, VDBDeviceFactoryModeActivity.class);
            startActivity(intent);
        } else {
            VDBDeviceInstallVideoActivity.start(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        if (vo.vo_class.equals(VDBCheckHubVo.class.getName())) {
            hideProgressDialog();

            if (vo.code == CODE_INVALIDE_SN) {
                // The preview is stopped while the not-exist dialog is shown, and its retry button
                // or its dismissal restarts it.
                if (mCameraPreview != null) {
                    mCameraPreview.stop();
                }
                deviceNotExist();
            } else {
                // Every check error except an invalid serial counts as "not bound to a hub" and
                // continues setup with the serial and Bluetooth name that were scanned.
                isHubBind = false;
                Doorbell.setIsHubBind(isHubBind);
                Doorbell.setDeviceSn(sn);
                Doorbell.setDeviceBle(bleName);
                if (DoorbellConfig.getFactoryMode()) {
                    // 工厂模式
                    Intent intent = new Intent(this, VDBDeviceFactoryModeActivity.class);
                    startActivity(intent);
                } else {
                    VDBDeviceInstallVideoActivity.start(this);
                }
            }
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        // Only a message is shown; the preview stays off until permission is granted and the
        // screen resumes.
        ToastUtils.showShort(this, R.string.vdb_device_permission_camera_denied);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAskAgain() {
        ToastUtils.showShort(this, R.string.vdb_device_permission_camera_never_ask_again);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which decides between starting the preview and
        // calling the denied or never-ask-again handler.
        VDBQRAddDoorbellActivityPermissionsDispatcher.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.tv_help)
    public void onHelp() {
        // The help link opens the manual serial-entry screen.
        VDBInputSnActivity.start(this);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and flash are released whenever the screen leaves the foreground. Clearing
        // the flag lets the next onResume start the preview again.
        mCameraPreview.stop();
        mCameraPreview.setFlash(false);//关闪光灯
        mScanView.onPause();
        mCameraPreviewStart = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraPreview != null) {
            mCameraPreview.setFlash(false);//关闪光灯
            mCameraPreview.stop();
        }
        // The pool's resources are freed here, so the sound must not be played after this point.
        soundPool.release();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
