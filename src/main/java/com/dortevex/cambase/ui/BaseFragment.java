/*
 * Base fragment with the same pattern. onCreate sets the tag, the request tracker, a WeakHandler
 * and EventBus registration. onCreateView inflates getLayout and binds views to it. onDestroy
 * marks the fragment finishing and releases the registrations. Show and hide share one lazily
 * built progress dialog with the fragment as listener. refresh and notifyData are empty hooks.
 */
package com.dortevex.cambase.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dortevex.cambase.R;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 内的 与视图相关操作 不应该缓存
 * View 内的全局变量 如需要 都应该保存 至Activity 内 做持久缓存
 */

public abstract class BaseFragment extends Fragment
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, Handler.Callback {

    // 当前 Fragment 的 Tag.
    protected String tag;

    protected MProgressDialog progressDialog;

    protected Transactions transactions;

    // 全局Handler,在内存极度吃紧的情况下屏蔽Handler导致内存泄露的问题,但用法上必须要注意:
    // 1) 在Activity中定义成员New一个Handler后,请在onDestroy时调用handler.removeCallbacksAndMessages(null)
    // 2) 在视图无法获取Activity的时候,可以通过在init方法的时候,将所属的Activity传入到视图中,在视图销毁的时候将新建的Handler去掉.
    // 3) 必须再在Activity中实现handlerMessage方法,其他地方可以重写
    protected WeakHandler handler;
    /**
     * Set at the start of onDestroy and never cleared; read through isFinishing.
     */
    protected boolean finishing = false;

    abstract protected int getLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tag stays null until this line, so it cannot be used by code that runs before onCreate.
        tag = getClass().getSimpleName();
        MLog.i(tag, "onCreate");
        transactions = new Transactions();
        handler = new WeakHandler(this);
        // Registration needs at least one @Subscribe method; onVo supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.i(tag, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayout(), container, false);
        // Binding against root finds views only inside this fragment's layout.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.d(tag, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        // Set before super, so code that checks isFinishing during teardown already sees true.
        finishing = true;
        super.onDestroy();
        MLog.d(tag, "onDestroy");
        EventBus.getDefault().unregister(this);
        // Removes queued messages so none reach this fragment after destruction.
        handler.removeCallbacksAndMessages(null);
        BaseApplication.getRefWatcher(getActivity()).watch(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public boolean isFinishing() { return finishing;}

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

    public synchronized void showProgressDialog(String content, boolean cancelable) {
        if (progressDialog == null) {
            // Uses the hosting activity as context, so this must run while the fragment is
            // attached.
            progressDialog = new MProgressDialog.Builder(getActivity()).create();
            progressDialog.setOnCancelListener(this);
            progressDialog.setOnDismissListener(this);
        }

        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public synchronized void hideProgressDialog() {
        if (progressDialog == null) return;
        // cancel fires onCancel and then onDismiss on this fragment.
        if (progressDialog.isShowing())
            progressDialog.cancel();
    }
    public void refresh(){}
    public void notifyData(){}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {

    }

}
