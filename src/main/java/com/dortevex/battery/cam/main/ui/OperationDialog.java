/*
 * Builds a modal image dialog in one of three layouts through the nested Builder. The caller sets
 * optional positive and negative texts and listeners, then calls one create method with a bitmap;
 * each method inflates its layout, shows the bitmap and binds two click targets to those
 * listeners. Every handler follows the same rule: with no listener the dialog closes, otherwise it
 * closes only when the listener returns false. None of the dialogs close on a tap outside.
 */
package com.dortevex.battery.cam.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class OperationDialog extends Dialog {

    /**
     * Passed as the type argument to OnClickListener.onClick so one listener can tell which target
     * was tapped.
     */
    public final static int ON_POSITIVE_CLICK = 0;
    public final static int ON_NEGATIVE_CLICK = 1;

    /**
     * Private so instances come only from the Builder's create methods.
     */
    private OperationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Holds the settings until a create method runs; the same Builder can create several dialogs,
     * and they all share its listeners.
     */
    public static class Builder {
        private Context mContext;
        private String mPositiveButtonTxt;
        private String mNegativeButtonTxt;

        private OnClickListener mOnPositiveClickListener;
        private OnClickListener mOnNegativeClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Only createOperationDailog2 uses the text; the other two create methods use just the
         * listener.
         */
        public Builder setOnPositiveClickListener(String positionText, OnClickListener onClickListener) {
            mPositiveButtonTxt = positionText;
            mOnPositiveClickListener = onClickListener;
            return this;
        }

        public Builder setOnNegativeClickListener(String negativeText, OnClickListener onClickListener) {
            mNegativeButtonTxt = negativeText;
            mOnNegativeClickListener = onClickListener;
            return this;
        }

        /**
         * Style 2: the bitmap plus text buttons for OK and cancel, each shown only when its text
         * is set.
         */
        public OperationDialog createOperationDailog2(Bitmap bitmap) {
            final OperationDialog dialog = new OperationDialog(mContext, R.style.CustomDialog);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_op_style2_layout, null);
            // Tapping outside does nothing, so the dialog only closes through its own handlers or
            // the back key.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);

            SimpleDraweeView simpleDraweeView = dialogView.findViewById(R.id.simple_drawee_view);
            simpleDraweeView.setImageBitmap(bitmap);

            // A null or empty text hides the button entirely, so no handler is attached and that
            // listener is never called.
            if(!TextUtils.isEmpty(mPositiveButtonTxt)){
                TextView txtOK = dialogView.findViewById(R.id.dialog_ok);
                txtOK.setText(mPositiveButtonTxt);
                txtOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPositiveClickListener != null) {
                            boolean cancel = mOnPositiveClickListener.onClick(dialog, ON_POSITIVE_CLICK);
                            // Returning true keeps the dialog open and leaves closing it to the
                            // listener; false closes it here.
                            if (!cancel) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(mNegativeButtonTxt)){
                TextView txtCancel = dialogView.findViewById(R.id.dialog_cancel);
                txtCancel.setText(mNegativeButtonTxt);
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnNegativeClickListener != null) {
                            boolean cancel = mOnNegativeClickListener.onClick(dialog, ON_NEGATIVE_CLICK);
                            if (!cancel) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            }

            return dialog;
        }

        /**
         * Style 1: the image itself acts as the positive target and the close icon as the negative
         * one; any button texts are ignored.
         */
        public OperationDialog createOperationDailog1(Bitmap bitmap) {
            final OperationDialog dialog = new OperationDialog(mContext, R.style.CustomDialog);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_op_style1_layout, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);

            SimpleDraweeView simpleDraweeView = dialogView.findViewById(R.id.simple_drawee_view);
            simpleDraweeView.setImageBitmap(bitmap);

            // The positive listener fires on an image tap, with ON_POSITIVE_CLICK as the type.
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPositiveClickListener != null) {
                        boolean cancel = mOnPositiveClickListener.onClick(dialog, ON_POSITIVE_CLICK);
                        if (!cancel) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            // The close icon always has a handler; without a negative listener it just closes the
            // dialog.
            ImageView imvClose = dialogView.findViewById(R.id.op_close);
            imvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnNegativeClickListener != null) {
                        boolean cancel = mOnNegativeClickListener.onClick(dialog, ON_NEGATIVE_CLICK);
                        if (!cancel) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }

        /**
         * Same wiring as createOperationDailog1; only the inflated layout differs.
         */
        public OperationDialog createOperationDailog0(Bitmap bitmap) {
            final OperationDialog dialog = new OperationDialog(mContext, R.style.CustomDialog);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_op_style0_layout, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);

            SimpleDraweeView simpleDraweeView = dialogView.findViewById(R.id.simple_drawee_view);
            simpleDraweeView.setImageBitmap(bitmap);

            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPositiveClickListener != null) {
                        boolean cancel = mOnPositiveClickListener.onClick(dialog, ON_POSITIVE_CLICK);
                        if (!cancel) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            ImageView imvClose = dialogView.findViewById(R.id.op_close);
            imvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnNegativeClickListener != null) {
                        boolean cancel = mOnNegativeClickListener.onClick(dialog, ON_NEGATIVE_CLICK);
                        if (!cancel) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }

    }


    /**
     * Returns true to keep the dialog showing, false to let the caller's handler close it.
     */
    public interface OnClickListener {
        boolean onClick(Dialog dialog, int type);
    }

}
