/*
 * Shows a confirm dialog with cancel and confirm buttons sized to 80 percent of the screen width.
 * onCreate sets the layout, then sizes it and attaches this class as the click listener for both
 * buttons. Confirm calls the optional GoToNextClick callback before closing; cancel only closes.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.BaseDialog;
import com.dortevex.cambase.util.ScreenUtils;

public class SnoozeRemindCloseDialog extends BaseDialog implements View.OnClickListener {

    @Nullable
    private GoToNextClick mClickListener;

    public SnoozeRemindCloseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Content and listeners are set here, so the views exist only once the dialog is first shown.
     */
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
        setContentView(R.layout.dialog_snooze_remind_close);
    }

    private void initEvent() {
        // Integer math: on a 1080 pixel wide screen, 1080 * 8 / 10 = 864 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.layout_dialog_snooze_remind).setLayoutParams(params);

        findViewById(R.id.dialog_custom_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_custom_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_custom_cancel:
                dismiss();
                break;
            // The callback runs before dismiss, so it sees the dialog still showing.
            case R.id.dialog_custom_sure:
                if(mClickListener!=null){
                    mClickListener.clickListener();
                }
                dismiss();
                break;
        }
    }

    public interface GoToNextClick{
        void clickListener();
    }

    /**
     * May be called before or after showing, since the field is read only when confirm is tapped;
     * passing null turns confirm into a plain close.
     */
    public void setmClickListener(@Nullable GoToNextClick clickListener){
        mClickListener = clickListener;
    }
}
