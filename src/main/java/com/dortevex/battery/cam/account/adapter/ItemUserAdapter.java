/*
 * Builds user-config rows for a list-style adapter, reusing convertView when one is offered.
 * Presses on a row's delete control are turned into a delete request carrying the index the row
 * received at its last bind.
 */
package com.dortevex.battery.cam.account.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.ItemUserView;
import com.dortevex.battery.cam.common.adapter.ArrayListAdapter;
import com.dortevex.battery.cam.common.model.UserConfigBean;

public class ItemUserAdapter extends ArrayListAdapter<UserConfigBean> implements View.OnClickListener {
    private OnItemDeleteInterface onItemDeleteInterface;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ItemUserAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The delete listener is set only when a row is first inflated; a reused row already has
        // it.
        if (convertView == null) {
            convertView = inflate(R.layout.item_user_view);
            ((ItemUserView) convertView).setOnDelClickListener(this);
        }

        ((ItemUserView) convertView).bind(getItem(position), position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (onItemDeleteInterface != null) {
            // Rebinding a reused row updates this index, so a click always reports the row's
            // current slot.
            int position = ((ItemUserView) v).getPosition();
            onItemDeleteInterface.onDelete(position);
        }
    }

    /**
     * Null disables delete requests; clicks are then ignored.
     */
    public void setOnItemDeleteListener(OnItemDeleteInterface listener) {
        onItemDeleteInterface = listener;
    }

    public interface OnItemDeleteInterface {
        void onDelete(int position);
    }
}
