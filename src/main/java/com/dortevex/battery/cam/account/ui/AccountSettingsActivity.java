/*
 * The screen first shows the session's cached profile, then asks the server for the full one;
 * replies come back on the main thread as Vo objects through EventBus. Each request (profile read,
 * profile update, avatar upload) gets a fresh transaction from mTransactions and shows the
 * progress dialog; the reply matched to this screen hides it. Success replies all pass through
 * onProfile, which keeps the full profile for later updates and copies nickname and avatar into
 * the session. A nickname edit goes out to NameSetActivity and comes back as a NameSetEvent; an
 * avatar comes back as an activity result, is copied into the cache directory and uploaded as
 * multipart.
 */
package com.dortevex.battery.cam.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.event.EditAvatarEvent;
import com.dortevex.battery.cam.account.event.GetProfileEvent;
import com.dortevex.battery.cam.account.event.UpdateProfileEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.model.FullPassportData;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.account.net.FullPassportResponse;
import com.dortevex.battery.cam.account.vo.EditAvatarVo;
import com.dortevex.battery.cam.account.vo.GetProfileVo;
import com.dortevex.battery.cam.account.vo.UpdateProfileVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.NameSetActivity;
import com.dortevex.battery.cam.common.ui.SetPictureDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.vo.NameSetEvent;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.cambase.vo.ErrorVo;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The account screen opened from the main screen's avatar: shows the avatar, nickname and email,
 * and changes the nickname, the avatar, the password and the product-news subscription; logs out.
 */
public class AccountSettingsActivity extends BasicActivity {

    /**
     * Request codes that tell a camera result from a gallery result in onActivityResult; any other
     * code returns there without an upload.
     */
    private static final int REQUEST_TAKE_PICTURE = 1;
    private static final int REQUEST_ALBUM = 2;

    SimpleDraweeView mSimpleDraweeView;
    TextView mTxtNickName;
    TextView mTvEmail;
    ToptipsView mToptipsView;

    /**
     * Transaction handed to NameSetActivity; only a NameSetEvent carrying this value triggers an
     * update. A new tap replaces it, so a result from an earlier edit is then ignored.
     */
    private String mNameTransaction;

