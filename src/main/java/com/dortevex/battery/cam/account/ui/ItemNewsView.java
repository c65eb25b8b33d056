/*
 * Shows one message row with a type-based icon and label, content, date, an optional link marker
 * and an optional top line. Tapping the row either opens its URL or toggles its delete selection.
 * The child views come from XML and are bound in onFinishInflate. bind stores the model and
 * initView derives all display state from it. onClick flips the model's deleteSelected flag and
 * notifies the OnSelectedListener, which the top-row view shares.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.model.NewsDataModel;
import com.dortevex.battery.cam.common.utils.UrlUtil;
import com.dortevex.cambase.util.TimeUtil;

public class ItemNewsView extends ConstraintLayout implements View.OnClickListener {
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.topLine)
    View topLine;

    @BindView(R.id.message_select_icon)
    ImageView mSelectIcon;

    private NewsDataModel mNewsDataModel;
    private boolean mIsDeleteMode = false;
    private boolean mIsSelectedDelete = false;

    private OnSelectedListener onSelectedListener;


    public ItemNewsView(Context context) {
        super(context);
    }

    public ItemNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The row is inflated from XML, so its children can be bound only once inflation has
        // finished.
        ButterKnife.bind(this);
    }
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
    /**
     * A null model returns early and keeps the previous content. index is not read.
     */
    public void bind(NewsDataModel newsDataModel, int index, boolean isDeleteMode) {
        if (newsDataModel == null) return;

        mNewsDataModel = newsDataModel;

        initView(isDeleteMode);
    }

    private void initView(boolean isDeleteMode) {
        if (mNewsDataModel == null) {
            return;
        }
        boolean isLink = isLink(mNewsDataModel.url);
        mIsDeleteMode = isDeleteMode;
        // Rows whose user_id is "global" stay unselectable in delete mode. Those rows, and all
        // rows outside delete mode, respond to taps only when they carry a URL.
        if (isDeleteMode && !"global".equals(mNewsDataModel.user_id)) {
            mSelectIcon.setVisibility(VISIBLE);
            setOnClickListener(this);
            if (mNewsDataModel.deleteSelected) {
                mSelectIcon.setSelected(true);
            } else {
                mSelectIcon.setSelected(false);
            }
        } else {
            mSelectIcon.setVisibility(GONE);
            setOnClickListener(isLink ? this : null);
        }
        // A link icon is drawn to the right of the title only when the message has a URL. Passing
        // null otherwise clears any icon left from a previous binding.
        Drawable drawable = isLink ? getResources().getDrawable(R.drawable.link_message_icon) : null;
        mTvContent.setText(TextUtils.isEmpty(mNewsDataModel.content) ? "" : mNewsDataModel.content);
        // create_time is treated as seconds. The long literal makes 1,700,000,000 s become
        // 1,700,000,000,000 ms without 32-bit overflow.
        mTvTime.setText(TimeUtil.getDateToString(mNewsDataModel.create_time * 1000L));
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        if (mNewsDataModel.isFirstNormalMsg) {
            topLine.setVisibility(VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the line's space, so rows lay out the same whether
            // or not they start the normal messages.
            topLine.setVisibility(INVISIBLE);
        }
        // The title text comes from the news type, not from the model's title field. Share and
        // system messages are labelled as system. New-feature, charging-temperature and
        // product-promotion types fall under "others" with the system icon, as does any unlisted
        // type.
        switch (mNewsDataModel.news_type) {
            case NewsDataModel.TYPE_SUBSCRIPTION:
                mIvIcon.setImageResource(R.drawable.subscription_icon);
                mTvTitle.setText(R.string.drawer_info_subscription);
                break;

            case NewsDataModel.TYPE_PAY:
                mIvIcon.setImageResource(R.drawable.promotions_icon);
                mTvTitle.setText(R.string.drawer_info_promotion);
                break;

            case NewsDataModel.TYPE_SHARE:
            case NewsDataModel.TYPE_SYSTEM_MESSAGE:
                mIvIcon.setImageResource(R.drawable.system_icon);
                mTvTitle.setText(R.string.drawer_info_system);
                break;

            case NewsDataModel.TYPE_VERSION_NEW_FEATURE:
            case NewsDataModel.TYPE_CHARGING_TEMPERATURE:
            case NewsDataModel.TYPE_PRODUCT_PROMOTION:
                mIvIcon.setImageResource(R.drawable.system_icon);
                mTvTitle.setText(R.string.drawer_info_others);
                break;

            case NewsDataModel.TYPE_UPDATE:
                mIvIcon.setImageResource(R.drawable.upgrade_icon);
                mTvTitle.setText(R.string.drawer_info_upgrade);
                break;

            default:
                mIvIcon.setImageResource(R.drawable.system_icon);
                mTvTitle.setText(R.string.drawer_info_others);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mIsDeleteMode) {
            if (mNewsDataModel != null && "global".equals(mNewsDataModel.user_id)) {
                mSelectIcon.setEnabled(false);
            } else {
                mSelectIcon.setEnabled(true);
                // Toggling the model's flag keeps the selection correct when this row is rebound
                // to the same model. The icon simply mirrors the new value.
                if (!mNewsDataModel.deleteSelected) {
                    mSelectIcon.setSelected(true);
                    mNewsDataModel.deleteSelected = true;
                } else {
                    mSelectIcon.setSelected(false);
                    mNewsDataModel.deleteSelected = false;
                }
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(mNewsDataModel, 0);
                }
            }
        } else {
            if (mNewsDataModel != null && !TextUtils.isEmpty(mNewsDataModel.url)) {
                UrlUtil.processUrl(getContext(), mNewsDataModel.url);
            }
        }
    }

    private boolean isLink(String link) {
        return !TextUtils.isEmpty(link);
    }

    /**
     * Called after a row's delete selection flips, with dataModel already holding the new
     * deleteSelected value. Both news row views pass 0 as index.
     */
    public interface OnSelectedListener {
        public void onSelected(NewsDataModel dataModel, int index);
    }
}
