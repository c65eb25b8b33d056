/*
 * Displays AiFaceData avatars in a list. Each holder optionally forces its image into a square
 * sized by the shared static sDefaultWidth, then shows either a local person drawable or the
 * face_url image, and shows the familiar mark unless the face is flagged as a stranger.
 */
package com.dortevex.battery.cam.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.cambase.log.MLog;

public class HistoryAvatarAdapter extends BaseListAdapter<AiFaceData> {

  private final String TAG = HistoryAvatarAdapter.class.getSimpleName();
  private Context context;
  /**
   * Static field shared by every instance; it must be set to a positive value before binding for
   * the sizing to apply.
   */
  public static int sDefaultWidth;

  public HistoryAvatarAdapter(Context context) {
    this.context = context;
  }

  @Override
  protected int getLayoutRes(int viewType) {
    return R.layout.item_history_avatar_view;
  }

  @Override
  protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
    return new ViewHolder(itemView);
  }

  public class ViewHolder extends ListItemViewHolder<AiFaceData> {

    @BindView(R.id.item_history_avater_image_view)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.familiarMark)
    SimpleDraweeView familiarMark;

    /**
     * Sentinel face_url value that selects the local drawable instead of loading an image.
     */
    public static final String HAS_HUMAN_STR = "has_human";

    public ViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(AiFaceData aiFaceData, int position) {
      if (aiFaceData == null) {
        MLog.e(TAG, "aiFaceData is null");
        return;
      }
      initBgView();
      if (TextUtils.equals(HAS_HUMAN_STR, aiFaceData.face_url)) {
        mSimpleDraweeView.setImageResource(R.drawable.people_big_icon);
      } else {
        // A null face_url becomes an empty URI rather than a null one.
        mSimpleDraweeView.setImageURI(TextUtils.isEmpty(aiFaceData.face_url) ? "" : aiFaceData.face_url);
      }
      // Any value other than 1 counts as familiar, so 0 or an unset value shows the mark.
      if (aiFaceData.is_stranger != 1) {
        familiarMark.setVisibility(View.VISIBLE); //normal
      } else {
        familiarMark.setVisibility(View.INVISIBLE); //strange
      }
    }

    private void initBgView() {
      // Leaves the image at its layout-file size while no width has been set.
      if (sDefaultWidth <= 0) {
        return;
      }

      // Replaces the image's existing layout params outright with a width-by-width square.
      RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(sDefaultWidth, sDefaultWidth);

      mSimpleDraweeView.setLayoutParams(layoutParams);
    }
  }
}
