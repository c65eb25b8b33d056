/*
 * A screen for editing one name string and handing the result back through EventBus. Callers open
 * it with start or startNameSet, which put the title, old text, hint, a transaction tag and a type
 * into the Intent extras. onCreate copies those extras into the bound views, so the views must
 * already be bound when super.onCreate returns. A TextWatcher then enables the save button and
 * shows warnings as the user types. On save, a NameSetEvent carrying the transaction tag and the
 * text is posted, and the screen closes.
 */
package com.dortevex.battery.cam.common.ui;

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
import com.dortevex.battery.cam.common.utils.EditTextUtil;
import com.dortevex.battery.cam.common.vo.NameSetEvent;
import com.dortevex.cambase.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class NameSetActivity extends BasicActivity {

    /**
     * These are the Intent extra keys. start writes all five, and onCreate reads each one only if
     * it is present.
     */
    public static final String TITLE_TXT = "title_txt";
    public static final String OLD_TXT = "old_txt";
    public static final String HINT_TXT = "hint_txt";
    public static final String TRANSACTION = "transaction";
    public static final String KEY_CHANGE_NAME_TYPE = "KEY_CHANGE_NAME_TYPE";

    /**
     * These are the values of type. With CHANGE_NICK_NAME, the hint can stand in for an empty
     * entry, both when the field is prefilled and when saving.
     */
    public static final int CHANGE_NAME = 0;
    public static final int CHANGE_NICK_NAME = 1;
    public int type = CHANGE_NAME;

    @BindView(R.id.activity_name_set_et_text)
    EditText mEditText;

    @BindView(R.id.activity_name_set_title)
    TextView mTxtTitle;

    @BindView(R.id.activity_name_set_txt_save)
    TextView mTxtSave;

    @BindView(R.id.tv_warning)
    TextView mTvWarning;

    /**
     * This tag is sent back unchanged in every NameSetEvent that onSaveClick posts.
     */
    public String transaction;
    /**
     * Holds the title first, then the old text once OLD_TXT is read. The watcher compares typed
     * text against this last value to decide whether anything changed.
     */
    public String txt;
    public String hint;

    @Override
    protected int getLayout() {
        return R.layout.activity_name_set_layout;
    }

    /**
     * Same as start, but with an empty hint and the CHANGE_NAME type.
     */
    public static void startNameSet(Activity activity, String title, String oldTxt, String transac) {
        start(activity, title, oldTxt, "", transac, CHANGE_NAME);
    }

    public static void start(Activity activity, String title, String oldTxt, String hint, String transac, int type) {
        Intent intent = new Intent(activity, NameSetActivity.class);
        intent.putExtra(TRANSACTION, transac);
        intent.putExtra(TITLE_TXT, title);
        intent.putExtra(HINT_TXT, hint);
        intent.putExtra(KEY_CHANGE_NAME_TYPE, type);
        // A null old text is stored as "", so onCreate takes its empty-text branch instead of
        // reading null.
        intent.putExtra(OLD_TXT, oldTxt == null ? "" : oldTxt);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Every extra is optional. A missing one leaves the field at its default and the view as
        // the layout set it.
        if (null != intent) {
            if (intent.hasExtra(KEY_CHANGE_NAME_TYPE)) {
                type = intent.getIntExtra(KEY_CHANGE_NAME_TYPE, CHANGE_NAME);
            }
            if (intent.hasExtra(TRANSACTION)) {
                transaction = intent.getStringExtra(TRANSACTION);
            }
            if (intent.hasExtra(TITLE_TXT)) {
                txt = intent.getStringExtra(TITLE_TXT);
                mTxtTitle.setText(TextUtils.isEmpty(txt) ? "" : txt);
            }
            if (intent.hasExtra(HINT_TXT)) {
                hint = intent.getStringExtra(HINT_TXT);
                if (!TextUtils.isEmpty(hint)) {
                    mEditText.setHint(hint);
                } else {
                    mEditText.setHint("");
                }
            }

            // Reading OLD_TXT after TITLE_TXT replaces the title in txt, so later comparisons use
            // the old text.
            if (intent.hasExtra(OLD_TXT)) {
                txt = intent.getStringExtra(OLD_TXT);
                if (!TextUtils.isEmpty(txt)) {
                    mEditText.setText(txt);
                    // The cursor is placed at the end of the text but never past index 31. For
                    // example, old text of 10 characters puts the cursor at 10, and text of 40
                    // characters puts it at 31.
                    mEditText.setSelection(mEditText.length() <= 31 ? mEditText.length() : 31);
                } else if (type == CHANGE_NICK_NAME) {
                    if (!TextUtils.isEmpty(hint)) {
                        mEditText.setText(hint);
                        mEditText.setSelection(hint.length());
                    }
                }
            }
        }

        // The listener is added after the prefill, so the setText calls above do not run it. The
        // save button keeps its layout state until the first edit.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = mEditText.getText().toString();
                // Non-empty text that trims to empty cannot be saved and shows no warning.
                if (!TextUtils.isEmpty(name) && StringUtils.isTrimEmpty(name)) {
                    mTxtSave.setEnabled(false);
                    mTvWarning.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(name)) {
                    // Invalid characters disable save and show a warning, and the method returns
                    // before the change and length checks.
                    if (EditTextUtil.containInvalidCharacter(name)) {
                        mTxtSave.setEnabled(false);
                        mTvWarning.setText(getString(R.string.dev_not_support_special_characters_tips));
                        mTvWarning.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Save is enabled only if the text differs from the old text. For example,
                    // with old text "Cam1", typing "Cam1" again keeps it disabled.
                    mTxtSave.setEnabled(!name.equals(txt));
                    mTvWarning.setVisibility(View.GONE);
                    // Length is counted in bytes of the default charset, so multi-byte characters
                    // reach the limit sooner. At or past the limit, the warning is shown but save
                    // keeps the state set just above.
                    if (name.getBytes().length >= NameEditText.sMaxByteLength) {
                        mTvWarning.setVisibility(View.VISIBLE);
                        mTvWarning.setText(getString(R.string.max_length_tips));
                        return;
                    }
                } else {
                    // An empty field in nickname mode can still be saved, using the hint, but only
                    // if the hint is non-empty and differs from the old text.
                    if (type == CHANGE_NICK_NAME) {
                        mTxtSave.setEnabled(!TextUtils.isEmpty(hint) && !hint.equals(txt));
                        mTvWarning.setVisibility(View.GONE);
                    } else {
                        mTxtSave.setEnabled(false);
                        mTvWarning.setVisibility(View.GONE);
                    }
                }


            }
        });
    }

    @OnClick(R.id.activity_name_set_back)
    void onBackClick() {
        this.onBackPressed();
    }

    @OnClick(R.id.activity_name_set_txt_save)
    void onSaveClick() {
        String newStr = mEditText.getText().toString();
        if (!TextUtils.isEmpty(newStr)) {
            NameSetEvent nameSetEvent = new NameSetEvent(transaction, newStr);
            EventBus.getDefault().post(nameSetEvent);
            onBackPressed();
        } else {
            // An empty field posts the hint instead, in nickname mode only. In every other case
            // the click does nothing and the screen stays open.
            if (type == CHANGE_NICK_NAME && !TextUtils.isEmpty(hint)) {
                NameSetEvent nameSetEvent = new NameSetEvent(transaction, hint);
                EventBus.getDefault().post(nameSetEvent);
                onBackPressed();
            }
        }
    }

}
