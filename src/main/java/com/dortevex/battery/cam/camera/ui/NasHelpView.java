/*
 * A LinearLayout that, when built with a layout resource id, inflates that layout into itself; the
 * XML-attribute constructor inflates nothing.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class NasHelpView extends LinearLayout {

    public NasHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NasHelpView(Activity context,int resId) {
        super(context);
        loadLayout(context,resId);
    }

    private void loadLayout(Context context,int resId){
        // attachToRoot is true, so the inflated views become children of this layout; the context
        // argument is ignored in favour of getContext().
        LayoutInflater.from(getContext()).inflate(resId,this,true);
    }
}
