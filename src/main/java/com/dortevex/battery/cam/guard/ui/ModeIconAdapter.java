/*
 * Supplies square cells for a list of mode icons and highlights the one matching the selected
 * icon. The constructor works out one cell size from the screen width. createViewHolder gives
 * every inflated item a copy of that size. Each holder's bind then chooses the selected or normal
 * image and background by comparing icon ids.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.guard.model.ModeIcon;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.DensityUtil;
import com.dortevex.cambase.util.ScreenUtils;

public class ModeIconAdapter extends BaseListAdapter<ModeIcon> {
    private final String TAG = ModeIconAdapter.class.getSimpleName();
    private Context context;
    /**
     * Must be set before any item is bound, since bind reads its iconId with no null check.
     */
    public ModeIcon selectedModeIcon;

    public ModeIcon getSelectedModeIcon() {
        return selectedModeIcon;
    }

    public void setSelectedModeIcon(ModeIcon selectedModeIcon) {
        this.selectedModeIcon = selectedModeIcon;
    }

    private RecyclerView.LayoutParams layoutParams;

    public ModeIconAdapter(Context context) {
        this.context = context;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int margin = DensityUtil.dip2px(context, 60);
        // Example: a 1080 px wide screen at density 3 has a 180 px margin, so width = (1080 - 180)
        // / 4 = 225 and each cell is 225 x 225 px.
        int width = (screenWidth - margin) / 4;
        layoutParams = new RecyclerView.LayoutParams(width, width);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.layout_mode_icon_item;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // The size is computed once in the constructor; each item view gets its own copy.
        view.setLayoutParams(new RecyclerView.LayoutParams(layoutParams));
        return new ViewHolder(view);
    }

    class ViewHolder extends ListItemViewHolder<ModeIcon> {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.iconLayout)
        RelativeLayout iconLayout;

        private ModeIcon modeIcon;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ModeIcon modeIcon, int position) {
            // A null item leaves the holder's views showing whatever they last displayed.
            if (modeIcon == null) {
                MLog.e(TAG, "modeIcon is null");
                return;
            }
            this.position = position;
            this.modeIcon = modeIcon;
            // The match is by iconId, not by object identity, so any item with the same id as the
            // selected icon is drawn as selected.
            if (selectedModeIcon.iconId == modeIcon.iconId) {
                icon.setImageResource(modeIcon.selectIconId);
                iconLayout.setBackgroundResource(R.drawable.mode_icon_bg_s);
            } else {
                icon.setImageResource(modeIcon.iconId);
                iconLayout.setBackgroundResource(R.drawable.mode_icon_bg_n);
            }
        }
    }
}
