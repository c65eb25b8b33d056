/*
 * List adapter for choosing one mode. Each row shows the mode's title and an oval tinted with the
 * color ScheduleModeEnum maps to the mode id. Only the row at selectedPosition shows the check
 * icon. The inner holder reads the adapter's context and selectedPosition when it binds a row.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.model.ScheduleModeEnum;
import com.dortevex.cambase.log.MLog;

public class ScheduleModeSelectedAdapter extends BaseListAdapter<Mode> {

    /**
     * Starts at 0, so the first row is checked until set. setSelectedPosition does not rebind
     * rows, so rows already shown keep their state until they are bound again.
     */
    private int selectedPosition;
    private Context context;
    private final String TAG = ScheduleModeSelectedAdapter.class.getSimpleName();

    public ScheduleModeSelectedAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so getLayoutRes ignores its argument.
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View convertView, int type) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getLayoutRes(int type) {
        return R.layout.item_selecte_model;
    }


    class ViewHolder extends ListItemViewHolder<Mode> {

        @BindView(R.id.view_item_model_oval)
        View mViewItemModelOval;
        @BindView(R.id.lbl_item_model)
        TextView mLblItemModel;
        @BindView(R.id.imv_model_selected)
        ImageView mImvModelSelected;
        private Mode mode;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Mode data, int position) {
            // A null item returns early, so a recycled row keeps its previous title, color and
            // check.
            if (data == null){
                MLog.e(TAG, "mode is null");
                return;
            }
            mode = data;
            mLblItemModel.setText(data.title);
            // The cast requires the oval's background to be a GradientDrawable. The color resource
            // id comes from the mode id.
            GradientDrawable drawable = (GradientDrawable) mViewItemModelOval.getBackground();
            drawable.setColor(context.getResources().getColor(ScheduleModeEnum.getModeColorByModeId(data.mode)));
            // Only the row at selectedPosition shows the check. GONE removes the icon's space on the
            // other rows.
            if (position == selectedPosition) {
                mImvModelSelected.setVisibility(View.VISIBLE);
            } else {
                mImvModelSelected.setVisibility(View.GONE);
            }
        }

    }
}
