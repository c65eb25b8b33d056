/*
 * Shows a screenshot preview at the right edge of the screen and offers to share it through a
 * system chooser or send it to the feedback screen. The caller passes the file path through
 * setmPath; onCreate applies the stored path again, so the order of setmPath and show does not
 * matter. show() schedules an automatic dismiss after 4 seconds through a WeakHandler whose
 * callback is this dialog, and dismiss() cancels that pending message.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.FeedbackActivity;
import com.dortevex.cambase.ui.WeakHandler;

import java.io.File;
import java.util.Locale;

public class ScreamShotDialog extends BaseDialog implements Handler.Callback, View.OnClickListener {

    private final String TAG = ScreamShotDialog.class.getSimpleName();
    /**
     * 控件
     */
    private ImageView mImv_scream_shot_share;

    /**
     * 图片地址
     */
    private String mPath;

    /**
     * Message code for the auto-dismiss; the delay is 4 * 1000 = 4000 ms.
     */
    private final int HANDLER_SHOW_TO_DISMISS = 1001;
    private final long HANDLER_SHOW_TO_DISMISS_DELAY = 4 * 1000;
    /**
     * handleMessage below receives messages from this handler because the dialog is its callback.
     */
    private WeakHandler mWeakHandler = new WeakHandler(this);

    public ScreamShotDialog(@NonNull Context context) {
        super(context, R.style.ShareShotDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
        initView();
        initEvent();
    }

    /**
     * 设置弹窗属性
     */
    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager wm = window.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        int screenWidth = d.getWidth();
        // The window is as wide as the screen, while gravity keeps the content at the right and
        // vertically centred.
        p.width = screenWidth; //宽度设置为屏幕宽度
        getWindow().setAttributes(p);     //设置生效
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }


    private void initView() {
        setContentView(R.layout.dialog_scream_shot);

        mImv_scream_shot_share = findViewById(R.id.imv_scream_shot_share);
        // Applies a path that was set before the layout existed. mPath must be non-null by the
        // first show, because Uri.parse throws on null.
        setShotImg(mPath);
    }

    private void initEvent() {
        findViewById(R.id.layout_scream_shot_share1).setOnClickListener(this);
        findViewById(R.id.layout_scream_shot_share2).setOnClickListener(this);
    }

    /**
     * 设置分享图片
     *
     * @param uri 图片地址
     */
    private void setShotImg(String uri) {
        // The view is null when setmPath is called before onCreate, so only the field is stored at
        // that point.
        if (null != mImv_scream_shot_share) {
            mImv_scream_shot_share.setImageURI(Uri.parse(uri));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_scream_shot_share1://分享
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                // A file:// URI may not leave the app (targetSdk 24+): the FileProvider serves the file.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(),
                        "com.dortevex.battery.cam.fileprovider", new File(mPath)));
                // The read grant lets the receiving app open the content URI built above.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getContext().startActivity(Intent.createChooser(intent, " "));
                break;
            case R.id.layout_scream_shot_share2://live chat-feedback
                FeedbackActivity.start(getContext(), "file://" + mPath);
                break;
            default:
                break;
        }
    }

    /**
     * 是否可以显示live chat入口
     *
     * @return true 显示，false 不显示
     */
    private boolean isShowLiveChat() {
        // Returns true only for the language codes en and zh after lowercasing; a zh-CN locale
        // gives true and fr gives false.
        boolean show = false;
        Locale locale = Locale.getDefault();
        if (null != locale) {
            String lan = locale.getLanguage();
            if (!TextUtils.isEmpty(lan)) {
                lan = lan.toLowerCase();
                if (lan.equals("en") || lan.equals("zh")) {
                    show = true;
                }
            }
        }
        return show;
    }


    /**
     * 透传图片地址
     *
     * @param mPath 图片地址
     */
    public void setmPath(String mPath) {
        // Stores the path first so that initView can apply it if the dialog has not been created
        // yet.
        this.mPath = mPath;
        setShotImg(mPath);
    }

    @Override
    public void show() {
        super.show();
        //消失弹窗
        mWeakHandler.removeMessages(HANDLER_SHOW_TO_DISMISS);
        mWeakHandler.sendEmptyMessageDelayed(HANDLER_SHOW_TO_DISMISS, HANDLER_SHOW_TO_DISMISS_DELAY);
    }

    @Override
    public void onBackPressed() {
        // The back key does not close the dialog.
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the pending timer so a manual dismiss is not followed by a second dismiss from
        // the handler.
        mWeakHandler.removeMessages(HANDLER_SHOW_TO_DISMISS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_SHOW_TO_DISMISS:
                dismiss();
                break;
            default:
                break;
        }
        return false;
    }
}
