/*
 * A LinearLayout that inflates a title row (a label with a start icon, plus a switch icon) and
 * shows a ListView in a PopupWindow just below itself as a drop-down list. A touch released on the
 * view opens the list when it is closed; while it is open, the same gesture runs the refresh path,
 * which spins the icon and calls the refresh listener. Picking a row stores selectedIndex, passes
 * it to the adapter, sets the label through the selected-text formatter, closes the popup and then
 * notifies the listeners. Closing the popup brings back the arrow icon and stops the spin, and the
 * selection, arrow flag and icon ids survive instance-state saving.
 */
package com.dortevex.battery.cam.common.ui.widget.spinner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.ScreenUtils;

public class NiceSpinner extends LinearLayout {

    public static final int VERTICAL_OFFSET = 1;

    /**
     * Keys of the Bundle built in onSaveInstanceState; INSTANCE_STATE holds the state returned by
     * the superclass.
     */
    private static final String INSTANCE_STATE = "instance_state";
    private static final String SELECTED_INDEX = "selected_index";
    private static final String IS_POPUP_SHOWING = "is_popup_showing";
    private static final String IS_ARROW_HIDDEN = "is_arrow_hidden";
    private static final String ARROW_DRAWABLE_RES_ID = "arrow_drawable_res_id";
    private static final String REFRENSH_DRAWABLE_RES_ID = "refrensh_drawable_res_id";
    /**
     * Passed as raw pixels to PopupWindow.setElevation, which only runs on API 21 and above.
     */
    private static final int DEFAULT_ELEVATION = 16;
    private static final int MAX_LEVEL = 10000;


    /**
     * Position of the last clicked row, starting at 0; saved and restored with the instance state.
     */
    private int selectedIndex;
    private int textColor;
    private int dropDownListPaddingBottom;
    @DrawableRes
    private int arrowDrawableResId;
    /**
     * Icon shown on mImv_switch while the list is open, set through showRefrenshUi.
     */
    private int refrenshDrawableResId;
    private int startDrawableResId;
    private ListView listView;
    private PopupWindow popupWindow;
    private NiceSpinnerBaseAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private OnPopupWindowShowBeforeListener onPopupWindowShowBeforeListener;
    private OnPopupWindowItemClickCallback onPopupWindowItemClickCallback;
    private SpinnerTextFormatter spinnerTextFormatter = new SpinnerTextFormatter.SimpleSpinnerTextFormatter();
    private SpinnerTextFormatter selectedTextFormatter = new SpinnerTextFormatter.SimpleSpinnerTextFormatter();

    private boolean isArrowHidden;
    /**
     * Integer.MAX_VALUE is the default when the attribute is missing, and initArrowDrawable reads
     * it as no tint.
     */
    private int arrowDrawableTint;
    /**
     * Screen height in pixels, read once during construction and used as the bottom limit of the
     * popup.
     */
    private int displayHeight;
    private Drawable backgroundSelector;
    private int defaultPadding;
    /**
     * Cached on-screen top of this view; 0 means it has not been read yet.
     */
    private int parentVerticalOffset;
    //wifi列表之间的间隔
    private int offsetBottom;

