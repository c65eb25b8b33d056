/*
 * Lets the user supply a home base serial number, either by scanning a code with the camera or by
 * typing it, and returns it to the calling activity once it passes every check. Both paths run the
 * same format check and a lookup in the station list held by DataManager, then checkSN asks a
 * server through InfoInquirer whether the device is already bound, taking servers from
 * SeverSelector in turn. A ViewFlipper switches between the scan page and the entry page, and the
 * scan callback acts only while the scan page is shown. Each failure shows a dialog and is logged
 * through reportBindEvent. A clean answer ends the activity with the serial as its result.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.view.ScanView;

import com.google.gson.Gson;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.logic.InfoInquirer;
import com.dortevex.battery.cam.binder.logic.SeverSelector;
import com.dortevex.battery.cam.binder.net.QueryHubConnResponse;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.Validator;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Response;

public class ZbarScanSnActivity extends BasicActivity {

    /**
     * Child indices in mViewFlipper: the scan page is child 0 and the manual entry page is child
     * 1, compared against getDisplayedChild() throughout.
     */
    private static final int VIEW_SCAN_QR_CODE = 0;
    private static final int VIEW_INPUT_SN = 1;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.viewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.checkbox_turn_on_flashlight)
    CheckBox mCheckBoxFlashlight;
    @BindView(R.id.et_input_sn)
    EditText mEtInputSn;
    @BindView(R.id.tv_input_sn_next)
    TextView mTvInputSnNext;
    @BindView(R.id.cp)
    CameraPreview mCameraPreview;
    @BindView(R.id.sv)
    ScanView mScanView;

    /**
     * Holds the beep played on each decode; created in initData and released in onDestroy.
     */
    private SoundPool soundPool;
    /**
     * Current server lookup helper; checkSN replaces it with a fresh instance for each check, and
     * showSnError and onDestroy release it.
     */
    private InfoInquirer mInfoInquirer;
    /**
     * Built anew by each checkSN call, so every check starts its server sequence from the
     * beginning; getHubConn asks it again on each retry.
     */
    private SeverSelector mSeverSelector;
    /**
     * Scanner settings built in initData; initView and the scan callback read them, so initData
     * must run first.
     */
    private QrConfig options;

    /**
     * Launches for a result; on success the result Intent carries the serial under EXTRA_SN (see
     * getSN).
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ZbarScanSnActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come before initView, which reads options and would otherwise hit a null
        // reference.
        initData();
        initView();
        mInfoInquirer = new InfoInquirer();
        // Sets the flashlight label to match the box's initial state, since the change listener
        // only updates it on later toggles.
        mCheckBoxFlashlight.setText(getString(mCheckBoxFlashlight.isChecked() ? R.string.dev_turn_off_flashlight : R.string.dev_turn_on_flashlight));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zbar_scan_sn_activity;
    }

    private ScanCallback resultCallback = new ScanCallback() {
        @Override
        public void onScanResult(String content) {
            if (options.isPlay_sound()) {
                // Plays the only sample this pool loads (see initData) at full volume on both
                // channels, with no loop and normal rate.
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
            int currentView = mViewFlipper.getDisplayedChild();
            // Decodes that arrive while the manual entry page is showing are ignored.
            if (currentView == VIEW_SCAN_QR_CODE) {
                if (!Validator.isValidStationSn(content)) {
                    String message = getString(R.string.dev_add_home_base_check_qr_code_error, content);
                    showSnError(getString(R.string.dev_add_home_base_incorrect_qr_code), message);
                    // The serial is logged as empty because the scanned content failed the format
                    // check.
                    reportBindEvent(HbBindEvent.QR_SCAN_SN_FAIL, 0, "", "");
                } else {
                    // A serial already in the local station list is rejected without contacting
                    // any server.
                    if (DataManager.getStationManager().getStationData(content) != null) {
                        //The device has been bound.
                        showSnError(getString(R.string.dev_add_home_base_added));
                        reportBindEvent(HbBindEvent.QR_BIND_ALREADY_BIND, 0, content, "");
                    } else {
                        checkSN(content);
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts on each resume and stops in onPause, so it runs only while the
        // activity is in the foreground; the callback is set again before each start.
        if (mCameraPreview != null) {
            mCameraPreview.setScanCallback(resultCallback);
            mCameraPreview.start();
        }
        mScanView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraPreview != null)
            mCameraPreview.stop();
        mScanView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInfoInquirer != null)
            mInfoInquirer.release();
        if (mCameraPreview != null) {
            // Flash is switched off before stopping so the torch is not left on once the activity
            // is gone.
            mCameraPreview.setFlash(false);
            mCameraPreview.stop();
        }
        soundPool.release();
    }

    /**
     * Logs one bind attempt under HOMEBASE_BIND, always tagged as a QR code bind for HOMEBASE_1;
     * callers pass an empty string for sn or version when it is not known.
     */
    private void reportBindEvent(int result, int errorCode, String sn, String version) {
        ArrayMap<String, Object> values = new ArrayMap<String, Object>();
        values.put(HbBindEvent.HOMEBASE_TYPE, HbBindEvent.HOMEBASE_1);
        values.put(HbBindEvent.BIND_TYPE, HbBindEvent.BIND_TYPE_QR_CODE);
        values.put("result", result);
        values.put("error_code", errorCode);
        values.put("station_sn", sn);
        values.put("version", version);
        LogReport.report(HbBindEvent.HOMEBASE_BIND, values);
    }

    private void initView() {
        gotoScanQRCodeView();

        mEtInputSn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next stays disabled while the field is empty; gotoInputSnView also disables it
                // when it clears the field.
                boolean enable = !TextUtils.isEmpty(s);
                mTvInputSnNext.setEnabled(enable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Styles the scan frame from options; startScan begins its scanning line display.
        mScanView.setType(options.getScan_view_type());
        mScanView.startScan();
        mScanView.setCornerColor(options.getCORNER_COLOR());
        mScanView.setLineSpeed(options.getLine_speed());
        mScanView.setLineColor(options.getLINE_COLOR());
    }

    private void checkSN(String sn) {
        if (TextUtils.isEmpty(sn))
            return;

        // While the progress dialog is up a lookup is already running, so a second decode or tap
        // is dropped instead of starting a parallel check.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        showProgressDialog();

        // The previous inquirer is released before it is replaced, so only the newest one stays
        // live.
        if (mInfoInquirer != null)
            mInfoInquirer.release();

        mInfoInquirer = new InfoInquirer();

        mSeverSelector = new SeverSelector(NetWorkManager.getCurrentDomain(CamApplication.sCamApplication));
        getHubConn(sn);
    }

    private void getHubConn(String sn) {
        // An empty url means the selector has no server to offer, which ends the retry loop with
        // an error.
        String url = mSeverSelector.selectServer();
        if (TextUtils.isEmpty(url)) {
            showSnError(getString(R.string.dev_add_home_base_check_qr_code));
            return;
        }

        mInfoInquirer.getHubConn(sn, mSeverSelector.getServer(), new InfoInquirer.OnCallbackListener() {
            @Override
            public void onResponse(final Response response) {
                // The reply is handled through handler so that dialogs, setResult and finish() run
                // on the thread that owns the views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-success HTTP status, a parse exception, or a reply without success
                        // and data each retry by calling getHubConn again, which asks
                        // mSeverSelector for another url while the progress dialog stays up.
                        if (response.isSuccessful()) {
                            try {
                                String resp = response.body().string();

                                Gson gson = new Gson();
                                QueryHubConnResponse queryHubConnResponse = gson.fromJson(resp, QueryHubConnResponse.class);
                                if (queryHubConnResponse.isSuccess() && queryHubConnResponse.data != null) {
                                    // If the server reports the device as bound, the user sees the
                                    // same "added" error as the local check; otherwise the serial
                                    // goes back to the caller.
                                    if (queryHubConnResponse.data.binded) {
                                        showSnError(getString(R.string.dev_add_home_base_added));
                                        reportBindEvent(HbBindEvent.QR_BIND_ALREADY_BIND, 0, sn, "");
                                    } else
                                        getSN(sn);
                                } else
                                    getHubConn(sn);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHubConn(sn);
                            }
                        } else {
                            // Closes the unread response before retrying so its connection is
                            // released.
                            response.close();
                            getHubConn(sn);
                        }
                    }
                });
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                // An I/O failure is not retried: it is logged and shown as a network error, which
                // also releases the inquirer and hides the progress dialog.
                reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, sn, "");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSnError(getString(R.string.net_error_default));
                    }
                });
            }
        });
    }


    private void showSnError(String message) {
        showSnError(message, "");
    }

    /**
     * Every error path ends here; hiding the progress dialog lets checkSN accept a new serial,
     * since checkSN refuses to start while the dialog is showing.
     */
    private void showSnError(String message, String subMessage) {
        if (mInfoInquirer != null)
            mInfoInquirer.release();

        hideProgressDialog();

        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // On the scan page, dismissing the dialog restarts the camera and resets the page;
                // on the entry page nothing changes, so the typed text stays for the user to
                // correct.
                int currentView = mViewFlipper.getDisplayedChild();
                if (currentView == VIEW_SCAN_QR_CODE) {
                    gotoScanQRCodeView();
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
        commonDialog.setNegativeButton("");
        commonDialog.setPositiveButton(getString(R.string.ok));
        commonDialog.setMessage(message, subMessage).show();
    }


    /**
     * Ends the flow successfully: the serial goes back to the caller of start() as EXTRA_SN with
     * RESULT_OK.
     */
    private void getSN(String sn) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_SN", sn);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // From the entry page, back returns to the scan page instead of leaving; from the scan
        // page it closes the activity.
        if (mViewFlipper.getDisplayedChild() != VIEW_INPUT_SN)
            super.onBackPressed();
        else {
            gotoScanQRCodeView();
        }
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_enter_sn)
    void onManuallyEnterSnClick() {
        gotoInputSnView();
    }

    @OnCheckedChanged(R.id.checkbox_turn_on_flashlight)
    void onFlashlightChecked(CompoundButton button, boolean isChecked) {
        if (mCameraPreview != null)
            mCameraPreview.setFlash(isChecked);
        // The label names the next action, so while the light is on it offers to turn it off.
        mCheckBoxFlashlight.setText(getString(isChecked ? R.string.dev_turn_off_flashlight : R.string.dev_turn_on_flashlight));
    }

    @OnClick(R.id.tv_input_sn_next)
    void onInputSnNextClick() {
        // Typed input is upper-cased with Locale.ROOT so the result does not depend on the device
        // language, e.g. "ab12" becomes "AB12" before the format check; scanned content is used
        // exactly as decoded.
        String sn = mEtInputSn.getText().toString().toUpperCase(Locale.ROOT);
        if (!Validator.isValidStationSn(sn)) {
            showSnError(getString(R.string.dev_add_home_base_check_qr_code));
            // Unlike the scan path, the rejected serial itself is logged here.
            reportBindEvent(HbBindEvent.MANUAL_INPUT_SN_FAIL, 0, sn, "");
        } else {
            if (DataManager.getStationManager().getStationData(sn) != null) {
                //The device has been bound.
                showSnError(getString(R.string.dev_add_home_base_added));
                reportBindEvent(HbBindEvent.QR_BIND_ALREADY_BIND, 0, sn, "");
            } else
                checkSN(sn);
        }
    }

    private void gotoScanQRCodeView() {
        if (mCameraPreview != null) {
            // Sets the callback and starts the camera each time the scan page is shown; the error
            // dialog's OK button relies on this to resume scanning.
            mCameraPreview.setScanCallback(resultCallback);
            mCameraPreview.start();
        }
        mViewFlipper.setDisplayedChild(VIEW_SCAN_QR_CODE);
        mTvTitle.setText(R.string.dev_scan_qr_code);
        // Unchecking calls onFlashlightChecked when the box was checked, which turns the flash off
        // and resets its label; gotoInputSnView does the same.
        mCheckBoxFlashlight.setChecked(false);
    }

    private void gotoInputSnView() {
        mViewFlipper.setDisplayedChild(VIEW_INPUT_SN);
        mTvTitle.setText(R.string.dev_enter_sn);
        mCheckBoxFlashlight.setChecked(false);

        // Each visit to the entry page starts with an empty field and a disabled Next button.
        mEtInputSn.setText("");
        mTvInputSnNext.setEnabled(false);
    }

    private void initData() {
        options = new QrConfig.Builder()
                .setShowDes(false)
                .setShowLight(false)
                .setShowTitle(false)
                .setShowAlbum(false)
                .setCornerColor(Color.parseColor("#FF2B92F9"))
                .setLineColor(Color.parseColor("#FF2B92F9"))
                .setLineSpeed(3000)

                .setScanType(1)
                .setScanViewType(1)
                .setCustombarcodeformat(13)
                .setPlaySound(true)
                .setIsOnlyCenter(true)
                .create();

        // Symbol's fields are static, so these settings are shared across the process and stay set
        // after this activity ends.
        Symbol.scanType = options.getScan_type();
        Symbol.scanFormat = options.getCustombarcodeformat();
        Symbol.is_only_scan_center = options.isOnly_center();
        Symbol.screenMarginB = ScreenUtils.dip2px(this, 84);
        // The pool allows up to ten simultaneous streams on the system audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // This is the pool's only load, and onScanResult plays it by id 1.
        soundPool.load(this, QrConfig.getDing_path(), 1);
    }
}
