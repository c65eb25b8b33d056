/*
 * Displays AiFaceData avatars at layout size, without the static sizing used by
 * HistoryAvatarAdapter. A face_url equal to the shared "has_human" sentinel shows a local person
 * icon and always hides the familiar mark; any other face_url is loaded as an image, and the mark
 * follows is_stranger.
 */
package com.dortevex.battery.cam.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.cambase.log.MLog;

public class ItemAvatarAdapter extends BaseListAdapter<AiFaceData> {

  public static final String HAS_HUMAN_STR = "has_human";
  private final String TAG = HistoryAvatarAdapter.class.getSimpleName();
  private Context context;


  public ItemAvatarAdapter(Context context) {
    this.context = context;
  }

  @Override
  protected int getLayoutRes(int viewType) {
    return R.layout.item_avatar_view;
  }

  @Override
  protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
    return new ViewHolder(itemView);
  }

  public class ViewHolder extends ListItemViewHolder<AiFaceData> {

    @BindView(R.id.item_avater_image_view)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.familiarMark)
    SimpleDraweeView familiarMark;

    public ViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(AiFaceData aiFaceData, int position) {
      if (aiFaceData == null) {
        MLog.e(TAG, "aiFaceData is null");
        return;
      }
      // Compares against HistoryAvatarAdapter's constant, which holds the same text as this
      // class's own HAS_HUMAN_STR.
      if (TextUtils.equals(HistoryAvatarAdapter.ViewHolder.HAS_HUMAN_STR, aiFaceData.face_url)) {
        mSimpleDraweeView.setImageResource(R.drawable.people_icon);
        // Unlike HistoryAvatarAdapter, the human placeholder never shows the mark, whatever
        // is_stranger holds.
        familiarMark.setVisibility(View.INVISIBLE);
      } else {
        mSimpleDraweeView.setImageURI(TextUtils.isEmpty(aiFaceData.face_url) ? "" : aiFaceData.face_url);

        // Any value other than 1 counts as familiar and shows the mark.
        if (aiFaceData.is_stranger != 1) {
          familiarMark.setVisibility(View.VISIBLE); //normal
        } else {
          familiarMark.setVisibility(View.INVISIBLE); //strange
        }
      }
    }

  }
}
