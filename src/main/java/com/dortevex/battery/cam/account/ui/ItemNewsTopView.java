/*
 * Shows one message as a top row with title, content and date. On tap it either opens the
 * message's link or toggles its delete selection. It does no inflation of its own: the views come
 * from the XML it is inflated from and are bound in onFinishInflate. bind stores the model and
 * initView sets visibility, click handling and text. onClick then flips the model's deleteSelected
 * flag and reports the change through the shared ItemNewsView.OnSelectedListener.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.model.NewsDataModel;
import com.dortevex.battery.cam.common.utils.UrlUtil;
import com.dortevex.cambase.util.TimeUtil;

public class ItemNewsTopView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message_select_icon)
    ImageView mSelectIcon;

    private NewsDataModel mNewsDataModel;
    /**
     * Delete mode as of the last bind. onClick reads it to choose between toggling the selection
     * and opening the link.
     */
    private boolean mIsDeleteMode;
    private ItemNewsView.OnSelectedListener onSelectedListener;

    public ItemNewsTopView(Context context) {
        super(context);
    }

    public ItemNewsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectedListener(ItemNewsView.OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding happens here because the child views exist only once inflation from XML has
        // finished.
        ButterKnife.bind(this);
    }

    public void bind(NewsDataModel newsDataModel, int index, boolean isDeleteMode) {
        // A null model keeps the previous content. index is not read.
        if (newsDataModel == null) return;

        mNewsDataModel = newsDataModel;

        initView(isDeleteMode);
    }

    private void initView(boolean isDeleteMode) {
        if (mNewsDataModel == null) {
            return;
        }
        mIsDeleteMode = isDeleteMode;
        boolean isLink = isLink(mNewsDataModel.url);
        // Messages whose user_id is "global" never show the select icon, even in delete mode.
        if (isDeleteMode && !"global".equals(mNewsDataModel.user_id)) {
            mSelectIcon.setVisibility(VISIBLE);
            // The click listener is reset on every bind so a reused row matches its current model.
            // The row is always clickable in delete mode, and otherwise clickable only when a URL
            // is present.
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
        title.setText(TextUtils.isEmpty(mNewsDataModel.title) ? "" : mNewsDataModel.title);
        content.setText(TextUtils.isEmpty(mNewsDataModel.content) ? "" : mNewsDataModel.content);
        // create_time is treated as seconds. The long literal forces 64-bit multiplication, so
        // 1,700,000,000 s becomes 1,700,000,000,000 ms rather than wrapping as int arithmetic
        // would.
        time.setText(TimeUtil.getDateToString(mNewsDataModel.create_time * 1000L));
    }

    @Override
    public void onClick(View v) {
        if (mIsDeleteMode) {
            if (mNewsDataModel != null && "global".equals(mNewsDataModel.user_id)) {
                mSelectIcon.setEnabled(false);
            } else {
                mSelectIcon.setEnabled(true);
                // The flag is stored on the model, so the selection survives rebinding. The
                // listener always receives index 0.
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
}
