/*
 * Shows a short-lived overlay with a captured frame and an optional play icon, then hides it 1500
 * ms later through a Runnable posted on the root view.
 */
package com.dortevex.battery.cam.doorbell.video.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class VDBLiveRemindViewHolder {

    private ViewGroup mRootView;
    private SimpleDraweeView mCutImg;
    private ImageView mPlayIv;

    public VDBLiveRemindViewHolder(ViewGroup parent) {
        if (parent == null) {
            throw new IllegalArgumentException("parameter is null");
        }
        LayoutInflater.from(parent.getContext()).inflate(R.layout.vdb_viewholder_live_remind, parent);
        mRootView = parent.findViewById(R.id.ll_holder_remind);
        mCutImg = parent.findViewById(R.id.sd_media_remind);
        mPlayIv = parent.findViewById(R.id.iv_holder_play);
    }

    public void show(boolean showPlayIv, Bitmap cutPath) {
        // A null or recycled bitmap is skipped, and the image shown before stays.
        if (null != cutPath && !cutPath.isRecycled()) {
            mCutImg.setImageBitmap(cutPath);
        }

        // Removing the pending hide first means a second show within 1500 ms restarts the full
        // delay instead of hiding early.
        mRootView.removeCallbacks(mRemindRunnable);
        mRootView.setVisibility(View.VISIBLE);
        mPlayIv.setVisibility(showPlayIv ? View.VISIBLE : View.GONE);
        mRootView.postDelayed(mRemindRunnable, 1500);
    }

    public void onDestroy() {
        // Cancels any pending hide so it cannot run on the view after teardown.
        mRootView.removeCallbacks(mRemindRunnable);
        mRemindRunnable = null;
    }

    /**
     * A field initializer runs before the constructor body, so this Runnable exists before show
     * can first be called, even though it is declared later.
     */
    private Runnable mRemindRunnable = new Runnable() {
        @Override
        public void run() {
            mRootView.setVisibility(View.GONE);
        }
    };
}
