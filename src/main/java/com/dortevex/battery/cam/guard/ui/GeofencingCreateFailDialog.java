/*
 * A CommonDialog variant that draws the failed red box icon above its content text, with a 10 dp
 * gap converted to pixels.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.nortetia.roav.utils.ui.DimenUtils;

class GeofencingCreateFailDialog extends CommonDialog {

    GeofencingCreateFailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView contentTv = findViewById(R.id.dialog_custom_content);
        contentTv.setCompoundDrawablePadding(DimenUtils.dip2px(getContext(),10));
        // The four slots are left, top, right and bottom, so only the top one is set, at the
        // drawable's own size.
        contentTv.setCompoundDrawablesWithIntrinsicBounds
                (null, getContext().getResources().getDrawable(R.drawable.failed_red_box_icon),null,null);

    }
}
