/*
 * Lets the user view, add, resize, delete and save rectangular activity zones drawn over a
 * device's live video. onCreate finds the device record by serial number, decodes its stored
 * detect parameter (Base64, then JSON) into zone points, and gives the video view and the box
 * editor the same image size so the boxes sit over the picture. The hotZonePots list and the
 * editor's boxes are kept index-aligned, and drags in the editor write straight back into
 * hotZonePots. Saves and deletes go through HotZoneManager. The list, buttons and cached device
 * parameter change only when onMediaResponse receives the matching reply on the event bus.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.manager.HotZoneManager;
import com.dortevex.battery.cam.camera.model.HotZoneInfo;
import com.dortevex.battery.cam.camera.model.HotZonePot;
import com.dortevex.battery.cam.common.croplayout.EditPhotoView;
import com.dortevex.battery.cam.common.croplayout.EditableImage;
import com.dortevex.battery.cam.common.croplayout.handler.OnBoxChangedListener;
import com.dortevex.battery.cam.common.croplayout.model.ColorInfo;
import com.dortevex.battery.cam.common.croplayout.model.ScalableBox;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.common.video.SuperVideoView;
import com.dortevex.battery.cam.common.zoomlayout.ZoomLayout;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.main.ui.HowNotificationDialog;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.StringUtils;
import com.dortevex.cambase.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HotZoneSetActivity extends BasicActivity {
    @BindView(R.id.activity_hot_zone_super_video_view)
    SuperVideoView mSuperVideoView;

    @BindView(R.id.editable_image)
    EditPhotoView editPhotoView;

    @BindView(R.id.ll_operation) LinearLayout mLlOperation;

    @BindView(R.id.rl_title_bar) RelativeLayout mRlTitleBar;

    @BindView(R.id.camera_hot_land_btn_edit) ImageButton mIvEdit;
    @BindView(R.id.camera_hot_land_btn_delete) ImageButton mIvDelete;
    @BindView(R.id.camera_hot_land_btn_save) ImageButton mIvSave;
    @BindView(R.id.camera_hot_land_btn_add) ImageButton mIvAdd;

    /**
     * Intent extra key for the device serial number: start() writes it and initData reads it back.
     */
    private static final String DEVICE_SN = "device_sn";
    private QueryDeviceData mQueryDeviceData;
    private HotZoneInfo hotZoneInfo;

    private HotZoneManager hotZoneManager;

    private CameraParams cameraParams;

    /**
     * Table and key passed to CommonRemindDialog to look up and record the user's "don't show
     * again" choice for the activity-zone tip.
     */
    private final String  ACTIVITY_ZONE_DIALOG_TABLE  = "activity_zone_dialog_table";
    private final String ACTIVITY_ZONE_REMIND_DIALOG_KEY = "activity_zone_remind_dialog_key";

    /**
     * Opens this screen for one device. The serial number is the only input; the device record is
     * fetched again in initData.
     */
    public static void start(Context context, String deviceSn ){
        Intent intent = new Intent(context, HotZoneSetActivity.class);
        intent.putExtra(DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hot_zone_set_layout;
    }

    /**
     * isDelete marks the pending save as a delete, so the reply knows to drop the entry at
     * deleteIndex. haveNotSave is set by any box drag or add and cleared on a successful save;
     * while it is set, Back asks before leaving.
     */
    private boolean isDelete = false;
    private boolean haveNotSave = false;
    /**
     * Zone rectangles in image coordinates, one per editor box and in the same order. The box
     * listener changes them in place, so this list is what a save sends.
     */
    private ArrayList<HotZonePot> hotZonePots = new ArrayList<>();
    private EditableImage editableImage;


    /**
     * Box colours by index: box i gets entry i. onCreate gives boxes beyond the fourth no colour
     * entry, while onAllAdd falls back to the first colour; a fifth added box (idx 4) gets entry
     * 0.
     */
    private List<ColorInfo> colorInfos = Arrays.asList(new ColorInfo(Color.parseColor("#2B88F9")),
            new ColorInfo(Color.parseColor("#4BC896")),
            new ColorInfo(Color.parseColor("#F4641E")),
            new ColorInfo(Color.parseColor("#FA2D50")));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData can finish the activity; the early return below covers a missing device record,
        // since every later step dereferences it.
        initData();
        if (mQueryDeviceData == null) {
            return;
        }

        initVideoView();

        hotZoneManager = new HotZoneManager(this, mTransactions, mQueryDeviceData);

        ViewGroup.LayoutParams layoutParams = mSuperVideoView.getLayoutParams();
        ViewGroup.LayoutParams posLayoutParams = editPhotoView.getLayoutParams();

        // Both views get the manager's image width and height so the editor overlay covers exactly
        // the area the video occupies.
        layoutParams.width = hotZoneManager.getImageWidth();
        layoutParams.height= hotZoneManager.getImageHeight();
        mSuperVideoView.setLayoutParams(layoutParams);

        posLayoutParams.width = hotZoneManager.getImageWidth();
        posLayoutParams.height = hotZoneManager.getImageHeight();
        editPhotoView.setLayoutParams(posLayoutParams);

        hotZonePots = hotZoneManager.convertHotZonePoint(hotZoneInfo);

        ArrayList<ScalableBox> scalableBoxes = hotZoneManager.convertScaleableBox(hotZonePots);
        List<ColorInfo> infos = new ArrayList<>();

        // One colour per box, capped at the palette size: 3 boxes take the first 3 colours, 6
        // boxes take all 4 and the last two boxes get none.
        int scalableBoxesSize = scalableBoxes.size();
        for (int i = 0; i < scalableBoxesSize; i++) {
            if (i < colorInfos.size()) {
                infos.add(colorInfos.get(i));
            }
        }

        editableImage = new EditableImage();
        editableImage.setImageSize(hotZoneManager.getImageWidth(), hotZoneManager.getImageHeight());
        editableImage.setBoxes(scalableBoxes, infos);

        // Kept hidden until the player reports prepared; initCrop then decides whether the boxes
        // show.
        editPhotoView.setVisibility(View.INVISIBLE);

        // A tap on the box editor toggles the toolbars, the same as a tap on the video.
        editPhotoView.initView(HotZoneSetActivity.this, editableImage, new EditPhotoView.OnTapListener() {
            @Override
            public void onTap(View view) {
               changeDisplayStatus();
            }
        });

        // Writes the editor's new box edges back into the zone with the same index. This relies on
        // hotZonePots and the editor boxes staying in step; an index past the list end is only
        // logged.
        editPhotoView.setOnBoxChangedListener(new OnBoxChangedListener() {
            @Override
            public void onChanged(int idx, int left, int top, int right, int bottom) {
                if(!ListUtil.isEmpty(hotZonePots)) {
                    if (idx < hotZonePots.size())  {
                        HotZonePot hotZonePot = hotZonePots.get(idx);
                        hotZonePot.LeftPointX = left;
                        hotZonePot.LeftPointY = top;
                        hotZonePot.RightPointX = right;
                        hotZonePot.RightPointY = bottom;
                        haveNotSave = true;
                    } else {
                        MLog.e(TAG, "activeIdx : " + idx + " hotZonePots size: " + hotZonePots.size());
                    }

                }
            }
        });

    }

    /**
     * Loads the device by serial and finishes when it is missing or has no station_conn. The
     * detect parameter is Base64-decoded without padding, turned into a string and parsed by Gson
     * into hotZoneInfo. An empty value or any parse exception leaves hotZoneInfo null.
     */
    private void initData() {

        String deviceSn = getIntent().getStringExtra(DEVICE_SN);
        mQueryDeviceData =  DeviceDataManager.getInstance().getDeviceData(deviceSn);

        if(mQueryDeviceData == null || mQueryDeviceData.station_conn == null){
            MLog.e(TAG, "mQueryDeviceData is null");
            this.finish();
            return;
        }

        cameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);

        DeviceParam detectParam = cameraParams.getDetectParam();

        if (detectParam != null)  {

            try {
                if (TextUtils.isEmpty(detectParam.param_value)) {
                    return;
                }

                byte[] decodedBytes = Base64.decode(detectParam.param_value, Base64.NO_PADDING);
                String detectStr = StringUtils.byteArrayToStr(decodedBytes);
                Gson gson = new Gson();
                hotZoneInfo = gson.fromJson(detectStr, HotZoneInfo.class);

            }catch (Exception e){
                MLog.e(TAG, "parse HotZoneInfo fail : "+e.toString());
            }
        }

    }

    /**
     * Shows the cached snapshot for this device behind the video, binds the live stream and fixes
     * zoom at 1.0 so the zone overlay matches the unzoomed frame. A tap toggles the toolbars and
     * returns false.
     */
    private void initVideoView() {
        String bitmapPath = DataManager.getInstance().getCacheBitmapPath(this, mQueryDeviceData.device_sn);
        mSuperVideoView.setBackViewCache(bitmapPath);
        mSuperVideoView.setRealTimeVideoInfo(mQueryDeviceData, null);
        mSuperVideoView.setZoomScale(1.0f);

        mSuperVideoView.addOnTapListener(new ZoomLayout.OnTapListener() {
            @Override
            public boolean onTap(ZoomLayout layout, ZoomLayout.TapInfo tapInfo) {
                changeDisplayStatus();
                return false;
            }
        });
        mSuperVideoView.initBgView(false);
    }

    /**
     * Runs each time the player is prepared, so again after every resume. It decides from
     * the current hotZonePots. With no zones only Add is shown. Otherwise the
     * boxes are shown read-only with Edit.
     */
    private void initCrop(){

        mIvAdd.setVisibility(View.GONE);
        mIvSave.setVisibility(View.GONE);
        mIvDelete.setVisibility(View.GONE);
        mIvEdit.setVisibility(View.GONE);

        if(ListUtil.isEmpty(hotZonePots)){
            mIvAdd.setVisibility(View.VISIBLE);
            editPhotoView.setVisibility(View.GONE);
            editPhotoView.setEditable(true);
        }else{
            editPhotoView.setVisibility(View.VISIBLE);
            editPhotoView.setEditable(false);
            
            mIvEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title bar follows the toolbar's state rather than its own: if the toolbar is visible
     * both are hidden, otherwise both are shown.
     */
    private void changeDisplayStatus() {
        boolean isHidden = mLlOperation.getVisibility() == View.VISIBLE;
        mLlOperation.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        mRlTitleBar.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSuperVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                 initCrop();
            }
        });

        mSuperVideoView.onResume();
        mSuperVideoView.pauseAudio();
        mSuperVideoView.playClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the keep-screen-on flag set in onResume and pauses the video.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSuperVideoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSuperVideoView.release();
    }

    @OnClick(R.id.camera_hot_land_btn_back)
    void onBackClick() {
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        if(haveNotSave){
            showHaveNotSaveChangeDialog();
        }else {
            cacheBitmap();
            super.onBackPressed();
        }
    }

    private void cacheBitmap() {
        // A frame is cut only while the video is actually rendering, so a blank view is never
        // stored as the snapshot.
        if (mQueryDeviceData != null && mSuperVideoView.isRendering) {
            DataManager.getInstance().cutBitmap(mSuperVideoView.getBitmap(), CamApplication.sCamApplication, mQueryDeviceData.device_sn);
        }

    }

    /**
     * Confirm sets isFinish and saves; the screen closes only when the save reply succeeds, and a
     * failure keeps it open and clears isFinish. Cancel closes at once and discards the edits.
     */
    private void showHaveNotSaveChangeDialog(){

        new CustomDialog.Builder(this)
                .setMessage(R.string.hotzone_not_save_change_tips)
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        isFinish = true;
                        onSaveClick();
                        return false;
                    }
                })
                .setOnNegativeClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        finish();
                        return false;
                    }
                })
                .show();
    }

    @OnClick(R.id.camera_hot_land_btn_edit)
    void onEdit() {
        // Add is offered to floodlights, and to cameras only when the remote zone limit is above
        // 1. With a limit of 1, a camera can reshape its zone but not add a second.
        if ((mQueryDeviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA
                && (int) RemoteConfig.getInstance()
                .getLong("hb_activity_zone_max_number") > 1)
                || mQueryDeviceData.device_type == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
            mIvAdd.setVisibility(View.VISIBLE);
        } else {
            mIvAdd.setVisibility(View.GONE);

        }
        mIvSave.setVisibility(View.VISIBLE);
        mIvDelete.setVisibility(View.VISIBLE);
        mIvEdit.setVisibility(View.GONE);

        editPhotoView.setVisibility(View.VISIBLE);
        editPhotoView.setEditable(true);
    }

    /**
     * Checks the per-type limit before adding: FLOODLIGHT_MAX_ZONE for floodlights, the remote
     * limit for cameras. For example, a camera with limit 2 and 2 zones gets a toast and nothing
     * changes. Other device types have no limit check, but Add is hidden for them.
     */
    @OnClick(R.id.camera_hot_land_btn_add)
    void onAllAdd() {

        if(mQueryDeviceData.device_type == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT){
            mIvAdd.setVisibility(View.VISIBLE);
            if (hotZonePots.size() >= HotZoneManager.FLOODLIGHT_MAX_ZONE) {
                ToastUtils.showLong(this, getString(R.string.floodlight_max_activity_zones_tips));
                return;
            }
        } else if (mQueryDeviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
            mIvAdd.setVisibility(View.VISIBLE);
            if (hotZonePots.size() >= (int) RemoteConfig.getInstance().getLong("hb_activity_zone_max_number")) {
                ToastUtils.showLong(this, getString(R.string.cam_max_activity_zones_tips));
                return;
            }
        } else {
            mIvAdd.setVisibility(View.GONE);
        }


        mIvSave.setVisibility(View.VISIBLE);
        mIvDelete.setVisibility(View.VISIBLE);
        mIvEdit.setVisibility(View.GONE);

        editPhotoView.setVisibility(View.VISIBLE);
        editPhotoView.setEditable(true);

        // The new zone's starting rectangle comes from the manager, and the box is built from the
        // same four points so both sides start equal.
        HotZonePot hotZonePot = hotZoneManager.newHotZonePot();
        ScalableBox scalableBox = new ScalableBox(hotZonePot.LeftPointX, hotZonePot.LeftPointY, hotZonePot.RightPointX, hotZonePot.RightPointY);

        // The box count before adding is the new box's index, and it picks the colour.
        int idx = editableImage.getBoxes().size();
        ColorInfo info = colorInfos.get(0);
        if (idx < colorInfos.size()) {
            info = colorInfos.get(idx);
        }

        // The box and its HotZonePot are appended together so their indices stay aligned.
        editPhotoView.addBox(scalableBox, info);
        hotZonePots.add(hotZonePot);

        haveNotSave = true;

    }

    @OnClick(R.id.camera_hot_land_btn_save)
    void onSaveClick ( ) {
        // Ignored while a request is in progress, so a second save cannot start before the first
        // reply.
        if(mProgressDialog == null || !mProgressDialog.isShowing()) {
            showProgressDialog();
            hotZoneManager.saveHotZone(hotZonePots);
        }
    }

    @OnClick(R.id.camera_hot_land_btn_delete)
    void onDeleteClick ( ) {
        if(mProgressDialog == null || !mProgressDialog.isShowing()) {
            if(ListUtil.isEmpty(hotZonePots)){
                return;
            }
            deleteIndex = editPhotoView.getActiveBoxIdx();
            MLog.i(TAG, "deleteIndex : " + deleteIndex );
            if (deleteIndex >= hotZonePots.size() || deleteIndex < 0)
                return;
            ArrayList<HotZonePot> remainingPots = new ArrayList<>();
            for (HotZonePot hotZonePot : hotZonePots) {
                remainingPots.add(hotZonePot.clone());
            }
            remainingPots.remove(deleteIndex);
            showProgressDialog();
            isDelete = true;
            hotZoneManager.saveHotZone(remainingPots);
        }

    }

    /**
     * Index chosen in onDeleteClick, kept until the reply applies the delete.
     */
    private int deleteIndex = 0;
    /**
     * Set by the unsaved-changes dialog so a successful save also closes the screen.
     */
    private boolean isFinish ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse bean) {
        if (!this.isFinishing() && bean != null && bean.mZMediaCom != null
                && mTransactions.isMyTransaction(bean.mZMediaCom.transaction)) {
            // only the response to the activity zone save command is handled here
            if (bean.mZMediaCom.mCommandType != 1204)
                return;
            hideProgressDialog();
            if (bean.isSuccess()) {
                haveNotSave = false;
                if (isDelete) {
                    if(deleteIndex < hotZonePots.size()) {
                        hotZonePots.remove(deleteIndex);
                        editPhotoView.removeTopBox();
                    }else{
                        MLog.e(TAG, "deleteIndex:"+ deleteIndex + "hotZonePots size:" + hotZonePots.size());
                    }
                    isDelete = false;
                }
                if(ListUtil.isEmpty(hotZonePots)){
                    editPhotoView.setVisibility(View.INVISIBLE);
                    mIvSave.setVisibility(View.GONE);
                    mIvDelete.setVisibility(View.GONE);
                    mIvEdit.setVisibility(View.GONE);
                    mIvAdd.setVisibility(View.VISIBLE);
                }else{
                    mIvDelete.setVisibility(View.GONE);
                    mIvSave.setVisibility(View.GONE);
                    mIvEdit.setVisibility(View.VISIBLE);
                    mIvAdd.setVisibility(View.GONE);
                    editPhotoView.setEditable(false);
                    cameraParams.getPushMsgMode();
                }

                // The returned value becomes the stored detect parameter, which initData decodes
                // the next time this screen opens.
                cameraParams.setDetectParam(bean.mZMediaCom.mValueStr);
                DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, false);

                if(isFinish){
                    finish();
                }

            } else {
                ToastUtils.showShort(this, MediaErrorCode.getDeviceErrorInfo(this, bean.mIntRet, mQueryDeviceData.device_type));
                isDelete = false;
            }
            isFinish = false;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditMode(IdMessageEvent idMessageEvent){
        if("show_edit_hot_zome_event".equals(idMessageEvent.eventId)){
            onEdit();
        }
    }


    /**
     * Shows the activity-zone tip unless the user chose not to see it again. The positive button
     * opens smart notification settings for this device and closes this screen.
     */
    private void showNotificationTip(){
        if(!CommonRemindDialog.isDontShow(this,
                ACTIVITY_ZONE_DIALOG_TABLE, ACTIVITY_ZONE_REMIND_DIALOG_KEY)){
            String content = getString(R.string.activity_zone_set_tips);
            CommonRemindDialog commonRemindDialog = new CommonRemindDialog(this, content,
                    ACTIVITY_ZONE_DIALOG_TABLE, ACTIVITY_ZONE_REMIND_DIALOG_KEY);
            commonRemindDialog.setOkContent(getString(R.string.go_set));
            commonRemindDialog.setOnClickBottomListener(new HowNotificationDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    SmartNotificationActivity.start(HotZoneSetActivity.this, mQueryDeviceData.device_sn);
                    finish();
                }

                @Override
                public void onNegativeClick() {

                }
            });
            commonRemindDialog.show();
        }
    }

    /**
     * Opens the activity-zone FAQ and reports the same key to statistics.
     */
    @OnClick(R.id.doubt_btn)
    void onDoubtClick() {
        JumpFAQUtil.start(this, "FAQ_Activityzone");
        Statistics.report("FAQ_Activityzone");
    }

}
