/*
 * Screen that shows help for an offline home base, with a back button that behaves like the system
 * back key.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.ui.BaseActivity;

public class HelpHomebaseOfflineActivity extends BaseActivity  {

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static final void start(Context context){
        Intent intent = new Intent(context, HelpHomebaseOfflineActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_help_homebase_offline;
    }

    /**
     * Linked to backBtn by the view binding; it runs the normal back handling.
     */
    @OnClick({R.id.backBtn})
    void onBackClick(){
        onBackPressed();
    }
}
