/*
 * Collects an invitee's email for sharing a set of stations, checks it, and sends the invite
 * through FamilyNetManager. start passes the current members and the chosen stations in the
 * intent, and onCreate reads them and fills a drop-down of past invite emails. onSendClick
 * validates the address, refuses one already among the members, and asks for confirmation before
 * doShareDevices posts a FamilyInviteEvent tagged with a fresh transaction. The two onVo handlers
 * act only on results carrying that transaction, closing the screen with RESULT_OK on success or
 * showing the server error.
 */
package com.dortevex.battery.cam.family.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.adapter.ItemUserAdapter;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.model.UserConfigBean;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.family.event.FamilyInviteEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.family.net.FamilyInviteResponse;
import com.dortevex.battery.cam.family.net.InviteMemberRequest;
import com.dortevex.battery.cam.family.vo.FamilyInviteVo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.SoftKeyboardUtil;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.util.Validator;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteNameSetActivity extends BasicActivity {
    @BindView(R.id.et_email)
    EditText mAddEmail;
    @BindView(R.id.ll_remind)
    LinearLayout mLlRemind;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.btn_send)
    Button mSendBtn;
    @BindView(R.id.user_more)
    ImageView mImgUserMore;
    @BindView(R.id.list_history)
    ListView mListViewHistory;
    @BindView(R.id.toptip_view)
    ToptipsView mToptipsView;
    private FamilyNetManager mFamilyNetManager;
    private ItemUserAdapter mItemUserAdapter;
    /**
     * Stations received from the caller and passed as the invite's list; null if the caller's
     * intent lacked the extra.
     */
    private ArrayList<InviteMemberRequest.Station> mSharedStations;
    /**
     * Existing members, used only to reject an email that is already shared; when null, that check
     * is skipped.
     */
    private ArrayList<QueryRelatedMemberData> mMemberList;
    public static final String EXTRA_MEMBER_LIST= "EXTRA_MEMBER_LIST";
    public static final String EXTRA_SHARED_STATIONS = "EXTRA_SHARED_STATIONS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mMemberList = intent.getParcelableArrayListExtra(EXTRA_MEMBER_LIST);
        mSharedStations = intent.getParcelableArrayListExtra(EXTRA_SHARED_STATIONS);

        // Must be set before initView, which reads the invite history from it.
        mFamilyNetManager = FamilyNetManager.getInstance();

        initView();

        initEvent();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invite_name_set;
    }

    private void initView() {
        mItemUserAdapter = new ItemUserAdapter(this);
        mListViewHistory.setAdapter(mItemUserAdapter);
        // Each stored email becomes one UserConfigBean row, and the arrow toggle is shown only
        // when at least one exists.
        List<String> list = mFamilyNetManager.showInviteHistory();

        if (list.size() > 0) {
            List<UserConfigBean> userConfigBeanList = new ArrayList<>();
            for (String email : list) {
                UserConfigBean userConfigBean = new UserConfigBean(email);
                userConfigBeanList.add(userConfigBean);
            }

            mImgUserMore.setVisibility(View.VISIBLE);
            mItemUserAdapter.setList(userConfigBeanList);
        } else {
            mImgUserMore.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        mListViewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a row copies its email into the input and puts the cursor at the end. It
                // then collapses the list through the same toggle the arrow uses and hides the
                // keyboard.
                UserConfigBean userConfigBean = (UserConfigBean) mItemUserAdapter.getItem(position);
                String name = userConfigBean.email;
                mAddEmail.setText(name);
                mAddEmail.setSelection(name.length());
                onMoreUsreClick();
                SoftKeyboardUtil.hideSoftInputFromWindow(InviteNameSetActivity.this);
            }
        });

        mItemUserAdapter.setOnItemDeleteListener(new ItemUserAdapter.OnItemDeleteInterface() {
            @Override
            public void onDelete(int position) {
                // The entry is deleted from storage by its email first, then removed from the
                // adapter's list at the same position, and that list is handed back to the
                // adapter.
                List<UserConfigBean> list = mItemUserAdapter.getList();
                mFamilyNetManager.deleteInviteHistory(list.get(position).email);
                list.remove(position);
                mItemUserAdapter.setList(list);
            }
        });
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.user_more)
    void onMoreUsreClick() {
        // The arrow points down while the history list is hidden and up while it is shown.
        if (mListViewHistory.getVisibility() == View.VISIBLE) {
            mListViewHistory.setVisibility(View.GONE);
            mImgUserMore.setImageResource(R.drawable.arrow_down);
        } else {
            mListViewHistory.setVisibility(View.VISIBLE);
            mImgUserMore.setImageResource(R.drawable.arrow_up);
        }
    }

    @OnClick(R.id.btn_send)
    void onSendClick() {
        final String email = mAddEmail.getText().toString().trim();
        // An invalid address shows the inline remind text and stops before any dialog or request.
        if (!Validator.isEmail(email)) {
            showRemind(getResources().getString(R.string.share_invited_email_invalid_tips));
            return;
        }

        // email 已经存在过
        if (mMemberList != null) {
            for (QueryRelatedMemberData queryRelatedMemberData : mMemberList) {
                if (email.equalsIgnoreCase(queryRelatedMemberData.email)) {
                    new CustomDialog.Builder(InviteNameSetActivity.this)
                            .setMessage(R.string.share_account_has_been_shared_tips)
                            .setOnNegativeClickListener(null, null)
                            .show();
                    return;
                }
            }
        }

        new CustomDialog.Builder(this)
                .setTopIcon(R.drawable.grant_access_box_bg)
                .setMessage(getString(R.string.share_share_devices_tips, email))
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // The email is saved to history, trimmed but in its typed case, before the
                        // request goes out, so it shows in the drop-down even if the invite later
                        // fails.
                        mFamilyNetManager.saveInviteHistory(email);
                        doShareDevices();
                        return false;
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(FamilyInviteVo vo) {
        // Results from other transactions are ignored; both handlers match against the transaction
        // that doShareDevices created.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();
        mToptipsView.hide();

        FamilyInviteResponse response = vo.getResponse();
        // Only a successful response closes the screen; any other response just clears the
        // progress dialog and the top tip.
        if (response.isSuccess()) {
            // The toast depends on email_sent; a missing data object leads to the second message.
            if (response.data != null && response.data.email_sent) {
                ToastUtils.showLong(getApplicationContext(), R.string.share_invited_address_not_registered_tips);
            } else {
                ToastUtils.showLong(getApplicationContext(), R.string.share_invitee_unregister_account_tips);
            }

            // RESULT_OK tells the activity that called start, through its requestCode, that the
            // invite went through.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();

        // An ErrorVo with an empty message only hides the progress dialog. Otherwise the message
        // is logged and a server-mapped text is shown in the top tip view with an error icon.
        if (!TextUtils.isEmpty(vo.message)) {
            MLog.e(TAG,vo.message);

            mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo),
                    getResources().getDrawable(R.drawable.error_icon));
        }

    }

    private void showRemind(String remind) {
        // Empty text leaves the remind area as it was.
        if (TextUtils.isEmpty(remind)) {
            return;
        }
        mLlRemind.setVisibility(View.VISIBLE);
        mTvRemind.setText(remind);
    }

    private void doShareDevices() {
        mToptipsView.hide();
        mLlRemind.setVisibility(View.GONE);
        showProgressDialog();

        FamilyInviteEvent event = new FamilyInviteEvent();
        event.email = mAddEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(event.email)) {
            event.email = event.email.toLowerCase();
        }
        event.nick_name = event.email;
        event.invites = mSharedStations;

        // A new transaction is created for each send, and the onVo handlers match results against
        // it.
        event.transaction = mTransactions.createTransaction();
        mFamilyNetManager.onEvent(event, false);
    }


    /**
     * Uses startActivityForResult, so the caller receives RESULT_OK under its requestCode when the
     * invite succeeds.
     */
    public static void start(Activity activity, ArrayList<QueryRelatedMemberData> members, ArrayList<InviteMemberRequest.Station> sharedStations, int requestCode) {
        Intent intent = new Intent(activity, InviteNameSetActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MEMBER_LIST, members);
        intent.putParcelableArrayListExtra(EXTRA_SHARED_STATIONS, sharedStations);

        activity.startActivityForResult(intent, requestCode);

    }

}
