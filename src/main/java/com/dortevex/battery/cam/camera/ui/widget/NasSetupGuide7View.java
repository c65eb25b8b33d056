/*
 * Final step of the NAS setup guide. It offers an underlined help link that opens a help screen, a
 * done button that sends a NAS test switch request before notifying the host, and a retry button
 * that only notifies the host. initData must be called before the done button is used, because
 * onDone reads both stored objects.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.ui.NasTestFailedHelpActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;

public class NasSetupGuide7View extends LinearLayout
{

    @BindView(R.id.tv_help)
    TextView mTvHelp;

    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;
    private OnViewClickListener mOnViewClickListener;

    public NasSetupGuide7View(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        inflate(getContext(), R.layout.view_nas_setup_guide_7, this);
        ButterKnife.bind(this);
        // Underlines the help text so that it reads as a link.
        mTvHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public void initData(QueryDeviceData queryDeviceData, MediaAccountInfo mediaAccountInfo)
    {
        mQueryDeviceData = queryDeviceData;
        mMediaAccountInfo = mediaAccountInfo;
    }

    public void setOnViewClickListener(OnViewClickListener listener)
    {
        mOnViewClickListener = listener;
    }

    @OnClick(R.id.tv_help)
    void onHelpClick()
    {
        NasTestFailedHelpActivity.start(getContext());
    }

    @OnClick(R.id.btn_done)
    void onDone()
    {
        // Sent with an empty transaction and false. The listener is notified right away, without
        // waiting for any reply.
        ZmediaUtil.nasTestSwitch("", mMediaAccountInfo, mQueryDeviceData.device_channel, false);
        if (null != mOnViewClickListener)
        {
            mOnViewClickListener.onDoneClick();
        }
    }

    /**
     * Only forwards the event; the host decides how to restart the guide.
     */
    @OnClick(R.id.btn_retry)
    void onRetry()
    {
        if (null != mOnViewClickListener)
        {
            mOnViewClickListener.onRetry();
        }
    }

    public interface OnViewClickListener
    {
        void onDoneClick();

        void onRetry();
    }
}
