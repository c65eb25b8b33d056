/*
 * Lets the user add a face entry (a photo plus a nickname), or rename or delete an existing one,
 * and sends the result to an AI-capable station over the media link. The launcher picks the mode:
 * an AiassisUserFaceView extra means edit mode, and its absence means add mode. Saving packs the
 * data with FaceUtil and hands it to ZmediaUtil. Replies come back through EventBus in
 * onMediaResponse, matched by transaction, and a failed command is retried once against the second
 * AI station before an error tip is shown. On success the activity finishes with RESULT_OK,
 * returning the edited entry when there is one.
 */
package com.dortevex.battery.cam.ai.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.ai.dialog.SelectPictureDialog;
import com.dortevex.battery.cam.ai.manager.AiNetManager;
import com.dortevex.battery.cam.ai.manager.FileManager;
import com.dortevex.battery.cam.ai.manager.IAiNetManager;
import com.dortevex.battery.cam.ai.manager.IFileManager;
import com.dortevex.battery.cam.ai.model.AiassisUserFaceView;
import com.dortevex.battery.cam.ai.model.Face;
import com.dortevex.battery.cam.ai.model.UpTokenData;
import com.dortevex.battery.cam.ai.net.AddFacesRequest;
import com.dortevex.battery.cam.ai.net.AddFacesResponse;
import com.dortevex.battery.cam.ai.net.AddOrUpFacesRequest;
import com.dortevex.battery.cam.ai.net.GetUptokensResponse;
import com.dortevex.battery.cam.ai.net.GetUptokensResquest;
import com.dortevex.battery.cam.ai.net.UpFaceRequest;
import com.dortevex.battery.cam.ai.net.UpdateFaceResponse;
import com.dortevex.battery.cam.ai.net.UpdateFaceResquest;
import com.dortevex.battery.cam.ai.util.FaceUtil;
import com.dortevex.battery.cam.ai.vo.AddFacesVo;
import com.dortevex.battery.cam.ai.vo.AddGroupVo;
import com.dortevex.battery.cam.ai.vo.GetUptokensVo;
import com.dortevex.battery.cam.ai.vo.UpFaceVo;
import com.dortevex.battery.cam.ai.vo.UpdateFaceVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.EditTextUtil;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NoBodyResponse;
import com.dortevex.cambase.vo.ErrorVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.ReadFace.YMFace;
import mobile.ReadFace.YMFaceTrack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnChangeListener so that any change in the face view re-runs checkInput and refreshes
 * the save button.
 */
public class AddFacesActivity extends BasicActivity implements UploadFaceView.OnChangeListener {

