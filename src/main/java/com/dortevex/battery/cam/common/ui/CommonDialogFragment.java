/*
 * Shows a confirm dialog with an optional title and second message line, and a cancel button and
 * an OK button, either of which can be hidden. Callers chain the setters before calling show. When
 * the view is created, onCreateView reads those fields once through refreshView, so setter calls
 * made while the dialog is already showing do not change it until the view is built again. Each
 * button first calls the OnClickBottomListener, if one is set, and then dismisses the dialog. show
 * records the moment it ran, and isTimeOut measures against that moment.
 */
package com.dortevex.battery.cam.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.ScreenUtils;

public class CommonDialogFragment extends DialogFragment implements View.OnClickListener {
	public OnClickBottomListener onClickBottomListener;
	private LinearLayout mDialogLayout;
	private TextView mTxtContent;//提示文字
	private TextView mTxtContentSub;//子提示文字
	private TextView mTxtCancel, mTxtSure;//设置确定返回按钮 
	private TextView mDialogCustomTitle;//设置标题
	private String message, submsg;
	private String mTitle, mNegativeBtnTex, mPositiveBtnTex;

	private boolean showCancelBtn = true;

	private boolean showOkBtn = true;

	private long showTime;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run here, before the dialog itself is created, or the no-title style and
		// the custom theme are not applied.
		setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_common_layout, null);
		mDialogLayout = (LinearLayout)rootView.findViewById(R.id.dialog_layout);
		// The dialog width is 80% of the screen width, using integer maths: a 1080 px wide screen
		// gives 1080 * 8 / 10 = 864 px. The height wraps the content.
		mDialogLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ScreenUtils.getScreenWidth(getContext()) * 8 / 10,ViewGroup.LayoutParams.WRAP_CONTENT));
		mTxtContent = (TextView)rootView.findViewById(R.id.dialog_custom_content);
		mTxtCancel = (TextView)rootView.findViewById(R.id.dialog_custom_cancel);
		mTxtSure = (TextView)rootView.findViewById(R.id.dialog_custom_sure);
		mTxtContentSub = (TextView)rootView.findViewById(R.id.dialog_custom_content_sub);
		mDialogCustomTitle = (TextView)rootView.findViewById(R.id.dialog_custom_title);

		mTxtCancel.setOnClickListener(this);
		mTxtSure.setOnClickListener(this);
		// A null or empty button text falls back to the cancel or ok string resource, so both
		// buttons always get a label.
		if (TextUtils.isEmpty(mNegativeBtnTex)) {
			mNegativeBtnTex = getContext().getString(R.string.cancel);
		}
		if (TextUtils.isEmpty(mPositiveBtnTex)) {
			mPositiveBtnTex = getContext().getString(R.string.ok);
		}

		refreshView();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The listener runs before dismiss, so the fragment is still attached when the
			// callback executes.
			case R.id.dialog_custom_cancel:
				if (onClickBottomListener != null) {
                	onClickBottomListener.onNegativeClick();
                }
				dismiss();
				break;
			case R.id.dialog_custom_sure:
				if (onClickBottomListener != null) {
					onClickBottomListener.onPositiveClick();
				}
				dismiss();
				break;
		}
	}

	/**
	 * Returns true when time is earlier than showTime (a negative gap) or more than 10,000 ms
	 * after it. With showTime 5,000, a time of 15,000 gives false and 15,001 gives true. Before
	 * show has run, showTime is 0, so any current clock reading counts as timed out.
	 */
	public boolean isTimeOut(long time){
		if( (time - showTime) < 0 || (time - showTime) > 10 * 1000){
			return true;
		}
		return false;
	}

	/**
	 * commitAllowingStateLoss does not throw when the host has already saved its state, but the
	 * add may then be lost on restore. The commit is asynchronous, so the view is created after
	 * this method returns.
	 */
	public void show(FragmentManager manager, String tag) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
		showTime = System.currentTimeMillis();
	}

	public void setShowCancelBtn(boolean showCancelBtn) {
		this.showCancelBtn = showCancelBtn;
	}

	public void setShowOkBtn(boolean showOkBtn) {
		this.showOkBtn = showOkBtn;
	}

	private void refreshView(){
		// A null message shows as empty. The sub-message and the title are set to GONE when they
		// are null or empty, so they take up no space.
		mTxtContent.setText(message == null ? "" : message);
		if(!TextUtils.isEmpty(submsg)){
			mTxtContentSub.setText(""+submsg);
			mTxtContentSub.setVisibility(View.VISIBLE);
		}else {
			mTxtContentSub.setText("");
			mTxtContentSub.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(mTitle)){
			mDialogCustomTitle.setText(""+ mTitle);
			mDialogCustomTitle.setVisibility(View.VISIBLE);
		}else {
			mDialogCustomTitle.setText("");
			mDialogCustomTitle.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mNegativeBtnTex)) {
			mTxtCancel.setText(mNegativeBtnTex);
		}

		if (!TextUtils.isEmpty(mPositiveBtnTex)) {
			mTxtSure.setText(mPositiveBtnTex);
		}

		// A button hidden here cannot be tapped, so its listener callback can never fire.
		mTxtCancel.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);

		mTxtSure.setVisibility(showOkBtn ? View.VISIBLE : View.GONE);
	}

	//设置确定取消按钮回调
	public CommonDialogFragment setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
		this.onClickBottomListener = onClickBottomListener;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public CommonDialogFragment setMessage(String message) {
		this.message = message;
		return this;
	}

	public CommonDialogFragment setTitle(String title) {
		this.mTitle = title;
		return this;
	}

	public CommonDialogFragment setNegativeButton(String negativeBtnTex) {
		this.mNegativeBtnTex = negativeBtnTex;
		return this;
	}

	public CommonDialogFragment setPositiveButton(String positiveBtnTex) {
		this.mPositiveBtnTex = positiveBtnTex;
		return this;
	}

	/**
	 * A null or empty submsg hides the second line when the view is built.
	 */
	public CommonDialogFragment setMessage(String msg, String submsg) {
		this.message = msg;
		this.submsg = submsg;
		return this;
	}

	public interface OnClickBottomListener {
		/**
		 * 点击确定按钮事件
		 */
		void onPositiveClick();

		/**
		 * 点击取消按钮事件
		 */
		void onNegativeClick();
	}
}
