/*
 * Shows a short toast centered vertically, built from the platform one-line list item with white
 * text on the app's own background drawable.
 */
package com.dortevex.battery.cam.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevex.battery.cam.R;

public class CommonUtils {

    /** Show Common Toast */
    public static void showCommonToast(Activity activity,String text){
        View toastView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1,null);
        toastView.setBackgroundResource(R.drawable.dialog_formatting_sd_bg);
        TextView textView = toastView.findViewById(android.R.id.text1);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        // The toast is built directly rather than through makeText, so the inflated view has to be
        // set on it before show is called.
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }
}
