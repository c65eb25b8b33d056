/*
 * Dialog fragment that asks for the password of the Wi-Fi network passed in its arguments. The
 * network arrives as a serialized WifiMessage and its ssid is shown. The continue button becomes
 * enabled once the typed password reaches the minimum length, and pressing it closes the dialog
 * and hands the network and password to OnContinueListener. On resume the window is sized and the
 * keyboard is raised after a short delay; on pause that pending step is cancelled.
 */
package com.dortevex.battery.cam.doorbell.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;
import com.dortevex.cambase.util.ScreenUtils;

public class WifiDialog extends DialogFragment {

    /**
     * Callers must put the network under this key in the arguments Bundle before showing the
     * dialog, because initView reads it without a null check.
     */
    private static final String WIFI_KEY = "wifiMessage";
    private static final int PWD_LENGTH = 8;
    /**
     * Used instead of PWD_LENGTH when the network's isWepAuth is true.
     */
    private static final int PWD_LENGTH_WEP = 5;
    /**
     * Width in dp, converted to pixels in onResume.
     */
    private static final int DIALOG_WIDTH = 270;

    private Context mContext;
    private WifiMessage wifiMessage;
    TextView wifiNameView;
    TextView cancelView;
    TextView continueView;
    PasswordEditText passwordEdit;
    private OnContinueListener mOnContinueListener;
    private String pwd;
    private Runnable showKeyboardTask;

    public interface OnContinueListener{
        void onContinue(WifiMessage wifiMessage,String pwd);
    }

    public OnContinueListener getmOnContinueListener() {
        return mOnContinueListener;
    }

    public void setmOnContinueListener(OnContinueListener mOnContinueListener) {
        this.mOnContinueListener = mOnContinueListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar and sets a transparent background (color 0) before the view is
        // returned, so only the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View view = inflater.inflate(R.layout.vdb_dialog_wifi, null);

        wifiNameView = view.findViewById(R.id.tv_wifi_name);
        cancelView = view.findViewById(R.id.tv_cancel);
        continueView = view.findViewById(R.id.tv_continue);
        passwordEdit = view.findViewById(R.id.et_pwd);

        initView();

        return view;
    }

    private void initView() {
        wifiMessage = (WifiMessage)getArguments().getSerializable(WIFI_KEY);
        wifiNameView.setText(wifiMessage.ssid);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                // An empty field is ignored. This check also covers text cleared to empty, which
                // the watcher below leaves alone.
                if(TextUtils.isEmpty(password)){
                    return;
                }
                // With no listener set, the tap does nothing and the dialog stays open.
                if(mOnContinueListener != null){
                    dismiss();
                    mOnContinueListener.onContinue(wifiMessage,password);
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text skips the update, so the button keeps its last state. Otherwise the
                // minimum is 5 for WEP and 8 for other networks. With WEP, "abcd" disables the
                // button and turns it grey, and "abcde" enables it and turns it blue.
                if(!TextUtils.isEmpty(s.toString())){
                    pwd = s.toString();
                    int pwdLength = wifiMessage.isWepAuth() ? PWD_LENGTH_WEP : PWD_LENGTH;
                    continueView.setEnabled(pwd.length() >= pwdLength);
                    continueView.setTextColor(getResources().getColor(pwd.length() < pwdLength ? R.color.color_96A0AA : R.color.color_2B92F9 ));
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window on every resume: the width is 270 dp converted to pixels, and the
        // height wraps the content.
        getDialog().getWindow().setLayout(ScreenUtils.dip2px(mContext, DIALOG_WIDTH),
                WindowManager.LayoutParams.WRAP_CONTENT);

        showKeyboardTask = () -> {
            passwordEdit.getEtPassword().setFocusable(true);
            passwordEdit.getEtPassword().setFocusableInTouchMode(true);
            passwordEdit.getEtPassword().requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.showSoftInput(passwordEdit.getEtPassword(), 0);
        };
        // Runs 200 ms later on the view's queue, and the task is kept in a field so onPause can
        // cancel it.
        passwordEdit.postDelayed(showKeyboardTask, 200);
    }

    @Override
    public void onPause() {
        // Removes a keyboard task that is still pending, so it does not run after the fragment has
        // paused.
        if (passwordEdit != null && showKeyboardTask != null) {
            passwordEdit.removeCallbacks(showKeyboardTask);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
