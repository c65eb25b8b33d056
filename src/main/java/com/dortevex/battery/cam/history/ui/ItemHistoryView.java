/*
 * Renders one event in the history list. bind fills in the thumbnail, device name, event type and
 * time, duration, cloud icon, delete selection, error overlay and a horizontal row of face
 * avatars. In delete mode a click toggles the event's delete flag, unless setErrorOfEdit has
 * disabled selection. Otherwise a click opens HistoryVideoActivity with the whole list and this
 * row's index. setActivity must be called before bind and before any click, since both use
 * mActivity. The children are bound in onFinishInflate, so the view gets its fields only when it
 * is inflated from a layout.
 */
package com.dortevex.battery.cam.history.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.history.adapter.ItemAvatarAdapter;
import com.dortevex.battery.cam.history.logic.HistoryManager;
import com.dortevex.battery.cam.history.model.VideoFilter;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.cambase.util.StringUtils;
import com.dortevex.cambase.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemHistoryView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.item_history_notice_icon)
    ImageView mImgNotice;

    @BindView(R.id.item_history_camera_cam_name)
    TextView mDeviceName;

    @BindView(R.id.item_history_camera_time)
    TextView mTxtTime;

    @BindView(R.id.item_history_camera_time_long)
    TextView mTxtLongTime;

    @BindView(R.id.item_history_img_collect)
    ImageView mImgCollect;

    @BindView(R.id.item_history_camera_bg)
    SimpleDraweeView mSimpleDraweeView;

    @BindView(R.id.item_history_img_clound)
    ImageView mImgCloud;

    @BindView(R.id.item_history_select_icon)
    ImageView mImgSelect;

    @BindView(R.id.item_history_face_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.imv_history_play)
    View mImvHistoryPlay;

    @BindView(R.id.layout_history_camera_error)
    View mlayoutHistoryCameraError;

    @BindView(R.id.lbl_item_history_camera_error)
    TextView mLblItemHistoryCameraError;

    /**
     * The bound event; bind and onClick both write its isDeleteSelect flag.
     */
    private EventData mEventData;

    private boolean isDeleteMode = false;
    private OnSelectedListener onSelectedListener;
    /**
     * Index of mEventData within mAllDataList, used when opening the player.
     */
    private int position;
    private Activity mActivity;

    /**
     * The whole list that is shown, passed on unchanged to the player.
     */
    private ArrayList<EventData> mAllDataList;
    private ItemAvatarAdapter mItemAvatarAdapter;

    public ItemHistoryView(Activity activity) {
        super(activity);
    }

    public ItemHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only once inflation finishes, so the click listener and ButterKnife
        // binding are set up here rather than in the constructors.
        super.onFinishInflate();
        setOnClickListener(this);
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), -1);
        divider.setFootDivider(null);
        mRecyclerView.addItemDecoration(new FaceItemDecoration(-12));

        // Under focus-crop scaling, Fresco keeps a point half-way across and 80% down the image in
        // view.
        mSimpleDraweeView.getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 0.8f));
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // In delete mode a click only toggles selection and never opens the player.
        if (isDeleteMode) {
            // setErrorOfEdit disables the icon for error videos in delete mode, so those rows
            // ignore clicks.
            if(!mImgSelect.isEnabled()){
                return;
            }
            // The flag is stored on the event, so it survives rebinding while delete mode lasts.
            mEventData.isDeleteSelect = !mEventData.isDeleteSelect;
            mImgSelect.setSelected(mEventData.isDeleteSelect);
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(mEventData, position);
            }
            return;
        }

        // Passes the full list and this row's index, so the player starts at this event.
        HistoryVideoActivity.start(mActivity, mAllDataList, position);
    }

    /**
     * type is the storage filter, compared with VideoFilter.STORAGE_SDCARD_TYPE. The fields are
     * stored before the null check, so a later click still acts on the new values.
     */
    public void bind(EventData event, ArrayList<EventData> allDataList, boolean isDeleteMode, int position, int type) {
        this.mEventData = event;
        this.mAllDataList = allDataList;
        this.isDeleteMode = isDeleteMode;
        this.position = position;

        // A null event leaves every view as the previous binding left it.
        if(mEventData == null){
            return;
        }
        mSimpleDraweeView.setImageURI(mEventData.thumb_path);

        String deviceName = mEventData.device_name;
        QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(mEventData.device_sn);
        if (deviceData != null) {
            // owner is true only for guest or advanced members. Such a device gets the suffix " -
            // " plus devices_shared_by filled with action_user_name, except on the user's cloud
            // videos, which keep the plain name.
            boolean owner = deviceData.member != null && (deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST || deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED);

            if (!owner || HistoryManager.isUserCloudVideo(mEventData)) {
                deviceName = deviceData.device_name;
            } else {
                deviceName = deviceData.device_name + " - " + getContext().getString(R.string.devices_shared_by, deviceData.member.action_user_name);
            }
        }

        // A null or empty name is shown as an empty string.
        mDeviceName.setText(TextUtils.isEmpty(deviceName) ? "" : deviceName);
        String timeFormat;
        // Follows the system clock setting; for example 14:05 is shown as "14:05" or as "02:05
        // PM".
        if (DateFormat.is24HourFormat(getContext())) {
            timeFormat = "HH:mm";
        } else {
            timeFormat = "hh:mm a";
        }

        // Every branch sets the avatar row's visibility, and floodlight devices then hide it after
        // the switch. Type 1002 uses INVISIBLE, which keeps the row's space.
        switch (event.video_type) {
            case EventData.VIDEO_TYPE_RECEIVED_RING:
                // The label is joined directly in front of the friendly time, so any separator has
                // to come from the string resource.
                mTxtTime.setText(mActivity.getText(R.string.vdb_history_video_type_received_ring) + TimeUtil.friendTime(mEventData.start_time, timeFormat));
                mRecyclerView.setVisibility(VISIBLE);
                break;
            case EventData.VIDEO_TYPE_MISSED_RING:
                mTxtTime.setText(mActivity.getText(R.string.vdb_history_video_type_missed_ring) + TimeUtil.friendTime(mEventData.start_time, timeFormat));
                mRecyclerView.setVisibility(VISIBLE);
                break;
            case EventData.VIDEO_TYPE_MOTION:
                mTxtTime.setText(mActivity.getText(R.string.vdb_history_video_type_motion) + TimeUtil.friendTime(mEventData.start_time, timeFormat));
                mRecyclerView.setVisibility(INVISIBLE);
                break;
            case EventData.VIDEO_TYPE_PERSON:
                mTxtTime.setText(mActivity.getText(R.string.vdb_history_video_type_person) + TimeUtil.friendTime(mEventData.start_time, timeFormat));
                mRecyclerView.setVisibility(VISIBLE);
                break;
            default:
                mTxtTime.setText(TimeUtil.friendTime(mEventData.start_time, timeFormat));
                mRecyclerView.setVisibility(VISIBLE);
                break;
        }
        // Runs after the switch, so floodlight devices hide the avatar row whatever the event
        // type.
        if (deviceData != null && deviceData.isFloodLight()) {
            mRecyclerView.setVisibility(GONE);
        }

        // Viewed events are greyed; unviewed ones stay black.
        mTxtTime.setTextColor(mEventData.viewed ? getResources().getColor(R.color.page_item_text_color_gray) : getResources().getColor(R.color.page_item_text_color_black));
        long videoTime = mEventData.getVideoTime();
        mTxtLongTime.setText(StringUtils.formatTimeHL(videoTime));
        if (type == VideoFilter.STORAGE_SDCARD_TYPE) {
            mImgCloud.setVisibility(GONE);
        } else {
            // storage types 2 and 3 are the ones kept in the cloud
            mImgCloud.setVisibility(
                    (mEventData.storage_type == EventData.STORAGE_TYPE_CLOUD || mEventData.storage_type == EventData.STORAGE_TYPE_SDCARD_CLOUD)
                            && !TextUtils.isEmpty(mEventData.cloud_path)
                            ? VISIBLE : GONE);
        }

        // Outside delete mode the flag is forced false, so leaving delete mode drops earlier
        // selections; inside, the existing choice is kept.
        mEventData.isDeleteSelect = this.isDeleteMode && mEventData.isDeleteSelect;
        mImgSelect.setVisibility(isDeleteMode ? VISIBLE : GONE);
        mImgSelect.setSelected(mEventData.isDeleteSelect);

        // A new adapter on every bind, so no avatars carry over from a recycled row.
        mItemAvatarAdapter = new ItemAvatarAdapter(getContext());

        List<AiFaceData> toList = new ArrayList<>();
        if (mEventData != null && mEventData.ai_faces != null && mEventData.ai_faces.size() > 0) {
            // Faces that have their own URL are kept. Others take a URL looked up by ai_face_id
            // and cache it on the face object. Faces with neither are dropped.
            for (AiFaceData faceData : mEventData.ai_faces) {
                if (!TextUtils.isEmpty(faceData.face_url)) {
                    toList.add(faceData);
                } else {
                    String url = DataManager.getFaceDataManager().getFaceUrl(faceData.ai_face_id);
                    if (!TextUtils.isEmpty(url)) {
                        faceData.face_url = url;
                        toList.add(faceData);
                    }
                }
            }
        }

        // With no usable face but has_human == 1, one placeholder with face_url "has_human" and
        // is_stranger -1 is shown instead.
        if (toList.size() == 0 && mEventData.has_human == 1) {
            AiFaceData aiFaceData = new AiFaceData();
            aiFaceData.face_url = "has_human";
            aiFaceData.is_stranger = -1;
            toList.add(aiFaceData);
        }

        // Runs after the select icon's state is set, because it decides whether that icon stays
        // enabled.
        setErrorOfEdit(event);

        mItemAvatarAdapter.setItems(toList);
        mRecyclerView.setAdapter(mItemAvatarAdapter);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * VIDEO_OFFLINE shows the offline text and VIDEO_GUEST the error2 text; any other non-normal
     * code leaves the text empty. The overlay appears only when the video is not normal and delete
     * mode is on. It then hides the play icon and disables selection, so in delete mode a guest
     * video cannot be marked. Outside delete mode errors are never shown.
     */
    private void setErrorOfEdit(EventData event) {
        int isErorr = HistoryManager.isErrorVideo(event.station_sn, event);
        String msg = HistoryManager.VIDEO_OFFLINE == isErorr ? getContext().getString(R.string.mode_homebase_offline) : "";
        if (HistoryManager.VIDEO_GUEST == isErorr) {
            msg = getContext().getString(R.string.str_hisroty_videos_error2);
        }

        if (HistoryManager.VIDEO_NORMAL == isErorr || !isDeleteMode) {
            mlayoutHistoryCameraError.setVisibility(GONE);
            mImvHistoryPlay.setVisibility(VISIBLE);
            mImgSelect.setEnabled(true);
        } else {
            mlayoutHistoryCameraError.setVisibility(VISIBLE);
            mImvHistoryPlay.setVisibility(GONE);
            mLblItemHistoryCameraError.setText(msg);
            mImgSelect.setEnabled(false);
        }
    }

    /**
     * Called after each delete-mode toggle, with the event already updated and its index.
     */
    public interface OnSelectedListener {
        public void onSelected(EventData data, int position);
    }
}
