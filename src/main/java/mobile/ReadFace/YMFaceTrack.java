/*
 * Wraps a FaceAnalyze instance, taken from FaceAnalyze.getInstance(), and exposes face tracking
 * and detection, per-face attribute and liveness queries, feature extraction and comparison, and a
 * person album (enroll, identify, update, delete). The usual order is: construct, optionally call
 * the crop and distance setters, call initTrack, then run track or detect calls, then pass face
 * track numbers to the per-face queries, and finally call onRelease. The orientation and
 * resizeScale fields are read on every frame call, so their setters take effect on the next call.
 * The crop and distance fields are read only inside initTrack, so changing them afterwards does
 * nothing until initTrack runs again. Most public methods first call checkInit and return a
 * sentinel when it fails: null, -1, false, 0 or, for a few, an unfilled array.
 */
package mobile.ReadFace;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class YMFaceTrack {

    /**
     * Whichever of these is stored in distanceType (NEAR by default) reaches the native side only
     * through initTrack; no method here checks that the value is one of the four.
     */
    public static final int DISTANCE_TYPE_NEARST = 0;
    public static final int DISTANCE_TYPE_NEAR = 1;
    public static final int DISTANCE_TYPE_FAR = 2;
    public static final int DISTANCE_TYPE_FARTHESTER = 3;
    public static final int CROP_MODE_GRAY = 0; // 灰度裁剪
    public static final int CROP_MODE_COLOR = 1; // 彩色裁剪

    //ByteBuffer类型：彩色、红外
    public static final int OB_BYTEFUFFER_COLOR = 0;
    public static final int OB_BYTEFUFFER_IR = 1;

    //深度
    public static final int OB_BYTEFUFFER_DEPTH = 2;

    //检测图片宽度
    public static final int RESIZE_WIDTH_NONE = 0;// 原始大小
    /**
     * Like RESIZE_WIDTH_NONE above, these are values for resizeScale. Neither setResizeScale nor
     * initTrack validates it, so any int is forwarded unchanged to the native track, detect and
     * video-enroll calls.
     */
    public static final int RESIZE_WIDTH_160 = 160;
    public static final int RESIZE_WIDTH_320 = 320;
    public static final int RESIZE_WIDTH_640 = 640;
    public static final int RESIZE_WIDTH_1080 = 1080;
    public static final int RESIZE_WIDTH_1920 = 1920;
    public static final int RESIZE_WIDTH_2560 = 2560;

    public static final int RESIZE_WIDTH_60 = 60;
    public static final int RESIZE_WIDTH_80 = 80;
    public static final int RESIZE_WIDTH_240 = 240;
    public static final int RESIZE_WIDTH_480 = 480;

    public static final int FA_FORMAT_GRAY8 = 0;
    public static final int FA_FORMAT_NV21 = 1;
    public static final int FA_FORMAT_BGRA8888 = 2;
    public static final int FA_FORMAT_BGR888 = 3;

    /**
     * FACE_0 is the crop orientation used by the five-argument cropFace. The field orientation is
     * not checked against these four angles.
     */
    public static final int FACE_0 = 0;
    public static final int FACE_90 = 90;
    public static final int FACE_180 = 180;
    public static final int FACE_270 = 270;

    /**
     * Every feature buffer allocated by the getFaceFeature methods has this length, so a returned
     * feature array always holds 512 floats.
     */
    private static final int FEATURE_COUNT = 512;
    /**
     * Native status codes are compared with RETRUN_OK, which is 0. RETRUN_ERROR is returned only
     * by getFaceAttribute; other methods turn a non-zero status into null or false.
     */
    private final int RETRUN_ERROR = -1;
    private final int RETRUN_OK = 0;

    /**
     * Set in the constructor and set again in initTrack if it is null. Every native operation goes
     * through this reference.
     */
    private FaceAnalyze mFaceAnalyze;
    private Context mContext;
    /**
     * Read on each track, detect and video-enroll call. initTrack or setResizeScale can change it
     * at any time, and the change applies from the next frame.
     */
    private int resizeScale; // 检测图像尺寸
    /**
     * These four defaults (NEAR, scale 1.0, cache 10, no background) are sent to the native side
     * only inside initTrack, so their setters must run before initTrack to matter.
     */
    private int distanceType = DISTANCE_TYPE_NEAR;
    private float cropScale = 1.0f;
    private int cropMaxCache = 10;
    private boolean cropBg;
    /**
     * Used as the frame orientation for tracking, detection, frame liveness and video enrollment,
     * and as the source orientation in cropFace.
     */
    private int orientation;

    public YMFaceTrack() {
        mFaceAnalyze = FaceAnalyze.getInstance();
    }

    /**
     * 检测初始化
     */
    private boolean checkInit() {
        // The check fails when the analyzer is missing or reports that it is not initialized. Each
        // caller turns a false result into its own sentinel return value.
        if (mFaceAnalyze == null || !mFaceAnalyze.isInit()) {
            YMUtil.i("检测器未启动，请检查并重新启动");
            return false;
        }
        return true;
    }

    /**
     * 用缺省参数初始化sdk
     */
    public int initTrack(Context mContext, int orientation, int resizeScale) {
        // The three shorter overloads fill in missing arguments: empty strings for both model
        // paths, and null for arcScrewPath when none is given. All of them end in the six-argument
        // form.
        return initTrack(mContext, orientation, resizeScale, "", "", null);
    }

    /**
     * 用缺省参数初始化sdk
     *
     * @param arcScrewPath 计算机视觉数据配置文件路径
     */
    public int initTrack(Context mContext, int orientation, int resizeScale, String arcScrewPath) {
        return initTrack(mContext, orientation, resizeScale, "", "", arcScrewPath);
    }

    /**
     * 用缺省参数初始化sdk
     *
     * @param mfileDetect   检测模型文件路径
     * @param mfileTraceFas 追踪模型文件路径
     */
    public int initTrack(Context mContext, int orientation, int resizeScale, String mfileDetect, String mfileTraceFas) {
        return initTrack(mContext, orientation, resizeScale, mfileDetect, mfileTraceFas, null);
    }

    /**
     * @param mfileDetect   检测模型文件路径
     * @param mfileTraceFas 追踪模型文件路径
     * @param arcScrewPath  计算机视觉数据配置文件路径
     */
    public int initTrack(Context mContext, int orientation, int resizeScale, String mfileDetect, String mfileTraceFas, String arcScrewPath) {
        // Orientation and resize width are stored before native init runs, so they hold even if
        // init fails. initTrack does not call checkInit, which means it works on an analyzer that
        // has not been initialized.
        this.mContext = mContext;
        this.orientation = orientation;
        this.resizeScale = resizeScale;
        if (mFaceAnalyze == null) {
            mFaceAnalyze = FaceAnalyze.getInstance();
        }
        // The crop and distance settings are captured here, with cropBg converted to 1 or 0. The
        // native status is returned unchanged, so 0 means success.
        return mFaceAnalyze.initTrack(mContext, mfileDetect, mfileTraceFas, arcScrewPath, getDistanceType(), getCropScale(), isCropBg() ? 1 : 0, getCropMaxCache());
    }

    //release
    public synchronized void onRelease() {
        // This method is synchronized on this instance only, and it does nothing when the analyzer
        // was never initialized.
        if (!checkInit()) return;
        mFaceAnalyze.release();
    }

    private float getCropScale() {
        return cropScale;
    }

    private boolean isCropBg() {
        return cropBg;
    }

    private int getCropMaxCache() {
        return cropMaxCache;
    }

    private int getDistanceType() {
        return distanceType;
    }

    /**
     * 单张人脸检测
     *
     * @param srcData:检测数据
     * @param width:图片大小 （无方向信息）
     * @param height:图片大小（无方向信息）
     */
    public YMFace track(byte[] srcData, int width, int height) {
        // The native call fills a new YMFace. The method returns null both when init is missing
        // and when the native status is non-zero, so callers cannot tell these two cases apart.
        if (!checkInit()) return null;
        YMFace face = new YMFace();
        return mFaceAnalyze.nativeFaceTrack(srcData, width, height, resizeScale, orientation, face) == RETRUN_OK ? face : null;
    }


    /**
     * 单张人脸检测
     */
    public YMFace track(Bitmap bitmap) {
        if (!checkInit()) return null;
        try {
            // A bitmap that is not ARGB_8888 is replaced by a mutable ARGB_8888 copy in the local
            // variable only; the caller's bitmap is left as it is. Any exception thrown here is
            // swallowed and the call continues.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (Exception ignored) {
            YMUtil.i("only support ARGB_8888");
        }
        YMFace face = new YMFace();
        return mFaceAnalyze.nativeFaceTrack3(bitmap, resizeScale, orientation, face) == RETRUN_OK ? face : null;
    }

    /**
     * 多张人脸检测
     */
    public List<YMFace> trackMulti(byte[] srcData, int width, int height) {
        if (!checkInit()) return null;
        ArrayList<YMFace> list = new ArrayList<YMFace>();
        // On a non-OK status, anything the native code already added to the list is cleared before
        // null is returned. On success, the list holds exactly what the native side added.
        if (mFaceAnalyze.nativeMultiFaceTrack(srcData, width, height, resizeScale, orientation, list) == RETRUN_OK) {
            return list;
        }
        list.clear();
        return null;
    }

    /**
     * 多张人脸检测
     */
    public List<YMFace> trackMulti(Bitmap bitmap) {
        if (!checkInit()) return null;
        try {
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (Exception ignored) {
            YMUtil.i("only support ARGB_8888");
        }
        ArrayList<YMFace> list = new ArrayList<YMFace>();
        // Unlike the byte-array version, this path returns null on failure without clearing the
        // list. The list is not reachable afterwards, so the outcome is the same.
        if (mFaceAnalyze.nativeMultiFaceTrack3(bitmap, resizeScale, orientation, list) == RETRUN_OK) {
            return list;
        }
        return null;
    }

    /**
     * 多张人脸检测
     */
    public List<YMFace> detectMultiBitmap(Bitmap bmp) {
        if (!checkInit()) return null;
        try {
            if (bmp.getConfig() != Bitmap.Config.ARGB_8888) {
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (Exception ignored) {
            YMUtil.i("only support ARGB_8888");
        }
        ArrayList<YMFace> list = new ArrayList<YMFace>();
        // The native status is a long here and is compared with the int RETURN_OK constant through
        // widening.
        long flag = mFaceAnalyze.nativeFaceDetect3(bmp, resizeScale, orientation, list);
        if (flag == RETRUN_OK) {
            return list;
        } else {
            return null;
        }
    }

    /**
     * 图像yuv转换为int数据
     */
    public int[] getBgraFromYuv(byte[] data, int width, int height) {
        // Four ints are allocated per pixel, so a 640x480 frame gives 1,228,800 ints. This method
        // skips checkInit and calls the native conversion statically, so it can run before
        // initTrack.
        int[] rgba = new int[width * height * 4];
        FaceAnalyze.nativeGetBGRAFromYuv(data, width, height, rgba);
        return rgba;
    }

    /**
     * 人脸检测
     */
    public List<YMFace> faceDetect(byte[] srcData, int width, int height) {
        if (!checkInit()) return null;
        List<YMFace> list = new ArrayList<YMFace>();
        // This uses a different native entry point from trackMulti but follows the same failure
        // handling: it clears partial results and returns null.
        if (mFaceAnalyze.nativeFaceDetect(srcData, width, height, resizeScale, orientation, list) == RETRUN_OK) {
            return list;
        }
        list.clear();
        return null;
    }

    /**
     * 人脸检测
     */
    public List<YMFace> trackByteBuffer(ByteBuffer buffer, int srcWidth, int srcHeight, int type) {
        if (!checkInit()) return null;
        ArrayList<YMFace> list = new ArrayList<YMFace>();
        // This call passes orientation but not resizeScale. The type argument is forwarded
        // unchanged to the native side.
        if (mFaceAnalyze.nativeTrackByteBuffer(buffer, srcWidth, srcHeight, orientation, list, type) != RETRUN_OK) {
            list.clear();
            return null;
        }
        return list;
    }


    /**
     * 获取当前某张脸的性别
     */
    public int getGender(int track) {
        // The attribute getters in this group pass a track number to the native side and narrow
        // its result to int. -1 is also what they return when init is missing.
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getGender(track);
    }

    /**
     * 获取当前某张脸的性别信心值
     */
    public int getGenderConfidence(int track) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getGenderConfidence(track);
    }

    /**
     * 获取当前某张脸的年龄
     */
    public int getAge(int track) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getAge(track);
    }

    /**
     * 获取当前某张脸是否戴眼镜 1 戴眼镜 0 没戴眼镜
     */
    public int getGlassValue(int track) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getGlassValue(track);
    }

    /**
     * 获取当前某张脸是否张嘴 true 张嘴;false 没张嘴
     */
    public boolean isMouthOpen(int track) {
        if (!checkInit()) return false;
        // Only a native value of exactly 1 counts as an open mouth; any other value, including an
        // error code, gives false.
        return mFaceAnalyze.getMouthOpenValue(track) == 1 ? true : false;
    }

    /**
     * 设置检测方向
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 设置检测图像尺寸
     */
    public void setResizeScale(int resizeScale) {
        this.resizeScale = resizeScale;
    }

    /**
     * This is static and skips checkInit, so it can be called without an instance or before
     * initTrack.
     */
    public static String getVersion() {
        return FaceAnalyze.nativeSDKVersion();
    }

    /**
     * 获取当前某张脸的人脸质量度
     */
    public int getFaceQuality(int track) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getFaceQuality(track);
    }

    /**
     * 睁眼闭眼的值
     */
    public int isEyeOpen(int track) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getEyeOpenValue(track);
    }

    /**
     * 获取当前某张脸的人脸质量度（含头部姿态）
     */
    public int getFaceQualityWithHeadpose(int track, float[] headpose) {
        if (!checkInit()) return -1;
        // The caller's headpose array is passed straight through, and any values the native side
        // writes stay in it.
        return (int) mFaceAnalyze.getFaceQualityWithHeadpose(track, headpose);


    }


    /**
     * 获取当前某张脸的欢笑度
     */
    public int getHappyScore(int track) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getHappyScore(track);
    }

    /**
     * 获取当前某张脸的漂亮度
     */
    public int getFaceBeautyScore(int track) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getFaceBeautyScore(track);
    }

    /**
     * 获取当前某张脸模型属性
     */
    public int getFaceAttribute(int track, List<YMFace> mYMFilterFaceList) {
        // attr is filled by the native side, and only slots 0, 1, 2, 4, 6, 8, 10 and 12 are read.
        // Slot 4 equal to 1 sets hasGlass, and slot 10 equal to 1 sets eye-closed.
        if (!checkInit()) return -1;
        int[] attr = new int[14];
        if (mFaceAnalyze.getFaceAttr(track, attr) == RETRUN_OK) {
            // The track argument is used both as the native face number and as an index into the
            // caller's list. The list order must therefore match track numbers, or a wrong face is
            // updated or IndexOutOfBoundsException is thrown.
            mYMFilterFaceList.get(track).setGender(attr[0]);
            mYMFilterFaceList.get(track).setGenderConfidence(attr[1]);
            mYMFilterFaceList.get(track).setAge(attr[2]);
            mYMFilterFaceList.get(track).setHasGlass(attr[4] == 1);
            mYMFilterFaceList.get(track).setMouthOpen(attr[6] == 1);
            mYMFilterFaceList.get(track).setBeautyScore(attr[8]);
            mYMFilterFaceList.get(track).setEyeClose(attr[10] == 1);
            mYMFilterFaceList.get(track).setSmile(attr[12] == 1);
            return RETRUN_OK;
        }
        return RETRUN_ERROR;
    }

    /**
     * 获取人脸特征
     */
    public float[] getFaceFeature(int track) {
        if (!checkInit()) return null;
        float[] feat = new float[FEATURE_COUNT];
        if (mFaceAnalyze.getFaceFeature(track, feat) == RETRUN_OK) {
            return feat;
        }
        return null;
    }

    /**
     * 获取人脸特征
     */
    public float[] getFaceFeatureCard(int track) {
        if (!checkInit()) return null;
        float[] feat = new float[FEATURE_COUNT];
        if (mFaceAnalyze.getFaceFeatureCard(track, feat) == RETRUN_OK) {
            return feat;
        }
        return null;
    }

    /**
     * 从取帧图片中提取人脸特征
     */
    public float[] getFaceFeatureByRect(byte[] srcData, int width, int height, float[] rect) {
        if (!checkInit()) return null;
        float[] feat = new float[FEATURE_COUNT];
        if (mFaceAnalyze.getFaceFeatureByRect(srcData, width, height, rect, feat) == RETRUN_OK) {
            return feat;
        }
        return null;
    }

    /**
     * 从Bitmap中提取人脸特征
     */
    public float[] getFaceFeatureFromBitmap(Bitmap bitmap) {
        if (!checkInit()) return null;
        float[] feat = new float[FEATURE_COUNT];
        if (mFaceAnalyze.getFaceFeatureFromBitmap(bitmap, feat) == RETRUN_OK) {
            return feat;
        }
        return null;
    }

    /**
     * 从Bitmap中提取人脸特征
     */
    public float[] getFaceFeatureFromBitmapNss(Bitmap bitmap, float[] rect) {
        if (!checkInit()) return null;
        float[] feat = new float[FEATURE_COUNT];
        // The feature buffer is passed before the rect here, unlike getFaceFeatureByRect. The rect
        // is passed through as given.
        if (mFaceAnalyze.getFaceFeatureFromBitmap2(bitmap, feat, rect) == RETRUN_OK) {
            return feat;
        }
        return null;
    }


    /**
     * 获取当前某张脸活体判断结果，使用缺省阈值
     */
    public int[] livenessDetect(int track) {
        // The default liveness threshold is 0.9.
        return livenessDetect(track, 0.9f);
    }

    /**
     * 获取当前某张脸活体判断结果 Is Liveness
     */
    public int[] livenessDetect(int track, float mLivenessValue) {
        if (!checkInit()) return null;
        int[] scores = new int[4];
        // The native status is ignored, so the four-slot array is always returned. If nothing was
        // written into it, the caller sees four zeros from Java's default array initialization.
        mFaceAnalyze.nativeLivenessDetect(track, scores, mLivenessValue);
        return scores;
    }

    /**
     * 获取当前某张图片活体判断结果 Is Liveness
     */
    public int livenessDetectFrame(byte[] bytes, int width, int height, float[] rect) {
        // This returns 0 rather than -1 when init is missing, so 0 cannot be used to tell a failed
        // check apart from a native result of 0.
        if (!checkInit()) return 0;
        return (int) mFaceAnalyze.livenessDetectFrame(bytes, width, height, orientation, rect);
    }

    /**
     * 根据ByteBuffer判断是否为活体
     */
    public boolean ObIsLiveness(ByteBuffer buffer, int width, int height, int obType) {
        if (!checkInit()) return false;
        // Only a native result of exactly 1 counts as live; any other value gives false.
        return mFaceAnalyze.nativeLivenessDetectOb2(buffer, width, height, obType) == 1 ? true : false;
    }

    /**
     * 红外活体判断结果
     */
    public int[] livenessDetectInfrared(int track) {
        if (!checkInit()) return null;
        int[] scores = new int[4];
        // The infrared check uses a fixed 0.7 threshold. Unlike livenessDetect, it has no overload
        // that accepts a threshold, and it also ignores the native status.
        mFaceAnalyze.nativeLivenessDetectInfrared(track, scores, 0.7f);
        return scores;
    }

    /**
     * 获取当前人脸眼睛，嘴巴，头部纵向，横向动作
     */
    public int[] getFacialActions(int track) {
        if (!checkInit()) return null;

        // The native side fills six action values. Only a status of exactly -1 turns into null;
        // any other status returns the array.
        int[] actions = new int[6];
        if (mFaceAnalyze.getFacialActions(track, actions) == -1) {
            return null;
        }
        return actions;
    }

    /**
     * 重置活体检测的结果
     */
    public void resetLivenessDetect(int track) {
        if (!checkInit()) return;
        mFaceAnalyze.nativeResetLivenessDetect(track);
    }

    /**
     * 动态设置识别器的阈值
     */
    public void setRecognitionConfidence(int val) {
        if (!checkInit()) return;
        mFaceAnalyze.setRecognitionConfidence(val);
    }

    /**
     * 动态获取识别器的阈值
     */
    public int getRecognitionConfidence() {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getRecognitionConfidence();
    }

    /**
     * 动态设置识别置信度阈值
     */
    public void setConfidenceParams(int val) {
        if (!checkInit()) return;
        mFaceAnalyze.setConfidenceParams(val);
    }

    /**
     * 动态获取识别器的阈值
     */
    public float getRecoConfidenceF() {
        // The -1 returned when init is missing is widened to the float -1.0.
        if (!checkInit()) return -1;
        return mFaceAnalyze.getRecoConfidenceF();
    }

    /**
     * 添加N帧人脸到人脸库里
     */
    public boolean registerFromVideo(byte[] srcData, int width, int height) {
        // Call this once per frame while enrolling, then call registerFromVideoEnd to get the
        // person id. Every frame uses the current resizeScale and orientation.
        if (!checkInit()) return false;
        if (mFaceAnalyze.faceVideoEnroll(srcData, width, height, resizeScale, orientation) == -1) {
            YMUtil.i("register from video failed!");
            return false;
        } else
            return true;
    }

    /**
     * 结束视频录入，返回person id
     */
    public int registerFromVideoEnd() {
        if (!checkInit()) return -1;
        // The native person id is a long and is narrowed to int. Only -1 is treated as failure.
        long personId = mFaceAnalyze.completeFaceVideoEnroll();
        if (personId == -1) {
            YMUtil.i("register from video failed!");
            return -1;
        } else
            return (int) personId;
    }

    /**
     * 添加某张脸到人脸库里
     */
    public int addPerson(int track) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.addPerson(track);
    }

    /**
     * 根据特征添加到人脸库里
     */
    public int addPerson(float[] feat) {
        if (!checkInit()) return -1;
        // The feature array is passed straight to the native side, and the native result is
        // narrowed to int.
        return (int) mFaceAnalyze.addPersonWithFeature(feat);
    }

    /**
     * 更新人脸库里某张脸的特征
     */
    public int updatePerson(int track, int personId) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.updatePerson(track, personId);
    }

    /**
     * 更新人脸库里某张脸的特征
     */
    public int updatePerson(int track, float[] feat) {
        if (!checkInit()) return -1;
        // This overload takes track and a feature array, while the other takes track and personId.
        // Both narrow the native result to int.
        return (int) mFaceAnalyze.updatePersonWithFeature(track, feat);
    }

    /**
     * 删除人脸库里某张脸的特征
     */
    public int deletePerson(int personId) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.deletePerson(personId);
    }

    /**
     * 人脸识别id,根据人脸track id,获取person id
     */
    public int identifyPerson(int track) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.identifyPerson(track);
    }

    /**
     * 根据特征识别person id
     */
    public int identifyPerson(float[] feat) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.identifyPersonWithFeature(feat);
    }

    /**
     * 根据personid,获取此人最大相似度的值
     */
    public float identifyPersonByPersonId(int track, int personId) {
        if (!checkInit()) return -1;
        // Without init this returns -1 as a float, which is different from any similarity value
        // the native side may return.
        return mFaceAnalyze.identifyPersonByPersonId(track, personId);
    }

    /**
     * 根据特征查找人脸库里相似的人
     */
    public List<YMPerson> findSimilarPerson(float[] feat) {
        if (!checkInit()) return null;
        ArrayList<YMPerson> list = new ArrayList<YMPerson>();
        // The native side adds YMPerson entries into the list. On a non-OK status the list is
        // dropped and null is returned.
        if (mFaceAnalyze.findSimilarPerson(feat, list) == RETRUN_OK) {
            return list;
        }
        return null;
    }


    /**
     * 获取当前人脸库里用户的人数
     */
    public int getAlbumSize() {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getAlbumSize();
    }

    /**
     * 清空人脸库
     */
    public int resetAlbum() {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.resetAlbum();
    }

    /**
     * 设置是否裁剪背景
     */
    public void setCropBg(boolean cropBg) {
        this.cropBg = cropBg;
    }

    /**
     * 设置裁剪缓存的最大数量，小于10时不生效
     */
    public void setCropMaxCache(int cropMaxCache) {
        // Values below 10 are silently ignored: passing 5 keeps the previous value, while 20 is
        // stored. Either way the value reaches the native side only at the next initTrack.
        if (cropMaxCache >= 10) {
            this.cropMaxCache = cropMaxCache;
        }
    }

    /**
     * 设置人脸裁剪的尺寸
     */
    public void setCropScale(final float scale) {
        this.cropScale = scale;
    }

    /**
     * No range check is done; the value is read only when initTrack runs.
     */
    public void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
    }

    /**
     * 原图裁剪保存人脸大图
     */
    public boolean nativeCropFaceByTrackId(String outPath, int track, int lightningLevel) {
        if (!checkInit()) return false;
        return mFaceAnalyze.nativeCropFaceByTrackingId(outPath, track, lightningLevel) == RETRUN_OK ? true : false;
    }

    /**
     * 原图裁剪保存人脸大图
     */
    public boolean nativeCropFaceAndBackgroundByTrackId(String imgPath, String outPath, int track, int mode) {
        if (!checkInit()) return false;
        // Null is passed as the rect output here. The rect-returning variant below passes a
        // four-float array instead.
        return mFaceAnalyze.getCroppedFaceAndBackgroundByTrackId(imgPath, outPath, track, mode, null) == RETRUN_OK ? true : false;
    }

    /**
     * 原图裁剪保存人脸大图,并返回裁剪区域数据
     */
    public float[] nativeCropFaceBackgroundRectByTrackId(String imgPath, String outPath, int track, int mode) {
        if (!checkInit()) return null;
        float[] wh = new float[4];
        // The four-float array is handed back only on a native status of 0; otherwise the caller
        // gets null.
        boolean original = mFaceAnalyze.getCroppedFaceAndBackgroundByTrackId(imgPath, outPath, track, mode, wh) == RETRUN_OK ? true : false;
        return original ? wh : null;
    }

    /**
     * 人脸裁剪,显示
     */
    public void cropFace(byte[] srcData, int width, int height, float[] rect, String path) {
        if (!checkInit()) return;
        // This delegates with FACE_0 as the crop orientation, while the source orientation still
        // comes from the field.
        cropFace(srcData, width, height, rect, path, FACE_0);
    }

    /**
     * 人脸裁剪,显示
     */
    public void cropFace(byte[] srcData, int width, int height, float[] rect, String path, int orientation) {
        if (!checkInit()) return;
        // Two orientations travel together: this.orientation is the frame's orientation, and the
        // parameter, which shadows the field, is the orientation for the crop. The this qualifier
        // is what keeps them apart.
        mFaceAnalyze.nativeCropFace(srcData, width, height, this.orientation, rect, path, orientation);
    }


    /**
     * 更新人脸库的特征
     */
    public int updateFaceFeature() {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.updateFaceFeatures();
    }

    /**
     * 获取某个person保存的人脸个数
     */
    public int getFaceCountByPersonId(int personId) {
        if (!checkInit()) return -1;
        return (int) mFaceAnalyze.getFaceCountByPersonId(personId);
    }

    /**
     * 获取已录入的person id列表
     */
    public List<Integer> getEnrolledPersonIds() {
        if (!checkInit()) return null;
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (mFaceAnalyze.nativeGetEnrolledPersonIds(list) == RETRUN_OK) {
            return list;
        }
        return null;
    }

    /**
     * Half 数据转换为Float型
     */
    public float[] convertFeatureToFloat(char[] half) {
        if (!checkInit()) return null;
        // char holds the 16-bit half values because it is an unsigned 16-bit type. The output has
        // the same length as the input, so 512 halves become 512 floats.
        float[] filterFeature = new float[half.length];
        if (mFaceAnalyze.nativeHalf2Float(half, filterFeature, half.length) == RETRUN_OK)
            return filterFeature;
        return null;
    }

    /**
     * Float数据转换为Half型
     */
    public char[] convertFeatureToHalf(float[] feature) {
        if (!checkInit()) return null;
        // A char array is created with one slot per input float, and it is returned only when the
        // native status is 0.
        char[] filterFeature = new char[feature.length];
        if (mFaceAnalyze.nativeFloat2Half(feature, filterFeature, feature.length) == RETRUN_OK)
            return filterFeature;
        return null;
    }

    public float[] getEmotion(int track) {
        // The seven-slot array is created before the init check, so this method returns zeros
        // instead of null when uninitialized. A native -1 is not reported to the caller either.
        float[] pred = new float[7];
        if (!checkInit()) return pred;
        if (mFaceAnalyze.getEmotion(track, pred) == -1) {
            YMUtil.i("emotion detect failed");
        }
        return pred;
    }

    public float[] getFaceAngleQuality(int track) {
        if (!checkInit()) return null;
        // The native status is ignored, and the three-slot array is always returned to an
        // initialized caller.
        float[] pitch = new float[3];
        mFaceAnalyze.getFaceAngleQuality(track, pitch);
        return pitch;
    }

    public int compareFaceFeature(float[] feature1, float[] feature2) {
        if (!checkInit()) return -1;
        // The native score is narrowed to int, while the Card and Mix comparisons below return
        // float and use -1.0 for a missing init.
        return (int) mFaceAnalyze.compareFaceFeature(feature1, feature2);
    }

    public float compareFaceFeatureCard(float[] feature, float[] idcardFeature) {
        if (!checkInit()) return -1f;
        return mFaceAnalyze.compareFaceFeatureIdcard(feature, idcardFeature);
    }

    /**
     * The flag is forwarded unchanged. The two-argument overload below calls a separate native
     * overload rather than supplying a default flag here.
     */
    public float compareFaceFeatureMix(float[] feature1, float[] feature2,int flag) {
        if (!checkInit()) return -1f;
      return mFaceAnalyze.compareFaceFeatureMix(feature1, feature2,flag);
    }
    public float compareFaceFeatureMix(float[] feature1, float[] feature2) {
        if (!checkInit()) return -1f;
      return mFaceAnalyze.compareFaceFeatureMix(feature1, feature2);
    }

    /**
     * 保存图像到指定路径
     */
    public void nativeSaveImage(String outPath, byte[] srcData, int width, int height) {
        if (!checkInit()) return;
        // The data is forwarded without orientation or resize settings.
        mFaceAnalyze.nativeSaveImage(outPath, srcData, width, height);
    }

    /***
     * 判断是否需要更新人脸特征
     */
    public boolean isNeedUpdateFaceFeature() {
        if (!checkInit()) return false;
        // This returns true only when the native version check returns exactly 0. Any other value,
        // or a missing init, gives false.
        return mFaceAnalyze.nativeIsFeatureVersionMatch() == 0;
    }
}
