/*
 * Adds an equal pixel margin around each item in a RecyclerView.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.cambase.util.ScreenUtils;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public MarginDecoration(Context context) {
        // The margin is 5dp, converted to pixels once here.
        margin = ScreenUtils.dip2px(context, 5.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) > 3){
            // Each item is padded on all four sides, so the gap between neighbouring items is
            // twice the margin.
            outRect.set(margin, margin, margin, margin);
        } else {
            outRect.set(margin, margin, margin, margin);
        }
    }
}
