/*
 * Lets the user pick which backend environment the app talks to, send a telnet flag to every known
 * station, and toggle a factory-mode setting. On start it restores the radio selection from the
 * stored domain, then attaches the listeners. A new radio choice passes a server number to
 * setHubServer, which maps it to a domain in getDomain and keeps it in mDomain.
 * selectServerSuccess then persists that domain, logs the account out, points Retrofit at it and
 * restarts MQTT. onMediaResponse is an EventBus subscriber on the main thread and reacts only to
 * responses that carry one of this screen's transactions.
 */
package com.dortevex.battery.cam.account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.mqtt.manager.MQTTManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.network.Api;
import com.dortevex.cambase.network.NetWorkManager;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切换服务器
 */

public class SelectServerActivity extends BasicActivity {

    /**
     * Holds the five server buttons; switching is driven by this group's checked-change listener,
     * not by the buttons themselves.
     */
    @BindView(R.id.activity_select_server_radio_group)
    RadioGroup mRadioGroup;

    @BindView(R.id.activity_select_server_radio_us)
    RadioButton mRadioUs;

    @BindView(R.id.activity_select_server_radio_eu)
    RadioButton mRadioEu;

    @BindView(R.id.activity_select_server_radio_qa)
    RadioButton mRadioQa;

    @BindView(R.id.activity_select_server_radio_sqa)
    RadioButton mRadioSqa;

    @BindView(R.id.activity_select_server_radio_ci)
    RadioButton mRadioCi;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * Each toggle sends the new state to every station listed at that moment.
     */
    @BindView(R.id.activity_select_server_switch)
    Switch mTelnetSwitch;

    @BindView(R.id.activity_select_factory)
    Switch mFactorySwitch;

    /**
     * Domain chosen by the last radio change; selectServerSuccess reads it, including when it runs
     * again from onMediaResponse.
     */
    private String mDomain;

