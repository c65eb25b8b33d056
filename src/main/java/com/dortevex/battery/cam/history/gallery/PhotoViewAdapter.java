/*
 * Pager adapter that shows one page per AiFaceData, each with a zoomable image and a label below
 * it. ReusePagerAdapter calls onCreateViewHolder and onBindViewHolder. bind loads the face image
 * from its URL and picks the label from the face's stranger flag, the device type and the nickname
 * that FaceDataManager holds for the face's id.
 */
package com.dortevex.battery.cam.history.gallery;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.ai.model.AiassisUserFaceView;
import com.dortevex.battery.cam.common.manager.FaceDataManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewAdapter extends ReusePagerAdapter <PhotoViewAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, stored by reference, so the
     * page count follows later changes to that list.
     */
    private List<AiFaceData> faceDatas = new ArrayList<>();
    private Context context;
    private int deviceType;

    public PhotoViewAdapter(Context context, List<AiFaceData> faceDatas,int deviceType) {
        this.context = context;
        this.faceDatas = faceDatas;
        this.deviceType = deviceType;
    }


    @Override
    public int getItemCount() {
        return faceDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // With a null parent, the layout params on the root of face_view are not applied.
        View view =LayoutInflater.from(context).inflate(R.layout.face_view,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position must be within faceDatas, as getItemCount reports.
        holder.bind(faceDatas.get(position));
    }

    class ViewHolder extends ReusePagerAdapter.Holder {
        private ZoomableDraweeView imageView;
        private TextView strangerView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.faceView);
            strangerView = itemView.findViewById(R.id.stranger);
        }

        public void bind(AiFaceData faceData) {
            imageView.setImageURI(Uri.parse(faceData.face_url));
            AiassisUserFaceView faceView = FaceDataManager.getInstance().getDetailFaceView(faceData.ai_face_id);
            // The stranger text takes precedence, except for device type 5. For example,
            // is_stranger 1 with deviceType 5 falls through to the nickname check.
            if(faceData.is_stranger == 1 && deviceType!= 5){
                strangerView.setVisibility(View.VISIBLE);
                strangerView.setText(context.getString(R.string.events_video_face_stranger));
            } else {
                if(faceView!= null && !TextUtils.isEmpty(faceView.nick_name)){
                    strangerView.setVisibility(View.VISIBLE);
                    strangerView.setText(faceView.nick_name);
                } else {
                    // INVISIBLE keeps the label's space, so the page layout does not shift between
                    // faces with and without a name.
                    strangerView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
