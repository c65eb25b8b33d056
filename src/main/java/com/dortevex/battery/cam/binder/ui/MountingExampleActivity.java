/*
 * Shows the mounting example layout and passes a hasFinish flag from start() on to
 * ChooseLocationActivity when next is clicked. Back closes the screen.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class MountingExampleActivity extends BasicActivity {
    /**
     * Intent key for the flag; if the extra is missing, the flag is read as false.
     */
    private static String HAS_FINISH = "HAS_FINISH";


    public static void start(Context context, boolean hasFinish) {
        Intent starter = new Intent(context, MountingExampleActivity.class);
        starter.putExtra(HAS_FINISH, hasFinish);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mounting_example;
    }

    @OnClick(R.id.iv_back)
    void onBackClicked() {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_next)
    void onNextClicked() {
        // The flag is read from the intent at click time and forwarded unchanged.
        ChooseLocationActivity.start(this,getIntent().getBooleanExtra(HAS_FINISH,false));
    }
}
