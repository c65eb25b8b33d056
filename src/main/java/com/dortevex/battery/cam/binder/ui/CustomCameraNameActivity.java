/*
 * Edits a camera name and hands it back to the calling screen. start opens the screen for a result
 * and passes the current name under KEY_CAMERA_NAME. onCreate attaches the text watcher before
 * filling the field, so the prefilled text runs through the same validation as typed text. On
 * every change the watcher checks the trimmed text, shows a warning for an over-long name or
 * unsupported characters, and enables saving only for non-empty text without such characters.
 * Saving returns the trimmed name under the same key with RESULT_OK.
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

public class CustomCameraNameActivity extends BasicActivity {
    /**
     * Key for both the name passed in by start and the name returned by onSaveClick.
     */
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

    /**
     * The caller must handle onActivityResult for requestCode. The transition is applied to the
     * caller, so this screen slides in from the bottom over it.
     */
    public static void start(Activity activity, String name, int requestCode) {
        Intent intent = new Intent(activity, CustomCameraNameActivity.class);
        intent.putExtra(KEY_CAMERA_NAME, name);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.page_bottom_in, R.anim.page_bottom_f30_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must be attached before initData, because setText in initData triggers the
        // first validation and sets the save button state. If the passed name is null or empty, no
        // text is set and the watcher does not run.
        setListener();
        initData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_custom_camera_name;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation that pairs with the entry animation in start, whether the
        // screen closes through save or back.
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
                // Length is counted in bytes of the platform default charset (UTF-8 on Android),
                // not in characters. For example, "Garage" counts 6 and each CJK character counts
                // 3. Reaching the limit only shows a warning and does not disable saving.
                boolean maxTips = name.getBytes().length >= NameEditText.sMaxByteLength;
                boolean isEnable = !TextUtils.isEmpty(name);
                if (isEnable) {
                    if (maxTips) {
                        mTvWaring.setVisibility(View.VISIBLE);
                        mTvWaring.setText(getString(R.string.max_length_tips));
                    } else {
                        mTvWaring.setVisibility(View.GONE);
                    }
                    // The special-character message replaces the length message set above, and the
                    // warning is hidden only when neither applies. For empty text the warning is
                    // left as it was and only the save button is disabled.
                    boolean isUnSupport = EditTextUtil.containInvalidCharacter(name);
                    isEnable = !isUnSupport;
                    if (isUnSupport) {
                        mTvWaring.setText(getString(R.string.dev_not_support_special_characters_tips));
                        mTvWaring.setVisibility(View.VISIBLE);
                    } else if (!maxTips) {
                        mTvWaring.setVisibility(View.GONE);
                    }
                }

                // Stores the trimmed text. onSaveClick reads the field again and returns it
                // trimmed.
                CustomCameraNameActivity.this.name = name;
                mSaveBtn.setEnabled(isEnable);
            }
        });
    }

    private void initData() {
        name = getIntent().getStringExtra(KEY_CAMERA_NAME);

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
        // Leading and trailing spaces are removed here, matching the trimmed value checked by the
        // watcher.
        name = mEditText.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra(KEY_CAMERA_NAME, name);
        setResult(RESULT_OK, intent);

        finish();

    }
}
