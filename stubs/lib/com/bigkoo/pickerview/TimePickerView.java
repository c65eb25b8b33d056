// Stand-in for the PickerView library, which is not served: the time picker's listener type, which the app's own wheel picker calls.
package com.bigkoo.pickerview;

import android.view.View;

import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }
}
