/*
 * Shows a remotely configured popup dialog. When the Firebase Remote Config flag
 * app_show_business_dialog is true, fetchView sends a request through OperationNetManager after
 * five seconds; onVo takes OperationVo events from EventBus on the main thread, and
 * loadOperationDialog fetches the background image with Fresco and shows one of three dialog
 * styles. Button clicks send record events through the same manager, each with a new transaction
 * from mTransactions, and onVo ignores replies that isMyTransaction rejects. The constructor
 * registers with EventBus, so close() must be called to unregister and to drop pending posted
 * work.
 */
package com.dortevex.battery.cam.main.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dortevex.battery.cam.common.utils.JumpUtil;
import com.dortevex.battery.cam.main.Event.OperationEvent;
import com.dortevex.battery.cam.main.Event.OperationRecordEvent;
import com.dortevex.battery.cam.main.manager.OperationNetManager;
import com.dortevex.battery.cam.main.model.OperationSetting;
import com.dortevex.battery.cam.main.net.OperationResponse;
import com.dortevex.battery.cam.main.ui.OperationDialog;
import com.dortevex.battery.cam.main.vo.OperationVo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.ScreenUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperationHelper {

    /**
     * Used as the dialog context and cast to Activity in onVo, so it must be an Activity.
     */
    private Context mContext;

    private OperationNetManager mOperationNetManager;
    private Transactions mTransactions;

    private MyHandler myHandler;

    /**
     * Set by close and checked by the posted dialog task, which an image callback can still queue
     * after close has cleared the handler.
     */
    private boolean mClosed;

    /**
     * Handler bound to the main looper whatever thread creates the helper, so posted tasks always
     * run on the main thread.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<OperationHelper> mOperationHelperWeakReference;

        MyHandler(OperationHelper helper) {
            super(Looper.getMainLooper());
            mOperationHelperWeakReference = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OperationHelper helper = mOperationHelperWeakReference.get();
            if (helper == null) {
                return;
            }
        }
    }

    public OperationHelper(Context context) {
        mContext = context;
        myHandler = new MyHandler(this);
        mTransactions = new Transactions();
        mOperationNetManager = new OperationNetManager();
        EventBus.getDefault().register(this);
    }

    public void fetchView() {
        boolean appShowBusinessDialog = FirebaseRemoteConfig.getInstance().getBoolean("app_show_business_dialog");
        if (appShowBusinessDialog) {
            // The request goes out five seconds later on the main thread; close() removes it if it
            // has not run yet.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //请求网络
                    OperationEvent operationEvent = new OperationEvent();
                    operationEvent.transaction = mTransactions.createTransaction();
                    mOperationNetManager.onEvent(operationEvent);
                }
            }, 5000);
        }
    }

    /**
     * After this, no delayed request or pending dialog task runs and no further OperationVo events
     * arrive.
     */
    public void close() {
        mClosed = true;
        EventBus.getDefault().unregister(this);
        myHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(final OperationVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        // Nothing is shown for a finishing activity or a missing or empty data list; only the
        // first entry of a non-empty list is used.
        if (mContext == null || ((Activity) mContext).isFinishing() || vo == null || vo.getResponse() == null
                || vo.getResponse().data == null || vo.getResponse().data.isEmpty()) {
            return;
        }

        final OperationResponse.OperationData operationData = vo.getResponse().data.get(0);
        MLog.d("Marlo", "OperationData: " + operationData.toString());
        loadOperationDialog(mContext, operationData);
    }

    public void loadOperationDialog(final Context context, final OperationResponse.OperationData operationData) {
        if (operationData == null) {
            return;
        }
        // getSetting parses the setting field; a null result, or a missing button setting, ends
        // here with no dialog, because the names and click values of both buttons feed the
        // listeners below.
        final OperationSetting setting = OperationSetting.getSetting(operationData.setting);
        if (setting == null || setting.btnCancel == null || setting.btnAction == null) {
            return;
        }
        final OperationDialog.Builder builder = new OperationDialog.Builder(context);

        builder.setOnNegativeClickListener(setting.btnCancel.action_name, new OperationDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                MLog.d("Marlo", "dialog onNegative");

                // Each click is reported with a new transaction, the popup name and that button's
                // action_click value.
                OperationRecordEvent operationRecordEvent = new OperationRecordEvent();
                operationRecordEvent.transaction = mTransactions.createTransaction();
                operationRecordEvent.popup_name = operationData.popup_name;
                operationRecordEvent.clicked = setting.btnCancel.action_click;
                mOperationNetManager.onEvent(operationRecordEvent);

                return false;
            }
        });
        builder.setOnPositiveClickListener(setting.btnAction.action_name, new OperationDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                MLog.d("Marlo", "dialog onPositive");

                // The positive button opens operationData.url before the click is recorded.
                JumpUtil.jump(mContext, operationData.url);

                OperationRecordEvent operationRecordEvent = new OperationRecordEvent();
                operationRecordEvent.transaction = mTransactions.createTransaction();
                operationRecordEvent.popup_name = operationData.popup_name;
                operationRecordEvent.clicked = setting.btnAction.action_click;
                mOperationNetManager.onEvent(operationRecordEvent);
                return false;
            }
        });

        Uri uri = Uri.parse(operationData.background);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        final ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs the callback on whichever thread delivers the result, which is
        // why the dialog work is posted to myHandler.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // The pipeline releases this bitmap once the callback returns, so the posted work
                // uses a copy.
                final Bitmap dialogBitmap = bitmap.copy(bitmap.getConfig() != null
                        ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                if (dialogBitmap == null) {
                    return;
                }
                // Read from the original bitmap before posting, while it is still valid.
                final int bitmapHeight = bitmap.getHeight();
                final int bitmapWidth = bitmap.getWidth();
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips showing if close() ran or the activity started finishing while the
                        // image loaded.
                        if (mClosed || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                            return;
                        }
                        OperationDialog dialog;
                        // popup_style picks the layout; values other than 0, 1 and 2 show nothing.
                        switch (setting.popup_style) {
                            case 1:
                                dialog = builder.createOperationDailog1(dialogBitmap);
                                if (dialog != null) {
                                    Window window = dialog.getWindow();
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    // Dialog width is 80% of the screen, multiplied first to keep
                                    // integer precision: a 1080-pixel screen gives 8*1080/10 =
                                    // 864.
                                    lp.width = 8 * (ScreenUtils.getScreenWidth(mContext)) / 10;
                                    // Style 1 lets the dialog size its own height.
                                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    window.setAttributes(lp);
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                }
                                break;
                            case 2:
                                dialog = builder.createOperationDailog2(dialogBitmap);
                                if (dialog != null) {
                                    Window window = dialog.getWindow();
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    lp.width = 8 * (ScreenUtils.getScreenWidth(mContext)) / 10;
                                    // Height keeps the image's aspect ratio: a 600×400 image at
                                    // width 864 gives 864*400/600 = 576; a zero width falls back
                                    // to wrap content instead of dividing by zero.
                                    if (bitmapWidth > 0) {
                                        lp.height = lp.width * bitmapHeight / bitmapWidth;
                                    } else {
                                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    }
                                    window.setAttributes(lp);
                                    // Back presses and touches outside the dialog do not dismiss
                                    // it.
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                }
                                break;
                            case 0:
                                dialog = builder.createOperationDailog0(dialogBitmap);
                                if (dialog != null) {
                                    Window window = dialog.getWindow();
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    lp.width = 8 * (ScreenUtils.getScreenWidth(mContext)) / 10;
                                    // Same sizing as style 2.
                                    if (bitmapWidth > 0) {
                                        lp.height = lp.width * bitmapHeight / bitmapWidth;
                                    } else {
                                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    }
                                    window.setAttributes(lp);
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                }
                                break;
                            default:
                                break;
                        }


                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // A failed image load shows no dialog and is only logged.
                MLog.d("Marlo", "onFailureImpl");
            }
        }, CallerThreadExecutor.getInstance());
    }
}
