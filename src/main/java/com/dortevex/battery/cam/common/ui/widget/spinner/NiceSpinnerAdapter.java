/*
 * Adapts a list of strings for a spinner dropdown. Each row is the platform's simple dropdown
 * item, showing the string run through the supplied formatter in the given text color. Rows are
 * recycled through a ViewHolder kept in the view's tag, and a position with no item shows as empty
 * text.
 */
package com.dortevex.battery.cam.common.ui.widget.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The type spinner adapter
 */
public class NiceSpinnerAdapter extends NiceSpinnerBaseAdapter<String> {

    private final SpinnerTextFormatter spinnerTextFormatter;

    private int backgroundSelector, textColor;

    public NiceSpinnerAdapter(Context context, List<String> items, int textColor,
                              SpinnerTextFormatter spinnerTextFormatter) {
        super(context);
        setItems(items);
        this.spinnerTextFormatter = spinnerTextFormatter;
        this.textColor = textColor;

    }
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final View view;
        TextView textView;

        // A row is inflated only when there is none to recycle, and the holder saved in its tag
        // lets later binds skip findViewById.
        if (convertView == null) {
            view = View.inflate(context, android.R.layout.simple_spinner_dropdown_item, null);
            textView = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(new ViewHolder(textView));
        } else {
            view = convertView;
            final ViewHolder viewHolder = (ViewHolder) view.getTag();
            textView = viewHolder.textView;
        }

        textView.setText(spinnerTextFormatter.format(getItemInDataSet(position)));
        // The color is applied on every bind, because a recycled row keeps whatever state it had
        // before.
        textView.setTextColor(textColor);

        return view;
    }

    @Override
    public CharSequence getItemInDataSet(int position) {
        final String item = getItem(position);
        // getItem gives null for a position past the end, so an empty string reaches the formatter
        // instead of null.
        return item == null ? "" : item;
    }

    static class ViewHolder {
        TextView textView;

        ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }
}
