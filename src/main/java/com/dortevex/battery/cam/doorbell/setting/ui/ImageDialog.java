/*
 * Builds a centered notice dialog with an image, a title, a message, and either a pair of buttons
 * or a single button. Builder collects text, color resource IDs, an icon resource and click
 * listeners; its constructor loads defaults from string and color resources. create inflates
 * vdb_dialog_image_notice, copies the collected values into the views, and wires each button to
 * dismiss the dialog before calling its listener. ImageDialog.show resizes the window after
 * super.show on every call, and Builder.show is simply create followed by show.
 */
package com.dortevex.battery.cam.doorbell.setting.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.ScreenUtils;

public class ImageDialog extends Dialog {

    /**
     * Always applies the CustomDialog style. Content is supplied only by Builder.create, so a
     * dialog built with this constructor alone shows nothing of the notice layout.
     */
    public ImageDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public void show() {
        // The window attributes are edited after super.show, so every show call re-applies the
        // centered, three-quarter-width layout.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        // Integer math, multiplied before dividing. A 1082 px wide screen gives 1082 * 3 / 4 = 811
        // px, whereas dividing first would give 270 * 3 = 810.
        p.width = ScreenUtils.getScreenWidth(getContext()) * 3 / 4; // 使用这种方式更改了dialog的宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 使用这种方式更改了dialog的高度
        // Edits to p are not applied to the window until they are handed back through
        // setAttributes.
        dialogWindow.setAttributes(p);
    }

    /**
     * Each setter only stores a value and returns this for chaining. No view is touched until
     * create, so setter order does not matter, and a later call to the same setter replaces the
     * earlier value.
     */
    public static class Builder {
        private String mTitle;// title name
        /**
         * The color fields hold R.color resource IDs, not ARGB ints. create resolves them through
         * Resources.getColor, so callers must pass resource IDs.
         */
        private int mTitleColor;
        private String mMessage;// content message
        private int mMessageColor;
        /**
         * Drawable resource ID for the notice image. It stays 0 unless setIcon is called.
         */
        private int mIcon;

        private String mLeftButtonText;// left button
        private int mLeftButtonTextColor;
        private View.OnClickListener mLeftOnClickListener;

        private String mRightButtonText;// right button
        private int mRightButtonTextColor;
        private View.OnClickListener mRightOnClickListener;
        /**
         * Chooses which button row create shows. The default is false, so the left and right
         * buttons appear unless this is set.
         */
        private boolean isSingleButton = false;

        private String mSingleButtonText;// single button
        private View.OnClickListener mSingleButtonOnClickListener;

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
            init(mContext);//Default style init  里面的颜色等  默认值，如果不设置也没事
        }

        /**
         * Gives create non-null button labels and valid color IDs even when no setter is called.
         * The right button and the single button both start with the retry label. The title and
         * the message have no default and stay null until they are set.
         */
        private void init(Context context) {
            Resources resource = context.getResources();
            mLeftButtonText = resource.getString(R.string.vdb_dialog_get_help);
            mLeftButtonTextColor = R.color.color_BABABA;

            mRightButtonText = resource.getString(R.string.vdb_dialog_retry);
            mSingleButtonText = resource.getString(R.string.vdb_dialog_retry);
            mRightButtonTextColor = R.color.color_2B92F9;

            mTitleColor = R.color.black_FF333333;
            mMessageColor = R.color.color_555555;

        }

        public Builder setIcon(int icon) {
            mIcon = icon;
            return this;
        }

        /**
         * 单按钮
         */
        public Builder isSingleButton(boolean isSingleButton) {
            this.isSingleButton = isSingleButton;
            return this;
        }

        /**
         * Custom left button click listener
         *
         * @param listener listener
         * @return Builder
         */
        public Builder setLeftButton(View.OnClickListener listener) {
            // Only the listener changes; the left label and color keep their defaults or any
            // earlier values.
            this.mLeftOnClickListener = listener;
            return this;
        }

        /**
         * Custom left button text and click listener
         *
         * @param leftButtonText leftButtonText
         * @param listener       listener
         * @return Builder
         */
        public Builder setLeftButton(String leftButtonText, View.OnClickListener listener) {
            this.mLeftOnClickListener = listener;
            this.mLeftButtonText = leftButtonText;
            return this;
        }

        /**
         * buttonTextColor is an R.color ID and is resolved later, in create.
         */
        public Builder setLeftButton(String leftButtonText, int buttonTextColor, View.OnClickListener listener) {
            this.mLeftOnClickListener = listener;
            this.mLeftButtonText = leftButtonText;
            this.mLeftButtonTextColor = buttonTextColor;
            return this;
        }

        /**
         * Custom right button click listener
         *
         * @param listener listener
         * @return Builder
         */
        public Builder setRightButton(View.OnClickListener listener) {
            this.mRightOnClickListener = listener;
            return this;
        }

