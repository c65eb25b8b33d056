/*
 * List row showing a time zone's display text, with a check icon when that zone is selected. init
 * stores the model and the current search text, then refreshLayout redraws. With no search text
 * the name is drawn in the darker colour. With search text the name turns lighter and the
 * characters located by filterCountOfSearch are redrawn bold in the darker colour. The views are
 * inflated by loadLayout, which the Context-only constructor calls.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;

/**
 * 列表中的时区选项组件
 */
public class ItemTimeZoneView extends LinearLayout {

    /**
     * Current search filter; empty or null means no highlighting.
     */
    private String mSearchTxt;

    private View mView;

    private TextView mTxtZoneName;

    private ImageView mImageSelect;

    private TimeZoneModel mTimeZoneModel;

    public ItemTimeZoneView(Context context) {
        super(context);
        loadLayout(context);
    }

    public ItemTimeZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.item_time_zone_view, this, true);
        mTxtZoneName = mView.findViewById(R.id.item_time_zone_name);
        mImageSelect = mView.findViewById(R.id.item_time_zone_icon);
    }

    private void refreshLayout() {
        if (mTimeZoneModel == null) {
            return;
        }

        String timeZoneShowTxt = TimeZoneModel.getTimeZoneShowTxt(mTimeZoneModel);

        mTxtZoneName.setText(timeZoneShowTxt);

        // TextUtils.isEmpty treats null and "" alike, so both give plain dark text.
        if (TextUtils.isEmpty(mSearchTxt)) {
            mTxtZoneName.setTextColor(getResources().getColor(R.color.black_FF333333));
        } else {

            mTxtZoneName.setTextColor(getResources().getColor(R.color.black_FF666666));

            // Each non-negative returned index marks one character to highlight, and each span
            // covers exactly that character.
            int[] ints = filterCountOfSearch(timeZoneShowTxt, mSearchTxt);

            SpannableStringBuilder builder = new SpannableStringBuilder(mTxtZoneName.getText().toString());
            for (int i = 0; i < ints.length; i++) {
                // A -1 slot is a search character that was not found, so it gets no span.
                if (ints[i] < 0) {
                    continue;
                }
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.black_FF333333));//需要处理的文本，颜色
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD); //需要处理文本的字体
                builder.setSpan(blueSpan, ints[i], ints[i] + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(boldSpan, ints[i], ints[i] + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTxtZoneName.setText(builder);
        }


        // The check icon follows the model's selection flag on every refresh.
        mImageSelect.setVisibility(mTimeZoneModel.isSelect ? VISIBLE : GONE);

    }

    public void init(TimeZoneModel timeZoneModel, String searchTxt) {
        // A null model is ignored and the row keeps whatever it showed before.
        if (timeZoneModel == null) {
            return;
        }

        mTimeZoneModel = timeZoneModel;
        mSearchTxt = searchTxt;
        refreshLayout();
    }

    /**
     * 获取文本中需要处理的文字字符在其中的位置
     *
     * @param stringAll 文本内容
     * @param stringSub 需要处理的字符串
     * @return 位置
     */
    private int[] filterCountOfSearch(String stringAll, String stringSub) {

        // One slot per search character, each holding that character's index in the text or -1.
        int[] indexArrays = new int[stringSub.length()];
        // Only the full text is lowercased; the search text is matched exactly as given.
        StringBuffer buffer = new StringBuffer(stringAll.toLowerCase());

        // First try a contiguous match: with text "pacific time" and search "fic", index 4 gives
        // slots [4,5,6].
        int index = buffer.indexOf(stringSub);
        if (index >= 0) {
            for (int i = 0; i < stringSub.length(); i++) {
                indexArrays[i] = index + i;
            }
        } else {

            // Otherwise match each character in order, starting after the previous hit. With
            // search "pt": 'p' is found at 0, then 't' at 8, giving [0,8]. With search "px" the
            // result is [0,-1], and a miss does not advance nextIndex.
            int nextIndex = 0;
            for (int i = 0; i < stringSub.length(); i++) {
                index = buffer.indexOf(stringSub.charAt(i) + "", nextIndex);
                indexArrays[i] = index;
                if (index >= 0) {
                    nextIndex = index + 1;
                }
            }
        }

        return indexArrays;
    }

}
