/*
 * Screen for entering the text of a doorbell quick response, in add mode or edit mode as chosen by
 * the launching intent. In add mode the text goes on to VDBAddResponseVoiceActivity, and a
 * RESULT_OK from that screen finishes this one with RESULT_OK as well. In edit mode the text and
 * the stored voice id are sent through VDBSettingsNetManager. The reply arrives on the main thread
 * as a VoiceUpdateVo, matched by transaction, or as an ErrorVo, matched by class name. On success
 * the device is told over MQTT to modify that response, UpdateQuickResponseVo is posted on
 * EventBus, and the activity finishes.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.NameEditText;
import com.dortevex.battery.cam.doorbell.mqtt.manager.DoorbellSettingRequestCallbak;
import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttPub;
import com.dortevex.battery.cam.doorbell.setting.net.UpdateVoiceRequest;
import com.dortevex.battery.cam.doorbell.setting.net.VDBSettingsNetManager;
import com.dortevex.battery.cam.doorbell.setting.vo.UpdateQuickResponseVo;
import com.dortevex.battery.cam.doorbell.setting.vo.VoiceUpdateVo;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.dortevex.eufy.doorbell.setting.QuickRespData;
import com.dortevex.eufy.doorbell.setting.QuickRespItem;
import com.dortevex.eufy.doorbell.setting.QuickRespState;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBAddQuickResponseActivity extends BasicActivity implements TextWatcher {

    // 新添加一个 响应
    private static final int TYPE_ADD = 0;

    // 编辑当前的响应
    private static final int TYPE_EDIT = 1;
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_text)
    NameEditText etText;
    @BindView(R.id.btn_continue)
    TextView btnContinue;
    @BindView(R.id.tv_tip)
    View vTip;

    /**
     * An unset int field is 0, which equals TYPE_ADD, so a missing operation_type extra means add
     * mode.
     */
    private int currentType;

    private String content;
    private String url;
    private String deviceSn;
    /**
     * Captured when the button is pressed. updateResponse sends this value, not the live editor
     * contents.
     */
    String responseText = "";
    /**
     * -1 means no voice id was passed in; updateResponse sends nothing while it stays -1.
     */
    private int voiceId = -1;//录音

    /**
     * Started for a result with request code 0, so the caller learns through onActivityResult
     * whether a response was added.
     */
    public static void startForAdd(Activity context, String sn) {
        Intent intent = new Intent(context, VDBAddQuickResponseActivity.class);
        intent.putExtra("device_sn", sn);
        intent.putExtra("operation_type", TYPE_ADD);
        context.startActivityForResult(intent, 0);
    }

    /**
     * Edit mode also carries the current text, the voice URL and the voice id. Saving requires a
     * voice id other than -1.
     */
    public static void startForEdit(Activity context, String content,String url,int voiceId, String sn) {
        Intent intent = new Intent(context, VDBAddQuickResponseActivity.class);
        intent.putExtra("device_sn", sn);
        intent.putExtra("operation_type", TYPE_EDIT);
        intent.putExtra("response",content);
        intent.putExtra("voice_id",voiceId);
        intent.putExtra("voice_url",url);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView branches on currentType and prefills
        // the editor from content read here.
        initData();
        initView();
    }

    private void initData() {

        if (null != getIntent()) {
            if (getIntent().hasExtra("device_sn")) {
                this.deviceSn = getIntent().getStringExtra("device_sn");
            }

            if (getIntent().hasExtra("operation_type")) {
                this.currentType = getIntent().getIntExtra("operation_type", TYPE_ADD);
            }
            if (getIntent().hasExtra("response")) {
                this.content = getIntent().getStringExtra("response");
            }
            if (getIntent().hasExtra("voice_id")) {
                this.voiceId = getIntent().getIntExtra("voice_id",-1);
            }
            if (getIntent().hasExtra("voice_url")) {
                this.url = getIntent().getStringExtra("voice_url");
            }
        }
    }

    private void initView() {

        // Add mode starts with the button disabled because the editor is empty. Edit mode does not
        // disable it, so the prefilled text can be saved right away.
        if (currentType == TYPE_ADD) {
            tvTitle.setText(R.string.vdb_title_add_new_response);
            vTip.setVisibility(View.VISIBLE);
            btnContinue.setText(R.string.continue_);
            btnContinue.setEnabled(false);
        } else {
            tvTitle.setText(R.string.vdb_title_edit_response);
            vTip.setVisibility(View.INVISIBLE);
            btnContinue.setText(R.string.save);
            if (!TextUtils.isEmpty(this.content)) {
                etText.setText(content);
                // Puts the cursor at the end of the prefilled text.
                etText.setSelection(content.length());
            }
        }
        // The watcher is attached after the prefill, so the setText above does not pass through
        // onTextChanged.
        etText.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_continue)
    public void onViewClicked(View view) {
        onDoneBtn();
    }

    private void onDoneBtn() {
        // Empty text is ignored here even though the button is normally disabled in that case.
        if (TextUtils.isEmpty(etText.getText().toString())) return;
        responseText = etText.getText().toString();
        if (currentType == TYPE_ADD) {
            VDBAddResponseVoiceActivity.start(this, responseText, deviceSn);
        } else {
            updateResponse();
        }

    }

    /**
     * The button is enabled exactly when the editor holds at least one character; whitespace alone
     * counts.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            btnContinue.setEnabled(true);
        } else {
            btnContinue.setEnabled(false);
        }
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    private void updateResponse() {
        // With no voice id, neither the progress dialog nor a request is started.
        if ( voiceId == -1) return;

        String userid = AnkerAccountManager.getInstance().getUserId();
        showProgressDialog();
        // Each request gets a new transaction, which onVo uses to ignore replies that belong to
        // other screens.
        VDBSettingsNetManager.getInstance().updateVoiceResponse(new UpdateVoiceRequest(mTransactions.createTransaction(), this.responseText, this.deviceSn, this.voiceId, userid));
    }

    private void onAddVioceSuccess(){
        setResult(RESULT_OK);
        finish();
    }
    /**
     * 响应更新数据结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(VoiceUpdateVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        Log.d(TAG, "VoiceUpdateVo success:" + vo.response.isSuccess());
        // The progress dialog is hidden for both outcomes before branching.
        hideProgressDialog();

        if (vo.response.isSuccess()) {
            updateSuccess();
        } else {
            updateError();
        }
    }

    /**
     * finish is called without setResult, so the caller receives RESULT_CANCELED on this edit
     * path. The add path returns RESULT_OK instead.
     */
    private void updateSuccess() {

        // 发送mqtt通知 设备更新语音
        sendModifyodevice(this.url, this.voiceId);

        // 通知数据变更
        EventBus.getDefault().post(new UpdateQuickResponseVo());
        finish();
    }

    private void sendModifyodevice(String url, int voiceId) {

        // A single-item payload that marks this voice id with QUICK_RESPONSE_MODIFY.
        QuickRespItem item = QuickRespItem.newBuilder().setQuickRespID(voiceId).setQuiskRespState(QuickRespState.QUICK_RESPONSE_MODIFY).build();
        QuickRespData data = QuickRespData.newBuilder().addQuickItems(item).build();
        MqttPub.sendUpdateQuickResponseRequest(this.deviceSn, data, new DoorbellSettingRequestCallbak() {


            // 不处理发送结果
            @Override
            public void onSucceed(String deviceSN, DeviceSettingMessage message) {
            }

            @Override
            public void onNoResponseMsg() {
            }

            @Override
            public void onError(MqttException e) {

            }
        });

    }

    /**
     * The screen stays open after the toast, so the user can press save again.
     */
    private void updateError() {
        String toast = getString(R.string.vdb_toast_quick_response_update_error);
        ToastUtils.showLong(this, toast);
    }

    /**
     * 响应更新数据失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo vo) {
        // This handler matches by the failed request's class name only, not by transaction, so any
        // VoiceUpdateVo error received while this screen listens is handled here.
        if (vo.vo_class.equals(VoiceUpdateVo.class.getName())) {
            Log.e(TAG, "error VoiceUpdateVo:" + vo.message);
            hideProgressDialog();
            updateError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child screen that returns RESULT_OK finishes this one
        // with RESULT_OK.
        if (resultCode == RESULT_OK) {
            onAddVioceSuccess();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_add_quick_response;
    }

    /**
     * Only onTextChanged does work; this callback and afterTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void afterTextChanged(Editable s) {
    }
}
