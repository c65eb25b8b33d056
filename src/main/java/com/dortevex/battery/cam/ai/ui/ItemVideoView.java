/*
 * Shows one recorded event as a list row. bind fills the thumbnail, device name, start time and
 * duration from an EventData and keeps the whole event list and this row's position. A tap on the
 * row hands that list and position to HistoryVideoActivity. onFinishInflate binds the child views
 * and registers the click listener, so bind must run only after the layout has been inflated.
 */
package com.dortevex.battery.cam.ai.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.history.ui.HistoryVideoActivity;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.cambase.util.DateUtil;

import java.util.ArrayList;

public class ItemVideoView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.item_video_icon)
    SimpleDraweeView mSimpleDraweeView;

    @BindView(R.id.item_device_name)
    TextView mDeviceName;

    @BindView(R.id.item_video_time)
    TextView mVideoTime;

    @BindView(R.id.item_video_lenght)
    TextView mVideoLenght;

    private EventData data;

    private ArrayList<EventData> list;

    private int position;

    public ItemVideoView(Context context) {
        super(context);
    }

    public ItemVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    /**
     * The event, list and position are stored before the null check, so a null event still leaves
     * the row clickable with the given list; in that case the views keep whatever they showed
     * before.
     */
    public void bind(EventData data, ArrayList<EventData> list, int position) {

        this.data = data;
        this.position = position;
        this.list = list;

        if (data == null) {
            return;
        }

        mSimpleDraweeView.setImageURI(TextUtils.isEmpty(data.thumb_path) ? "" : data.thumb_path);

        mDeviceName.setText(TextUtils.isEmpty(data.device_name) ? "" : data.device_name);

        mVideoTime.setText(DateUtil.formatTimeHMS(data.start_time));
        // Start and end are in milliseconds; the length is end minus start time.
        mVideoLenght.setText(DateUtil.formatTimeMS(data.end_time - data.start_time) );
    }

    @Override
    public void onClick(View v) {
        // A row that was never bound, or was bound with a null list, ignores taps.
        if (list == null) {
            return;
        }

        HistoryVideoActivity.start(getContext(), list, position);
    }
}
