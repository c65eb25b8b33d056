/*
 * An overlay that shows connection and video timing figures as labelled text lines. Callers push
 * connect, command, first-I-frame, video and delay times through the public setters. The RSSI line
 * is updated only through EventBus WifiConfigInfo events, which the view receives while it is
 * attached to a window.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.zmedia.model.WifiConfigInfo;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealtimeVideoDebugView extends LinearLayout {

    /**
     * These six TextViews are assigned by RealtimeVideoDebugView_ViewBinding when ButterKnife.bind
     * runs in the constructor.
     */
    @BindView(R.id.tv_connect_time)
    TextView mTvConnectTime;
    @BindView(R.id.tv_command_time)
    TextView mTvCommandTime;
    @BindView(R.id.tv_first_i_frame_time)
    TextView mTvFirstIFrameTime;
    @BindView(R.id.tv_video_time)
    TextView mTvVideoTime;
    @BindView(R.id.tv_rssi)
    TextView mTvRssi;
    @BindView(R.id.tv_delay)
    TextView mTvDelay;

    /**
     * Inflation must come before ButterKnife.bind, because the binding looks up these ids among
     * the children that inflate adds to this view.
     */
    public RealtimeVideoDebugView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_realtime_vedio_debug, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and unregistered in onDetachedFromWindow, so RSSI updates arrive only
        // while the view is attached to the window.
        EventBus.getDefault().register(this);
    }

    /**
     * Uses the default locale for formatting, so 250 is shown as "connect time: 250ms".
     */
    public void setConnectTime(long time) {
        mTvConnectTime.setText(String.format(Locale.getDefault(), "connect time: %dms", time));
    }

    public void setCommandTime(long time) {
        mTvCommandTime.setText(String.format(Locale.getDefault(), "command time: %dms", time));
    }

    /**
     * A negative time shows a "--ms" placeholder instead of a number: -1 gives "first i frame
     * time: --ms", and 120 gives "first i frame time: 120ms".
     */
    public void setFirstIFrame(long time) {
        if (time < 0) {
            mTvFirstIFrameTime.setText("first i frame time: --ms");
        } else {
            mTvFirstIFrameTime.setText(String.format(Locale.getDefault(), "first i frame time: %dms", time));
        }
    }

    /**
     * Follows the same negative-placeholder rule as setFirstIFrame.
     */
    public void setVideoTime(long time) {
        if (time < 0) {
            mTvVideoTime.setText("video time: --ms");
        } else {
            mTvVideoTime.setText(String.format(Locale.getDefault(), "video time: %dms", time));
        }
    }

    /**
     * Private, so the only way the RSSI line changes is onWifiConfigInfo.
     */
    private void setRssi(int rssi) {
        mTvRssi.setText(String.format(Locale.getDefault(), "rssi: %d", rssi));
    }

    public void setDelay(long delay) {
        mTvDelay.setText(String.format(Locale.getDefault(), "delay: %dms", delay));
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which lets the handler update the
     * TextView directly even when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigInfo(WifiConfigInfo wifiConfigInfo) {
        setRssi(wifiConfigInfo.rssi);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onAttachedToWindow, so the default bus does not keep a
        // reference to a detached view.
        EventBus.getDefault().unregister(this);
    }
}