    /**
     * The profile the server last returned; null until a profile reply arrives. An update sends its
     * other fields unchanged.
     */
    private FullPassportData mFullPassportData;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountSettingsActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account_settings_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached session data fills the views at once, so the screen isn't blank while the profile
        // request below is running.
        SimplePassportData data = AnkerAccountManager.getInstance().getSimplePassportData();
        if (data != null) {
            showProfile(data.nick_name, data.avatar, data.email);
        }
        GetProfileEvent event = new GetProfileEvent();
        event.transaction = mTransactions.createTransaction();
        // The dialog stays up until onProfile or onVo(ErrorVo) sees a reply for this transaction.
        showProgressDialog();
        AccountNetManager.getInstance().onEvent(event);
    }

    private void showProfile(String nickName, String avatar, String email) {
        // Null or empty text clears the view; an empty avatar leaves the image already shown in
        // place.
        mTxtNickName.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        mTvEmail.setText(TextUtils.isEmpty(email) ? "" : email);
        if (!TextUtils.isEmpty(avatar)) {
            mSimpleDraweeView.setImageURI(avatar);
        }
    }

    void onBackClick() {
        onBackPressed();
    }

    void onEmailClick() {
        EmailActivity.start(this, AnkerAccountManager.getInstance().getEmail());
    }

    void onChangePasswordClick() {
        PasswordChangeActivity.start(this);
    }

    void onChangeNicknameClick() {
        mNameTransaction = mTransactions.createTransaction();
        // The current nickname text is passed as the starting value to edit.
        NameSetActivity.start(this, getString(R.string.account_nickname), mTxtNickName.getText().toString(),
                "", mNameTransaction, NameSetActivity.CHANGE_NICK_NAME);
    }

    void onModifyAvatarClick() {
        SetPictureDialog dialog = new SetPictureDialog(this);
        dialog.setOnButtonClickListener(new SetPictureDialog.OnButtonClickListener() {
            @Override
            public void onTakePictureClick() {
                // Without an output Uri the camera app returns a small thumbnail as the "data"
                // extra, which onActivityResult reads as a Bitmap.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PICTURE);
            }

            @Override
            public void onAlbumClick() {
                // The picked image comes back as a Uri in the result's data, copied byte for byte
                // in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
            }
        });
        dialog.show();
    }

    void onReceiveNewProductUpdatesClick() {
        new CustomDialog.Builder(this)
                .setMessage(R.string.account_receive_new_product_updates)
                .setOnNegativeClickListener(R.string.account_not_now, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Both buttons pass a null nickname, so updateProfile sends the shown
                        // nickname and changes only the subscription flag.
                        updateProfile(null, false);
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.account_subscribe, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        updateProfile(null, true);
                        return false;
                    }
                })
                .show();
    }

    void onLogoutClick() {
        new CustomDialog.Builder(this)
                .setMessage(R.string.account_log_out_tips)
                .setOnNegativeClickListener(R.string.cancel, null)
                .setOnPositiveClickListener(R.string.account_log_out, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Runs only after the user confirms; cancel has no listener.
                        AnkerAccountManager.getInstance().logOut(AccountSettingsActivity.this);
                        return false;
                    }
                })
                .show();
    }

    /**
     * Sends the profile with the new nickname or subscription; a null nickname keeps the shown one.
     */
    private void updateProfile(String nickName, boolean subscribe) {
        // Starts from the last profile so fields this screen doesn't edit are sent back unchanged;
        // nulls become "". Before any profile reply the event keeps its own initial values for
        // these fields.
        UpdateProfileEvent event = new UpdateProfileEvent();
        if (mFullPassportData != null) {
            event.country = mFullPassportData.country == null ? "" : mFullPassportData.country.code;
            event.dob = mFullPassportData.dob == null ? "" : mFullPassportData.dob;
            event.gender = mFullPassportData.gender == null ? "" : mFullPassportData.gender;
            event.phone_number = mFullPassportData.phone_number == null ? "" : mFullPassportData.phone_number;
            event.is_subscribe = mFullPassportData.is_subscribe;
        }
        // Only a subscription change sets the flag from the argument; a nickname change keeps the
        // stored one. Example: onNameSet with "Kim" sends nick_name "Kim" and is_subscribe as last
        // returned, ignoring its false.
        if (nickName == null) {
            event.is_subscribe = subscribe;
        }
        // A null nickname means a subscription change, so the text shown is sent back as the
        // nickname.
        event.nick_name = nickName == null ? mTxtNickName.getText().toString() : nickName;
        event.transaction = mTransactions.createTransaction();
        showProgressDialog();
        AccountNetManager.getInstance().onEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data returns before any file is touched, so no
        // upload and no dialog.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Same cache file on every pick; it is overwritten each time and is the file uploaded
        // below.
        File file = new File(getCacheDir(), "avatar.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_TAKE_PICTURE) {
                // A missing extra or a null bitmap throws NullPointerException, caught below as a
                // RuntimeException.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else if (requestCode == REQUEST_ALBUM) {
                Uri uri = data.getData();
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KiB chunks until read returns -1 at end of stream.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                return;
            }
        } catch (IOException | RuntimeException e) {
            // A failed read is only logged; nothing is sent and the progress dialog was never
            // shown, so the screen stays as it was.
            MLog.e(TAG, "avatar not read: " + e);
            return;
        }
        EditAvatarEvent event = new EditAvatarEvent();
        event.transaction = mTransactions.createTransaction();
        // Form part named "file" with the cache file's name and declared type image/jpeg.
        event.filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        showProgressDialog();
        AccountNetManager.getInstance().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameSet(NameSetEvent event) {
        // Name results from other callers carry other transactions and are skipped.
        if (event == null || !TextUtils.equals(mNameTransaction, event.transaction)) {
            return;
        }
        updateProfile(event.txt, false);
    }

    /**
     * Profile read, avatar upload and profile update all reply with a FullPassportResponse and
     * share the same handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetProfileVo vo) {
        onProfile(vo, vo.getResponse());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(EditAvatarVo vo) {
        onProfile(vo, vo.getResponse());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UpdateProfileVo vo) {
        onProfile(vo, vo.getResponse());
    }

    /**
     * Shows the returned profile and keeps its nickname and avatar in the session.
     */
    private void onProfile(BaseVo vo, FullPassportResponse response) {
        // Replies that mTransactions doesn't report as this screen's are left alone, dialog
        // included.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        // The dialog is hidden before the success check, so a failed reply ends the wait but
        // changes nothing shown.
        hideProgressDialog();
        if (response == null || !response.isSuccess() || response.data == null) {
            return;
        }
        // Kept for the next updateProfile, which copies its fields.
        mFullPassportData = response.data;
        AnkerAccountManager.getInstance().setFullPassportData(response.data);
        // Only nickname and avatar are copied into the session's simple data, so other screens
        // reading it see the change.
        SimplePassportData data = AnkerAccountManager.getInstance().getSimplePassportData();
        if (data != null) {
            data.nick_name = response.data.nick_name;
            data.avatar = response.data.avatar;
            AnkerAccountManager.getInstance().setPassportData(data);
        }
        showProfile(response.data.nick_name, response.data.avatar, response.data.email);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        // The server error text is shown in the top tip with a warning icon; the dialog is hidden
        // first.
        mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo), getResources().getDrawable(R.drawable.warning_icon));
    }
}
