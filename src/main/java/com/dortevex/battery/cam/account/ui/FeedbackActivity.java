/*
 * Lets the user write a feedback message, attach images from the camera or gallery, and submit it
 * through the account network manager. A FeedbackEvent is prefilled from the stored passport data.
 * On Send it gets the typed email and text, the attached files and a new transaction, and goes to
 * IAccountNetManager.onEvent. The reply comes back on the main thread through the EventBus
 * subscribers as a FeedbackVo or ErrorVo, which closes the progress dialog and then finishes the
 * activity or shows a toast. Camera and gallery picks both return through SelectPictureDialog into
 * addUri.
 */
package com.dortevex.battery.cam.account.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.adapter.ItemFeedbackAdapter;
import com.dortevex.battery.cam.account.event.FeedbackEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.manager.IAccountNetManager;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.account.net.FeedbackResponse;
import com.dortevex.battery.cam.account.vo.FeedbackVo;
import com.dortevex.battery.cam.ai.dialog.SelectPictureDialog;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.Validator;
import com.dortevex.cambase.vo.ErrorVo;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FeedbackActivity extends BasicActivity {
    /**
     * Intent extra key for a picture URI string to attach at startup; init reads it and initEvent
     * parses it.
     */
    public final static String EXCUTE_PATH = "path";

    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.activity_customer_service_et)
    EditText mServiceET;
    @BindView(R.id.activity_login_email_et)
    EditText mEmailET;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_image_layout)
    LinearLayout mAddImageLayout;
    @BindView(R.id.customer_service_send)
    TextView mTxtSave;

    private IAccountNetManager iAccountNetManager;
    /**
     * Read once when the activity object is built; when null, the email field and the event's name
     * and email stay unset.
     */
    private SimplePassportData mUser = AnkerAccountManager.getInstance().getSimplePassportData();
    /**
     * One request object reused for every send; sendEmail overwrites its per-send fields each
     * time.
     */
    private FeedbackEvent mFeedbackEvent;
    /**
     * Created lazily on the first camera or gallery use; until then activity and permission
     * results are not forwarded to it.
     */
    private SelectPictureDialog mSelectPictureDialog;
    private ItemFeedbackAdapter mItemFeedbackAdapter;
    /**
     * Null or empty when the activity was started through the one-argument start.
     */
    private String mPath;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // NEW_TASK allows starting this from a Context that is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(EXCUTE_PATH, path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: init sets mPath before initEvent reads it, and initView creates the
        // adapter that initEvent fills and observes.
        init();
        initView();
        initEvent();
    }

    private void init() {
        mPath = getIntent().getStringExtra(EXCUTE_PATH);
        initNet();
    }

    private void initView() {
        if (mUser != null) {
            mEmailET.setText(mUser.email);
        }

        mItemFeedbackAdapter = new ItemFeedbackAdapter(this);
        // Attached images are shown in a three-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new GridItemDecoration(3, 7, true));
        mRecyclerView.setAdapter(mItemFeedbackAdapter);

        // One-second add and remove animations make each attachment change visible.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(itemAnimator);

        // Focus is requested one second after setup; the null check skips the work if the view
        // field has been cleared by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mServiceET != null) {
                    mServiceET.setFocusable(true);
                    mServiceET.setFocusableInTouchMode(true);
                    mServiceET.requestFocus();
                }
            }
        }, 1000);

        // 监听输入框变化
        mServiceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims before testing, so whitespace-only text counts as empty: "  " becomes ""
                // and keeps Send disabled.
                String message = mServiceET.getText().toString();
                if (!TextUtils.isEmpty(message)) {
                    message = message.trim();
                }

                if (TextUtils.isEmpty(message)) {
                    mTxtSave.setEnabled(false);
                } else if (!TextUtils.isEmpty(message)) {
                    mTxtSave.setEnabled(true);
                }
            }
        });

        // Send starts disabled because the message is empty on entry; the watcher above enables it
        // once non-blank text is typed.
        mTxtSave.setEnabled(false);
    }

    private void initEvent() {
        // A path passed through start(context, path) becomes the first attachment, added before
        // the observer below is registered.
        if (!TextUtils.isEmpty(mPath)) {
            addUri(Uri.parse(mPath));
        }

        // Only onChanged is overridden, so the add-image row updates only on full data-change
        // notifications: with 6 or more items it is hidden, and with 5 it stays visible.
        mItemFeedbackAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mAddImageLayout.setVisibility(mItemFeedbackAdapter.getItemCount() >= 6 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes picker results on to the dialog that launched the camera or gallery.
        if (mSelectPictureDialog != null) {
            mSelectPictureDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher handles the camera request code and calls openCamera2 once the permission
        // is granted.
        FeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Permission results reach the picture dialog only once it has been created.
        if (mSelectPictureDialog != null) {
            mSelectPictureDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initNet() {
        iAccountNetManager = AccountNetManager.getInstance();
        mFeedbackEvent = new FeedbackEvent();
        // Fixed subject used for every submission.
        mFeedbackEvent.subject = "Acme Camera";
        if (mUser != null) {
            // Name and email come from the stored passport data; sendEmail later replaces
            // user_email with what the user typed.
            mFeedbackEvent.user_name = mUser.nick_name;
            mFeedbackEvent.user_email = mUser.email;
        }
    }

    private void initSelectPictureDialog() {
        // Built at most once and then reused; its listener sends every picked picture into addUri.
        if (mSelectPictureDialog == null) {
            mSelectPictureDialog = new SelectPictureDialog.Builder(this).setOnSelectPictureListener(new SelectPictureDialog.OnSelectPictureListener() {
                @Override
                public void onResultListener(String path, Uri picture_uri, float[] aspectRatio) {
                    addUri(picture_uri);
                }
            }).create();
        }
    }

    private void addUri(Uri uri) {
        // A null URI adds nothing and schedules no scroll.
        if (uri == null) return;

        mItemFeedbackAdapter.add(uri);
        // The half-second delay lets the list lay out the new item before scrolling to the bottom.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 500);
    }

    @OnClick(R.id.customer_service_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.customer_service_send)
    void onSendClick() {
        if (checkInput()) {
            sendEmail();
        }
    }

    @OnClick(R.id.customer_service_btn_photograph)
    void onCamClick() {
        // Calls openCamera2 at once if CAMERA is already granted; otherwise it requests the
        // permission, and onRequestPermissionsResult continues.
        FeedbackActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);
    }

    @OnClick(R.id.customer_service_btn_picture)
    void onPictureClick() {
        // Makes sure the dialog exists before opening the gallery; this path has no permission
        // check.
        initSelectPictureDialog();
        mSelectPictureDialog.openGallery();
    }

    /**
     * Returns false at the first failing check. An empty or malformed email shows the same toast
     * and focuses the email field; an empty message only focuses the message field.
     */
    private boolean checkInput() {
        // check email
        if (TextUtils.isEmpty(mEmailET.getText().toString())) {
            mEmailET.requestFocus();
            Toast.makeText(this, getString(R.string.share_invited_email_invalid_tips), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!Validator.isEmail(mEmailET.getText().toString())) {
            mEmailET.requestFocus();
            Toast.makeText(this, getString(R.string.share_invited_email_invalid_tips), Toast.LENGTH_SHORT).show();
            return false;
        }

        // check message
        if (TextUtils.isEmpty(mServiceET.getText().toString())) {
            mServiceET.requestFocus();
            return false;
        }

        return true;
    }

    private void sendEmail() {
        showProgressDialog();
        // A new transaction per send lets onVo(FeedbackVo) ignore replies that belong to other
        // requests.
        mFeedbackEvent.transaction = mTransactions.createTransaction();
        mFeedbackEvent.user_email = mEmailET.getText().toString();
        mFeedbackEvent.message_content = mServiceET.getText().toString();
        // Cleared first so that repeated sends carry only the current attachments.
        mFeedbackEvent.files.clear();
        if (mItemFeedbackAdapter != null) {
            mFeedbackEvent.files.addAll(mItemFeedbackAdapter.getFiles());
        }
        // The reply comes later through the subscribers below; the progress dialog stays up until
        // one of them runs.
        iAccountNetManager.onEvent(mFeedbackEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(FeedbackVo vo) {
        // Replies for other transactions return here and leave the progress dialog showing.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();
        FeedbackResponse response = vo.getResponse();
        // Only a non-null, successful response shows the success toast and finishes; any other
        // response closes the progress dialog and leaves the form open with no message.
        if ((response != null) && (response.isSuccess())) {
            MLog.i(TAG, response.toString());
            Toast.makeText(FeedbackActivity.this, getString(R.string.drawer_send_feedback_successfully_tips), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        // Every ErrorVo closes the progress dialog, but the failure toast shows only when the
        // error names FeedbackVo as its class.
        hideProgressDialog();
        if (FeedbackVo.class.getName().equals(vo.vo_class)) {
            MLog.e(TAG, vo.message);
            Toast.makeText(FeedbackActivity.this, getString(R.string.drawer_send_feedback_failed_tips), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached only with CAMERA granted, either directly or from the dispatcher's result handler.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void openCamera2() {
        initSelectPictureDialog();
        // The captured photo goes into the external cache directory, in a file named by the
        // current time in milliseconds.
        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        mSelectPictureDialog.setTempFile(file).openCamera();
    }
}