    @BindView(R.id.tv_warning)
    TextView mTvWaning;
    /**
     * This is the only face slot. Its image and feature belong to the face with position 0 in the
     * edited entry.
     */
    @BindView(R.id.activity_add_faces_img_positive)
    UploadFaceView mPositiveFaceView;
    @BindView(R.id.activity_add_faces_nickname)
    EditText mNickName;
    @BindView(R.id.activity_add_faces_btn_delete)
    Button mBtnDelete;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.activity_faces_save)
    TextView mTxtSave;

    private SimplePassportData mSimplePassportData;
    /**
     * The face detector is created lazily by initFaceTrack on first use and released in clear. It
     * is null before first use and after a failed init.
     */
    private YMFaceTrack faceTrack;

    /**
     * These managers and request objects serve the token-upload path (the onVo handlers and
     * uploadFace). The save button goes through ZmediaUtil instead.
     */
    private IAiNetManager mAiNetManager;
    private UpFaceRequest mUpFaceRequest;
    private AddFacesRequest mAddFacesRequest;
    private AddOrUpFacesRequest mAddOrUpFacesRequest;
    private UpdateFaceResquest mUpdateFaceResquest;
    private IFileManager mFileManager;
    private GetUptokensResquest mGetUptokensResquest;

    /**
     * Holds the connection details of the first AI station, built in onCreate. Every first attempt
     * of an add, edit or delete is sent to it.
     */
    private MediaAccountInfo mMediaAccountInfo;

    /**
     * Intent extra keys: the entry being edited (sent in and returned), the list of all entries
     * for the duplicate-name check, and whether the avatar may be changed.
     */
    public static final String KEY_AIASSIS_USER_FACE = "KEY_AIASSIS_USER_FACE";
    public static final String KEY_AIASSIS_USER_FACE_LIST = "KEY_AIASSIS_USER_FACE_LIST";
    private static final String KEY_CAN_EDIT_AVATAR = "KEY_CAN_EDIT_AVATAR";
    private static final String KEY_GROUP_DATA = "KEY_GROUP_DATA";

    /**
     * The entry being edited, read from the intent. Null means add mode, as isEditFace reports.
     */
    private AiassisUserFaceView mAiAssistUserFace;
    /**
     * Faces found by the last getMarks call; only the first one is used.
     */
    private List<YMFace> ymFaces;
    /**
     * Kept so that onActivityResult and onRequestPermissionsResult can forward their results to
     * the open picker.
     */
    private SelectPictureDialog mPictureDialog;
    private static final int REQUEST_GROUPSDATA_CODE = 100;
    /**
     * One retry guard per command. A guard is set once a retry has been sent to the second
     * station, and cleared on success or when the retry itself fails, so each save gets at most
     * one retry.
     */
    private boolean isTryAddFace = false;
    private boolean isTryEditFace = false;
    private boolean isTryDeleteAiPhoto = false;

    /**
     * Opens edit mode for one entry with the avatar locked. No entry list is passed, so
     * isNicknameExist finds nothing and any nickname is accepted.
     */
    public static void start(Activity activity, AiassisUserFaceView faceView, int requestCode) {
        Intent intent = new Intent(activity, AddFacesActivity.class);
        intent.putExtra(KEY_AIASSIS_USER_FACE, faceView);
        intent.putExtra(KEY_CAN_EDIT_AVATAR, false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens edit mode with the avatar locked, plus the list of existing entries used to reject a
     * duplicate nickname on save.
     */
    public static void start(Activity activity, AiassisUserFaceView faceView, ArrayList<AiassisUserFaceView> aiassisUserFaceViews, int requestCode) {
        Intent intent = new Intent(activity, AddFacesActivity.class);
        intent.putExtra(KEY_AIASSIS_USER_FACE, faceView);
        intent.putExtra(KEY_AIASSIS_USER_FACE_LIST, aiassisUserFaceViews);
        intent.putExtra(KEY_CAN_EDIT_AVATAR, false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens add mode: there is no entry extra, so isEditFace is false, and the avatar can be
     * picked.
     */
    public static void start(Activity activity, ArrayList<AiassisUserFaceView> aiassisUserFaceViews, int requestCode) {
        Intent intent = new Intent(activity, AddFacesActivity.class);
        intent.putExtra(KEY_CAN_EDIT_AVATAR, true);
        intent.putExtra(KEY_AIASSIS_USER_FACE_LIST, aiassisUserFaceViews);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * At least one AI station is needed. The first one becomes the target of all commands and the
     * screen is built; with none, the activity closes at once. setListener runs after initView, so
     * filling in the stored nickname does not trigger the TextWatcher's length check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DataManager.getStationManager().getStationDataList() == null) {
            DataManager.getStationManager().queryStations();
        }
        List<QueryStationData> stationDataListWithAI = DataManager.getStationManager().getStationDataListWithAI();
        if (stationDataListWithAI != null && stationDataListWithAI.size() != 0) {
            QueryStationData queryStationData = stationDataListWithAI.get(0);
            this.mMediaAccountInfo = new MediaAccountInfo(queryStationData.app_conn, queryStationData.p2p_did, queryStationData.station_sn);
            initNet();
            initView();
            setListener();
            return;
        }
        finish();
    }

    /**
     * Results for REQUEST_GROUPSDATA_CODE are ignored. Any other successful result goes to the
     * picture dialog, if one has been opened, and results that are not RESULT_OK are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GROUPSDATA_CODE) {
                return;
            }
            if (this.mPictureDialog != null) {
                this.mPictureDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Forwards permission results to the picture dialog, if one was opened, after the base class
     * has handled them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.mPictureDialog != null) {
            this.mPictureDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * After the base teardown, clear detaches the face-view listener and releases the face
     * detector.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clear();
    }

    /**
     * Edit mode depends only on whether the intent carried an entry.
     */
    public boolean isEditFace() {
        return mAiAssistUserFace != null;
    }

    /**
     * Every branch reports RESULT_OK; they differ only in the data returned. A delete returns an
     * empty Intent. An edit writes the current nickname, a notification value of 0, and the face
     * view's URI and path into the entry, then returns it. An add returns no data. super.finish
     * then ends the activity.
     */
    public void finish(boolean isNeedResult, boolean isDelete) {
        if (isNeedResult && isDelete) {
            setResult(Activity.RESULT_OK, new Intent());
        } else if (isNeedResult) {
            if (mAiAssistUserFace != null) {
                mAiAssistUserFace.nick_name = mNickName.getText().toString();
                mAiAssistUserFace.notification = 0;
                // Only the face at position 0 is updated, matching the single face view; other
                // faces pass through unchanged. The face view must hold a non-null URI here,
                // because toString is called on it.
                for (Face face : mAiAssistUserFace.faces) {
                    if (face.position != 0) continue;
                    face.face_url = mPositiveFaceView.getImageUri().toString();
                    face.face_path = mPositiveFaceView.getImagePath();
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_AIASSIS_USER_FACE, mAiAssistUserFace);
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_OK);
            }
        } else {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    /**
     * The AddFacesRequest gets its own transaction so that its replies can be matched in the onVo
     * handlers.
     */
    private void initNet() {
        this.mAiNetManager = AiNetManager.getInstance();
        this.mFileManager = FileManager.getInstance();
        this.mAddFacesRequest = new AddFacesRequest(this.mTransactions.createTransaction());
        this.mAddOrUpFacesRequest = new AddOrUpFacesRequest();
    }

    /**
     * Shows the position-0 face and the nickname of the loaded entry. The delete button appears
     * only in edit mode, and a nickname over 16 bytes is trimmed before it is shown.
     */
    private void initView() {
        mAiAssistUserFace = getIntent().getParcelableExtra(KEY_AIASSIS_USER_FACE);
        mPositiveFaceView.setCanEditAvatar(getIntent().getBooleanExtra(KEY_CAN_EDIT_AVATAR, false));
        if (mAiAssistUserFace != null) {
            if (mAiAssistUserFace.faces != null) {
                for (Face face : mAiAssistUserFace.faces) {
                    if (face.position != 0) continue;
                    mPositiveFaceView.setFaceFeature(face.feature);
                    mPositiveFaceView.setImageURI(face.face_url, face.face_path);
                }
            }
            mBtnDelete.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mAiAssistUserFace.nick_name)) {
                mNickName.setText("");
            } else {
                mNickName.setText(getMaxNickName(mAiAssistUserFace.nick_name));
            }
        }

    }

    private void setListener() {

        this.mNickName.addTextChangedListener(new TextWatcher() {
            String sBeforeText = "";

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (charSequence != null) {
                    this.sBeforeText = charSequence.toString();
                }
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // A name over 16 bytes is trimmed and the cursor is moved to the end. setText
            // re-enters this method with the trimmed text, and that inner pass runs the checks, so
            // this pass returns early. For example, typing a 17th ASCII letter leaves 16 letters.
            public void afterTextChanged(Editable editable) {
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    int length = editable.toString().getBytes().length;
                    if (length > 16) {
                        mNickName.setText(getMaxNickName(editable.toString()));
                        mNickName.setSelection(mNickName.getText().toString().length());
                        return;
                    }
                }
                // The length notice takes priority over the invalid-character notice. The length
                // test counts characters, not bytes: 16 single-byte characters show the notice,
                // but five 3-byte UTF-8 characters (15 bytes) do not.
                checkInput();
                String name = mNickName.getText().toString();
                if (!TextUtils.isEmpty(name) && name.length() >= 16) {
                    mTvWaning.setVisibility(View.VISIBLE);
                    mTvWaning.setText(R.string.max_length_tips);
                } else if (!TextUtils.isEmpty(name) && EditTextUtil.containInvalidCharacter(name)) {
                    mTvWaning.setVisibility(View.VISIBLE);
                    mTvWaning.setText(R.string.dev_not_support_special_characters_tips);
                } else {
                    mTvWaning.setVisibility(View.GONE);
                }
            }
        });
        // Changes in the face view re-run checkInput through onChange.
        this.mPositiveFaceView.setOnChangeListener(this);
    }

    // 逐个去掉末尾字符，直到字节数不超过16
    private String getMaxNickName(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        // The recursion goes one level deeper for each character removed. In UTF-8, six 3-byte
        // characters make 18 bytes; dropping one leaves 15 bytes, which is returned.
        int length = s.getBytes().length;
        if (length > 16) {
            MLog.d(TAG, "name before = " + s);
            s = getMaxNickName(s.substring(0, s.length() - 1));
            MLog.d(TAG, "name after  = " + s);
        }
        return s;
    }

    /**
     * Save is enabled only when a face is present, something differs from the loaded entry (always
     * the case in add mode), and the name is non-empty with no invalid characters. For example, in
     * edit mode with the same name and an untouched photo, flag stays false and save stays
     * disabled.
     */
    private void checkInput() {
        boolean flag = this.mAiAssistUserFace == null;
        if (!flag) {
            flag |= !this.mAiAssistUserFace.nick_name.equals(this.mNickName.getText().toString());
            flag |= this.mPositiveFaceView.hasChang();
        }
        boolean hasChangedFace = mPositiveFaceView.haveFace() & flag;
        String name = this.mNickName.getText().toString();
        this.mTxtSave.setEnabled(hasChangedFace & (!TextUtils.isEmpty(name) && !EditTextUtil.containInvalidCharacter(name)));
    }

    @OnClick({R.id.public_back_btn_layout})
    void onBtnBackClick() {
        finish();
    }

    /**
     * Opens the picker for the single face slot, with the crop written into that view's own image
     * file.
     */
    @OnClick({R.id.activity_add_faces_img_positive})
    void onPositiveFacesClick() {
        takePicture(mPositiveFaceView, mPositiveFaceView.getImageFile());
    }

    /**
     * A name already used by an entry in the passed list stops the save and shows a dialog
     * instead.
     */
    @OnClick({R.id.activity_faces_save})
    void onSaveClick() {
        String name = this.mNickName.getText().toString();
        if (showSameNicknameDialog(name)) {
            return;
        }
        addAIFaces();
    }

    /**
     * Edit mode sends only the new nickname with the first face's ids, and no picture, on the
     * calling thread. Add mode needs an image URI and does the packing in the background. With a
     * feature array from the picker, the file's raw bytes are sent with it; otherwise the image is
     * decoded and landmarks are computed here. In every case the reply arrives in onMediaResponse,
     * which hides the progress dialog.
     */
    private void addAIFaces() {
        showProgressDialog();
        int faceId;
        int userId;
        if (isEditFace()) {
            faceId = 0;
            userId = 0;
            // The ids come from the first face in the list and stay 0 when there is no entry or no
            // face.
            if (mAiAssistUserFace != null && mAiAssistUserFace.faces != null && mAiAssistUserFace.faces.size() > 0) {
                faceId = mAiAssistUserFace.faces.get(0).ai_face_id;
                userId = mAiAssistUserFace.faces.get(0).ai_user_id;
            }
            byte[] bytes = FaceUtil.editFaceToBytes(faceId, userId, 1, this.mNickName.getText().toString(), (byte) 0);
            if (bytes != null) {
                MLog.d(TAG, "face to bytes size " + bytes.length);
                // Returns with the progress dialog still showing; onMediaResponse hides it when
                // the reply arrives.
                ZmediaUtil.editAiFaceInfo(this.mTransactions.createTransaction(), this.mMediaAccountInfo, bytes);
                return;
            } else {
                MLog.d(TAG, "face to bytes fail.");
                hideProgressDialog();
                showTopTips(getString(R.string.smdt_failed_to_save_face_picture_tips));
                return;
            }
        }
        final float[] faceFeatureF = this.mPositiveFaceView.getFaceFeatureF();
        final Uri imageUri = this.mPositiveFaceView.getImageUri();
        // Without a picked image there is nothing to send, so the save ends with an error tip.
        if (imageUri == null) {
            MLog.d(TAG, "the uri is null.");
            hideProgressDialog();
            showTopTips(getString(R.string.smdt_failed_to_save_face_picture_tips));
            return;
        }
        // Hides any earlier error tip before the new attempt.
        mToptipsView.hide();
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            public void doOnBackground() {
                // There is no feature from the picker, so the image is decoded with Fresco and
                // landmarks are computed from the bitmap.
                if (faceFeatureF == null) {

                    // 创建获取文件操作的 Request
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(imageUri)
                            .setProgressiveRenderingEnabled(true)
                            .build();

                    // 获取解码后图片的数据源
                    DataSource<CloseableReference<CloseableImage>>
                            dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

                    // 准备执行（执行后会返回数据到该subscriber中）
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        // The bitmap is valid only inside this callback, so scaling, detection and
                        // packing all happen here. The callback is not guaranteed to run on the
                        // main thread, so all UI work goes through handler.post.
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            if (!isEditFace()) {
                                bitmap = compress(bitmap);
                            }
                            // These are the landmarks of the first detected face; the value is
                            // null when detection fails or the detector could not start.
                            final float[] floats = getMarks(bitmap);
                            byte[] array = FaceUtil.toByteArray(bitmap);
                            // Both the landmarks and the encoded image are required; if either is
                            // missing, a save-failed tip is posted.
                            if (floats != null && array != null) {
                                int faceId;
                                int userId;
                                faceId = 0;
                                userId = 0;
                                if (mAiAssistUserFace != null && mAiAssistUserFace.faces != null && mAiAssistUserFace.faces.size() > 0) {
                                    faceId = mAiAssistUserFace.faces.get(0).ai_face_id;
                                    userId = mAiAssistUserFace.faces.get(0).ai_user_id;
                                }
                                MLog.d(TAG, " image size " + array.length);
                                // Packs the ids, landmarks, nickname and image bytes; a null
                                // result means packing failed.
                                byte[] bytes = FaceUtil.faceToBytes(faceId, userId, 1, floats, mNickName.getText().toString(), (byte) 0, array);
                                if (bytes != null) {
                                    MLog.d(TAG, "face to bytes size " + bytes.length);
                                    ZmediaUtil.addAiFaceInfo(mTransactions.createTransaction(), mMediaAccountInfo, bytes);
                                } else {
                                    MLog.d(TAG, "face to bytes fail.");
                                    handler.post(new Runnable() {
                                        public void run() {
                                            hideProgressDialog();
                                            showTopTips(getString(R.string.smdt_failed_to_save_face_picture_tips));
                                        }
                                    });
                                }
                            } else {
                                handler.post(new Runnable() {
                                    public void run() {
                                        hideProgressDialog();
                                        showTopTips(getString(R.string.smdt_failed_to_save_face_picture_tips));
                                    }
                                });
                            }

                        }

                        // A decoding failure is reported as an unsupported picture format.
                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                            handler.post(new Runnable() {
                                public void run() {
                                    hideProgressDialog();
                                    showTopTips(getString(R.string.smdt_picture_format_incorrect_tips));
                                }
                            });
                        }
                    },CallerThreadExecutor.getInstance());
                    return;
                }
                // With a feature array from the picker, the ids are chosen as in the decode path.
                // The image is read straight from the URI's file path instead of being decoded.
                int faceId = 0;
                int userId = 0;
                if (mAiAssistUserFace != null && mAiAssistUserFace.faces != null && mAiAssistUserFace.faces.size() > 0) {
                    faceId = mAiAssistUserFace.faces.get(0).ai_face_id;
                    userId = mAiAssistUserFace.faces.get(0).ai_user_id;
                }
                byte[] bytes = FaceUtil.faceToBytes(faceId, userId, 1, faceFeatureF, mNickName.getText().toString(), (byte) 0, FaceUtil.toByteArray(imageUri.getPath()));
                if (bytes != null) {
                    ZmediaUtil.addAiFaceInfo(mTransactions.createTransaction(), mMediaAccountInfo, bytes);
                    return;
                }
                // Packing failed. The tip has to be posted because this code runs on the
                // background thread.
                handler.post(new Runnable() {
                    public void run() {
                        hideProgressDialog();
                        showTopTips(getString(R.string.smdt_failed_to_save_face_picture_tips));
                    }
                });
            }
        });
    }

    private void showTopTips(String tips) {
        mToptipsView.show(tips, getResources().getDrawable(R.drawable.error_icon));
    }

    /**
     * Scales images wider than 300 px down to 300 px wide, keeping the aspect ratio; narrower
     * images and null come back unchanged. For example, a 1200x900 image gives a scale of 0.25 and
     * a 300x225 result.
     */
    private Bitmap compress(Bitmap bitmap) {
        Bitmap scaled = bitmap;
        if (bitmap != null && bitmap.getWidth() > 300) {
            float scale = 300.0f / ((float) bitmap.getWidth());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            MLog.d(TAG, "bitmap size = " + scaled.getByteCount());
        }
        return scaled;
    }

    /**
     * The dialog is stored so that activity and permission results can reach it. The chosen
     * feature and URI are set on the view, and the save button is rechecked only when the view's
     * image file exists.
     */
    private void takePicture(final UploadFaceView uploadFaceView, File file) {
        this.mPictureDialog = new SelectPictureDialog.Builder(this)
                .setOnSelectPictureListener(new SelectPictureDialog.OnSelectPictureListener() {
                    public void onResultListener(String tag, Uri uri, float[] feature) {
                        if (uri != null) {
                            uploadFaceView.setFaceFeatureF(feature);
                            uploadFaceView.setImageURI(uri);
                            Log.i("TAG", "uri = " + uri);
                            if (uploadFaceView.getImageFile().exists()) {
                                checkInput();
                            }
                        }
                    }
                }).setCropTempFile(file).setCropFaceable(true).create();
        this.mPictureDialog.show();
    }

    /**
     * Detaches the listener before clearing the view, then releases the detector and drops the
     * reference so that it is not reused.
     */
    private void clear() {
        this.mPositiveFaceView.setOnChangeListener(null);
        this.mPositiveFaceView.clear();
        if (this.faceTrack != null) {
            this.faceTrack.onRelease();
            this.faceTrack = null;
        }
    }

    /**
     * Walks the upload slots recursively, one position per call. Slots without a file or token are
     * skipped, and once past the last token slot the combined request is submitted. Each upload
     * gets a new transaction so its UpFaceVo reply can be matched, and that reply handler calls
     * this method again with the next position.
     */
    private void uploadFace(int position) {
        if (position >= this.mAddOrUpFacesRequest.upTokenDatas.length) {
            this.mAiNetManager.onEvent(this.mAddOrUpFacesRequest);
            return;
        }
        File file = this.mAddOrUpFacesRequest.faces[position];
        UpTokenData upTokenData = this.mAddOrUpFacesRequest.upTokenDatas[position];
        if (file == null || !file.exists() || upTokenData == null) {
            uploadFace(position + 1);
            return;
        }
        // A single request object is reused; only its transaction and fields are replaced for each
        // upload.
        if (this.mUpFaceRequest == null) {
            this.mUpFaceRequest = new UpFaceRequest(this.mTransactions.createTransaction());
        } else {
            this.mUpFaceRequest.transaction = this.mTransactions.createTransaction();
        }
        this.mUpFaceRequest.url = upTokenData.uptoken;
        this.mUpFaceRequest.file = file;
        this.mUpFaceRequest.position = position;
        this.mFileManager.onEvent(this.mUpFaceRequest);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_faces_layout;
    }

    /**
     * Deletion needs a loaded entry and is keyed by its user id; without an entry, confirming does
     * nothing.
     */
    @OnClick({R.id.activity_add_faces_btn_delete})
    void onDeleteClick() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            public void onPositiveClick() {
                if (mAiAssistUserFace != null) {
                    showProgressDialog();
                    ZmediaUtil.deleteAiPhotoByUserId(mTransactions.createTransaction(), mMediaAccountInfo, 0, mAiAssistUserFace.ai_user_id);
                }
            }

            public void onNegativeClick() {
            }
        });
        commonDialog.setMessage(getResources().getString(R.string.delete_trusted_people)).show();
    }

    private void addAiFaceInfoSuccess() {
        isTryAddFace = false;
    }

    /**
     * Second attempt after a failed add: resends the failed command's schedule payload to the
     * second AI station. It returns false, so the caller shows the error, when a retry was already
     * made, the command has no payload, or fewer than two AI stations exist. Trace: the first
     * failure sets the flag and returns true; if the retry also fails, this returns false and the
     * caller clears the flag.
     */
    private boolean tryAddAiFaceInfo(ZMediaCom zMediaCom) {
        if (isTryAddFace) return false;
        if (zMediaCom == null || zMediaCom.schedule == null) return false;
        List<QueryStationData> stationDataListWithAI = DataManager.getStationManager().getStationDataListWithAI();
        if (stationDataListWithAI == null || stationDataListWithAI.size() < 2) return false;
        ZmediaUtil.addAiFaceInfo(mTransactions.createTransaction(), new MediaAccountInfo(stationDataListWithAI.get(1).app_conn, stationDataListWithAI.get(1).p2p_did, stationDataListWithAI.get(1).station_sn), zMediaCom.schedule);
        isTryAddFace = true;
        return true;
    }

    private void editAiFaceInfoSuccess() {
        isTryEditFace = false;
    }

    /**
     * Applies the same one-retry rule as tryAddAiFaceInfo, for the edit command.
     */
    private boolean tryEditAiFaceInfo(ZMediaCom zMediaCom) {
        if (isTryEditFace) return false;
        if (zMediaCom == null || zMediaCom.schedule == null) return false;
        List<QueryStationData> stationDataListWithAI = DataManager.getStationManager().getStationDataListWithAI();
        if (stationDataListWithAI == null || stationDataListWithAI.size() < 2) return false;
        ZmediaUtil.editAiFaceInfo(mTransactions.createTransaction(), new MediaAccountInfo(stationDataListWithAI.get(1).app_conn, stationDataListWithAI.get(1).p2p_did, stationDataListWithAI.get(1).station_sn), zMediaCom.schedule);
        isTryEditFace = true;
        return true;
    }

    private void deleteAiPhotoSuccess() {
        isTryDeleteAiPhoto = false;
    }

    /**
     * Applies the same one-retry rule to deletion, but no payload is needed: the user id is taken
     * from the command's mValue.
     */
    private boolean tryDeleteAiPhoto(ZMediaCom zMediaCom) {
        if (isTryDeleteAiPhoto) return false;
        if (zMediaCom == null) return false;
        List<QueryStationData> stationDataListWithAI = DataManager.getStationManager().getStationDataListWithAI();
        if (stationDataListWithAI == null || stationDataListWithAI.size() < 2) return false;
        ZmediaUtil.deleteAiPhotoByUserId(mTransactions.createTransaction(), new MediaAccountInfo(stationDataListWithAI.get(1).app_conn, stationDataListWithAI.get(1).p2p_did, stationDataListWithAI.get(1).station_sn), 0, zMediaCom.mValue);
        isTryDeleteAiPhoto = true;
        return true;
    }

    /**
     * Handles only replies that belong to this activity's transactions while it is not finishing,
     * and routes them by command type. On success, the 1231 and 1242 branches call finish(true,
     * false) and the 1232 branch calls finish(true, true). A failure first tries the second
     * station through the matching try method; only when that returns false is the flag reset and
     * the error message shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse zMediaResponse) {
        if (!isFinishing() && zMediaResponse != null && zMediaResponse.mZMediaCom != null && this.mTransactions.isMyTransaction(zMediaResponse.mZMediaCom.transaction)) {
            if (zMediaResponse.mZMediaCom.mCommandType == 1231) {
                if (zMediaResponse.isSuccess()) {
                    addAiFaceInfoSuccess();
                    finish(true, false);
                    hideProgressDialog();
                    return;
                }
                hideProgressDialog();
                if (!tryAddAiFaceInfo(zMediaResponse.mZMediaCom)) {
                    isTryAddFace = false;
                    MLog.d(TAG, zMediaResponse.mZMediaCom.errorMsg);
                    showTopTips(zMediaResponse.mZMediaCom.errorMsg);
                }
            } else if (zMediaResponse.mZMediaCom.mCommandType == 1242) {
                if (zMediaResponse.isSuccess()) {
                    editAiFaceInfoSuccess();
                    finish(true, false);
                    hideProgressDialog();
                    return;
                }
                hideProgressDialog();
                if (!tryEditAiFaceInfo(zMediaResponse.mZMediaCom)) {
                    isTryEditFace = false;
                    MLog.d(TAG, zMediaResponse.mZMediaCom.errorMsg);
                    showTopTips(zMediaResponse.mZMediaCom.errorMsg);
                }
            } else if (zMediaResponse.mZMediaCom.mCommandType == 1232) {
                hideProgressDialog();
                if (zMediaResponse.isSuccess()) {
                    deleteAiPhotoSuccess();
                    finish(true, true);
                } else if (!tryDeleteAiPhoto(zMediaResponse.mZMediaCom)) {
                    isTryDeleteAiPhoto = false;
                    MLog.d(TAG, zMediaResponse.mZMediaCom.errorMsg);
                    showTopTips(zMediaResponse.mZMediaCom.errorMsg);
                }
            }
        }
    }

    /**
     * Allocates four token slots and fills them in order from the response, only at positions
     * whose existses flag is true, until the tokens run out. For example, flags [true, false,
     * true, false] with two tokens fill slots 0 and 2. Uploading then starts at slot 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetUptokensVo getUptokensVo) {
        if (!this.mTransactions.isMyTransaction(getUptokensVo)) {
            return;
        }
        GetUptokensResponse response = getUptokensVo.getResponse();
        if (response != null) {
            MLog.i(TAG, response.toString());
            if (response.isSuccess() && response.data != null) {
                this.mAddOrUpFacesRequest.upTokenDatas = new UpTokenData[4];
                for (int i = 0; i < getUptokensVo.existses.length; i++) {
                    if (getUptokensVo.existses[i] && response.data.size() > 0) {
                        this.mAddOrUpFacesRequest.upTokenDatas[i] = response.data.remove(0);
                    }
                }
                uploadFace(0);
            }
        } else {
            hideProgressDialog();
        }
    }

    /**
     * A successful upload stores the slot's key_prefix in paths, clears the slot's token and moves
     * on to the next slot. Any failure stops the chain and hides the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UpFaceVo upFaceVo) {
        if (!this.mTransactions.isMyTransaction(upFaceVo)) {
            return;
        }
        NoBodyResponse response = upFaceVo.getResponse();
        if (response != null && response.isSuccess()) {
            UpTokenData upTokenData = this.mAddOrUpFacesRequest.upTokenDatas[upFaceVo.position];
            if (upTokenData != null) {
                this.mAddOrUpFacesRequest.paths[upFaceVo.position] = upTokenData.key_prefix;
                this.mAddOrUpFacesRequest.upTokenDatas[upFaceVo.position] = null;
            }
            upFaceVo.position++;
            uploadFace(upFaceVo.position);
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Closes with RESULT_OK on success; on failure, only the progress dialog is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(AddFacesVo addFacesVo) {
        if (this.mTransactions.isMyTransaction(addFacesVo)) {
            hideProgressDialog();
            AddFacesResponse response = addFacesVo.getResponse();
            if (response != null) {
                MLog.i(TAG, response.toString());
                if (response.isSuccess()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * On success, the server's updated entry is returned under KEY_AIASSIS_USER_FACE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UpdateFaceVo updateFaceVo) {
        if (this.mTransactions.isMyTransaction(updateFaceVo)) {
            hideProgressDialog();
            UpdateFaceResponse response = updateFaceVo.getResponse();
            if (response != null) {
                MLog.i(TAG, response.toString());
                if (response.isSuccess() && response.data != null) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_AIASSIS_USER_FACE, response.data);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Any error belonging to this activity hides the progress dialog and shows its message when
     * there is one; errors from AddGroupVo are also logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo errorVo) {
        if (this.mTransactions.isMyTransaction(errorVo)) {
            hideProgressDialog();
            if (AddGroupVo.class.getName().equals(errorVo.vo_class)) {
                MLog.e(TAG, errorVo.message);
            }
            if (!TextUtils.isEmpty(errorVo.message)) {
                showTopTips(errorVo.message);
            }
        }
    }

    @Override
    public void onChange() {
        checkInput();
    }

    /**
     * Returns the landmark array of the first detected face. It returns null when the bitmap is
     * null or recycled, the detector cannot be set up, or no face is found. It runs on the
     * caller's thread, which here is the decode callback.
     */
    private float[] getMarks(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            MLog.d(TAG, "get makes fail, bitmap is null.");
            return null;
        }
        initFaceTrack();
        YMFaceTrack track = this.faceTrack;
        if (track == null) {
            MLog.d(TAG, "get makes fail, face track is not initialized.");
            return null;
        }
        this.ymFaces = track.detectMultiBitmap(bitmap);
        if (this.ymFaces == null || this.ymFaces.size() == 0) {
            MLog.d(TAG, "get makes fail, no face can be identified");
            return null;
        }
        return this.ymFaces.get(0).getLandmarks();
    }

    /**
     * Creates and configures the detector once. If initTrack returns non-zero, the instance is
     * dropped so that a later call tries again. The failure tip is posted because callers may be
     * off the main thread.
     */
    private void initFaceTrack() {
        if (this.faceTrack == null) {
            this.faceTrack = new YMFaceTrack();
            this.faceTrack.setCropScale(2.0f);
            this.faceTrack.setDistanceType(3);
            if (this.faceTrack.initTrack(this, 0, 640) != 0) {
                handler.post(new Runnable() {
                    public void run() {
                        showTopTips(getResources().getString(R.string.initialization_face_failure));
                    }
                });
                this.faceTrack = null;
            }
        }
    }

    /**
     * Returns true, after showing a dialog, when the name is already taken; the dialog offers only
     * a dismiss action.
     */
    private boolean showSameNicknameDialog(String nickname) {
        if (!isNicknameExist(nickname)) {
            return false;
        }
        new CustomDialog.Builder(this)
                .setMessage(R.string.smdt_duplicate_nickname)
                .setOnNegativeClickListener(null, null)
                .show();
        return true;
    }

    /**
     * Checks for an exact, case-sensitive match against every entry in the list from the intent.
     * Without a list, no name counts as taken.
     */
    private boolean isNicknameExist(String nickname) {
        List<AiassisUserFaceView> faceViews = getIntent().getParcelableArrayListExtra(KEY_AIASSIS_USER_FACE_LIST);
        if (faceViews != null && (faceViews.size() != 0 || !TextUtils.isEmpty(nickname))) {
            for (AiassisUserFaceView aiassisUserFaceView : faceViews) {
                if (nickname.equals(aiassisUserFaceView.nick_name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