    @OnClick(R.id.activity_select_server_back)
    void onBackClick(){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        // Every server button starts with a false tag; the radio listener reads these tags as skip
        // flags, switches servers only while the tag it checks is false, and then resets the tag
        // to false.
        mRadioUs.setTag(false);
        mRadioEu.setTag(false);
        mRadioQa.setTag(false);
        mRadioCi.setTag(false);
        mRadioSqa.setTag(false);
        //获取上次设置的域名
        String tempDomain = NetWorkManager.getCurrentDomain(this);

        //默认选择线下测试服务器
        if (TextUtils.isEmpty(tempDomain)){
            mRadioQa.setChecked(true);
        } else if (TextUtils.equals(tempDomain, Api.APP_CI_DOMAIN)) {
            mRadioCi.setChecked(true);
        } else if (TextUtils.equals(tempDomain, Api.APP_US_DOMAIN)) {
            mRadioUs.setChecked(true);
        } else if (TextUtils.equals(tempDomain, Api.APP_EU_DOMAIN)) {
            mRadioEu.setChecked(true);
        } else if (TextUtils.equals(tempDomain, Api.APP_SQA_DOMAIN)) {
            mRadioSqa.setChecked(true);
        } else {
            // A stored domain that matches none of the known constants also falls back to QA, the
            // same as an empty one.
            mRadioQa.setChecked(true);
        }

        // Attached only after the stored selection is restored above, so those setChecked calls do
        // not trigger a server switch and the logout that comes with it.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case passes a fixed server number that getDomain turns back into a domain;
                // for example, checking the EU button passes 2, which yields Api.APP_EU_DOMAIN.
                switch (checkedId) {
                    case R.id.activity_select_server_radio_qa:
                        if (!(Boolean) mRadioQa.getTag()) {
                            setHubServer(3);
                        }
                        mRadioQa.setTag(false);
                        break;
                    case R.id.activity_select_server_radio_us:
                        if (!(Boolean) mRadioUs.getTag()) {
                            setHubServer(1);
                        }
                        mRadioUs.setTag(false);
                        break;
                    case R.id.activity_select_server_radio_eu:
                        if (!(Boolean) mRadioEu.getTag()) {
                            setHubServer(2);
                        }
                        mRadioEu.setTag(false);
                        break;
                    case R.id.activity_select_server_radio_sqa:
                        if (!(Boolean) mRadioCi.getTag()) {
                            setHubServer(5);
                        }
                        mRadioSqa.setTag(false);
                        break;
                    case R.id.activity_select_server_radio_ci:
                        if (!(Boolean) mRadioCi.getTag()) {
                            setHubServer(4);
                        }
                        mRadioCi.setTag(false);
                        break;
                    default:
                        break;
                }
            }
        });

        mTelnetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A null or empty station list sends nothing; otherwise each station gets its own
                // transaction from mTransactions, which is what onMediaResponse checks replies
                // against.
                List<QueryStationData> stationList = DataManager.getStationManager().getStationDataList();
                if(stationList != null && stationList.size() > 0) {
                    for (QueryStationData queryStationData : stationList) {
                        // Wraps the station's connection fields so ZmediaUtil can address that one
                        // station.
                        MediaAccountInfo accountInfo = new MediaAccountInfo(queryStationData.app_conn,queryStationData.p2p_did,queryStationData.station_sn);
                        ZmediaUtil.setTelnet(mTransactions.createTransaction(),accountInfo, isChecked);
                    }
                }
            }
        });

        boolean factoryModel = DoorbellConfig.getFactoryMode();
        // Set before the listener is attached, so loading the saved value does not write it back.
        mFactorySwitch.setChecked(factoryModel);
        mFactorySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DoorbellConfig.setFactoryMode(isChecked);
            }
        });
    }

    /**
     * 处理选择服务器逻辑
     * @param server
     */
    private void setHubServer(int server) {
        mDomain = getDomain(server);
        // The domain is applied at once; no server round trip comes before the switch on this
        // path.
        selectServerSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse responseMediaCom) {
        // Ignores responses that arrive while the screen is closing, so no dialog or tip is
        // touched after finish.
        if (isFinishing()) {
            return;
        }
        // Null-checks the response and its payload, then drops any transaction not created by this
        // screen's mTransactions, such as one started by another screen.
        if ((null != responseMediaCom)
                && (responseMediaCom.mZMediaCom != null)
                && mTransactions.isMyTransaction(responseMediaCom.mZMediaCom.transaction)) {

            switch (responseMediaCom.mZMediaCom.mCommandType) {
                // Only this command type is handled. On success, selectServerSuccess runs again
                // with whatever mDomain holds; on failure, the server's error message appears in
                // the tip view.
                case 1237:
                    hideProgressDialog();
                    if (responseMediaCom.isSuccess()) {
                        selectServerSuccess();
                    } else {
                        mToptipsView.show(responseMediaCom.mZMediaCom.errorMsg, getResources().getDrawable(R.drawable.error_icon));
                    }
                    break;
            }
        }
    }

    private void selectServerSuccess(){
        // Persists the choice so initView reads it back next time, then tags statistics, ends the
        // account session and repoints Retrofit's global base URL to the same domain.
        NetWorkManager.setCurrentDomain(this, mDomain);
        Statistics.setEnvProperty(mDomain);
        AnkerAccountManager.getInstance().logOut(this);
        // Both calls take the same domain; RetrofitUrlManager then rewrites request base URLs to
        // it.
        RetrofitUrlManager.getInstance().startAdvancedModel(mDomain);
        RetrofitUrlManager.getInstance().setGlobalDomain(mDomain);
        //首页退出到登录页之后,将需要将mqtt退出掉然后初始化
        MQTTManager.getInstance().reInitAndConnect();
    }

    private String getDomain(int id){
        // QA is the default, so any number outside 1 to 5, for example 0 or 7, also returns the QA
        // domain.
        String domain = Api.APP_QA_DOMAIN;
        switch (id){
            case 1:
                domain =  Api.APP_US_DOMAIN;
                break;
            case 2:
                domain =  Api.APP_EU_DOMAIN;
                break;
            case 3:
                domain =  Api.APP_QA_DOMAIN;
                break;
            case 4:
                domain =  Api.APP_CI_DOMAIN;
                break;
            case 5:
                domain =  Api.APP_SQA_DOMAIN;
                break;
        }
        return domain;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_server_layout;
    }
}
