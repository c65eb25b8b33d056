/*
 * Shows a list of string resource ids as tappable rows, each with an optional leading icon and a
 * check mark on the row whose text equals locationName. getView binds rows through a ViewHolder
 * kept in the view tag, and onClick reads that holder back to pass the tapped position to the
 * registered OnItemClickListener. Both setters call notifyDataSetChanged so visible rows redraw.
 */
package com.dortevex.battery.cam.binder.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.ArrayListAdapter;
import com.dortevex.cambase.util.AndroidUtil;

public class TagAdapter extends ArrayListAdapter<Integer> implements View.OnClickListener {
    /**
     * Icons indexed by row position; a null array, or one shorter than the list, leaves the
     * remaining rows without a leading icon.
     */
    private int[] mDrawableResIds = null;
    private String locationName;
    private AdapterView.OnItemClickListener onItemClickListener;

    public TagAdapter(Activity context) {
        super(context);
    }

    public void setDrawableResIds(int[] drawableResIds) {
        this.mDrawableResIds = drawableResIds;

        notifyDataSetChanged();
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
        notifyDataSetChanged();
    }

    /**
     * Resolves each item id to text and returns the first index equal to locationName, or -1 when
     * nothing matches or locationName is null.
     */
    public int getSelectedPosition() {
        for(int i=0; i<getCount(); i++) {
            String name = context.getString(getItem(i));
            if(name.equals(locationName)) {
                return i;
            }
        }

        return -1;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    static class ViewHolder {
        /**
         * Rewritten on every bind so a recycled row reports its current position, not the one it
         * was created for.
         */
        int position = 0;
        TextView textView;
        View divider;
        /**
         * Margins captured from the inflated layout in left, top, right, bottom order, so a
         * recycled row that leaves the last position can have them restored.
         */
        int[] dividerMargins;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();

            convertView = inflate(R.layout.item_camera_name_layout);
            convertView.setOnClickListener(this);

            holder.textView = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.divider = convertView.findViewById(R.id.v_divider);
            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            holder.dividerMargins = new int[]{dividerParams.leftMargin, dividerParams.topMargin,
                    dividerParams.rightMargin, dividerParams.bottomMargin};

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;

        holder.textView.setText(context.getString(getItem(position)));

        int drawableResId = 0;
        if(mDrawableResIds != null && mDrawableResIds.length > position) {
            drawableResId = mDrawableResIds[position];
        }
        int resId = 0;
        String name = context.getString(getItem(position));
        if(name.equals(locationName)) {
            resId = R.drawable.hook_con;
        }

        // The call takes left and right rather than start and end, so in right-to-left layouts the
        // sides swap: a selected row with icon X gets the check mark on the left and X on the
        // right.
        if(AndroidUtil.isRTL()) {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, drawableResId, 0);
        }
        else {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, resId, 0);
        }
        holder.textView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        holder.textView.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);

        // Only the last row has its divider margins cleared; other rows get their inflated margins back.
        if(position==getList().size()-1) {
            ((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).setMargins(0, 0, 0, 0);
            holder.divider.requestLayout();
        } else {
            ((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).setMargins(holder.dividerMargins[0],
                    holder.dividerMargins[1], holder.dividerMargins[2], holder.dividerMargins[3]);
            holder.divider.requestLayout();
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        final int position = holder.position;
        if(onItemClickListener != null) {
            // No AdapterView is passed, and the position doubles as the id argument.
            onItemClickListener.onItemClick(null, v, position, position);
        }
    }
}
