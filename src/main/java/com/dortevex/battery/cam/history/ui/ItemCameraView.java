/*
 * A selectable camera row that shows a device name and an optional "shared by" line. bind copies
 * the model's selection into the check view's selected state, text colours and background. A click
 * flips the check view's selected state, writes it back to the model and reports it to the
 * listener. onClick changes only that selected state, so colours and background catch up on the
 * next bind.
 */
package com.dortevex.battery.cam.history.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.history.model.ItemDeviceModel;

/**
 * 相机。
 */
public class ItemCameraView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.dialog_item_camera)
    TextView mCamreaCheck;

    @BindView(R.id.item_camera_share)
    TextView mCamreaShare;

    @BindView(R.id.camera_item)
    LinearLayout mCamreaItem;

    /**
     * The model may be null; bind stores it as given.
     */
    private ItemDeviceModel data;

    /**
     * Row index passed back to the listener and also written into the model.
     */
    private int position;

    private OnCheckedChangeListener onCheckedChangeListener;

    public ItemCameraView(Context context) {
        super(context);
        init();
    }

    public ItemCameraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemCameraView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this. The layout must be inflated into this view before
     * ButterKnife.bind, because the binding finds the children by id.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_camera_item_layout, this);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    /**
     * With null data only the selection is cleared, so the text, colours and background from the
     * previous binding stay on screen.
     */
    public void bind(ItemDeviceModel data, int position) {
        this.position = position;
        this.data = data;
        if (data == null) {
            mCamreaCheck.setSelected(false);
            return;
        }
        // Writes the row index into the model, so the model knows its position when it is handed
        // back.
        data.position = position;
        mCamreaCheck.setSelected(data.isSelect);
        mCamreaCheck.setText(data.deviceName);
        // An empty or null sharedby hides the line entirely with GONE, so it takes no space.
        if (!TextUtils.isEmpty(data.sharedby)) {
            mCamreaShare.setText(data.sharedby);
            mCamreaShare.setVisibility(VISIBLE);
        } else {
            mCamreaShare.setVisibility(GONE);
        }
        // Selected rows show white text on the selected background; unselected rows show dark text
        // on the normal one.
        mCamreaCheck.setTextColor(ContextCompat.getColor(getContext(), data.isSelect ? R.color.white_FFFFFFFF : R.color.black_FF222222));
        mCamreaShare.setTextColor(ContextCompat.getColor(getContext(), !data.isSelect ? R.color.black_FF222222 : R.color.white_FFFFFFFF));
        mCamreaItem.setBackgroundResource(data.isSelect ? R.drawable.shape_camera_s_cb : R.drawable.shape_camera_n_cb);
    }

    @Override
    public void onClick(View view) {
        // The view's own state is the source of truth; with no model bound, only the view flips
        // and the listener receives null data.
        mCamreaCheck.setSelected(!mCamreaCheck.isSelected());
        if (this.data != null) {
            this.data.isSelect = mCamreaCheck.isSelected();
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(data, position);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Called after each click with the bound model, which already holds the new isSelect, and its
     * row index.
     */
    public interface OnCheckedChangeListener {
        public void onCheckedChanged(ItemDeviceModel data, int position);
    }
}
