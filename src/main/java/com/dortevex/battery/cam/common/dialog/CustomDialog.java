/*
 * Builds a centred dialog from optional parts: a top icon, a title with an optional left icon, a
 * message given as plain text, styled text or a whole custom view, and up to two buttons. The
 * Builder stores these settings; create() inflates the layout and fills icon, title, content and
 * buttons in turn, and show() on the dialog then sets the window to 80% of screen width. Button
 * listeners return a boolean: true keeps the dialog open, while false or no listener dismisses it.
 * Both button texts default to ok and cancel, so both buttons appear until their text is set
 * empty.
 */
package com.dortevex.battery.cam.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.ScreenUtils;

public class CustomDialog extends Dialog {

    /**
     * Passed as which to OnClickListener so one listener can tell the buttons apart.
     */
    public static final int ON_POSITIVE_CLICK = 0;
    public static final int ON_NEGATIVE_CLICK = 1;

    /**
     * Private, so dialogs come only from Builder.create().
     */
    private CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying before dividing keeps integer precision: 1080 gives 864, where 8/10 alone
        // would be 0.
        params.width = ScreenUtils.getScreenWidth(getContext()) * 8/10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public static class Builder {
        /**
         * Drawable resource ids; both stay 0 until set.
         */
        private int mTopicon;
        private int mLefticon;
        private String mTitle;
        private String mMessage;
        /**
         * Takes precedence over mMessage when both are set.
         */
        private SpannableStringBuilder mMessageBuider;

        private Context mContext;

        private String mNegativeButtonTxt;
        private OnClickListener mOnNegativeClickListener;
        private String mPositiveButtonTxt;
        private OnClickListener mOnPositiveClickListener;

        /**
         * Applies to the message text only, not to a custom content view.
         */
        private int mMessageGravity = Gravity.CENTER;
        /**
         * When set, replaces the message text entirely; message and gravity settings are then
         * ignored.
         */
        private View mContentView;
        private String mSubTitle;

        public Builder(Context context) {
            mContext = context;
            mPositiveButtonTxt = context.getString(R.string.ok);
            mNegativeButtonTxt = context.getString(R.string.cancel);
        }

        public Builder setTopIcon(@DrawableRes int topicon){
            mTopicon = topicon;
            return this;
        }

        public Builder setLeftIcon(@DrawableRes int lefticon){
            mLefticon = lefticon;
            return this;
        }


        public Builder setTitle(@StringRes int resId) {
            return setTitle(mContext.getString(resId));
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(@StringRes int resId) {
            return setMessage(mContext.getString(resId));
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(@StringRes int resId, int gravity){
            return setMessage(mContext.getString(resId), gravity);
        }

        public Builder setMessage(String message, int gravity) {
            mMessage = message;
            mMessageGravity = gravity;
            return this;
        }

        /**
         * Leaves mMessage as it was; the styled text still wins in createContentView.
         */
        public Builder setMessage(SpannableStringBuilder message) {
            mMessageBuider = message;
            return this;
        }

        public Builder setMessage(SpannableStringBuilder message, int gravity) {
            mMessageGravity = gravity;
            mMessageBuider = message;
            return this;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        /**
         * Changes only the listener; the button keeps its current text.
         */
        public Builder setOnPositiveClickListener(OnClickListener onClickListener) {
            mOnPositiveClickListener = onClickListener;
            return this;
        }

        public Builder setOnPositiveClickListener(@StringRes int resId, OnClickListener onClickListener) {
            return setOnPositiveClickListener(mContext.getString(resId), onClickListener);
        }

        public Builder setOnPositiveClickListener(String text, OnClickListener onClickListener) {
            mPositiveButtonTxt = text;
            mOnPositiveClickListener = onClickListener;
            return this;
        }

        public Builder setOnNegativeClickListener(OnClickListener onClickListener) {
            mOnNegativeClickListener = onClickListener;
            return this;
        }

        public Builder setOnNegativeClickListener(@StringRes int resId, OnClickListener onClickListener){
            return setOnNegativeClickListener(mContext.getString(resId), onClickListener);
        }

        public Builder setOnNegativeClickListener(String text, OnClickListener onClickListener){
            mNegativeButtonTxt = text;
            mOnNegativeClickListener = onClickListener;
            return this;
        }

        /**
         * Each call inflates a fresh view and dialog, so one builder can produce several
         * independent dialogs.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mContext, R.style.CustomDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_layout, null);
            dialog.setContentView(view);
            createTopIcon(view);
            createTitle(view);
            createContentView(view);
            createDialogButton(dialog, view);
            return dialog;
        }

        private void createTopIcon(View view){
            ImageView imageView = (ImageView)view.findViewById(R.id.dialog_top_icon);
            // Called even when no top icon was set, with the id left at 0.
            imageView.setImageResource(mTopicon);
        }

        private void createTitle(View view) {

            if (!TextUtils.isEmpty(mTitle)) {
                view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
                TextView txtTitle = ((TextView)view.findViewById(R.id.dialog_title));
                txtTitle.setText(mTitle);
                // The left icon is drawn only with a non-empty title and an id above 0.
                if(mLefticon > 0 ){
                    txtTitle.setCompoundDrawablesWithIntrinsicBounds(view.getContext().getResources().getDrawable(mLefticon), null, null, null);
                }
            } else {
                view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            }
        }

        private void createContentView(View view) {
            if (null != mContentView) {
                FrameLayout content = (FrameLayout)view.findViewById(R.id.dialog_content_layout);
                // Clears whatever the layout placed in the content frame before adding the
                // caller's view.
                content.removeAllViews();
                content.addView(mContentView);
            } else {
                TextView txtMessage = view.findViewById(R.id.dialog_message);
                txtMessage.setGravity(mMessageGravity);
                // Styled text wins over plain text; with neither set, the content frame keeps the
                // visibility given by the layout.
                if (mMessageBuider != null) {
                    view.findViewById(R.id.dialog_content_layout).setVisibility(View.VISIBLE);
                    txtMessage.setText(mMessageBuider);
                } else if (!TextUtils.isEmpty(mMessage)) {
                    view.findViewById(R.id.dialog_content_layout).setVisibility(View.VISIBLE);
                    txtMessage.setText(mMessage);
                }
            }
        }

        private void createDialogButton(final Dialog dialog, View view) {
            // With both texts empty the whole button row is hidden and no click handler is set.
            if (TextUtils.isEmpty(mPositiveButtonTxt) && TextUtils.isEmpty(mNegativeButtonTxt)) {
                view.findViewById(R.id.dialog_button_layout).setVisibility(View.GONE);
                return;
            }
            if (!TextUtils.isEmpty(mPositiveButtonTxt)) {
                TextView dialog_ok = view.findViewById(R.id.dialog_ok);
                dialog_ok.setText(mPositiveButtonTxt);
                dialog_ok.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPositiveClickListener != null) {
                            // A listener returning true consumes the click and the dialog stays
                            // open, leaving the listener to dismiss it when done.
                            if (!mOnPositiveClickListener.onClick(dialog, ON_POSITIVE_CLICK)) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mNegativeButtonTxt)) {
                TextView dialog_cancel = view.findViewById(R.id.dialog_cancel);
                dialog_cancel.setText(mNegativeButtonTxt);
                dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule as the positive button, with which set to ON_NEGATIVE_CLICK.
                        if (mOnNegativeClickListener != null) {
                            if (!mOnNegativeClickListener.onClick(dialog, ON_NEGATIVE_CLICK)) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            }
        }

        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public CustomDialog show(boolean canceledIsTouchOutside) {
            CustomDialog dialog = create();
            // Applied before showing, so a touch outside the window follows this flag from the
            // start.
            dialog.setCanceledOnTouchOutside(canceledIsTouchOutside);
            dialog.show();
            return dialog;
        }
    }

    /**
     * Declaring this member type hides the OnClickListener inherited from DialogInterface, so in
     * this class and its Builder the bare name means this boolean-returning interface, and view
     * clicks use the qualified View.OnClickListener.
     */
    public interface OnClickListener {
        /**
         * @param which ON_POSITIVE_CLICK, etc.
         * @return {@code true} if click is consumed.
         */
        boolean onClick(Dialog dialog, int which);
    }
}