        /**
         * Custom right button text and click listener
         *
         * @param rightButtonText rightButtonText
         * @param listener        listener
         * @return Builder
         */
        public Builder setRightButton(String rightButtonText, View.OnClickListener listener) {
            this.mRightOnClickListener = listener;
            this.mRightButtonText = rightButtonText;
            return this;
        }

        /**
         * Same contract as the three-argument setLeftButton, applied to the right button.
         */
        public Builder setRightButton(String rightButtonText, int buttonTextColor, View.OnClickListener listener) {
            this.mRightOnClickListener = listener;
            this.mRightButtonText = rightButtonText;
            this.mRightButtonTextColor = buttonTextColor;
            return this;
        }

        /**
         * Custom single button text and click listener
         *
         * @param listener listener
         * @return Builder
         */
        public Builder setSingleButton(String buttonText, View.OnClickListener listener) {
            // No color parameter exists here because create never sets a text color on the single
            // button; it keeps whatever the layout gives it.
            this.mSingleButtonText = buttonText;
            this.mSingleButtonOnClickListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * The int overloads take a string resource ID and resolve it immediately through the
         * builder's context.
         */
        public Builder setTitle(int title) {
            mTitle = mContext.getString(title);
            return this;
        }

        public Builder setTitle(String title, int color) {
            mTitle = title;
            mTitleColor = color;
            return this;
        }

        public Builder setTitle(int title, int color) {
            mTitle = mContext.getString(title);
            mTitleColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int message) {
            mMessage = mContext.getString(message);
            return this;
        }

        public Builder setMessage(String message, int color) {
            mMessage = message;
            mMessageColor = color;
            return this;
        }

        public Builder setMessage(int message, int color) {
            mMessage = mContext.getString(message);
            mMessageColor = color;
            return this;
        }

        public ImageDialog create() {
            // final because each button listener below captures it in order to dismiss it.
            final ImageDialog dialog = new ImageDialog(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflating with a null parent drops the root's XML layout params. The dialog's final
            // size comes from ImageDialog.show instead.
            View layout = inflater.inflate(R.layout.vdb_dialog_image_notice, null);
            dialog.setContentView(layout);
            // Only touches outside the window are blocked from closing it; this call does not
            // change back-key cancellation.
            dialog.setCanceledOnTouchOutside(false);

            TextView tvMessage = layout.findViewById(R.id.tv_message);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            ImageView ivNotice = layout.findViewById(R.id.iv_notice);     // image

            TextView btnLeft = layout.findViewById(R.id.btn_left);
            TextView btnRight = layout.findViewById(R.id.btn_right);
            TextView btnSingle = layout.findViewById(R.id.btn_single);    // Single Button

            LinearLayout llDoubleButton = layout.findViewById(R.id.ll_double_button);
            RelativeLayout rlSingleButton =layout.findViewById(R.id.rl_single_button);

            // Exactly one row is visible. GONE is used rather than INVISIBLE so the hidden row
            // takes no space. The hidden row's buttons are still wired below, but a GONE view
            // receives no taps.
            llDoubleButton.setVisibility(isSingleButton?View.GONE:View.VISIBLE);
            rlSingleButton.setVisibility(isSingleButton?View.VISIBLE:View.GONE);

            tvTitle.setText(mTitle);
            // Each getColor call here resolves a resource ID kept by the builder; an ID that
            // matches no color makes it throw Resources.NotFoundException.
            tvTitle.setTextColor(mContext.getResources().getColor(mTitleColor));
            tvMessage.setTextColor(mContext.getResources().getColor(mMessageColor));
            tvMessage.setText(mMessage);

            ivNotice.setImageResource(mIcon);

            btnLeft.setText(mLeftButtonText);
            btnLeft.setTextColor(mContext.getResources().getColor(mLeftButtonTextColor));
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the caller's listener runs. With a null
                    // listener the tap still closes the dialog.
                    dialog.dismiss();
                    if (null == mLeftOnClickListener) {
                        return;
                    }
                    mLeftOnClickListener.onClick(v);
                }
            });

            btnRight.setText(mRightButtonText);
            btnRight.setTextColor(mContext.getResources().getColor(mRightButtonTextColor));
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (null == mRightOnClickListener) {
                        return;
                    }
                    mRightOnClickListener.onClick(v);
                }
            });

            // Unlike the left and right buttons, no text color is applied here.
            btnSingle.setText(mSingleButtonText);
            btnSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (null == mSingleButtonOnClickListener) {
                        return;
                    }
                    mSingleButtonOnClickListener.onClick(v);
                }
            });

            return dialog;
        }

        public ImageDialog show() {
            // Returns the shown dialog so the caller can dismiss it later.
            final ImageDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }
}
