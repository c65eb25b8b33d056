/*
 * Binds each Mode to a row showing its title and a checked or plain icon. The selection is held as
 * a mode value, not a position, so it still holds when the list is reordered.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.guard.model.Mode;

/**
 * Lists the modes a geofence can switch to. One mode, kept by its mode value, shows as selected.
 */
public class GeofencingModeAdapter extends BaseListAdapter<Mode> {
    /**
     * -1 means no selection, as long as no Mode uses -1 as its value.
     */
    private int mSelectedMode = -1;

    public void setSelectedMode(int mode) {
        // Only stores the value; rows already on screen keep their icon until they are bound
        // again.
        mSelectedMode = mode;
    }

    /** The listed mode whose value is selected, or null. */
    public Mode getSelectedMode() {
        // Returns the first match, so with duplicate mode values the earlier item wins. A null
        // list gives null.
        if (items != null) {
            for (Mode mode : items) {
                if (mode.mode == mSelectedMode) {
                    return mode;
                }
            }
        }
        return null;
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.layout_mode_geofencing_mode;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends ListItemViewHolder<Mode> {
        private final ImageView mSelectIcon;
        private final TextView mModeName;

        private ViewHolder(View itemView) {
            super(itemView);
            mSelectIcon = itemView.findViewById(R.id.select_icon);
            mModeName = itemView.findViewById(R.id.mode_name);
        }

        @Override
        public void bind(Mode item, int position) {
            mModeName.setText(item.title);
            mSelectIcon.setImageResource(item.mode == mSelectedMode ? R.drawable.check_trigger_con
                    : R.drawable.check_default_con);
        }
    }
}
