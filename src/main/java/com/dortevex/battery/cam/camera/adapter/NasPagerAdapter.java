/*
 * Supplies a ViewPager with one NasHelpView page per layout resource ID in the given list.
 * instantiateItem creates each page, adds it to the container and returns the view itself as the
 * page key. Because of that, isViewFromObject matches by identity and destroyItem removes that
 * same view.
 */
package com.dortevex.battery.cam.camera.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dortevex.battery.cam.camera.ui.widget.NasHelpView;

import java.util.List;

public class NasPagerAdapter extends PagerAdapter {
    private List<Integer> mLayoutList;
    private Activity mContext;


    public NasPagerAdapter(Activity context, List<Integer> layoutList) {
        mLayoutList = layoutList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return mLayoutList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NasHelpView view = new NasHelpView(mContext, mLayoutList.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }
}
