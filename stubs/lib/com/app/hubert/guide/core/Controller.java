// Stand-in for the NewbieGuide library, which is not served: puts a guide's pages over the activity, one at a time.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {

    private static final String PREFERENCES = "NewbieGuide";

    private final Builder mBuilder;
    private final SharedPreferences mPreferences;
    private int mIndex = -1;
    private PageLayout mCurrent;

    Controller(Builder builder) {
        mBuilder = builder;
        mPreferences = builder.activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless the guide under this label was shown its allowed number of times. */
    public void show() {
        int shown = mPreferences.getInt(mBuilder.label, 0);
        if (mBuilder.guidePages.isEmpty() || shown >= mBuilder.showCounts || mCurrent != null) {
            return;
        }
        mPreferences.edit().putInt(mBuilder.label, shown + 1).apply();
        showPage(0);
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onShowed(this);
        }
    }

    /** Removes the page shown; the next page follows, and after the last the guide is removed. */
    public void remove() {
        if (mCurrent == null) {
            return;
        }
        ((ViewGroup) mCurrent.getParent()).removeView(mCurrent);
        mCurrent = null;
        if (mIndex + 1 < mBuilder.guidePages.size()) {
            showPage(mIndex + 1);
        } else if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void showPage(int index) {
        mIndex = index;
        GuidePage page = mBuilder.guidePages.get(index);
        ViewGroup content = mBuilder.activity.findViewById(android.R.id.content);
        mCurrent = new PageLayout(mBuilder.activity, page);
        View view = LayoutInflater.from(mBuilder.activity).inflate(page.layoutResId, mCurrent, false);
        mCurrent.addView(view);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        };
        if (page.everywhereCancelable) {
            mCurrent.setOnClickListener(dismiss);
        } else {
            // Takes the touches, so the activity beneath cannot be used while the page shows.
            mCurrent.setClickable(true);
        }
        for (int id : page.clickToDismissIds) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(dismiss);
            }
        }
        content.addView(mCurrent, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.onLayoutInflatedListener != null) {
            page.onLayoutInflatedListener.onLayoutInflated(view, this);
        }
    }

    /** The page's dimmed background, with its highlights left clear. */
    private static class PageLayout extends FrameLayout {

        private final GuidePage mPage;
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageLayout(Context context, GuidePage page) {
            super(context);
            mPage = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(mPage.backgroundColor);
            for (HighLight highLight : mPage.highLights) {
                canvas.drawRoundRect(highLight.rectF, highLight.round, highLight.round, mClearPaint);
            }
        }
    }
}
