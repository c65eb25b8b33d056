/*
 * Shows one feedback contact as a row: the phone number, the country in parentheses and the
 * working hours. The three text views are looked up when inflation ends, and bind then fills them
 * from a model and stores the row position that getPositon returns.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.model.FeedbackContactModel;

public class ItemPhoneView extends LinearLayout {

    public ItemPhoneView(Context context) {
        super(context);
    }

    public ItemPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields stay null until this runs, so bind must not be called on a view whose layout
        // has not finished inflating.
        ButterKnife.bind(this);
    }

    @BindView(R.id.phone_num)
    TextView mPhoneNum;
    @BindView(R.id.phone_region)
    TextView mPhoneRegion;
    @BindView(R.id.phone_time)
    TextView mPhoneTime;

    private int position;
    private FeedbackContactModel data;

    public void bind(FeedbackContactModel data, int position) {
        this.data = data;
        this.position = position;

        // A null model still updates data and position but leaves the texts alone, so the row
        // keeps whatever it last showed.
        if (data == null) {
            return;
        }

        mPhoneNum.setText(data.phone);
        // For example, country "US" is shown as "(US)".
        mPhoneRegion.setText("(" + data.country + ")");
        mPhoneTime.setText(data.work_time);
    }


    public int getPositon() {
        return position;
    }


}
