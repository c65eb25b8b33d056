/*
 * Packs a person's face record into little-endian byte packets, reads images from files, URLs and
 * Bitmaps, and converts numbers to bytes. Every packet builder begins with the same 12 bytes:
 * current packet number, total packets and person ID, each 4 bytes with the low byte first. Each
 * then adds the name bytes zero-padded to a fixed width and a one-byte type. The two faceToBytes
 * variants also insert an image length and the face-point floats, then append JPEG bytes padded
 * with zeros to at least 100000. Invalid input yields null rather than an exception.
 */
package com.dortevex.battery.cam.ai.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dortevex.cambase.log.MLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class FaceUtil {
    private final static String TAG = FaceUtil.class.getName();

    /**
     * Builds a 30-byte packet that changes a name and use type: 12 header bytes, the name bytes,
     * zeros up to 17 name bytes in total, then useType. For example, the name "Tom" gives 3 name
     * bytes plus 14 zeros, so 12 + 17 + 1 = 30.
     */
    public static byte[] editFaceToBytes(int personId, int currentPackage, int totlePackage, String name, byte useType) {

        // The limit counts bytes in the platform default charset, not characters, so a name
        // shorter than 16 characters can still be rejected if it encodes to multibyte sequences.
        if (name == null || name.getBytes().length > 16) {
            MLog.d(TAG, "nickname  is null or nickname length > 16 byte");
            return null;
        }

        ArrayList<Byte> data = new ArrayList<>();

        // 添加当前包号4byte  小端模式
        data.add((byte) (currentPackage & 0xFF));
        // Shifting and then masking emits each int low byte first; currentPackage 0x01020304
        // becomes 04 03 02 01.
        data.add((byte) ((currentPackage >> 8) & 0xFF));
        data.add((byte) ((currentPackage >> 16) & 0xFF));
        data.add((byte) ((currentPackage >> 24) & 0xFF));
        // 添加总包数 4byte  小端模式
        data.add((byte) (totlePackage & 0xFF));
        data.add((byte) ((totlePackage >> 8) & 0xFF));
        data.add((byte) ((totlePackage >> 16) & 0xFF));
        data.add((byte) ((totlePackage >> 24) & 0xFF));
        // 人物ID 4byte 小端模式
        data.add((byte) (personId & 0xFF));
        data.add((byte) ((personId >> 8) & 0xFF));
        data.add((byte) ((personId >> 16) & 0xFF));
        data.add((byte) ((personId >> 24) & 0xFF));

        byte[] nickName = name.getBytes();

        for (byte nick : nickName) {
            data.add(nick);
        }

        // 补0至17byte
        int zeroCount = 17 - nickName.length;
        for (int i = 0; i < zeroCount; i++) {
            data.add((byte) 0x00);
        }

        // FaceType
        data.add(useType);

        // Copies out of the boxed list because an ArrayList<Byte> cannot be returned as a
        // primitive array.
        byte[] result = new byte[data.size()];
        for (int i = 0; i < data.size(); i++) {
            result[i] = data.get(i);
        }

        return result;
    }

    /**
     * Layout: 16 header bytes (the 12 shared ones plus the image length), 4 bytes per face point,
     * 17 name bytes, the type byte, then the image. With 42 points and a 30000-byte image, the
     * result is 16 + 168 + 18 + 100000 = 100202 bytes.
     */
    public static byte[] faceToBytes(int personId, int currentPackage, int totlePackage, float[] facePoint, String nickname, byte faceType, byte[] imgBytes) {

        // Up to 42 floats are accepted, and an empty array is allowed, so the point block is 0 to
        // 168 bytes and its size is not written into the packet.
        if (facePoint == null || facePoint.length > 42) {
            MLog.d(TAG, "face point is null or face point length > 42 btye");
            return null;
        }
        if (nickname == null || nickname.getBytes().length > 16) {
            MLog.d(TAG, "nickname  is null or nickname length > 16 byte");
            return null;
        }
        if (imgBytes == null) {
            MLog.d(TAG, "img byte is null");
            return null;
        }
        ArrayList<Byte> result = new ArrayList<>();
        // 添加当前包号4byte  小端模式
        result.add((byte) (currentPackage & 0xFF));
        result.add((byte) ((currentPackage >> 8) & 0xFF));
        result.add((byte) ((currentPackage >> 16) & 0xFF));
        result.add((byte) ((currentPackage >> 24) & 0xFF));
        // 添加总包数 4byte  小端模式
        result.add((byte) (totlePackage & 0xFF));
        result.add((byte) ((totlePackage >> 8) & 0xFF));
        result.add((byte) ((totlePackage >> 16) & 0xFF));
        result.add((byte) ((totlePackage >> 24) & 0xFF));
        // 人物ID 4byte 小端模式
        result.add((byte) (personId & 0xFF));
        result.add((byte) ((personId >> 8) & 0xFF));
        result.add((byte) ((personId >> 16) & 0xFF));
        result.add((byte) ((personId >> 24) & 0xFF));

        int imgLength = imgBytes.length;

        // 图片长度4 byte  小端模式
        result.add((byte) (imgLength & 0xFF));
        result.add((byte) ((imgLength >> 8) & 0xFF));
        result.add((byte) ((imgLength >> 16) & 0xFF));
        result.add((byte) ((imgLength >> 24) & 0xFF));

        for (float p : facePoint) {
            byte[] tempByte = float2ByteArray(p);
            // 倒序写入，转为小端模式
            for (int i = 3; i >= 0; i--) {
                result.add(tempByte[i]);
            }
        }

        // 添加nickname
        byte[] nickName = nickname.getBytes();
        for (byte nick : nickName) {
            result.add(nick);
        }

        // 补0至17byte
        int zeroCount = 17 - nickName.length;
        for (int i = 0; i < zeroCount; i++) {
            result.add((byte) 0x00);
        }

        // FaceType
        result.add(faceType);

        // 添加图片
        for (byte b : imgBytes) {
            result.add(b);
        }

        // Images of 100000 bytes or more are appended whole with no padding, so the packet length
        // varies only above that size.
        if (imgLength < 100 * 1000) {
            // 不满100k补0
            int zero = 100 * 1000 - imgLength;
            for (int i = 0; i < zero; i++) {
                result.add((byte) 0x00);
            }
        }

        byte[] allData = new byte[result.size()];
        for (int i = 0; i < result.size(); i++) {
            allData[i] = result.get(i);
        }
        return allData;
    }

    /**
     * Builds the same packet as the byte-array variant, except that the image comes from
     * compressing the bitmap to JPEG at quality 100. The name field is padded to 16 bytes instead
     * of 17, so the fixed part is one byte shorter. Unlike that variant, this one returns null
     * without logging.
     */
    public static byte[] faceToBytes(int personId, int currentPackage, int totlePackage, float[] facePoint, String nickname, byte faceType, Bitmap bitmap) {
        if (facePoint == null || facePoint.length > 42) {
            return null;
        }
        if (nickname == null || nickname.getBytes().length > 16) {
            return null;
        }

        // A recycled bitmap cannot be compressed, so it is rejected the same way as null.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ArrayList<Byte> result = new ArrayList<>();
        // 添加当前包号4byte  小端模式
        result.add((byte) (currentPackage & 0xFF));
        result.add((byte) ((currentPackage >> 8) & 0xFF));
        result.add((byte) ((currentPackage >> 16) & 0xFF));
        result.add((byte) ((currentPackage >> 24) & 0xFF));
        // 添加总包数 4byte  小端模式
        result.add((byte) (totlePackage & 0xFF));
        result.add((byte) ((totlePackage >> 8) & 0xFF));
        result.add((byte) ((totlePackage >> 16) & 0xFF));
        result.add((byte) ((totlePackage >> 24) & 0xFF));
        // 人物ID 4byte 小端模式
        result.add((byte) (personId & 0xFF));
        result.add((byte) ((personId >> 8) & 0xFF));
        result.add((byte) ((personId >> 16) & 0xFF));
        result.add((byte) ((personId >> 24) & 0xFF));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imgBytes = baos.toByteArray();

        int imgLength = imgBytes.length;
        {
            // 当前包图片的长度4 byte  小端模式
            result.add((byte) (imgLength & 0xFF));
            result.add((byte) ((imgLength >> 8) & 0xFF));
            result.add((byte) ((imgLength >> 16) & 0xFF));
            result.add((byte) ((imgLength >> 24) & 0xFF));

            for (float p : facePoint) {
                byte[] tempByte = float2ByteArray(p);
                // 倒序写入，转为小端模式
                for (int i = 3; i >= 0; i--) {
                    result.add(tempByte[i]);
                }
            }

            // 添加nickname
            byte[] nickName = nickname.getBytes();
            for (byte nick : nickName) {
                result.add(nick);
            }

            // 不满16个字补0
            int zeroCount = 16 - nickName.length;
            for (int i = 0; i < zeroCount; i++) {
                result.add((byte) 0x00);
            }

            // FaceType
            result.add(faceType);

            for (byte b : imgBytes) {
                result.add(b);
            }

            if (imgLength < 100 * 1000) {
                // 不满100k补0
                int zero = 100 * 1000 - imgLength;
                for (int i = 0; i < zero; i++) {
                    result.add((byte) 0x00);
                }
            }
        }

        byte[] allData = new byte[result.size()];
        for (int i = 0; i < result.size(); i++) {
            allData[i] = result.get(i);
        }
        return allData;
    }

    public static byte[] long2ByteArray(long _long) {
        // ByteBuffer writes big-endian by default, so the most significant byte comes first.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.putLong(_long);
        return byteBuffer.array();
    }

    public static byte[] float2ByteArray(float _float) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.putFloat(_float);
        return byteBuffer.array();
    }

    public static byte[] getBitmapBytes(String imagePath) {
        BufferedInputStream in = null;
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return null;
        }
        // Sizes the buffer from the file length in one allocation cast to int, and fills it with a
        // single read call.
        byte[] data = new byte[(int) file.length()];
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            in.read(data, 0, data.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * The argument is a file path, decoded with inDensity set to 160; BitmapFactory returns null
     * when the file is missing or is not a decodable image.
     */
    public static Bitmap getBitmap(String data) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDensity = 160;
        return BitmapFactory.decodeFile(data, opt);
    }

    /**
     * Downloads and decodes the image on the calling thread; any failure, including a malformed
     * URL or a network error, is printed and yields null.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        BufferedInputStream in = null;
        InputStream is = null;
        try {
            URL picurl = new URL(url);
            // 获得连接
            URLConnection conn = picurl.openConnection();
            conn.connect();
            is = conn.getInputStream();
            in = new BufferedInputStream(is, 8192);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static byte[] toByteArray(Bitmap b) {
        if (b == null || b.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Produces the same bytes as the image section of the Bitmap faceToBytes variant, before
        // padding.
        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static byte[] toByteArray(String file) {

        BufferedInputStream in = null;
        ByteArrayOutputStream out = null;

        File f = new File(file);
        if (!f.exists()) {
            return null;
        }

        // The file length only presizes the output buffer; the loop reads 1024-byte chunks until
        // end of stream, so the result holds whatever the stream delivers.
        out = new ByteArrayOutputStream((int) f.length());
        try {
            in = new BufferedInputStream(new FileInputStream(f));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                // out cannot be null here because it is created before the try.
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