    private Context mContext;
    private ImageView mImv_switch;
    private TextView mLbl_switch;
    private View mLayout_switch_text;
    //刷新的回调监听
    private OnRefrenshListener mOnRefrenshListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init has to run before initView, because it inflates the children that initView looks up and
     * stores the attribute values that initView applies.
     */
    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initView();
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflating with this view as the root puts the label, icon and text container inside this
        // layout, where findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_switch_title, this);
        Resources resources = getResources();

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NiceSpinner);

        defaultPadding = resources.getDimensionPixelSize(R.dimen.one_and_a_half_grid_unit);
        backgroundSelector = typedArray.getDrawable(R.styleable.NiceSpinner_ns_c_backgroundSelector);
        textColor = typedArray.getColor(R.styleable.NiceSpinner_ns_i_textTint, getDefaultTextColor(context));
        isArrowHidden = typedArray.getBoolean(R.styleable.NiceSpinner_ns_f_hideArrow, false);
        // Integer.MAX_VALUE is the "not set" marker that initArrowDrawable checks.
        arrowDrawableTint = typedArray.getColor(R.styleable.NiceSpinner_ns_b_arrowTint, Integer.MAX_VALUE);
        arrowDrawableResId = typedArray.getResourceId(R.styleable.NiceSpinner_ns_a_arrowDrawable, R.drawable.choose_down_con);
        refrenshDrawableResId = typedArray.getResourceId(R.styleable.NiceSpinner_ns_h_refreshDrawable, R.drawable.wifi_refresh_icon);
        startDrawableResId = typedArray.getResourceId(R.styleable.NiceSpinner_ns_d_startDrawable, R.drawable.icon_wifi_full_android);
        dropDownListPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.NiceSpinner_ns_e_dropDownListPaddingBottom, 0);
        offsetBottom = typedArray.getDimensionPixelSize(R.styleable.NiceSpinner_ns_g_offsetBottom, 0);

        // Recycled only after every attribute has been read, because the array cannot be used once
        // it is recycled.
        typedArray.recycle();
    }

    private void initView() {
        mLayout_switch_text = findViewById(R.id.layout_switch_text);
        mLbl_switch = (TextView) findViewById(R.id.lbl_switch);
        mImv_switch = (ImageView) findViewById(R.id.imv_switch);

        //设置文字区域背景
        if (backgroundSelector != null) {
            mLayout_switch_text.setBackground(backgroundSelector);
        }
        // Order matters: displayHeight is measured before initListView builds the popup that
        // measurePopUpDimension sizes, and the icon set in initIcon uses arrowDrawableResId from
        // init.
        initText();
        measureDisplayHeight();
        initIcon();
        initListView();
    }

    private void initText() {
        // A clickable view takes ACTION_DOWN in super.onTouchEvent, so it also receives the
        // ACTION_UP that onTouchEvent acts on.
        setClickable(true);
        mLbl_switch.setTextColor(textColor);

        //设置 左 Start 图标
        Drawable start_icon = getResources().getDrawable(startDrawableResId);
        // setCompoundDrawables draws with whatever bounds the drawable already has, so they are
        // set here from its minimum size.
        start_icon.setBounds(0, 0, start_icon.getMinimumWidth(), start_icon.getMinimumHeight());
        mLbl_switch.setCompoundDrawables(start_icon, null, null, null);

        // 12 dp is turned into pixels for the gap between the start icon and the text.
        mLbl_switch.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 12.0F));
    }

    private void initListView() {
        listView = new ListView(mContext);
        listView.setId(getId());
        listView.setDivider(null);
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection, label and dismissal are all updated before any listener runs, so
                // listeners see the new selectedIndex and text.
                selectedIndex = position;
                adapter.setSelectedIndex(position);
                // The label uses adapter.getItemInDataSet, while the callback below receives
                // adapter.getItem for the same position.
                setTextInternal(adapter.getItemInDataSet(position));
                dismissDropDown();

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }

                // onItemSelected fires on every row click, including a click on the row that is
                // already selected.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }

                if (onPopupWindowItemClickCallback != null) {
                    onPopupWindowItemClickCallback.onPopupWindowItemClick(adapter.getItem(position));
                }
            }
        });

        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(listView);
        // A popup that is neither focusable nor outside-touchable lets touches outside it reach
        // the window underneath, so a second tap on this view still arrives in onTouchEvent and
        // runs refrenshClick.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);

        // Both branches set the same background; only the elevation depends on the API level,
        // because setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(DEFAULT_ELEVATION);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_rounded_rectangle_stroke_gray));
        } else {
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_rounded_rectangle_stroke_gray));
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When the arrow is hidden this is skipped, so the refresh icon stays after the
                // popup closes.
                if (!isArrowHidden) {
                    setDefaultIcon();
                    animationRefrensh(false);
                }
            }
        });
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putInt(SELECTED_INDEX, selectedIndex);
        bundle.putBoolean(IS_ARROW_HIDDEN, isArrowHidden);
        bundle.putInt(ARROW_DRAWABLE_RES_ID, arrowDrawableResId);
        bundle.putInt(REFRENSH_DRAWABLE_RES_ID, refrenshDrawableResId);
        if (popupWindow != null) {
            bundle.putBoolean(IS_POPUP_SHOWING, popupWindow.isShowing());
        }
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable savedState) {
        if (savedState instanceof Bundle) {
            Bundle bundle = (Bundle) savedState;

            selectedIndex = bundle.getInt(SELECTED_INDEX);
            // The label and adapter are restored only if an adapter is already set; otherwise only
            // selectedIndex comes back.
            if (adapter != null) {
                setTextInternal(adapter.getItemInDataSet(selectedIndex));
                adapter.setSelectedIndex(selectedIndex);
            }

            // showListPopur posts the show, so it runs after this method ends and sees the arrow
            // flag and icon ids restored below.
            if (bundle.getBoolean(IS_POPUP_SHOWING) && popupWindow != null) {
                //Re-show the popup if it was previously visible.
                showListPopur();
            }
            isArrowHidden = bundle.getBoolean(IS_ARROW_HIDDEN, false);
            arrowDrawableResId = bundle.getInt(ARROW_DRAWABLE_RES_ID);
            refrenshDrawableResId = bundle.getInt(REFRENSH_DRAWABLE_RES_ID);

            savedState = bundle.getParcelable(INSTANCE_STATE);
        }
        super.onRestoreInstanceState(savedState);
    }

    private void initIcon() {
        setDefaultIcon();
    }

    private void setDefaultIcon() {
        // clearAnimation stops any running spin before the image is swapped, so the new icon does
        // not keep rotating.
        mImv_switch.clearAnimation();
        mImv_switch.setImageResource(arrowDrawableResId);
    }

    private void setRefrenshIcon() {
        mImv_switch.clearAnimation();
        mImv_switch.setImageResource(refrenshDrawableResId);
    }

    /**
     * Spins only while the popup is showing, but the refresh listener is called in either case.
     */
    public void refrenshClick() {
        animationRefrensh(popupWindow.isShowing());
        if (mOnRefrenshListener != null) {
            mOnRefrenshListener.onRefresh();
        }
    }

    /**
     * 展示 DownList
     *
     * @param isShowRefrensh  是否展示刷新圖標
     */
    private void showDownListClick(boolean isShowRefrensh) {
        // Returning early while the list is open keeps the before-show listener from running twice
        // and leaves the icon as it is.
        if (popupWindow.isShowing()) {
            return;
        }
        //if need do something before show popup
        if (onPopupWindowShowBeforeListener != null) {
            onPopupWindowShowBeforeListener.onClick();
        }

        // The show is posted, but showRefrenshUi runs at once, so the icon switches to refresh
        // before the popup appears; from onTouchEvent it is called with false, which swaps the
        // icon without spinning it.
        showListPopur();
        showRefrenshUi(isShowRefrensh);
    }



    public void showListPopur() {
        // Posting delays showDropDown until the message queue runs, after layout, so
        // getLocationOnScreen and getHeight give current values.
        post(new Runnable() {
            @Override
            public void run() {
                showDropDown();
            }
        });
    }

    public void showRefrenshUi(boolean isShowRefrensh) {
        //setRefrensh Icon and Animation
        setRefrenshIcon();
        animationRefrensh(isShowRefrensh);
    }

    private void measureDisplayHeight() {
        Context context = getContext();
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        displayHeight = displayMetrics.heightPixels;
    }

    /**
     * Only a positive y is cached, so a view at screen top 0 is looked up again on every call, and
     * a cached value is not updated if the view moves later.
     */
    private int getParentVerticalOffset() {
        if (parentVerticalOffset > 0) {
            return parentVerticalOffset;
        }

        int values[] = new int[2];
        getLocationOnScreen(values);
        int y = values[1];
        parentVerticalOffset = y;

        return y;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private Drawable initArrowDrawable(int color) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), arrowDrawableResId);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);

            // Both MAX_VALUE and 0 count as "no tint", so the color value 0 can never be applied
            // as a tint.
            if (color != Integer.MAX_VALUE && color != 0) {
                DrawableCompat.setTint(drawable, color);
            }
        }

        return drawable;
    }

    private int getDefaultTextColor(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);

        TypedArray arr = context.obtainStyledAttributes(typedValue.data, new int[]{
                android.R.attr.textColorPrimary});

        // Falls back to -16777216, which is opaque black, when the resolved attribute gives no
        // color.
        final int defaultTextColor = arr.getColor(0, -16777216);
        arr.recycle();

        return defaultTextColor;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTextInternal(CharSequence item) {
        // Null or empty text is ignored, and the label keeps what it showed before.
        if (TextUtils.isEmpty(item)) {
            return;
        }

        if (selectedTextFormatter != null) {
            mLbl_switch.setText(selectedTextFormatter.format(item));
        } else {
            mLbl_switch.setText(item);
        }
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener; only one is kept.
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPopupWindowShowBeforeListener(OnPopupWindowShowBeforeListener onPopupWindowShowBeforeListener) {
        this.onPopupWindowShowBeforeListener = onPopupWindowShowBeforeListener;
    }

    public void setOnPopupWindowItemClickCallback(OnPopupWindowItemClickCallback onPopupWindowItemClickCallback) {
        this.onPopupWindowItemClickCallback = onPopupWindowItemClickCallback;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Has to be called before any row can be clicked, because the click handler uses adapter
     * without a null check.
     */
    public void setAdapter(NiceSpinnerBaseAdapter adapter) {
        this.adapter = adapter;
        setAdapterInternal(this.adapter);
    }

    private void setAdapterInternal(NiceSpinnerBaseAdapter adapter) {
        // The popup is measured here from the current position, but showDropDown measures it again
        // before each show, so sizes taken before layout are replaced.
        listView.setAdapter(adapter);

        int[] values = new int[2];
        getLocationOnScreen(values);

        int x = values[0];
        int y = values[1] + getHeight() + offsetBottom;
        measurePopUpDimension(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP while enabled: when the list is closed it opens it, and when it
        // is open it refreshes. super.onTouchEvent still runs in every case.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            if (!popupWindow.isShowing()) {
                showDownListClick(false);

            } else {
                refrenshClick();
            }
        }

        return super.onTouchEvent(event);
    }

    //刷新的动画
    public void animationRefrensh(boolean isSearching) {
        if (isSearching) {
            // Spins about its own centre for 500 ms a turn; a repeat count of 3 gives four turns,
            // so 2 seconds in total.
            RotateAnimation animation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(500);
            animation.setRepeatCount(3);

            mImv_switch.startAnimation(animation);
        } else {
            mImv_switch.clearAnimation();
        }
    }

    public void dismissDropDown() {
        if (!isArrowHidden) {
            animateArrow(false);
        }

        // dismiss triggers the OnDismissListener set in initListView, which brings back the arrow
        // icon.
        popupWindow.dismiss();
    }

    public void showDropDown() {
        // mContext must be an Activity or this cast throws; no window is shown for an Activity
        // that is finishing.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (!isArrowHidden) {
            animateArrow(true);
        }

        int[] values = new int[2];
        getLocationOnScreen(values);

        int x = values[0];
        // The popup's top is placed right under the view plus the gap, e.g. screen top 200, height
        // 120 and offsetBottom 10 give y = 330.
        int y = values[1] + getHeight() + offsetBottom;
        measurePopUpDimension(x, y);

        try {
            // Any exception from showAtLocation is printed and the popup stays hidden.
            popupWindow.showAtLocation(this, Gravity.START | Gravity.TOP, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is measured at exactly this view's width, with at most the space below the cached
     * top. The popup height, though, is displayHeight - y, so it reaches the bottom of the screen
     * whatever the list's height is; e.g. 1920 - 330 = 1590.
     */
    private void measurePopUpDimension(int x, int y) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(displayHeight - getParentVerticalOffset() - this.getMeasuredHeight() - offsetBottom, View.MeasureSpec.AT_MOST);
        listView.measure(widthSpec, heightSpec);

        popupWindow.setWidth(listView.getMeasuredWidth());
        int height = displayHeight - y;
        popupWindow.setHeight(height);
    }

    private void animateArrow(boolean shouldRotateUp) {
    }

    /**
     * Only sets the flag; it decides whether dismissal and onDismiss bring back the arrow icon.
     */
    public void hideArrow() {
        isArrowHidden = true;
    }

    public void showArrow() {
        isArrowHidden = false;
    }

    public boolean isArrowHidden() {
        return isArrowHidden;
    }

    public void setDropDownListPaddingBottom(int dropDownListPaddingBottom) {
        this.dropDownListPaddingBottom = dropDownListPaddingBottom;
    }

    public int getDropDownListPaddingBottom() {
        return dropDownListPaddingBottom;
    }

    public void setSpinnerTextFormatter(SpinnerTextFormatter spinnerTextFormatter) {
        this.spinnerTextFormatter = spinnerTextFormatter;
    }

    public void setSelectedTextFormatter(SpinnerTextFormatter selectedTextFormatter) {
        this.selectedTextFormatter = selectedTextFormatter;
    }

    public void setArrowTintColor(int arrowDrawableTint) {
    }

    public void setTintColor(@ColorRes int res) {
    }

    /**
     * Returns the label as it is currently shown, after formatting.
     */
    public String getText() {
        return mLbl_switch.getText().toString();
    }


    /**
     * 点击回调
     */
    public interface OnPopupWindowItemClickCallback {
        <T> void onPopupWindowItemClick(T item);
    }

    /**
     * 刷新接口
     */
    public interface OnRefrenshListener {
        /**
         * Called from refrenshClick each time a refresh is triggered.
         */
        void onRefresh();
    }

    /**
     * Replaces any earlier refresh listener; null turns refresh callbacks off.
     */
    public void setOnRefrenshListener(OnRefrenshListener onRefrenshListener) {
        mOnRefrenshListener = onRefrenshListener;
    }


    /**
     * 控件展示之前的回调
     */
    public interface OnPopupWindowShowBeforeListener{
         /**
          * Called just before the popup is shown, and only when it is not already showing.
          */
         void onClick();
    }
}
