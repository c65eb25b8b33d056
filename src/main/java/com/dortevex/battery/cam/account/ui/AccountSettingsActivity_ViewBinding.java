/*
 * Connects AccountSettingsActivity's views and click handlers to its layout, and undoes that on
 * demand, through ButterKnife's Unbinder contract. The constructor looks up four views by id and
 * writes them into the activity's fields. It then finds seven clickable layout views, keeps each
 * in its own field, and attaches a debouncing listener that forwards the click to a matching
 * activity method. unbind clears the activity fields, detaches every listener and drops the stored
 * views. It must follow the constructor and can succeed only once, since a second call finds
 * target null and throws.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class AccountSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, and that is how a repeated
     * unbind is detected.
     */
    private AccountSettingsActivity target;

    /**
     * Each of these seven view fields holds a clickable view found in the constructor, so unbind
     * can detach its listener without searching the layout again.
     */
    private View viewBack;

    private View viewEmail;

    private View viewPassword;

    private View viewNickname;

    private View viewAvatar;

    private View viewNews;

    private View viewLogout;

    @UiThread
    public AccountSettingsActivity_ViewBinding(AccountSettingsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set; otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error message.
        target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.personal_info_user_icon, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
        target.mTxtNickName = Utils.findRequiredViewAsType(source, R.id.personal_info_txt_nickname, "field 'mTxtNickName'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        // One local is reused for every clickable view; each is copied into its own field before
        // its listener is attached.
        view = Utils.findRequiredView(source, R.id.personal_info_back, "method 'onBackClick'");
        viewBack = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled on the main thread, so a fast double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'onEmailClick'");
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info_password_layout, "method 'onChangePasswordClick'");
        viewPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangePasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info_nickname_layout, "method 'onChangeNicknameClick'");
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeNicknameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info_modify_avatar_layout, "method 'onModifyAvatarClick'");
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyAvatarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rcv_news, "method 'onReceiveNewProductUpdatesClick'");
        viewNews = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReceiveNewProductUpdatesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_log_out, "method 'onLogoutClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local so the null check and the clearing below act on the same
        // value.
        AccountSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind fail at the check above
        // instead of touching the views again.
        this.target = null;

        target.mSimpleDraweeView = null;
        target.mTxtNickName = null;
        target.mTvEmail = null;
        target.mToptipsView = null;

        // Removing each listener stops later taps from calling into the activity after unbind,
        // since every listener holds target.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewPassword.setOnClickListener(null);
        viewPassword = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewNews.setOnClickListener(null);
        viewNews = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
    }
}
