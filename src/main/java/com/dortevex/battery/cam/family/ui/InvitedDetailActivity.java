/*
 * Shows one invited family member's avatar, email, role and shared base stations, and lets the
 * owner edit which stations are shared, remove the member, or upgrade a guest to advanced. The
 * member arrives as a parcelable extra; onCreate builds a role-specific device-select adapter, and
 * initHeadView lays out the header and buttons from mState, which editClicked and cancelClicked
 * switch between viewing and editing. Save, delete and promote each confirm in a CustomDialog and
 * then send a request through FamilyNetManager carrying a new transaction, and every EventBus
 * handler drops value objects that mTransactions.isMyTransaction rejects. A successful update or
 * promote triggers a member query whose matching record rebuilds the view and returns it to
 * viewing state, while any matching unauthorize reply finishes the screen with RESULT_OK.
 */
package com.dortevex.battery.cam.family.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.family.adapter.AdvancedDeviceSelectAdapter;
import com.dortevex.battery.cam.family.adapter.BaseDeviceSelectAdapter;
import com.dortevex.battery.cam.family.adapter.GuestDeviceSelectAdapter;
import com.dortevex.battery.cam.family.event.FamilyInviteEvent;
import com.dortevex.battery.cam.family.event.QueryRelatedMemberEvent;
import com.dortevex.battery.cam.family.event.UnauthorizeEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.family.net.QueryRelatedMemberResponse;
import com.dortevex.battery.cam.family.net.UpdatePromoteRequest;
import com.dortevex.battery.cam.family.vo.FamilyInviteUpdateVo;
import com.dortevex.battery.cam.family.vo.PromoteVo;
import com.dortevex.battery.cam.family.vo.QueryRelatedMemberVo;
import com.dortevex.battery.cam.family.vo.UnauthorizeVo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mTransactions, TAG and the progress dialog helpers used below are inherited from BasicActivity;
 * getLayout is the override that names this screen's layout.
 */
public class InvitedDetailActivity extends BasicActivity {

    /* viewing state initial state.*/
    private static final int STATE_BEFORE_EDIT = 0;

    /* editing state. */
    private static final int STATE_EDITING = 1;

    /**
     * Intent extra key under which start puts the QueryRelatedMemberData parcelable; initData
     * reads it back and finishes the screen if it is absent.
     */
    public static final String EXTRA_MEMBER_DATA = "EXTRA_MEMBER_DATA";

    /* save button.*/
    @BindView(R.id.btn_save)
    Button mBtnSave;

    /* delete button used to delete authorized invitee. */
    @BindView(R.id.btn_delete)
    Button mBtnDelete;

    /* device list recyclerview.*/
    @BindView(R.id.cv_device_select_list)
    RecyclerView mDeviceListRecyclerView;

    /* icon of a member. */
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView mMemberIcon;

    /* email address of a member. */
    @BindView(R.id.tv_email)
    TextView mTxtMembersEmail;

    /* include tips of edit／done and back button.*/
    @BindView(R.id.iv_back)
    ImageButton mBackIBtn;

    /**
     * Right-hand header action: shows Edit in viewing state and Cancel while editing, and
     * onRightClick dispatches on mState to match.
     */
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Banner for server error text from onVo(ErrorVo); it is hidden again when an update or
     * unauthorize result arrives.
     */
    @BindView(R.id.toptip_view)
    ToptipsView mToptipsView;

    /* guest or advanced.*/
    @BindView(R.id.tv_permission)
    TextView mTvPermission;

    /* tips promotes its permission.*/
    @BindView(R.id.tv_permission_tips)
    TextView mTvPermissionTips;

    /* update promote button. Only to be visible for guest.*/
    @BindView(R.id.lbl_update_promote)
    TextView mLbl_update_promot;

    /* current page state.*/
    private int mState;

    /* @See BaseDeviceSelectAdapter. */
    private BaseDeviceSelectAdapter mAdapter;

    /* member information.*/
    private QueryRelatedMemberData mMemberData;

    /* data info of base stations.*/
    private List<QueryStationData> mStationDataList;

