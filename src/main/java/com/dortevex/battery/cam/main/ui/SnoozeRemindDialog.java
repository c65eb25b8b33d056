/*
 * Shows a snooze notice that embeds the caller's time text, with a do-not-show-again checkbox and
 * a continue link. onCreate builds the views, then fills the text, sets the width to 80 percent of
 * the screen and attaches the listeners. The checkbox writes a shared preference right away, and
 * the link calls the optional callback and closes the dialog.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.BaseDialog;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.util.ScreenUtils;

public class SnoozeRemindDialog extends BaseDialog {

    private CheckBox mCbDialogSnoozeRemind;
    private TextView mLblDialogSnoozeRemind1;
    private String mTime;
    @Nullable
    private GoToNextClick mClickListener;

    /**
     * The time text is inserted as given into the formatted message; it is not parsed.
     */
    public SnoozeRemindDialog(@NonNull Context context, String time) {
        super(context);
        mTime = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
        initView();
        initEvent();

    }

    private void initDialog() {
    }

    private void initView() {
        setContentView(R.layout.dialog_snooze_remind);

        mCbDialogSnoozeRemind = (CheckBox) findViewById(R.id.cb_dialog_snooze_remind);

        mLblDialogSnoozeRemind1 = (TextView) findViewById(R.id.lbl_dialog_snooze_remind1);
    }

    private void initEvent() {


        // The string resource must contain a format specifier for the time text, which
        // String.format fills in.
        mLblDialogSnoozeRemind1.setText(String.format(getContext().getString(R.string.devices_snozze_selected_remind3), mTime));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.layout_dialog_snooze_remind).setLayoutParams(params);


        mCbDialogSnoozeRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored flag is the inverse of the box, so checking it saves false for
                // showing the reminder and unchecking saves true; each change writes at once, even
                // if the dialog is later closed some other way.
                SharedPreferenceHelper.putBoolean(CamApplication.getContext(), "share_preference_table_default", "share_preference_show_snooze_remind", !isChecked);
            }
        });

        // Calls the callback, if set, and then always closes the dialog.
        findViewById(R.id.lbl_dialog_snooze_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.clickListener();
                }
                dismiss();
            }
        });


    }

    public void setmClickListener(@Nullable GoToNextClick clickListener) {
        mClickListener = clickListener;
    }

    public interface GoToNextClick {
        void clickListener();
    }

}
