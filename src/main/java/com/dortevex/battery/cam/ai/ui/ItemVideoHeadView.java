/*
 * A header row that shows a video time as a medium-style formatted date.
 */
package com.dortevex.battery.cam.ai.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.DateUtil;

public class ItemVideoHeadView extends LinearLayout {

    @BindView(R.id.video_time)
    TextView mVideoTime;


    public ItemVideoHeadView(Context context) {
        super(context);
    }

    public ItemVideoHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(long videoTime, int position) {
        // videoTime is in seconds and is multiplied by 1000 to get milliseconds, so 60 becomes
        // 60000; the long arithmetic keeps large values from overflowing.
        mVideoTime.setText(DateUtil.formatMEDIUM(videoTime*1000));
    }
}
