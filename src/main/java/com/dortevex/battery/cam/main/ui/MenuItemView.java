/*
 * One row of the side menu, built from a MenuItem. The Activity constructor inflates the row
 * layout into this view, binds the text and icon, and registers this view as its own click
 * handler. bind() fills the text and icon from the model. A click then opens the screen matching
 * the model's text resource id.
 */
package com.dortevex.battery.cam.main.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.AboutActivity;
import com.dortevex.battery.cam.account.ui.CustomerServiceActivity;
import com.dortevex.battery.cam.account.ui.MyDeviceActivity;
import com.dortevex.battery.cam.account.ui.SettingsActivity;
import com.dortevex.battery.cam.ai.ui.AIActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.clound.ui.SubscriptionActivity;
import com.dortevex.battery.cam.family.ui.InviteActivity;
import com.dortevex.battery.cam.main.model.MenuItem;

public class MenuItemView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.item_menu_txt)
    TextView mTxt;

    @BindView(R.id.item_menu_icon)
    ImageView mImage;

    private Activity mContext;
    private MenuItem mModel;
    private View mView;

    /**
     * This constructor neither inflates nor binds, so mTxt, mImage and mContext stay null.
     */
    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MenuItemView(Activity activity) {
        super(activity);
        mContext = activity;
        loadLayout(activity);
    }

    private void loadLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this view, so the click listener below
        // covers the whole row.
        mView = inflater.inflate(R.layout.item_menu_view, this, true);
        ButterKnife.bind(this);

        mView.setOnClickListener(this);
    }

    /**
     * A null model is ignored and the previous one is kept.
     */
    public void bind(MenuItem model) {
        if (null == model) {
            return;
        }
        mModel = model;

        // A zero resource id means "not set" and leaves the current text unchanged. The icon check
        // below works the same way.
        if (mModel.menuTxt != 0) {
            mTxt.setText(mModel.menuTxt);
        }

        if (mModel.menuIcon != 0) {
            mImage.setImageResource(mModel.menuIcon);
        }
    }

    @Override
    public void onClick(View view) {
        // The text resource id doubles as the menu action. Ids not listed do nothing. bind() must
        // already have supplied a model, because mModel is read here without a check.
        switch (mModel.menuTxt) {
            case R.string.drawer_about:
                AboutActivity.start(getContext());
                break;

            case R.string.drawer_my_device:
                MyDeviceActivity.start(getContext());
                break;

            case R.string.drawer_setting:
                SettingsActivity.start(getContext());
                break;

            case R.string.drawer_subscription:
                SubscriptionActivity.start(getContext());
                break;

            case R.string.drawer_family_member:
                InviteActivity.start(getContext());
                break;

            case R.string.drawer_smart_detection:
                AIActivity.start(getContext());
                break;

            case R.string.drawer_help:
                // Help is the only entry that also reports a statistics event and passes its
                // origin to the opened screen.
                CustomerServiceActivity.start(getContext(), CustomerServiceActivity.FROM_SLIDE_MENU);
                Statistics.report("Help_Sidemenu");
                break;
        }
    }
}
