package com.dortevex.battery.cam.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.ui.CropFaceActivity;
import com.dortevex.battery.cam.ai.util.Crop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The face crop that the picture dialog opens through Crop: it cuts the part around the face that
 * the face analyser finds and hands back the file and the landmarks; a picture without a face can
 * only be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class CropFaceActivityTest {

    private final ByteArrayOutputStream cropped = new ByteArrayOutputStream();

    private CropFaceActivity open(Activity host, boolean withFace) throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (withFace) {
            int[] square = new int[60 * 60];
            Arrays.fill(square, Color.DKGRAY);
            picture.setPixels(square, 0, 60, 60, 40, 60, 60);
        }
        File in = new File(host.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(in)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // On a phone the output is the picture dialog's FileProvider Uri.
        Uri output = Uri.parse("content://com.dortevex.battery.cam.fileprovider/cache/crop.jpg");
        shadowOf(host.getContentResolver()).registerOutputStream(output, cropped);
        new Crop(Uri.fromFile(in)).output(output).requestCode(103).setCropType(false).start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CropFaceActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheCutAroundTheFace() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        CropFaceActivity crop = open(host, true);
        crop.findViewById(R.id.crop_face_save_btn).performClick();

        ShadowActivity shadow = shadowOf(crop);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertTrue(cropped.size() > 0);
        assertEquals(cropped.size(), new File(result.getStringExtra(Crop.FACE_PATH)).length());
        // The analyser finds the face in the square (60..119, 40..99): its landmarks span
        // (78, 61)..(102, 85); the cut is twice that span around its centre, from (66, 49), so the
        // left eye lands at (12, 12) of the cut.
        float[] landmarks = result.getFloatArrayExtra(Crop.FACE_FEATURE);
        assertArrayEquals(new float[]{12f, 12f}, new float[]{landmarks[0], landmarks[1]}, 0.5f);
    }

    @Test
    public void aPictureWithoutAFaceCannotBeSaved() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        CropFaceActivity crop = open(host, false);
        assertFalse(crop.findViewById(R.id.crop_face_save_btn).isEnabled());
        crop.findViewById(R.id.crop_face_cancel_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
