/*
 * Builds an Intent that starts CropFaceActivity on a source image URI, and offers static helpers
 * to launch a gallery picker and to read the crop result. Callers chain output, aspect, maximum
 * size and circle options, each stored as an extra on one shared Intent, then call start with an
 * Activity or Fragment. The result arrives under the chosen request code, and getOutput or
 * getError read the returned Intent. Picking uses the fixed REQUEST_PICK code instead.
 */
package com.dortevex.battery.cam.ai.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.ui.CropFaceActivity;

public class Crop {
  public static final int REQUEST_CROP = 6709;
  public static final int REQUEST_PICK = 9162;
  public static final int RESULT_ERROR = 404;
  public static final String FACE_PATH = "face_path";
  public static final String FACE_FEATURE = "FACE_FEATURE";
  /**
   * Replaced through requestCode(); both start methods pass it to startActivityForResult.
   */
  private int request_crop_code = REQUEST_CROP;

  public interface Extra {
    String ASPECT_X = "aspect_x";
    String ASPECT_Y = "aspect_y";
    String MAX_X = "max_x";
    String MAX_Y = "max_y";
    String ERROR = "error";
    String IS_CIRCLE_CROP = "is_circle_crop";
  }

  /**
   * Holds every option as it is set; buildIntent returns this same instance, so starting twice
   * reuses the earlier extras.
   */
  private Intent cropIntent;

  public Crop(Uri source) {
    cropIntent = new Intent();
    cropIntent.setData(source);
  }

  public Crop output(Uri output) {
    cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
    return this;
  }

  public Crop requestCode(int requestCode) {
    this.request_crop_code = requestCode;
    return this;
  }

  public Crop withAspect(int x, int y) {
    cropIntent.putExtra(Extra.ASPECT_X, x);
    cropIntent.putExtra(Extra.ASPECT_Y, y);
    return this;
  }

  public Crop asSquare() {
    cropIntent.putExtra(Extra.ASPECT_X, 1);
    cropIntent.putExtra(Extra.ASPECT_Y, 1);
    return this;
  }

  public Crop withMaxSize(int width, int height) {
    cropIntent.putExtra(Extra.MAX_X, width);
    cropIntent.putExtra(Extra.MAX_Y, height);
    return this;
  }

  /**
   * A circle crop also forces a 1:1 aspect, overwriting any ratio set earlier by withAspect;
   * calling withAspect afterwards would change it again.
   */
  public Crop setCropType(boolean isCircle) {
    cropIntent.putExtra(Extra.IS_CIRCLE_CROP, isCircle);
    if (isCircle) {
      this.asSquare();
    }
    return this;
  }

  public void start(Activity activity) {
    activity.startActivityForResult(buildIntent(activity), request_crop_code);
  }

  public void start(Context context, Fragment fragment) {
    // The result comes back with the code set through requestCode(), or REQUEST_CROP by default.
    fragment.startActivityForResult(buildIntent(context), request_crop_code);
  }

  Intent buildIntent(Context context) {
    // Targets CropFaceActivity explicitly, which can only be done here because a Context first
    // becomes available at start time.
    cropIntent.setClass(context, CropFaceActivity.class);
    return cropIntent;
  }

  /**
   * Retrieve URI for cropped image, as set in the Intent builder
   *
   * @param result Result Intent
   */
  public static Uri getOutput(Intent result) {
    return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
  }

  /**
   * Retrieve error that caused crop to fail
   *
   * @param result Result Intent
   */
  public static Throwable getError(Intent result) {
    // Returns null when no error extra is present, and throws ClassCastException if that extra
    // holds a Serializable that is not a Throwable.
    return (Throwable) result.getSerializableExtra(Extra.ERROR);
  }

  /**
   * gallery pick  Activity
   *
   * @param activity Activity
   */
  public static void pickImage(Activity activity) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    try {
      activity.startActivityForResult(intent, REQUEST_PICK);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT)
        .show();
    }
  }
  /**
   * gallery pick  Fragment
   *
   * @param fragment Fragment
   */
  public static void pickImage(Fragment fragment) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    try {
      fragment.startActivityForResult(intent, REQUEST_PICK);
    } catch (Exception e) {
      Context context = fragment.getContext();
      // A detached fragment has no context, and in that case the failure stays silent.
      if (context != null) {
        Toast.makeText(context, R.string.crop__pick_error, Toast.LENGTH_SHORT)
          .show();
      }
    }
  }
}