    /**
     * Started for a result so the caller can learn through RESULT_OK that the member was removed;
     * a null data makes the new screen finish at once.
     */
    public static void start(Activity activity, QueryRelatedMemberData data, int requestCode) {
        Intent intent = new Intent(activity, InvitedDetailActivity.class);
        intent.putExtra(InvitedDetailActivity.EXTRA_MEMBER_DATA, data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invited_detail;
    }

    /**
     * Order matters: initData must set mMemberData before initView reads it, and initView must
     * build mAdapter before initHeadView and setListener use it. finish() does not stop onCreate,
     * so each early return skips the rest of setup after a finish() instead of dereferencing null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (mMemberData == null) {
            return;
        }
        initView();
        if (mAdapter == null) {
            return;
        }
        initHeadView();
        setListener();
    }

    private void initData() {
        // The station list is loaded before the member so that either adapter gets the same list.
        mStationDataList = DataManager.getStationManager().getAllDataList();
        mMemberData = getIntent().getParcelableExtra(EXTRA_MEMBER_DATA);
        if (mMemberData == null) {
            finish();
        }
    }

    /**
     * Also rerun from onVo(QueryRelatedMemberVo) after a refresh, so each call replaces mAdapter
     * and the RecyclerView's adapter.
     */
    private void initView() {

        // Only the guest and advanced types get an adapter; on the first call mAdapter is still
        // null, so any other member_type reaches the finish() below.
        switch (mMemberData.member_type) {
            case QueryRelatedMemberData.MEMBER_TYPE_GUEST: // guest
                mAdapter = new GuestDeviceSelectAdapter(this, mStationDataList, mMemberData.member_type);
                break;

            case QueryRelatedMemberData.MEMBER_TYPE_ADVANCED: // advanced
                mAdapter = new AdvancedDeviceSelectAdapter(this, mStationDataList, mMemberData.member_type);
                break;
        }

        if (mAdapter == null) {
            finish();
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDeviceListRecyclerView.setLayoutManager(layoutManager);
        mDeviceListRecyclerView.setAdapter(mAdapter);
        // Preselects the stations in the member's current Permissions.
        mAdapter.initSelectedDevices(mMemberData.Permissions);
        // Enables the promote label only while at least one device is selected; a disabled view
        // receives no clicks, so promotion is not offered with an empty selection.
        mAdapter.setOnItemClickListener(new BaseDeviceSelectAdapter.OnItemClickListener() {
            @Override
            public void click() {
                if (mAdapter.haveDevicesSelected()) {
                    mLbl_update_promot.setEnabled(true);
                } else {
                    mLbl_update_promot.setEnabled(false);
                }
            }
        });

        mMemberIcon.setImageURI(mMemberData.avatar);
        mTxtMembersEmail.setText(mMemberData.email);
        setPromote(mMemberData.member_type);
    }

    /**
     * Applies mState to the header and buttons. Viewing shows a read-only list with back and Edit,
     * and hides Save and Delete; the promote label appears only for a guest with the remote flag
     * app_share_support_upgrade on. Editing makes the list editable and hides back so Cancel is
     * the way out.
     */
    private void initHeadView() {

        switch (mState) {
            case STATE_BEFORE_EDIT:
                mAdapter.setIsEditable(false);
                mBackIBtn.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText(getString(R.string.edit));
                mTvRight.setEnabled(true);
                mBtnDelete.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                if (mMemberData.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                    if (RemoteConfig.getInstance().getBoolean("app_share_support_upgrade")) {
                        mLbl_update_promot.setVisibility(View.VISIBLE);
                    } else {
                        mLbl_update_promot.setVisibility(View.GONE);
                    }
                } else {
                    mLbl_update_promot.setVisibility(View.GONE);
                }
                break;

            case STATE_EDITING:
                mAdapter.setIsEditable(true);
                mBackIBtn.setVisibility(View.GONE);
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText(R.string.cancel);
                // mState is already STATE_EDITING here, so checkInput sets Save's enabled state
                // from the current selection on entry.
                checkInput();
                mBtnDelete.setVisibility(View.VISIBLE);
                mLbl_update_promot.setVisibility(View.GONE);
                // isNeedShowSave decides whether Save is visible at all; checkInput decides
                // whether it is enabled.
                mBtnSave.setVisibility(isNeedShowSave() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Fills the role label and the tips text for the given member type; any other type leaves both
     * unchanged.
     */
    private void setPromote(int role) {
        switch (role) {
            case QueryRelatedMemberData.MEMBER_TYPE_GUEST: // guest
                mTvPermission.setText(getString(R.string.share_guest));
                // %s\n%s joins the two string resources into two lines.
                mTvPermissionTips.setText(String.format("%s\n%s", getString(R.string.share_guest_share_devices), getString(R.string.share_guest_permissions)));
                if (RemoteConfig.getInstance().getBoolean("app_share_support_upgrade")) {
                    mLbl_update_promot.setVisibility(View.VISIBLE);
                } else {
                    mLbl_update_promot.setVisibility(View.GONE);
                }
                break;

            case QueryRelatedMemberData.MEMBER_TYPE_ADVANCED: // advanced
                mTvPermission.setText(getString(R.string.share_advanced));
                mTvPermissionTips.setText(String.format("%s\n%s", getString(R.string.share_advanced_share_devices), getString(R.string.share_advanced_permissions)));
                mLbl_update_promot.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Must be rerun after every initView because a new adapter replaces the old one; without it,
     * selection changes would no longer call checkInput.
     */
    private void setListener() {
        mAdapter.setOnItemStateChangeListener(new BaseDeviceSelectAdapter.OnItemStateChangeListener() {
            @Override
            public void onItemStateChanged() {
                checkInput();
            }
        });
    }

    /**
     * Save is enabled only when isModified is true and a device is still selected. Example:
     * unchecking the last station while editing disables Save even though the selection changed.
     * In viewing state it does nothing.
     */
    private void checkInput() {
        if (mState == STATE_EDITING) {
            boolean enable = mAdapter.isModified();

            enable = enable && mAdapter.haveDevicesSelected();

            mBtnSave.setEnabled(enable);
        }
    }

    /**
     * While editing, back reverts the edit instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mState == STATE_EDITING) {
            cancelClicked();
        } else
            super.onBackPressed();
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_right)
    void onRightClick() {
        if (mState == STATE_BEFORE_EDIT) {
            editClicked();
        } else if (mState == STATE_EDITING) {
            cancelClicked();
        }
    }

    /**
     * Asks for confirmation before promoteGuest sends the request.
     */
    @OnClick(R.id.lbl_update_promote)
    void updatePromote() {
        new CustomDialog.Builder(this)
                .setMessage(R.string.share_accept_invited_promote_message)
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        promoteGuest();
                        return false;
                    }
                })
                .show();
    }

    @OnClick(R.id.btn_save)
    void onSaveClick() {
        if (mMemberData == null) {
            return;
        }
        showSaveEditDialog();
    }

    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        doDeleteAuthorizedInvitee();
    }

    /**
     * Result of doSaveModification. On success the progress dialog stays up while queryMembers
     * fetches fresh data, and onVo(QueryRelatedMemberVo) hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(FamilyInviteUpdateVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        mToptipsView.hide();
        if (vo.getResponse().isSuccess()) {
            queryMembers();
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Subscribed to BaseVo in general and narrowed to PromoteVo with instanceof; any other BaseVo
     * type that arrives here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoBaseVo(BaseVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        if (vo instanceof PromoteVo) {
            if (vo.getResponse().isSuccess()) {
                queryMembers();
            } else {
                hideProgressDialog();
            }
        }
    }

    /**
     * Every matching UnauthorizeVo ends the screen with RESULT_OK; this handler reads no response
     * status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UnauthorizeVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();
        mToptipsView.hide();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reply to queryMembers, which asks for page 0 with 20 entries, so only a member within that
     * page can refresh the screen. With no email match, the page keeps its old data and its
     * current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryRelatedMemberVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        QueryRelatedMemberResponse response = vo.getResponse();

        hideProgressDialog();

        if (!response.isSuccess() || response.data == null || response.data.size() == 0) {
            return;
        }

        // refresh the page only with the matching member
        for (QueryRelatedMemberData memberInfo : response.data) {
            // Matched by email because the reply lists every related member. The match replaces
            // mMemberData, initView and setListener rebuild the adapter, and cancelClicked returns
            // to viewing state with the new Permissions preselected.
            if (memberInfo.email.equals(mMemberData.email)) {
                mMemberData = memberInfo;
                initView();
                setListener();
                cancelClicked();
                return;
            }
        }
    }

    /**
     * Shows the server error only when message is non-empty; an empty message just hides the
     * progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();
        if (!TextUtils.isEmpty(vo.message)) {
            MLog.e(TAG, vo.message);
            mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo), getResources().getDrawable(R.drawable.error_icon));
        }
    }

    private void editClicked() {
        mState = STATE_EDITING;
        initHeadView();
    }

    /**
     * Resets the adapter selection to the saved Permissions so discarded edits do not carry into
     * the next edit.
     */
    private void cancelClicked() {
        mState = STATE_BEFORE_EDIT;
        initHeadView();
        if (mMemberData != null) {
            mAdapter.initSelectedDevices(mMemberData.Permissions);
        }
    }

    /**
     * Sends the selected stations with the member's user_id; with none selected it re-enables the
     * label and sends nothing.
     */
    private void promoteGuest() {
        if (mMemberData != null && mTransactions != null) {
            if (mAdapter.getSelectedStation().size() > 0) {
                showProgressDialog();
                FamilyNetManager.getInstance().updatePromote(new UpdatePromoteRequest(mTransactions.createTransaction(), mAdapter.getSelectedStation(), mMemberData.user_id));
            } else {
                mLbl_update_promot.setEnabled(true);
            }
        }
    }

    private void doDeleteAuthorizedInvitee() {
        if (mMemberData == null) {
            return;
        }

        // The email is read back from the TextView filled in initView and formatted into the
        // confirmation text.
        String email = mTxtMembersEmail.getText().toString().trim();
        String tips = String.format(getString(R.string.share_sharing_invitation_deleted_all_tips), email);

        new CustomDialog.Builder(this)
                .setMessage(tips)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        showProgressDialog();
                        // The fresh transaction lets onVo(UnauthorizeVo) recognise the reply as
                        // this screen's.
                        UnauthorizeEvent event = new UnauthorizeEvent();
                        event.user_id = mMemberData.user_id;
                        event.transaction = mTransactions.createTransaction();
                        FamilyNetManager.getInstance().onEvent(event);
                        return false;
                    }
                })
                .show();

    }

