/*
 * Lets the user name a newly bound base station, then sends that name, a time zone and a language
 * to it. The MediaAccountInfo read from the launching Intent is used by every later step. The text
 * watcher gates the confirm button, and onOkClick validates before calling initStation.
 * initStation starts the time-zone job in the background, sends the name under a transaction from
 * mTransactions, and sends the language two seconds later. onMediaResponse listens on the main
 * thread for replies carrying this screen's transaction; on command type 1216 it refreshes station
 * data, opens the success screen and finishes.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.manager.TimeZoneManager;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.NameEditText;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.EditTextUtil;
import com.dortevex.battery.cam.common.utils.PatchUtils;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.Event.ResetSdcardCheckEvent;
import com.dortevex.battery.cam.main.logic.HomeManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationInitActivity extends BasicActivity {
    /**
     * Intent extra key used by both start and onCreate; its string differs from the constant's
     * name, so both sides must go through this constant.
     */
    private static final String KEY_MEDIA_ACCOUNT_INFO = "KEY_STATION_INFO";
    @BindView(R.id.activity_name_set_et_text)
    EditText mStationName;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.ok_btn)
    Button mBtnConfirm;
    @BindView(R.id.tv_warning)
    TextView mTvWarning;

    private MediaAccountInfo mMediaAccountInfo;

    /**
     * Packs the account info as a Parcelable extra so onCreate can read it back; a null info makes
     * the OK button do nothing later.
     */
    public static void start(Activity activity, MediaAccountInfo info) {
        Intent intent = new Intent(activity, StationInitActivity.class);
        intent.putExtra(KEY_MEDIA_ACCOUNT_INFO, info);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before any click can run; setHomebaseTimezone reads mReceiveVersion from it with no
        // null check, while onOkClick skips initStation when it is null.
        mMediaAccountInfo = getIntent().getParcelableExtra(KEY_MEDIA_ACCOUNT_INFO);

        // Registered here and removed in onDestroy, so the watcher stops reacting once the screen
        // is destroyed.
        mStationName.addTextChangedListener(mTextWatcher);

        // Created once per screen and used from the background job in setHomebaseTimezone.
        timeZoneManager = new TimeZoneManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStationName.removeTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the field rather than the editable argument and trims first, so a name of only
            // spaces counts as empty: "   " disables the button and hides the warning.
            String text = mStationName.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                mBtnConfirm.setEnabled(false);
                mTvWarning.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(text)) {
                if (EditTextUtil.containInvalidCharacter(text)) {
                    mBtnConfirm.setEnabled(false);
                    mTvWarning.setText(getString(R.string.dev_not_support_special_characters_tips));
                    mTvWarning.setVisibility(View.VISIBLE);
                } else if (text.getBytes().length >= NameEditText.sMaxByteLength) {
                    mTvWarning.setVisibility(View.VISIBLE);
                    mTvWarning.setText(getString(R.string.max_length_tips));
                } else {
                    mBtnConfirm.setEnabled(true);
                    mTvWarning.setVisibility(View.GONE);
                }
            }
        }
    };

    @OnClick(R.id.activity_station_set_back)
    void onBackClick() {
        // Navigation to the camera tab and finish come first; the time-zone job for the stored
        // account info is started after them.
        onBackPressed();
        setHomebaseTimezone();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the camera tab of the main screen, not to the previous activity.
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }

    @OnClick(R.id.ok_btn)
    void onOkClick() {
        // Both validation and a non-null account info are needed before any command is sent.
        if (checkInput()) {
            if (mMediaAccountInfo != null) {
                initStation();
            }
        }
    }

    private boolean checkInput() {
        // Checks the untrimmed text, unlike the watcher, so a non-empty all-space name passes the
        // empty test here; each failure shows a top tip with the error icon and moves focus back
        // to the field.
        String name = mStationName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mToptipsView.show(getString(R.string.dev_input_station_name), getResources().getDrawable(R.drawable.error_icon));
            mStationName.requestFocus();
            return false;
        } else if (EditTextUtil.containInvalidCharacter(name)) {
            mToptipsView.show(getString(R.string.dev_name_invalid), getResources().getDrawable(R.drawable.error_icon));
            mStationName.requestFocus();
            return false;
        }

        return true;
    }

    private void initStation() {
        // The dialog stays up until a 1216 reply is handled in onMediaResponse.
        showProgressDialog(true);

        setHomebaseTimezone();

        String stationName = mStationName.getText().toString();
        // The transaction created here is what onMediaResponse later matches with isMyTransaction.
        ZmediaUtil.setHubName(mTransactions.createTransaction(), mMediaAccountInfo, stationName);

        // The language is sent two seconds after the name on the activity handler, not together
        // with it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLanguage();
            }
        }, 2000);
    }

    private TimeZoneManager timeZoneManager;
    private void setHomebaseTimezone() {
        // The flag is computed on the calling thread from the receive version and captured by the
        // job, which then calls setTimezone off the main thread with "0" as its first argument.
        final boolean isSupportNewTimeZone = PatchUtils.isSupportNewTimeZone(mMediaAccountInfo.mReceiveVersion);
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                MLog.i(TAG, "timeZoneManager.setTimezone() start isSupportNewTimeZone:" + isSupportNewTimeZone);
                timeZoneManager.setTimezone("0", mMediaAccountInfo, isSupportNewTimeZone);
                MLog.i(TAG, "timeZoneManager.setTimezone() end");
            }
        });
    }

    private boolean languageSet = false;
    private void setLanguage () {
        MLog.i(TAG, "setLanguage");

        // Only the language part of the default locale is used, so fr-CA and fr-FR both map to 3;
        // any language not listed, en included, maps to 0.
        String localeLanguage = Locale.getDefault().getLanguage().toLowerCase();
        MLog.i(TAG, "language str:" + localeLanguage);
        // Map the device locale to the base station's language code
        int language = 0;
        if (localeLanguage.equals("fr")) {
			language = 3;
        }else if (localeLanguage.equals("de")) {
			language = 4;
		}else if (localeLanguage.equals("it")) {
			language = 5;
		}else if (localeLanguage.equals("es")) {
			language = 2;
		}else if (localeLanguage.equals("nl")) {
			language = 6;
		}else {
            language = 0;
		}

        MLog.i(TAG, "setLanguage language:" + language);

        // Sends the mapped code for the stored account; unlike setHubName, no transaction from
        // mTransactions is passed.
        ZmediaUtil.setLanguage("0", mMediaAccountInfo, language);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Replies that arrive while the screen is finishing are ignored, so no navigation starts
        // from a screen already going away.
        if (isFinishing()) {
            return;
        }

        // A reply is handled only when its transaction was created by this screen's mTransactions;
        // other replies on the bus are dropped.
        if (response != null && response.mZMediaCom != null && mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            // Command type 1216 ends the flow: the dialog is hidden, the station list and status
            // are queried again, the success screen opens and an SD card check reset is posted.
            if (response.mZMediaCom.mCommandType == 1216) {
                hideProgressDialog();
                DataManager.getStationManager().queryStations();
                new HomeManager(mTransactions).queryStationStatus();

                AddStationSuccessActivity.start(this, mMediaAccountInfo);
                EventBus.getDefault().post(new ResetSdcardCheckEvent());
                // When languageSet is false, finish waits three seconds on the handler instead of
                // happening at once.
                if (languageSet) {
                    MLog.i(TAG, " finish  languageSet:"+languageSet);
                    finish();
                }else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the screen is already finishing when the delay ends, this
                            // path does nothing.
                            if (!isFinishing()) {
                                MLog.i(TAG, " delay finish");
                                finish();
                            }
                        }
                    }, 3000);
                }
            }else if (response.mZMediaCom.mCommandType == 1215) {
                // Replies with command types 1215 and 1200 are only logged, together with their
                // integer result.
                MLog.i(TAG, "set timezone result:"+response.mIntRet);
            }else if (response.mZMediaCom.mCommandType == 1200) {
                MLog.i(TAG, "languageSet result:"+response.mIntRet);
            }
        }
    }

    @Override
    protected int getLayout() {

        return R.layout.activity_station_init;
    }
}
