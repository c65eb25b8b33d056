/*
 * Shows the third step's instructions, rendered from an HTML string resource, and offers two taps.
 * The solid-red link opens an explanation dialog with a single Got it button. tvNext reports to
 * the listener through onFlashingRedClick. ButterKnife.bind runs before setText because it is what
 * fills tvStep3Content.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.floodlight.ui.AddFloodlightActivity;

public class AddFloodlightStep3View extends LinearLayout {

    private static final String TAG = AddFloodlightActivity.class.getSimpleName();

    @BindView(R.id.tvStep3Content)
    TextView tvStep3Content;

    private OnViewClickListener mOnViewClickListener;

    public AddFloodlightStep3View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_add_floodlight_step_3, this);
        ButterKnife.bind(this);
        // Html.fromHtml turns the markup in the string resource into styled text before display.
        tvStep3Content.setText(Html.fromHtml(getContext().getString(R.string.dev_add_floodlight_step2_tips)));
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }

    @OnClick(R.id.tv_step_3_solid_red)
    void onSolidRedClick() {
        showSolidRedDialog();
    }

    /**
     * A tap on tvNext reaches the listener as onFlashingRedClick, not as a generic next event.
     * With no listener set, the tap does nothing.
     */
    @OnClick(R.id.tvNext)
    void onNextClick() {
        OnViewClickListener listener = mOnViewClickListener;
        if (listener != null) {
            listener.onFlashingRedClick();
        }
    }

    private void showSolidRedDialog() {
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.floodlight_why_solid_red_content)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(R.string.got_it, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        return false;
                    }
                })
                .show();
    }

    public interface OnViewClickListener {
        void onFlashingRedClick();
    }
}
