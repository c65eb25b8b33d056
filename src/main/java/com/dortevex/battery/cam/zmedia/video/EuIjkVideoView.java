package com.dortevex.battery.cam.zmedia.video;

import android.content.Context;
import android.util.AttributeSet;

import com.dortevex.battery.cam.common.zoomlayout.IRect;

import tv.danmaku.ijk.media.player.widget.IjkVideoView;
import tv.danmaku.ijk.media.player.widget.TextureRenderView;

/**
 * Exposes edges through IRect: each edge comes from a when a is a TextureRenderView, otherwise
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
        // A null a, or one that is not a TextureRenderView, falls back to this view's own left
        // edge.
        if (a == null) {
            return getLeft();
        }
        if (a instanceof TextureRenderView) {
            return ((TextureRenderView) a).getLeft();
        }
        return getLeft();
    }

    @Override
    public int getT() {
        // Same rule as getL for the top edge; getR and getB follow it too.
        return null == a ? getTop() : (a instanceof TextureRenderView ? ((TextureRenderView) a).getTop() : getTop());

    }

    @Override
    public int getR() {
        return a == null ? getRight() : (a instanceof TextureRenderView ? ((TextureRenderView) a).getRight() : getRight());
    }

    @Override
    public int getB() {
        return a == null ? getBottom() : (a instanceof TextureRenderView ? ((TextureRenderView) a).getBottom() : getBottom());
    }
}
