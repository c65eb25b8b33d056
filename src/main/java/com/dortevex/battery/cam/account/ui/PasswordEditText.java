/*
 * Builds a compound password field by inflating a layout that holds an EditText and an eye
 * CheckBox. It applies optional icon, padding, background and hint attributes, and it shows the
 * eye only while the field has text. Checking the eye switches the text between visible and masked
 * input types while keeping the cursor where it was. Callers reach the text and listeners through
 * thin wrappers that forward to the inner EditText.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnFocusChange;

import com.dortevex.battery.cam.R;

public class PasswordEditText extends ConstraintLayout {
    private CheckBox checkBoxEye;
    private EditText etPassword;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_password_edit_text, this);
        // Binding attaches the focus and check callbacks, which read etPassword and checkBoxEye.
        // Those fields are set by the next lines, before any user event can fire the callbacks.
        ButterKnife.bind(this);

        etPassword = findViewById(R.id.et_password);
        checkBoxEye = findViewById(R.id.checkbox_eye);

        // 属性初始化
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        final boolean isRemoveBg = typedArray.getBoolean(R.styleable.PasswordEditText_isRemoveBg, false);
        final Drawable leftDrawable = typedArray.getDrawable(R.styleable.PasswordEditText_leftDrawable);
        if (leftDrawable != null) {
            etPassword.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
        // Defaults to 0, and the int cast truncates, so a margin of 7.9px becomes 7px of padding.
        final float leftDrawableMargin = typedArray.getDimension(R.styleable.PasswordEditText_leftDrawableMargin, 0);
        etPassword.setCompoundDrawablePadding((int) leftDrawableMargin);
        if (isRemoveBg) etPassword.setBackground(null);

        // Loops only over attributes actually set, and of those only hintText is handled here; the
        // others were read above.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            final int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.PasswordEditText_hintText:
                    final CharSequence hint = typedArray.getText(attr);
                    etPassword.setHint(hint);
                    break;
            }
        }
        // Recycled after all reads, so the TypedArray must not be used past this point.
        typedArray.recycle();

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the eye hides as soon as the field is cleared and returns
                // with the first character.
                boolean isEmpty = TextUtils.isEmpty(s);
                checkBoxEye.setVisibility(isEmpty ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnFocusChange(R.id.et_password)
    void onFocusChange(View v, boolean hasFocus) {
        // Applies the same emptiness rule whenever focus is gained or lost.
        boolean isEmpty = TextUtils.isEmpty(this.etPassword.getText().toString());
        checkBoxEye.setVisibility(isEmpty ? GONE : VISIBLE);
    }

    @OnCheckedChanged(R.id.checkbox_eye)
    void onEyeCheck(CompoundButton buttonView, boolean isChecked) {
        // Changing the input type can move the cursor, so its position is saved here and restored
        // below. For example, a cursor after the third character stays there after a toggle.
        int index = this.etPassword.getSelectionStart();
        if (isChecked) {
            this.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        this.etPassword.setSelection(index);
        this.etPassword.requestFocus();
    }

    /**
     * A change of check state fires the bound listener, so this also switches the text between
     * visible and masked.
     */
    public void setCheckBoxEye(boolean isChecked) {
        checkBoxEye.setChecked(isChecked);
    }

    public Editable getText() {
        return this.etPassword.getText();
    }

    public void setTextColor(@ColorInt int color) {
        this.etPassword.setTextColor(color);
    }

    public void setText(CharSequence text) {
        this.etPassword.setText(text);
        // Puts the cursor after the last character; for example, "abc" leaves it at 3. This step
        // is skipped for null or empty text.
        if (!TextUtils.isEmpty(text))
        etPassword.setSelection(text.length());
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        etPassword.addTextChangedListener(textWatcher);
    }

    public EditText getEtPassword() {
        return etPassword;
    }
}
