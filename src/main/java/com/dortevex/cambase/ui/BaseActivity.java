/*
 * Base activity for common lifecycle work. onCreate inflates getLayout, binds views, registers
 * with EventBus and creates a WeakHandler that routes messages to handleMessage; onDestroy
 * releases these. Show and hide share one lazily built progress dialog, and the activity listens
 * for its cancel and dismiss.
 */
package com.dortevex.cambase.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.dortevex.cambase.R;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, Handler.Callback {

    static {
        // Runs once when the class loads, before any subclass inflates layouts that use vector
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    
    // 当前 Activity 的 Tag.
    protected String TAG;

    protected boolean isFirstLaunch = true;
    /**
     * True between onResume and onPause, set only after super returns.
     */
    protected boolean isResumed = false;
    protected MProgressDialog mProgressDialog;
    private long activityStartTime;

    /**
     * Holds ids of requests this activity issued, so replies arriving as events can be claimed
     * with isMyTransaction.
     */
    protected Transactions mTransactions;

    // 全局Handler,在内存极度吃紧的情况下屏蔽Handler导致内存泄露的问题,但用法上必须要注意:
    // 1) 在Activity中定义成员New一个Handler后,请在onDestroy时调用handler.removeCallbacksAndMessages(null)
    // 2) 在视图无法获取Activity的时候,可以通过在init方法的时候,将所属的Activity传入到视图中,在视图销毁的时候将新建的Handler去掉.
    // 3) 必须再在Activity中实现handlerMessage方法,其他地方可以重写
    protected WeakHandler handler;

    abstract protected int getLayout();

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before the first log call so log lines carry the subclass name.
        TAG = getClass().getSimpleName();
        activityStartTime = System.currentTimeMillis();
        MLog.d(TAG, "onCreate");
        super.onCreate(bundle);
        mTransactions = new Transactions();
        // ButterKnife.bind on the next line needs these inflated views, so the layout must be set
        // first.
        setContentView(getLayout());
        ButterKnife.bind(this);
        // EventBus registration needs at least one @Subscribe method; onErrorVo gives every
        // subclass one.
        EventBus.getDefault().register(this);
        handler = new WeakHandler(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        MLog.d(TAG, "onResume");
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        MLog.d(TAG, "onPause");
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        MLog.d(TAG, "onDestroy");
        super.onDestroy();
        // Cancels a dialog that is still showing.
        hideProgressDialog();
        EventBus.getDefault().unregister(this);
        // The weak reference alone would let queued messages run until the activity is collected;
        // this drops them now.
        handler.removeCallbacksAndMessages(null);
        BaseApplication.getRefWatcher(this).watch(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // WeakHandler ignores this return value.
        return false;
    }

    protected void onReceive(Context context, Intent intent) {

    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(getString(R.string.please_wait_a_little_later), cancelable);
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.please_wait_a_little_later), true);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Builds the dialog once and reuses it. cancelable is applied again on every call and also
     * governs outside-touch cancel. show is skipped while the dialog is already visible.
     */
    public synchronized void showProgressDialog(String content, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new MProgressDialog.Builder(this).create();
            mProgressDialog.setOnCancelListener(this);
            mProgressDialog.setOnDismissListener(this);
        }

        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public synchronized void hideProgressDialog() {
        if (mProgressDialog == null) return;
        // cancel, rather than dismiss, triggers onCancel and then onDismiss on this activity.
        if (mProgressDialog.isShowing())
            mProgressDialog.cancel();
    }

    private void reportPageView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorVo(ErrorVo vo) {

    }
}
