/*
 * Supplies the weekday labels shown above the calendar grid. The constructor loads a string array
 * resource as the whole item list, every row inflates item_calendar_week_layout whatever its view
 * type, and the ViewHolder writes the label into its bound itemWeek TextView.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.cambase.log.MLog;

import java.util.Arrays;

public class WeekTitleAdapter extends BaseListAdapter<String> {

    public WeekTitleAdapter(Context context) {
        // The array order is the column order; a seven-entry array gives seven header cells.
        setItems(Arrays.asList(context.getResources().getStringArray(R.array.calendar_week_day)));
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_calendar_week_layout;
    }

    class ViewHolder extends BaseListAdapter<String>.ListItemViewHolder<String> {

        @BindView(R.id.itemWeek)
        TextView itemWeek;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(String day, int position) {

            // An empty or null label is only logged and the TextView is left untouched, so a
            // recycled row keeps whatever text it showed before.
            if (TextUtils.isEmpty(day)) {
                MLog.e(tag, "day is null");
                return;
            }

            itemWeek.setText(getItem(position));
        }
    }
}
