/*
 * Edits a sensor name and returns it to the caller, using the same trimmed-text validation as the
 * camera name screen. The watcher shows a length or special-character warning and enables saving
 * only for non-empty text without unsupported characters. start opens the screen for a result with
 * the current name under KEY_CAMERA_NAME, the same key string the camera screen uses, and the
 * saved name comes back under that key with RESULT_OK. Unlike the camera screen, save returns the
 * name field as last stored by the watcher rather than reading the input again.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.NameEditText;
import com.dortevex.battery.cam.common.utils.EditTextUtil;

/**
 * 自定义传感器名称
 *
 */
public class CustomSensorNameActivity extends BasicActivity {
    public static final String KEY_CAMERA_NAME = "KEY_CAMERA_NAME";
    public static final int CHANGE_NAME = 0;
    public String txt;
    public String hint;
    public String transaction;
    public int type = CHANGE_NAME;

    @BindView(R.id.sector_name)
    EditText mEditText;
    @BindView(R.id.save_btn)
    TextView mSaveBtn;
    @BindView(R.id.tv_warning)
    TextView mTvWaring;

    private String name = "";

    public static void start(Activity activity, String name, int requestCode) {
        Intent intent = new Intent(activity, CustomSensorNameActivity.class);
        intent.putExtra(KEY_CAMERA_NAME, name);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.page_bottom_in, R.anim.page_bottom_f30_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher is attached before initData, so the prefilled text is validated when setText
        // runs.
        setListener();
        initData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_custom_sensor_name;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.page_bottom_f30_in, R.anim.page_bottom_out);
    }

    private void setListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = mEditText.getText().toString().trim();
                // Counted in default-charset bytes, so each CJK character counts 3 and each ASCII
                // character counts 1. Reaching the limit shows a warning but still allows saving.
                boolean maxTips = name.getBytes().length >= NameEditText.sMaxByteLength;
                boolean isEnable = !TextUtils.isEmpty(name);
                if (isEnable) {
                    if (maxTips) {
                        mTvWaring.setVisibility(View.VISIBLE);
                        mTvWaring.setText(getString(R.string.max_length_tips));
                    } else {
                        mTvWaring.setVisibility(View.GONE);
                    }
                    boolean isUnSupport = EditTextUtil.containInvalidCharacter(name);
                    isEnable = !isUnSupport;
                    // When both checks fail, the special-character message replaces the length
                    // message.
                    if (isUnSupport) {
                        mTvWaring.setText(getString(R.string.dev_not_support_special_characters_tips));
                        mTvWaring.setVisibility(View.VISIBLE);
                    } else if (!maxTips) {
                        mTvWaring.setVisibility(View.GONE);
                    }
                }

                // This stored, trimmed value is what onSaveClick returns.
                CustomSensorNameActivity.this.name = name;
                mSaveBtn.setEnabled(isEnable);
            }
        });
    }

    private void initData() {
        name = getIntent().getStringExtra(KEY_CAMERA_NAME);
        // A first setting based on the untrimmed extra, which setText below overrides when it
        // triggers the watcher. For example, a name of only spaces enables the button here, but
        // the watcher then disables it because the trimmed text is empty.
        mSaveBtn.setEnabled(!TextUtils.isEmpty(name));

        if (!TextUtils.isEmpty(name)) {
            mEditText.setText(name);
            // place the cursor at the end, at most at position 31
            int endIndex = name.length() <= 31 ? name.length() : 31;
            mEditText.setSelection(endIndex);
        }
    }


    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.save_btn)
    void onSaveClick() {
        Intent intent = new Intent();
        // name holds the trimmed text from the last watcher run. Save is enabled only after such a
        // run, so the raw extra is never returned.
        intent.putExtra(KEY_CAMERA_NAME, name);
        setResult(RESULT_OK, intent);
        finish();
    }
}