    private void showSaveEditDialog() {
        new CustomDialog.Builder(InvitedDetailActivity.this)
                .setMessage(R.string.share_modify_save_tips)
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        doSaveModification();
                        return false;
                    }
                })
                .show();
    }

    /**
     * Reissues the invite for the same email with the current selection; nick_name is also set to
     * the email.
     */
    private void doSaveModification() {
        showProgressDialog();
        FamilyInviteEvent event = new FamilyInviteEvent();
        event.transaction = mTransactions.createTransaction();
        event.email = mMemberData.email;
        event.nick_name = mMemberData.email;
        event.invites = mAdapter.getSelectedStations();
        FamilyNetManager.getInstance().onEvent(event, true);
    }

    /**
     * Guests are judged by isMoreDevices and advanced members by isMoreStation.
     */
    private boolean isNeedShowSave() {
        if (mMemberData.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
            return mAdapter.isMoreDevices();
        } else {
            return mAdapter.isMoreStation();
        }
    }

    /**
     * Fetches a single page of 20 members with an empty orderby; onVo(QueryRelatedMemberVo) picks
     * out this member from it.
     */
    private void queryMembers() {
        QueryRelatedMemberEvent event = new QueryRelatedMemberEvent();
        event.num = 20;
        event.orderby = "";
        event.page = 0;
        event.transaction = mTransactions.createTransaction();
        FamilyNetManager.getInstance().onEvent(event);
    }
}
