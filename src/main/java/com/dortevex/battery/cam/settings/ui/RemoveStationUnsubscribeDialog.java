/*
 * Shows a bottom dialog offering unsubscribe, remove or cancel for a station. A chainable setter
 * stores an optional listener. onCreate inflates the layout and routes all three buttons to
 * onClick. onClick calls the listener method for the tapped button, or nothing for cancel or when
 * no listener is set, and then always dismisses.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.BottomDialog;

public class RemoveStationUnsubscribeDialog extends BottomDialog implements View.OnClickListener {
  private OnButtonClickListener mOnButtonClickListener;

  public RemoveStationUnsubscribeDialog(Context context) {
    super(context);
  }

  public RemoveStationUnsubscribeDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
    mOnButtonClickListener = onButtonClickListener;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_remove_station_unsubscribe);

    findViewById(R.id.tv_unsubscribe).setOnClickListener(this);
    findViewById(R.id.tv_remove).setOnClickListener(this);
    findViewById(R.id.tv_cancel).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Exactly one branch runs per tap, so unsubscribe and remove are never both reported for the
    // same click.
    switch (v.getId()) {
      case R.id.tv_cancel:
        break;
      case R.id.tv_remove:
        if (mOnButtonClickListener != null) {
          mOnButtonClickListener.remove();
        }
        break;
      case R.id.tv_unsubscribe:
        if (mOnButtonClickListener != null) {
          mOnButtonClickListener.unsubscribe();
        }
        break;
    }
    dismiss();
  }

  /**
   * Implementers must supply both methods even if a caller only cares about one; the dialog calls
   * whichever matches the tapped button.
   */
  public interface OnButtonClickListener {
    void unsubscribe();

    void remove();
  }
}
