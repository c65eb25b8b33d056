/*
 * Static helpers that move Android bitmaps between formats: a luma-only YUV 4:2:0 buffer, JPEG
 * bytes, packed RGB decoded from a semi-planar YUV buffer, and an int pixel array. They also trim
 * a bitmap to even size, rotate it, test strings for blankness and log. cv_size_image makes width
 * and height even, which suits bitmapToYuv because that method walks the image in 2x2 blocks. No
 * state is shared, and every method works only on its arguments.
 */
package mobile.ReadFace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class YMUtil {
  /**
   * Walks the image in 2x2 blocks, so with an odd width or height the last column or row is never
   * visited and keeps zero luma. Each Y byte uses the integer BT.601 studio-range form: white
   * (255,255,255) gives (56100+128)>>>8 = 219, plus 16 = 235, and black gives 16.
   */
  public static byte[] bitmapToYuv(Bitmap argb)
  {
    int w = argb.getWidth();
    int h = argb.getHeight();
    int frameSize = w * h;
    // only the Y plane is filled, the chroma part stays zero
    byte[] yuv = new byte[frameSize*3/2];
    for(int y=0; y<h/2; y++){
      int double_y = y<<1;
      for(int x=0; x<w/2; x++){
        int double_x = x<<1;
        int y1 = double_y * w + double_x;
        int pixel = argb.getPixel(double_x, double_y);
        int r=(pixel>>>16)&0xFF;
        int g=(pixel>>>8)&0xFF;
        int b=pixel&0xFF;
        yuv[y1] = (byte)(((66*r+129*g+25*b+128)>>>8) + 16);

        pixel = argb.getPixel(double_x+1, double_y);
        r=(pixel>>>16)&0xFF;
        g=(pixel>>>8)&0xFF;
        b=pixel&0xFF;
        yuv[y1+1] = (byte)(((66*r+129*g+25*b+128)>>>8) + 16);

        pixel = argb.getPixel(double_x, double_y+1);
        r=(pixel>>>16)&0xFF;
        g=(pixel>>>8)&0xFF;
        b=pixel&0xFF;
        yuv[y1+w] = (byte)(((66*r+129*g+25*b+128)>>>8) + 16);

        pixel = argb.getPixel(double_x+1, double_y+1);
        r=(pixel>>>16)&0xFF;
        g=(pixel>>>8)&0xFF;
        b=pixel&0xFF;
        yuv[y1+w+1] = (byte)(((66*r+129*g+25*b+128)>>>8) + 16);
      }

    }
    return yuv;
  }

  /**
   * Compresses to JPEG at quality 80. Recycling happens only after compress has read the pixels,
   * so when needRecycle is true the caller must not use bmp afterwards.
   */
  public static byte[] bmpToByteArray(Bitmap bmp,  boolean needRecycle)
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
    if (needRecycle) {
      bmp.recycle();
    }

    byte[] result = output.toByteArray();
    try {
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Crops an odd width, then an odd height, by one pixel each. It draws the source at the origin
   * onto a new RGB_565 bitmap, so the right column or bottom row falls outside it. A 641x481 input
   * becomes 640x480, and an input already even on both sides is returned as the same object.
   */
  public static Bitmap cv_size_image(Bitmap before_bitmap){
    int old_width = before_bitmap.getWidth();
    int old_height = before_bitmap.getHeight();
    Bitmap after_bitmap = before_bitmap;
    if(old_width % 2 == 1) {
      int new_width = old_width - 1;
      after_bitmap = Bitmap.createBitmap(new_width, old_height, Bitmap.Config.RGB_565);
      Canvas cv = new Canvas(after_bitmap);
      cv.drawBitmap(before_bitmap, 0, 0, new Paint());//在 0，0坐标开始画入src
    }

    // The height pass must read the result of the width pass, otherwise a 641x481 image would come
    // back 641x480.
    before_bitmap = after_bitmap;
    old_width = after_bitmap.getWidth();
    old_height = after_bitmap.getHeight();
    if(old_height % 2 == 1) {
      int new_height = old_height - 1;
      after_bitmap = Bitmap.createBitmap(old_width, new_height, Bitmap.Config.RGB_565);
      Canvas cv = new Canvas(after_bitmap);
      cv.drawBitmap(before_bitmap, 0, 0, new Paint());//在 0，0坐标开始画入src
    }
    return after_bitmap;
  }

  /**
   * Expects the Y plane followed by rows of interleaved V,U pairs, one pair per two pixels and
   * each chroma row shared by two image rows. It writes three bytes per pixel, R then G then B,
   * into rgbBuf.
   */
  public static void decodeYUV420SP(byte[] rgbBuf, byte[] yuv420sp, int width, int height) {
    final int frameSize = width * height;

    if (rgbBuf == null)
      throw new NullPointerException("buffer 'rgbBuf' is null");
    if (rgbBuf.length < frameSize * 3)
      throw new IllegalArgumentException("buffer 'rgbBuf' size " + rgbBuf.length + " < minimum " + frameSize * 3);

    if (yuv420sp == null)
      throw new NullPointerException("buffer 'yuv420sp' is null");

    if (yuv420sp.length < frameSize * 3 / 2)
      throw new IllegalArgumentException("buffer 'yuv420sp' size " + yuv420sp.length + " < minimum " + frameSize * 3 / 2);

    int i = 0, y = 0;
    int uvp = 0, u = 0, v = 0;
    int y1192 = 0, r = 0, g = 0, b = 0;

    for (int j = 0, yp = 0; j < height; j++) {
      // Row j reads chroma row j>>1, so rows 0 and 1 both start reading at offset frameSize.
      uvp = frameSize + (j >> 1) * width;
      u = 0;
      v = 0;
      for (i = 0; i < width; i++, yp++) {
        y = (0xff & ((int) yuv420sp[yp])) - 16;
        if (y < 0)
          y = 0;
        if ((i & 1) == 0) {
          v = (0xff & yuv420sp[uvp++]) - 128;
          u = (0xff & yuv420sp[uvp++]) - 128;
        }

        // Fixed-point math scaled by 1024, with 1192 close to 1.164*1024. Clamping to 262143
        // (2^18-1) keeps the value after >>10 within 0..255. A Y byte of 235 with neutral chroma
        // gives 1192*219 = 261048, and >>10 gives 254.
        y1192 = 1192 * y;
        r = (y1192 + 1634 * v);
        g = (y1192 - 833 * v - 400 * u);
        b = (y1192 + 2066 * u);

        r = r < 0 ? 0 : ((r > 262143) ? 262143 : r);
        g = g < 0 ? 0 : ((g > 262143) ? 262143 : g);
        b = b < 0 ? 0 : ((b > 262143) ? 262143 : b);

        rgbBuf[yp*3] = (byte)(r >> 10);
        rgbBuf[yp*3 + 1] = (byte)(g >> 10);
        rgbBuf[yp*3 + 2] = (byte)(b >> 10);
      }
    }
  }

  /**
   * Returns one int per pixel in the packing Bitmap.getPixels uses, with rows packed at a stride
   * equal to the width.
   */
  public static int[] getBGRAImageByte(Bitmap image){
    final int frameSize = image.getWidth() * image.getHeight();
    int[] bgraData = new int[frameSize];
    image.getPixels(bgraData, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    return bgraData;
  }



  public static void i(String msg){
    Log.i("DLog", msg);
  }

  /**
   * 功        能: 判断数据是否为空
   * @param   data
   * @return  true则为空
   */
  public static boolean isEmpty(String data){
    // A string holding only whitespace counts as empty, because trim removes it before the length
    // test.
    boolean flag = false;

    if( (data == null) || (data.trim().length() == 0) )
      flag = true;

    return flag;
  }

  /**
   * 功        能: 按照角度旋转图片
   */
  public static Bitmap resizeBitmap(Bitmap bitmap, int rotate) {

    Matrix matrix = new Matrix();
    // Rotates by rotate degrees. createBitmap shifts the result into view, so 90 or 270 swaps
    // width and height, and the filter flag smooths the resampled pixels.
    matrix.postRotate(rotate);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
        matrix, true);
  }
}
