/*
 * Shows a bottom dialog asking whether to remove a station, with remove and cancel buttons. The
 * caller may set a listener through the chainable setter before showing. Tapping remove calls that
 * listener, and either button dismisses the dialog.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.BottomDialog;

public class RemoveStationDialog extends BottomDialog implements View.OnClickListener {
  private OnButtonClickListener mOnButtonClickListener;

  public RemoveStationDialog(Context context) {
    super(context);
  }

  /**
   * Returns this so the call can be chained. A null listener means remove only closes the dialog.
   */
  public RemoveStationDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
    mOnButtonClickListener = onButtonClickListener;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_remove_station);

    findViewById(R.id.tv_remove).setOnClickListener(this);
    findViewById(R.id.tv_cancel).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_cancel:
        break;
      case R.id.tv_remove:
        if (mOnButtonClickListener != null) {
          mOnButtonClickListener.remove();
        }
        break;
    }
    // Runs after every click routed here, whichever branch was taken.
    dismiss();
  }

  public interface OnButtonClickListener {
    void remove();
  }
}
