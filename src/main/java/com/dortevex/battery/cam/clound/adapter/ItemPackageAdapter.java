/*
 * Renders price packages as rows of a recycling list and marks the row whose package_id matches
 * the given selection. setList stores the selection and the enabled flag before handing the list
 * to the base adapter. A click on a row's container finds its holder through the view tag, reads
 * the row position from it, and forwards the click to the item-click listener. Clicks on the
 * already selected package are ignored.
 */
package com.dortevex.battery.cam.clound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.common.adapter.ArrayListAdapter;

import java.util.List;
import java.util.Locale;

public class ItemPackageAdapter extends ArrayListAdapter<PackageInfo> implements View.OnClickListener {

    private PackageInfo mSelectedPackageInfo;
    private boolean mSelectable;

    public ItemPackageAdapter(Context context) {
        super(context);
    }

    public void setList(List<PackageInfo> list, PackageInfo packageInfo, boolean selectable) {
        mSelectedPackageInfo = packageInfo;
        mSelectable = selectable;
        super.setList(list);
    }

    private AdapterView.OnItemClickListener onItemClickListener ;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cv;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            cv = inflate(R.layout.item_cloud_tag_layout);

            holder.packageContainer = (LinearLayout) cv.findViewById(R.id.llPackageContainer);
            holder.packageName = (TextView) cv.findViewById(R.id.package_name);
            holder.packageDate = (TextView) cv.findViewById(R.id.package_date);
            holder.packageContainer.setOnClickListener(this);
            holder.packageName.setTag(holder);
            // onClick reads the holder from the clicked container
            holder.packageContainer.setTag(holder);
            cv.setTag(holder);
        } else {
            cv = convertView;
            holder = (ViewHolder) cv.getTag();
        }
        // The position is refreshed on every bind because a recycled view carries a holder from an
        // earlier row, and onClick relies on this value.
        holder.position = position;
        PackageInfo item = getItem(position);
        // device_type values other than 0 and 1 set no text, so a recycled row keeps the price
        // text of whatever row it showed before.
        switch (item.device_type) {
            case 0:
                // Price is held in cents: 1999 / 100f gives 19.99, shown as "$19.99" followed by
                // the per-camera suffix.
                holder.packageName.setText(String.format(Locale.getDefault(), "$%.2f%s", item.price / 100f, getString(R.string.sub_per_cam)));
                break;
            case 1://plus
                holder.packageName.setText(String.format(Locale.getDefault(), "$%.2f%s", item.price / 100f, ""));
                break;
        }
        // Visibility is reset first because the default branch below may have hidden this recycled
        // view for an earlier row.
        holder.packageDate.setVisibility(View.VISIBLE);
        switch (item.date_type) {
            case 0:
                holder.packageDate.setText("Day");
                break;
            case 1:
                holder.packageDate.setText(getString(R.string.sub_monthly));
                break;
            case 3:
                holder.packageDate.setText(getString(R.string.sub_yearly));
                break;
            default:
                holder.packageDate.setVisibility(View.GONE);
                break;

        }
        // Selection compares package_id, not object identity, so a different PackageInfo instance
        // with the same id still shows as selected.
        boolean select  =  mSelectedPackageInfo != null && mSelectedPackageInfo.package_id == item.package_id ;
        holder.packageContainer.setSelected(select);
        holder.packageName.setSelected(select);
        holder.packageDate.setSelected(select);
        holder.packageContainer.setEnabled(mSelectable);
        holder.packageName.setEnabled(mSelectable);
        holder.packageDate.setEnabled(mSelectable);
        return cv;
    }

    static class ViewHolder {
        LinearLayout packageContainer;
        TextView packageName;
        TextView packageDate;
        int position = 0;
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.position;
        PackageInfo item = getItem(position);
        // Clicking the package that is already selected does nothing.
        if(mSelectedPackageInfo != null && mSelectedPackageInfo.package_id == item.package_id) {
            return;
        }
        if(onItemClickListener != null){
            // The listener receives a null parent view and the position as both position and id.
            onItemClickListener.onItemClick(null,v,position,position);
        }
    }
}
