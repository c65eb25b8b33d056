/*
 * Popup list of schedules. The window is a quarter of the screen wide and wraps its content
 * height; it is focusable and closes on outside touch. setSechedule fills the adapter and
 * setOnItemClickListener registers a callback. A tap forwards the click and then dismisses.
 * showAtLocation shifts the popup upward by half its estimated height.
 */
package com.dortevex.battery.cam.guard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.ArrayListAdapter;
import com.dortevex.cambase.util.DensityUtil;

import java.util.List;

public class SchedulePopWindow extends PopupWindow {

    Activity activity;
    private ListView listView;
    private ScheduleAdapter adapter;
    View contentView;
    private AdapterView.OnItemClickListener onItemClickListener;

    public SchedulePopWindow(Activity context) {
        super(context);
        this.activity = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // 加载弹出框的布局
        contentView = inflater.inflate(R.layout.dialog_schedule_layout, null);
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        this.setContentView(contentView);
        // A quarter of the display width; for example, 1080 px gives 270 px.
        this.setWidth(w / 4 );
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);// 设置弹出窗口可
        this.setOutsideTouchable(true);
        this.update();



        // The transparent background leaves the look to the inflated layout.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new ScheduleAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional, and the popup closes after every tap either way.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });
    }



    public void showAtLocation(View parent, int x, int y) {
        // Calls made while the popup is already showing do nothing.
        if (!isShowing()) {
            // The popup is centered and offset by x and y. y is reduced by half of an estimated 35
            // dp per row. If dip2px gives 70 px, 4 rows move it up 70*4/2 = 140 px.
            showAtLocation(parent, Gravity.CENTER, x, y - DensityUtil.dip2px(activity, 35) * adapter.getCount() / 2);
        }
    }

    /**
     * Replaces the rows and returns this, so calls can be chained with setOnItemClickListener and
     * showAtLocation.
     */
    public SchedulePopWindow setSechedule(List<Schedule> list) {
        adapter.setList(list);
        return this;
    }

    public SchedulePopWindow setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * position indexes the list given to setSechedule, matching the position in the click
     * callback.
     */
    public Schedule getItem(int position) {
        return adapter.getItem(position);
    }


    private class ScheduleAdapter extends ArrayListAdapter<Schedule> {

        public ScheduleAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. New ones are inflated, and their root must be an
            // ItemSchedulePopView for the cast below.
            if (convertView == null) {
                convertView = inflate(R.layout.item_schedule_pop_view);
            }

            ((ItemSchedulePopView) convertView).bind(getItem(position));
            return convertView;
        }
    }
}
