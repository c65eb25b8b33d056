/*
 * Shows a non-cancelable, swipeable guide with one page per guard feature and a row of dot
 * indicators that follow the current page. Callers set the new-mode and geo-mode flags, then call
 * show. show inflates the layout, builds the page data, adds one indicator per page and attaches a
 * pager adapter, so the page list, the dots and the adapter are all sized from the same list. The
 * close icon is the only way out, because back and outside taps are disabled.
 */
package com.dortevex.battery.cam.guard.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.rtl.RtlViewPager;
import com.dortevex.battery.cam.guard.model.GuideData;
import com.dortevex.cambase.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends Dialog {

    private View mView;
    /**
     * Read only when show runs, so it must be set before show to add the customize page.
     */
    private boolean isSupportNewMode = false;
    /**
     * Read only when show runs, so it must be set before show to add the geofencing page.
     */
    private boolean isSupportGeoMode = false;
    private ArrayList<GuideData> guideDatas = new ArrayList<>();

    /**
     * Base for the indicator view ids; the page index is recovered as id minus this base.
     */
    private static final int IMAGE_ID = 0xff11;

    public GuideDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog2);
    }

    public void setSupportNewMode(boolean isSupportNewMode) {
        this.isSupportNewMode = isSupportNewMode;
    }

    public void setSupportGeoMode(boolean supportGeoMode) {
        isSupportGeoMode = supportGeoMode;
    }

    /**
     * Rebuilds the page list in display order. The learn, switch and schedule pages are always
     * added, customize comes third only with new mode, and geofencing comes last only with geo
     * mode, so there are three to five pages. Clearing first stops a repeated show from
     * duplicating pages.
     */
    private void initData() {
        guideDatas.clear();

        GuideData guideData = new GuideData();
        guideData.title = getContext().getString(R.string.learn_mode_title);
        guideData.content = getContext().getString(R.string.learn_mode_content);
        guideData.boxIcon = R.drawable.home_box_icon;
        guideData.boxModeIcon = R.drawable.home_box_mode_icon;
        guideDatas.add(guideData);

        GuideData guideData1 = new GuideData();
        guideData1.title = getContext().getString(R.string.switch_mode_title);
        guideData1.content = getContext().getString(R.string.switch_mode_content);
        guideData1.subcontent = getContext().getString(R.string.switch_mode_content_two);
        guideData1.boxIcon = R.drawable.away_box_icon;
        guideData1.boxModeIcon = R.drawable.away_box_mode_icon;
        guideDatas.add(guideData1);

        GuideData guideData2 = new GuideData();
        guideData2.title = getContext().getString(R.string.customize_mode_title);
        guideData2.content = getContext().getString(R.string.customize_mode_content);
        guideData2.boxIcon = R.drawable.customize_box_icon;
        guideData2.boxModeIcon = R.drawable.customize_box_mode_icon;
        if (isSupportNewMode) {
            guideDatas.add(guideData2);
        }


        GuideData guideData3 = new GuideData();
        guideData3.title = getContext().getString(R.string.set_schedule_title);
        guideData3.content = getContext().getString(R.string.set_schedule_content);
        guideData3.boxIcon = R.drawable.schedule_box_icon;
        guideData3.boxModeIcon = R.drawable.schedule_box_mode_icon;
        guideDatas.add(guideData3);

        GuideData guideData4 = new GuideData();
        guideData4.title = getContext().getString(R.string.set_geofencing_title);
        guideData4.content = getContext().getString(R.string.set_geofencing_content);
        guideData4.boxIcon = R.drawable.geo_box_icon;
        guideData4.boxModeIcon = R.drawable.schedule_box_mode_icon;
        if (isSupportGeoMode) {
            guideDatas.add(guideData4);
        }

    }

    @Override
    public void show() {
        // setContentView runs after super.show, so every show inflates a fresh layout and a fresh,
        // empty indicator container.
        super.show();
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guide, null);
        setContentView(mView);
        setCancelable(false);

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        RtlViewPager pager = findViewById(R.id.view_pager);
        LinearLayout llCheckBoxCon = findViewById(R.id.ll_check_box_con);

        // Must run before the indicator loop and before the adapter is created, because both size
        // themselves from guideDatas.
        initData();

        int size = guideDatas.size();
        // With four pages this adds dots with ids IMAGE_ID to IMAGE_ID+3, and only the first
        // starts with the selected image.
        for (int i = 0; i < size; i++) {
            ImageView checkBox = new ImageView(getContext());
            // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so they are valid in the
            // LinearLayout container; the 6dp left margin spaces the dots.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtil.dip2px(getContext(),6.0F),0,0,0);
            checkBox.setLayoutParams(params);
            checkBox.setImageResource(i == 0 ? R.drawable.carousel_s_icon : R.drawable.carousel_n_icon);
            // Disabled so the dots only show position and cannot be tapped.
            checkBox.setEnabled(false);
            checkBox.setId(IMAGE_ID + i);
            llCheckBoxCon.addView(checkBox);
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each dot's page is found from its id. For example, selecting page 2 highlights
                // the dot with id IMAGE_ID+2 and resets every other dot.
                for (int j = 0; j < llCheckBoxCon.getChildCount(); j++) {
                    ImageView checkBox = (ImageView) llCheckBoxCon.getChildAt(j);
                    int id = checkBox.getId();
                    checkBox.setImageResource(id - IMAGE_ID == position ? R.drawable.carousel_s_icon : R.drawable.carousel_n_icon);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pager.setAdapter(new GuideAdapter());

    }

    /**
     * Pages are backed by a fixed list of views inflated in the constructor, one per entry in
     * guideDatas, so the adapter must be created after initData.
     */
    private class GuideAdapter extends PagerAdapter {

        private List<View> mItemViews = new ArrayList<>();

        protected GuideAdapter() {
            initItemView();
        }


        private void initItemView() {
            int size = guideDatas.size();
            for (int i = 0; i < size; i++) {

                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_guide, null);
                mItemViews.add(itemView);
            }
        }

        @Override
        public int getCount() {
            return mItemViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is its own view, as returned by instantiateItem.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Cached views are reused, so the texts and images are set again on every
            // instantiation.
            View itemView = mItemViews.get(position);
            TextView tvGuideTitle = itemView.findViewById(R.id.tv_guide_title);
            TextView tvGuideContent = itemView.findViewById(R.id.tv_guide_content);
            TextView tvGuideContentTwo = itemView.findViewById(R.id.tv_guide_content_two);
            ImageView imgGuideBoxIcon = itemView.findViewById(R.id.img_guide_box_icon);
            ImageView imgGuideBoxModeIcon = itemView.findViewById(R.id.img_guide_box_mode_icon);

            // Guards against a position beyond the data; the view is still added, with its
            // unfilled layout.
            if (position < guideDatas.size()) {
                GuideData data = guideDatas.get(position);
                if (data != null) {
                    tvGuideTitle.setText(data.title);
                    tvGuideContent.setText(data.content);

                    // Only the switch page sets subcontent, so the second paragraph is hidden on
                    // every other page.
                    if (TextUtils.isEmpty(data.subcontent)) {
                        tvGuideContentTwo.setVisibility(View.GONE);
                    } else {
                        tvGuideContentTwo.setVisibility(View.VISIBLE);
                        tvGuideContentTwo.setText(data.subcontent);
                    }

                    imgGuideBoxIcon.setImageResource(data.boxIcon);
                    imgGuideBoxModeIcon.setImageResource(data.boxModeIcon);
                }
            }

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view from the pager; it stays in mItemViews for reuse when the
            // page returns.
            container.removeView(mItemViews.get(position));
        }
    }
}
