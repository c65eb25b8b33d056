/*
 * Adds a left gap of space pixels before each RecyclerView item except the one at position 0, so
 * items are separated evenly while the first sits flush.
 */
package com.dortevex.battery.cam.history.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public FaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if(parent.getChildPosition(view)==0){
            outRect.left=0;
        }else {
            outRect.left=space;
        }


    }
}
