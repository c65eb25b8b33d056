/*
 * A custom LinearLayout that lets the user pick or type the Wi-Fi network a repeater should join,
 * then passes the result to a host through OnViewClickListener. It works in two modes held in
 * mMode. In auto mode, networks arrive through fillWifiList and are shown in a NiceSpinner popup.
 * In manual mode, the SSID is typed into etSsid. Every SSID or password edit and every list pick
 * runs checkSsidAndPwdState, so tvNext is enabled only while an SSID is present and, unless the
 * picked network is open, a password is too. On Next, a name ending in _5G or _5g is refused with
 * a tip; otherwise the host is told and can read the values back through getWifiSetRequest.
 */
package com.dortevex.battery.cam.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.account.ui.WifiSetRequest;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.widget.spinner.NiceSpinner;
import com.dortevex.battery.cam.common.wifi.WifiAdmin;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.settings.ui.adapter.RepeaterAddWifiAdapter;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class RepeaterAddWiffView extends LinearLayout
{
    private static final String TAG="RepeaterAddWiffView";
    private static final int MODE_MANUAL = 0;//手动输入ssid
    private static final int MODE_AUTO=1;//自动获取ssid
    /**
     * Security values that mark a network as open. isNoPassword compares against them exactly, so
     * a picked item with either value hides the password field.
     */
    public static final String STR_EMPTY_PASSWORD1 = "NONE";
    public static final String STR_EMPTY_PASSWORD2 = "OPEN/NONE";


    @BindView(R.id.tvSelectSsidType)
    TextView tvSelectSsidType;

    @BindView(R.id.spnWifi)
    NiceSpinner spnWifi;

    @BindView(R.id.etSsid)
    EditText etSsid;

    @BindView(R.id.etPassword)
    PasswordEditText etPassword;

    @BindView(R.id.tvNext)
    TextView tvNext;

    @BindView(R.id.tvNotSupport5GTips)
    TextView tvNotSupport5GTips;

    private RepeaterAddWifiAdapter adapter;
    private OnViewClickListener onViewClickListener;

    /**
     * The last item picked from the spinner popup. It survives mode switches, and it supplies
     * bssid and security only while in auto mode.
     */
    private WifiList.WifiInfo mSelectedWifiIfo;
    private WifiAdmin wifiAdmin;
    private int mMode = MODE_AUTO;
    /**
     * The most recent non-empty list passed to fillWifiList. It is reused when the popup opens, so
     * a refresh is requested only while it is null or empty.
     */
    private List<WifiList.WifiInfo> mWifiInfoList;


    public RepeaterAddWiffView(Context context,@Nullable AttributeSet attrs)
    {
        super(context, attrs);
        // Inflation must come before ButterKnife.bind, which looks up the child views by id.
        // Binding must come before initEvent, which attaches listeners to those fields.
        inflate(context, R.layout.view_repeater_add_wifi, this);
        ButterKnife.bind(this);
        init(context);
        initView();
        initEvent();
    }


    private void init(Context context)
    {
        adapter = new RepeaterAddWifiAdapter(context);
        wifiAdmin = new WifiAdmin(context);
    }

    private void initEvent()
    {
        //切换手动/自动模式
        tvSelectSsidType.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Flips between the two modes. The password is cleared afterwards so text typed
                // for one network is not carried into the other mode.
                switch (mMode)
                {
                    case MODE_AUTO:
                        transformMode(MODE_MANUAL);
                        break;
                    case MODE_MANUAL:
                        transformMode(MODE_AUTO);
                        break;
                    default://no-op
                }
                etPassword.setText("");
            }
        });

        //自动模式-点击选一个wifi
        spnWifi.setOnPopupWindowShowBeforeListener(new NiceSpinner.OnPopupWindowShowBeforeListener()
        {
            @Override
            public void onClick()
            {
                //判断是否有数据，如果没有，就刷新数据
                if (mWifiInfoList!=null && !mWifiInfoList.isEmpty())
                {
                    adapter.setItems(mWifiInfoList);
                    adapter.notifyDataSetChanged();
                }else
                {
                    spnWifi.refrenshClick();
                }
            }
        });

        //自动模式-点击Item回调
        spnWifi.setOnPopupWindowItemClickCallback(new NiceSpinner.OnPopupWindowItemClickCallback()
        {
            @Override
            public <T> void onPopupWindowItemClick(T t)
            {
                // Items of any other type are ignored, and the previous selection stays in place.
                if (t instanceof WifiList.WifiInfo)
                {
                    mSelectedWifiIfo = (WifiList.WifiInfo) t;
                    if (isNoPassword())
                    {
                        etPassword.setVisibility(GONE);

                    }else
                    {
                        etPassword.setVisibility(VISIBLE);

                        // For secured networks, the password is prefilled from a saved record with
                        // the same SSID, or cleared when none exists. setCheckBoxEye receives
                        // whether such a record was found.
                        WifiSetRequest wifiLocal = getWifiLocal(mSelectedWifiIfo.ssid);
                        etPassword.setText(wifiLocal==null?"":wifiLocal.password);
                        etPassword.setCheckBoxEye(wifiLocal!=null);
                    }
                    MLog.i(TAG,"new wifiInfo:"+mSelectedWifiIfo);
                    checkSsidAndPwdState();//更新“下一步”的状态
                }
            }
        });

        //点击refrensh
        spnWifi.setOnRefrenshListener(new NiceSpinner.OnRefrenshListener()
        {
            @Override
            public void onRefresh()
            {
                // The view does not scan here itself; without a listener, a refresh tap does
                // nothing.
                if (onViewClickListener!=null)
                {
                    onViewClickListener.refreshWifi();
                }
            }
        });

        //手动模式，输入SSID的监听
        etSsid.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Runs on every keystroke so tvNext tracks the typed SSID.
                checkSsidAndPwdState();//更新“下一步”的状态
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        //手动模式，输入Password的监听
        etPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                checkSsidAndPwdState();//更新“下一步”的状态
            }
        });
    }

    /**
     * 展示刷新动画
     */
    public void showRefrenshUi(boolean show)
    {
        spnWifi.showRefrenshUi(show);
    }

    public void fillWifiList(List<WifiList.WifiInfo> wifiInfoList,WifiList.WifiInfo currentWifiInfo)
    {
        // A non-empty list replaces the cache, forces auto mode and opens the popup right away. A
        // null or empty list only stops the refresh animation, and the earlier list and mode are
        // kept.
        if (wifiInfoList!=null && wifiInfoList.size()>0)
        {
            mWifiInfoList = wifiInfoList;
            transformMode(MODE_AUTO);
            adapter.setItems(wifiInfoList);
            spnWifi.setAdapter(adapter);
            spnWifi.showListPopur();
        }else
        {
            spnWifi.animationRefrensh(false);
        }
    }

    private List<WifiList.WifiInfo> getScanResultList(List<ScanResult> scanResultList,List<WifiList.WifiInfo> def)
    {
        //如果扫描结果为空，就返回默认列表
        if (scanResultList==null || scanResultList.isEmpty())
        {
            return def;
        }
        //否则用新获取的wifi列表
        List<WifiList.WifiInfo> list = new ArrayList<>();
        // Each scan result becomes a WifiInfo with SSID and BSSID copied and rssi set to -40;
        // security is not assigned here.
        for (ScanResult scanResult : scanResultList)
        {
            try
            {
                WifiList.WifiInfo wifiInfo = new WifiList.WifiInfo();
                wifiInfo.rssi = -40;
                wifiInfo.bssid = scanResult.BSSID;
                wifiInfo.ssid = scanResult.SSID;

                list.add(wifiInfo);
            } catch (Exception e)
            {
                MLog.i(TAG,e.getStackTrace());
            }
        }
        return list;
    }

    @OnClick(R.id.tvNext)
    void onNextClick()
    {
        // Only the 5G check runs here. The SSID and password requirements are enforced through the
        // enabled state that checkSsidAndPwdState sets on tvNext.
        if (isValidWifiInfo())
        {
            if (onViewClickListener!=null)
            {
                onViewClickListener.onNextClick();
            }
        }
    }

    /**
     * 密码为空的弹窗提示
     */
    private void showEmptyPasswordDialog()
    {
        // Confirm sits on the negative button and proceeds just like a valid Next tap; the cancel
        // button has no listener.
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.floodlight_empty_password_tips)
                .setOnNegativeClickListener(R.string.confirm, new CustomDialog.OnClickListener()
                {
                    @Override
                    public boolean onClick(Dialog dialog, int which)
                    {
                        if (onViewClickListener!=null)
                        {
                            onViewClickListener.onNextClick();
                        }
                        return false;
                    }
                }).setOnPositiveClickListener(R.string.cancel,null).show();
    }

    private void transformMode(int mode)
    {
        // Only visibility changes here: the selection, the typed SSID and the password text are
        // kept. The 5G tip is hidden in both modes until isValidWifiInfo shows it again.
        mMode = mode;
        switch (mMode)
        {
            case MODE_AUTO:
                spnWifi.setVisibility(VISIBLE);
                etSsid.setVisibility(GONE);
                tvNotSupport5GTips.setVisibility(GONE);
                tvNotSupport5GTips.setVisibility(GONE);
                break;
            case MODE_MANUAL:
                spnWifi.setVisibility(GONE);
                etSsid.setVisibility(VISIBLE);
                tvNotSupport5GTips.setVisibility(GONE);
                tvNotSupport5GTips.setVisibility(GONE);
                break;
            default://no-op
        }
        // In manual mode isNoPassword is always false, so the password field is always shown
        // there.
        etPassword.setVisibility(isNoPassword()?GONE:VISIBLE);
    }

    /**
     * 获取接口需要的信息
     */
    public WifiSetRequest getWifiSetRequest()
    {
        WifiSetRequest wifiSetRequest = new WifiSetRequest();

        String ssid = "";
        // In auto mode the SSID comes from the selected item, not from the spinner text that
        // getSsid checks. With no selection it is empty.
        if (mMode == MODE_AUTO)
        {
            ssid = mSelectedWifiIfo!=null?mSelectedWifiIfo.ssid:"";
        }else
        {
            ssid = etSsid.getText().toString();
        }
        wifiSetRequest.enable = 1;
        wifiSetRequest.ssid = ssid;
        // bssid and security come from the last selected list item in auto mode, and are empty
        // in manual mode or when none was picked.
        wifiSetRequest.bssid=(mMode == MODE_AUTO && mSelectedWifiIfo!=null)?mSelectedWifiIfo.bssid:"";
        wifiSetRequest.security=(mMode == MODE_AUTO && mSelectedWifiIfo!=null)?mSelectedWifiIfo.security:"";
        wifiSetRequest.password=getPassword();

        return wifiSetRequest;
    }

    private void showFailedToConnectWifiDialog()
    {
        // Retry hands control back to the host via onReAdd, and quit opens the main screen on the
        // camera tab. The dialog ignores back presses and outside taps, so one of the two buttons
        // must be used.
        Dialog dialog = new CustomDialog.Builder(getContext())
                .setMessage(R.string.dev_cannot_connect_wifi_tips)
                .setOnPositiveClickListener(R.string.retry, new CustomDialog.OnClickListener()
                {
                    @Override
                    public boolean onClick(Dialog dialog, int which)
                    {
                        if (onViewClickListener!=null)
                        {
                            onViewClickListener.onReAdd();
                        }
                        return false;
                    }
                }).setOnNegativeClickListener(R.string.dev_quit, new CustomDialog.OnClickListener()
                {
                    @Override
                    public boolean onClick(Dialog dialog, int which)
                    {
                        CamMainActivity.start(getContext(),CamMainActivity.TAB_TYPE_CAMERA);
                        return false;
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void initView()
    {

    }

    private void checkSsidAndPwdState()
    {
        tvNext.setEnabled(isSsidAndPwdReady());
    }

    public boolean isSsidAndPwdReady()
    {
        // Example: in manual mode, SSID "Home" with an empty password gives false. In auto mode, a
        // picked item with security "OPEN/NONE" and spinner text "Cafe" gives true without a
        // password.
        return !TextUtils.isEmpty(getSsid()) && (isNoPassword() || !TextUtils.isEmpty(getPassword()));
    }

    private String getSsid()
    {
        String ssid = "";
        switch (mMode)
        {
            case MODE_AUTO:
                // Auto mode reads the spinner's displayed text, so readiness depends on what
                // NiceSpinner shows rather than on mSelectedWifiIfo.
                ssid = spnWifi.getText().toString();
                break;
            case MODE_MANUAL:
                ssid = etSsid.getText().toString();
                break;
            default:
                break;
        }
        return ssid;
    }

    private boolean isNoPassword()
    {
        // True only in auto mode when an item was picked from the list and its security is exactly
        // "NONE" or "OPEN/NONE". The match is case-sensitive, and it is always false before any
        // selection.
        return mMode == MODE_AUTO && mSelectedWifiIfo != null && (STR_EMPTY_PASSWORD1.equals(mSelectedWifiIfo.security) || STR_EMPTY_PASSWORD2.equals(mSelectedWifiIfo.security));
    }

    private String getPassword()
    {
        return etPassword.getText().toString();
    }

    public boolean isValidWifiInfo()
    {
        // This check has a side effect: the tip is shown for a rejected SSID and hidden again once
        // a later check passes.
        if (is5G())
        {
            tvNotSupport5GTips.setVisibility(VISIBLE);
            return false;
        } else
        {
            tvNotSupport5GTips.setVisibility(GONE);
            return true;
        }
    }

    /**
     * 清除密码
     */
    public void clearPassword()
    {
        // Setting the text fires the password watcher, which disables tvNext unless the picked
        // network is open.
        etPassword.setText("");
    }

    private boolean is5G()
    {
        String ssid = getSsid();
        // Only these two suffixes are checked. "Home_5G" and "Home_5g" are rejected, while
        // "Home-5G", "Home_5Ghz" and "Home5G" pass.
        return !TextUtils.isEmpty(ssid) && (ssid.endsWith("_5G") || ssid.endsWith("_5g"));
    }

    /**
     * Callbacks to the hosting screen. onNextClick follows a valid Next tap or a confirmed
     * empty-password dialog. refreshWifi follows a tap on the spinner's refresh. onReAdd follows
     * the retry button of the connection-failure dialog.
     */
    public interface OnViewClickListener
    {
        void onNextClick();//点击下一步
        void refreshWifi();//刷新获取wifi列表
        void onReAdd();//重试添加
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener)
    {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * 设置默认的WiFi列表
     */
    private void setDefaultWifiList()
    {
        // A scan is started, then the list from getWifiList24G is converted. If that list is null
        // or empty, the cached mWifiInfoList is shown instead.
        wifiAdmin.startScan();
        adapter.setItems(getScanResultList(wifiAdmin.getWifiList24G(),mWifiInfoList));
        spnWifi.setAdapter(adapter);
    }
    /**
     * 通过SSID获取本地该Repeater的WiFi信息
     */
    @Nullable
    public WifiSetRequest getWifiLocal(String deviceSsid)
    {
        // Saved networks are kept as one JSON array string in shared preferences. An empty value
        // returns null without parsing.
        String wifiJsonArray = SharedPreferenceHelper.getString(CamApplication.getContext(), "share_preference_table_default", "share_preference_wifi_added_infos");
        if (!TextUtils.isEmpty(wifiJsonArray))
        {
            List<WifiSetRequest> wifiSetRequests = new ArrayList<>();
            wifiSetRequests = JsonUtil.jsonToList(wifiJsonArray,WifiSetRequest.class);

            for (WifiSetRequest wi : wifiSetRequests)
            {
                // The first record whose ssid equals the argument wins. deviceSsid must not be
                // null, since equals is called on it.
                if (deviceSsid.equals(wi.ssid))
                {
                    return wi;
                }
            }
        }
        return null;
    }
}
