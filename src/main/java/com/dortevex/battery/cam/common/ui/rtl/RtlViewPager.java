package com.dortevex.battery.cam.common.ui.rtl;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A ViewPager whose pages run right to left in a right-to-left locale: page 0 is the rightmost
 * and the user swipes towards the left to go on. Positions given to and read from the pager stay
 * in reading order.
 */
public class RtlViewPager extends ViewPager {

    /** The listener that each caller's listener was added under, for its removal. */
    private final Map<OnPageChangeListener, OnPageChangeListener> mListeners = new HashMap<>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    private int flip(int position) {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof ReversedAdapter ? adapter.getCount() - 1 - position : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter != null && isRtl()) {
            super.setAdapter(new ReversedAdapter(adapter));
            super.setCurrentItem(adapter.getCount() - 1, false);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public int getCurrentItem() {
        return flip(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(flip(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(flip(item), smoothScroll);
    }

    /** Listeners are told positions in reading order too. */
    @Override
    public void addOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        OnPageChangeListener reading = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0 && getAdapter() instanceof ReversedAdapter) {
                    // The page on the right is the one before it in reading order.
                    listener.onPageScrolled(flip(position + 1), 1 - positionOffset, (int) ((1 - positionOffset) * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin())));
                } else {
                    listener.onPageScrolled(flip(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(flip(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        mListeners.put(listener, reading);
        super.addOnPageChangeListener(reading);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.removeOnPageChangeListener(mListeners.remove(listener));
    }

    /** Shows the pages of another adapter in reverse order. */
    private static class ReversedAdapter extends PagerAdapter {
        private final PagerAdapter mAdapter;
        /** The wrapped adapter's position of each page that the pager holds. */
        private final Map<Object, Integer> mPositions = new IdentityHashMap<>();

        ReversedAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
            // The pager observes only this wrapper, so a change of the wrapped adapter is passed on.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            return mAdapter.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object object = mAdapter.instantiateItem(container, reverse(position));
            mPositions.put(object, reverse(position));
            return object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mAdapter.destroyItem(container, mPositions.remove(object), object);
        }

        /** A page that keeps its place in the wrapped adapter moves when the count changes. */
        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = mAdapter.getItemPosition(object);
            if (position == POSITION_UNCHANGED) {
                position = mPositions.get(object);
            } else if (position != POSITION_NONE) {
                mPositions.put(object, position);
            }
            return position == POSITION_NONE || position >= getCount() ? POSITION_NONE : reverse(position);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mAdapter.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public Parcelable saveState() {
            return mAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mAdapter.restoreState(state, loader);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAdapter.getPageTitle(reverse(position));
        }
    }
}
