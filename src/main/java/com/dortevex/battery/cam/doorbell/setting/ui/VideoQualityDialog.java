/*
 * Bottom sheet for choosing one of four video quality levels. Builder holds the current level and
 * a selection listener. create inflates vdb_dialog_video_quality, then four helpers each mark
 * their own row when it matches the current level and wire that row to report its level and
 * dismiss. Each helper compares quality against a different constant, so at most one row is
 * marked, and a value outside 0 to 3 marks none. The cancel row only dismisses and does not call
 * the listener.
 */
package com.dortevex.battery.cam.doorbell.setting.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.BottomDialog;

public class VideoQualityDialog extends BottomDialog {

    public VideoQualityDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        // 0 auto, 1 low, 2 medium, 3 high
        private int quality;
        /**
         * Every row tap calls this without a null check, so setOnSelectListener must be called
         * before the user can pick a row.
         */
        private OnSelectQualityListener mOnselectListener;

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setOnSelectListener(OnSelectQualityListener listener) {
            mOnselectListener = listener;
            return this;
        }

        public VideoQualityDialog create() {
            final VideoQualityDialog dialog = new VideoQualityDialog(mContext);
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            final View viewLayout = mInflater.inflate(R.layout.vdb_dialog_video_quality, null);
            dialog.setContentView(viewLayout);

            // Example: setQuality(2) passes true only to mediumQuality. Only the medium row gets
            // the color_2B92F9 text and its visible check image.
            autoQuality(viewLayout, dialog, quality == 0);
            lowQuality(viewLayout, dialog, quality == 1);
            mediumQuality(viewLayout, dialog, quality == 2);
            highQuality(viewLayout, dialog, quality == 3);

            // cancel
            RelativeLayout layoutCancel = viewLayout.findViewById(R.id.rl_cancel);
            // Cancel does not report anything, so the listener only hears about explicit choices.
            layoutCancel.setOnClickListener(v -> dialog.dismiss());

            return dialog;
        }

        /**
         * Highlighting is only ever added; an unselected row keeps whatever the layout defines.
         * The tap reports the fixed value 0 and then dismisses, so the listener runs while the
         * dialog is still showing.
         */
        private void autoQuality(View viewLayout, Dialog dialog, boolean isSelected) {
            RelativeLayout layout = viewLayout.findViewById(R.id.rl_auto);
            TextView textView = viewLayout.findViewById(R.id.tv_auto);
            ImageView imageView = viewLayout.findViewById(R.id.iv_auto_select);
            if (isSelected) {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_2B92F9));
                imageView.setVisibility(View.VISIBLE);
            }
            layout.setOnClickListener(v -> {
                mOnselectListener.onSelectQuality(0);
                dialog.dismiss();
            });
        }

        /**
         * Same pattern as autoQuality, with level 1. The four helpers differ only in view IDs and
         * the reported value, so a change to one usually applies to all four.
         */
        private void lowQuality(View viewLayout, Dialog dialog, boolean isSelected) {
            RelativeLayout layout = viewLayout.findViewById(R.id.rl_low);
            TextView textView = viewLayout.findViewById(R.id.tv_low);
            ImageView imageView = viewLayout.findViewById(R.id.iv_low_select);
            if (isSelected) {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_2B92F9));
                imageView.setVisibility(View.VISIBLE);
            }
            layout.setOnClickListener(view -> {
                mOnselectListener.onSelectQuality(1);
                dialog.dismiss();
            });
        }

        private void mediumQuality(View viewLayout, Dialog dialog, boolean isSelected) {
            RelativeLayout layout = viewLayout.findViewById(R.id.rl_medium);
            TextView textView = viewLayout.findViewById(R.id.tv_medium);
            ImageView imageView = viewLayout.findViewById(R.id.iv_medium_select);
            if (isSelected) {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_2B92F9));
                imageView.setVisibility(View.VISIBLE);
            }
            layout.setOnClickListener(view -> {
                mOnselectListener.onSelectQuality(2);
                dialog.dismiss();
            });
        }

        private void highQuality(View viewLayout, Dialog dialog, boolean isSelected) {
            RelativeLayout layout = viewLayout.findViewById(R.id.rl_high);
            TextView textView = viewLayout.findViewById(R.id.tv_high);
            ImageView imageView = viewLayout.findViewById(R.id.iv_high_select);
            if (isSelected) {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_2B92F9));
                imageView.setVisibility(View.VISIBLE);
            }
            layout.setOnClickListener(view-> {
                mOnselectListener.onSelectQuality(3);
                dialog.dismiss();
            });
        }

        /**
         * Each call inflates a fresh layout and returns a new dialog.
         */
        public VideoQualityDialog show() {
            final VideoQualityDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Receives 0 to 3, with the same meaning as the builder's quality field.
     */
    public interface OnSelectQualityListener {
        void onSelectQuality(int quality);
    }

}
