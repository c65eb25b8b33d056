/*
 * Lets the user set a hub's audio volume on a seekbar from 0 to 26 and sends the change to the
 * device. onCreate looks up the station data by the serial passed to start and finishes at once if
 * none is found. It then runs initParams, which finds the parameter of type 1235, and initView,
 * which shows that parameter and creates it with value "26" if absent. Releasing the seekbar sends
 * the new value under a new transaction and shows a progress dialog. onMediaResponse runs on the
 * main thread and handles only replies to this screen's transactions for command 1235: a success
 * stores the device's value, and a failure puts the seekbar back to mTime and shows an error tip.
 */
package com.dortevex.battery.cam.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParam;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置hub的audio音效大小界面
 */

public class AudioVolumeActivity extends BasicActivity{

    @BindView(R.id.activity_audio_volume_seekbar)
    SeekBar mShowNumSeekbar;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * Last confirmed volume, kept within 0..26; a failed request restores the seekbar to this
     * value.
     */
    private int mTime;

    public static final String AUDIO_VOLUME_DATA_KEY = "audio_volume_data_key";

    private QueryStationData mQueryStationData;

    private MediaAccountInfo mMediaAccountInfo;

    /**
     * The station parameter of type 1235 holding the volume as a decimal string; its value is
     * overwritten on each successful reply.
     */
    private StationParam mAudioParam;

    /**
     * The serial is the only extra; onCreate resolves it through StationDataManager rather than
     * receiving the station data directly.
     */
    public static void start(Activity activity, String stationSn) {

        Intent intent = new Intent(activity, AudioVolumeActivity.class);
        intent.putExtra(AUDIO_VOLUME_DATA_KEY, stationSn);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mQueryStationData = StationDataManager.getInstance().getStationData(getIntent().getStringExtra(AUDIO_VOLUME_DATA_KEY));
        if (mQueryStationData == null) {
            finish();
            return;
        }
        // Account info used by both ZmediaUtil calls on this screen, built from the station's
        // connection data, p2p id and serial.
        mMediaAccountInfo = new MediaAccountInfo(mQueryStationData.app_conn, mQueryStationData.p2p_did, mQueryStationData.station_sn);

        initParams();

        initView();
    }

    private void initParams() {


        //1235
        if (mQueryStationData.params != null) {

            // The first non-null entry with type 1235 wins; null entries are skipped so a sparse
            // list cannot stop the search.
            for (StationParam param : mQueryStationData.params) {

                if (param == null) {
                    continue;
                }

                if (param.param_type == 1235) {
                    mAudioParam = param;
                    break;
                }
            }

        } else {
            // Guarantees a non-null list, because initView adds a new volume parameter to it when
            // none was found.
            mQueryStationData.params = new ArrayList<>();
        }
    }

    @OnClick(R.id.activity_audio_volume_back)
    void onBackClick() {
        onBackPressed();
    }

    private void initView() {

        // The range 0..26 matches the clamping applied to the stored value below.
        mShowNumSeekbar.setMax(26);
        // setMin exists only from API 26; on older versions the seekbar minimum is already 0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mShowNumSeekbar.setMin(0);
        }
        mShowNumSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The transaction created here is what onMediaResponse later checks with
                // isMyTransaction; the progress dialog stays up until that reply arrives.
                int time = seekBar.getProgress();
                ZmediaUtil.setHubAudioVolume(mTransactions.createTransaction(), mMediaAccountInfo, time);
                showProgressDialog(true);

            }
        });


        // No stored volume yet: a parameter of type 1235 with value "26" (the maximum) is created
        // and added to the station's list.
        if (mAudioParam == null) {
            mAudioParam = new StationParam();
            mAudioParam.param_type = 1235;
            mAudioParam.param_value = "26";

            mQueryStationData.params.add(mAudioParam);
        }

        // The value must be a decimal integer string for Integer.valueOf; an empty value leaves
        // mTime at its previous value.
        if (!TextUtils.isEmpty(mAudioParam.param_value)) {
            mTime =  Integer.valueOf(mAudioParam.param_value);
        }

        // 255 means "not set" and is shown as 0, and anything outside 0..26 is clamped: "255" and
        // "-3" both give 0, and "30" gives 26.
        if (mTime == 255 || mTime < 0) {
            mTime = 0;
        } else if (mTime > 26) {
            mTime = 26;
        }

        mShowNumSeekbar.setProgress(mTime);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {

        // Replies are ignored once the screen is closing, and also when they are empty, belong to
        // another screen's transaction or carry another command type.
        if (isFinishing()) {
            return;
        }

        if (response == null || response.mZMediaCom == null) {
            return;
        }

        if(!mTransactions.isMyTransaction(response.mZMediaCom.transaction)){
            return;
        }

        if (response.mZMediaCom.mCommandType != 1235) {
            return;
        }

        // The dialog is hidden only after the filters above, so unrelated replies never dismiss
        // it.
        hideProgressDialog();

        // On success the seekbar already shows the user's choice, so only the stored value and
        // mTime are updated; a tone file request is also sent through ZmediaUtil.
        if (response.isSuccess()) {
            ZmediaUtil.setToneFile("0", mMediaAccountInfo, 0x02, 0x02);
            // The raw device value is stored here, so a 255 reply is kept as "255" in the
            // parameter while mTime becomes 0.
            mAudioParam.param_value = "" + response.mZMediaCom.mValue;


            mTime = response.mZMediaCom.mValue;

            /**
             * 未设置的默认值是255，按0处理
             */
            if (mTime == 255) {
                mTime = 0;
            }



        }else {
            // Reverts the slider to the last confirmed volume, then shows an error text built from
            // the reply's return code and the station data.
            mShowNumSeekbar.setProgress(mTime);
            Drawable drawable = getResources().getDrawable(R.drawable.error_icon);
            mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryStationData), drawable);
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_audio_volume_layout;
    }
}
