package com.dortevex.battery.cam.zmedia.video;

import android.content.Context;
import android.util.AttributeSet;

import com.dortevex.battery.cam.common.zoomlayout.IRect;

import tv.danmaku.ijk.media.player.widget.IjkVideoView;
import tv.danmaku.ijk.media.player.widget.TextureRenderView;

/**
 * Exposes edges through IRect: each edge comes from mRenderView when it is a TextureRenderView, otherwise
 * from this view.
 */
public class EuIjkVideoView extends IjkVideoView implements IRect {

    public EuIjkVideoView(Context context) {
        super(context);
    }

    public EuIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EuIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EuIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getL() {
        // A null mRenderView, or one that is not a TextureRenderView, falls back to this view's own left
        // edge.
        if (mRenderView == null) {
            return getLeft();
        }
        if (mRenderView instanceof TextureRenderView) {
            return ((TextureRenderView) mRenderView).getLeft();
        }
        return getLeft();
    }

    @Override
    public int getT() {
        // Same rule as getL for the top edge; getR and getB follow it too.
        return null == mRenderView ? getTop() : (mRenderView instanceof TextureRenderView ? ((TextureRenderView) mRenderView).getTop() : getTop());

    }

    @Override
    public int getR() {
        return mRenderView == null ? getRight() : (mRenderView instanceof TextureRenderView ? ((TextureRenderView) mRenderView).getRight() : getRight());
    }

    @Override
    public int getB() {
        return mRenderView == null ? getBottom() : (mRenderView instanceof TextureRenderView ? ((TextureRenderView) mRenderView).getBottom() : getBottom());
    }
}
