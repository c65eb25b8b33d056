/*
 * A LinearLayout whose content is whatever layout resource the caller passes. The Activity
 * constructor inflates that layout straight into this view, while the XML constructor inflates
 * nothing.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class NasHelpView extends LinearLayout {

    public NasHelpView(Activity context,int layout) {
        super(context);
        loadLayout(context,layout);
    }

    public NasHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

  private void loadLayout(Context context,int layout) {
      LayoutInflater layoutInflater=LayoutInflater.from(getContext());
      layoutInflater.inflate(layout,this,true);
  }

}
