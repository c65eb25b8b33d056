/*
 * Lays out a centred column of an error picture, a spinner and a text line, and switches between a
 * loading look, an error look and a list-footer look by changing which children are visible. A tap
 * anywhere on the view counts only while the error picture shows. It first switches to loading and
 * then calls the listener, so a listener that fails at once can call showError and have it stick.
 * hide() hides the whole view but leaves the children as they were, so the next show method sets
 * them.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows loading (a spinner and a line of text) or an error (a picture and its message); tapping
 * the error asks the OnLoadingListener to load again.
 */
public class LoadingView extends LinearLayout {

    public interface OnLoadingListener {
        void onLoading();
    }

    private final ProgressBar mProgressBar;
    private final ImageView mErrorImage;
    private final TextView mText;
    private OnLoadingListener mOnLoadingListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; at density 3.0 this is 36 px, and the cast drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mErrorImage = new ImageView(context);
        mProgressBar = new ProgressBar(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        // The order of these addView calls fixes the order from top to bottom: picture, spinner,
        // text.
        addView(mErrorImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The view starts in the loading look, so taps do nothing until showError is called.
        mErrorImage.setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error picture's visibility is the only record of the error state;
                // setLoadState and showLoading hide it, which turns tap-to-retry off again.
                if (mErrorImage.getVisibility() == VISIBLE && mOnLoadingListener != null) {
                    showLoading();
                    mOnLoadingListener.onLoading();
                }
            }
        });
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    /** The footer state of a list: the spinner while more is loading, else only the text. */
    public void setLoadState(boolean loading, String text) {
        // Leaves the view's own visibility alone, so after hide() the footer stays hidden until
        // showLoading or showError.
        mErrorImage.setVisibility(GONE);
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mText.setText(text);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mErrorImage.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        // Clears any error message left from showError.
        mText.setText(null);
    }

    public void showError(int drawableResId, String message) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mErrorImage.setImageResource(drawableResId);
        mErrorImage.setVisibility(VISIBLE);
        mText.setText(message);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
