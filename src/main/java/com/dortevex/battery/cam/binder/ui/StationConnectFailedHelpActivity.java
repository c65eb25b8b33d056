/*
 * Shows a help page for a failed station connection, choosing one of two layouts from the step
 * number in the launch intent. getLayout reads the step, defaulting to STEP3 when the extra is
 * absent. onCreate then fills two question texts from HTML string resources, and the back view
 * performs normal back navigation.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class StationConnectFailedHelpActivity extends BasicActivity {


    private static final String KEY_STEP = "KEY_STEP";

    public static void start(Context context, int step) {
        Intent intent = new Intent(context, StationConnectFailedHelpActivity.class);
        intent.putExtra(KEY_STEP, step);
        context.startActivity(intent);
    }


    public static final int STEP3 = 3;
    public static final int STEP4 = 4;



    @Override
    protected int getLayout() {
        switch (getStep()) {
            case STEP3:
                return R.layout.activity_station_connect_failed_help_step3;
            case STEP4:
                return R.layout.activity_station_connect_failed_help_step4;
        }

        // Reached only when the intent carries a step other than 3 or 4.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts returned by getLayout must contain textView2 and textView4, because these
        // lookups are used without a null check.
        TextView textView2 = findViewById(R.id.textView2);
        // Html.fromHtml renders the markup inside the string resource instead of showing the raw
        // tags.
        textView2.setText(Html.fromHtml(getString(R.string.dev_add_home_base_step3_question2)));

        TextView textView4 = findViewById(R.id.textView4);
        textView4.setText(Html.fromHtml(getString(R.string.dev_add_home_base_step3_question3)));
    }


    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }


    private int getStep(){
        return getIntent().getIntExtra(KEY_STEP, STEP3);
    }

}
