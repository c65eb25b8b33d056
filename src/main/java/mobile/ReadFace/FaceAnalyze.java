/*
 * Wraps a native face-analysis library, loaded when the class is initialised, behind a lazily
 * created singleton. On the Java side the class only records whether native setup succeeded:
 * initTrack calls nativeCreateObject once and stores its code, release calls nativeDestroyObject
 * and clears that state, and releaseDetect drops the singleton once no setup is active. Every
 * other member is a native declaration for tracking, detection, feature extraction and comparison,
 * liveness checks, face-library management or face attributes. Most of them return a numeric
 * result and write their output into arrays or lists the caller passes in. Callers go through
 * getInstance, call initTrack before native work, and call release before releaseDetect when they
 * want a fresh instance.
 */
package mobile.ReadFace;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 用于封装YMFace算法接口
 */

public class FaceAnalyze {
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object, not a partly published one.
     */
    private volatile static FaceAnalyze mInstance;
    /**
     * Also the starting value of initResult, so a new instance reports isInit() false until
     * nativeCreateObject returns 0.
     */
    private static final int RETRUN_ERROR = -1;
    private static final int RETRUN_OK = 0;
    /**
     * Holds the last code from nativeCreateObject. It is the only state the Java side keeps, and
     * initTrack, release, isInit and releaseDetect all branch on it.
     */
    private int initResult = RETRUN_ERROR;

    static {
        // Runs once when the class is initialised, so the native methods below can be resolved
        // before any of them is called; if loading fails, class initialisation throws
        // UnsatisfiedLinkError.
        System.loadLibrary("readface");
    }

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private FaceAnalyze() {
    }

    public static native void bindCpu(int cpu);

    public static FaceAnalyze getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (FaceAnalyze.class) {
                if (mInstance == null) {
                    mInstance = new FaceAnalyze();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化人脸追踪帧、活体检测功能
     */
    public int initTrack(Context context, String rootPath, String licensePath, String cacheDir, int tmpDetectFaceAngle, float tmpMinFaceRatio, int resizeWidth, int maxThreadNum) {
        // Repeated calls after a success return 0 without creating a second native object and
        // ignore the new arguments; after a failure the stored code is not 0, so the next call
        // retries.
        if (initResult == RETRUN_OK) {
            YMUtil.i("alreadly init track");
            return initResult;
        }

        String cachePath = cacheDir;
        // A null cacheDir falls back to the app's cache directory from the Context, so context
        // must be non-null in that case.
        if (cachePath == null) {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        // The native long result is narrowed to int and stored. For example, a return of 0 makes
        // isInit() true, while any other value is kept, logged and returned as the failure code.
        initResult = (int) nativeCreateObject(context, rootPath, licensePath, cachePath, tmpDetectFaceAngle, tmpMinFaceRatio, resizeWidth, maxThreadNum);
        if (initResult == RETRUN_OK) {
            YMUtil.i("init track success");
        } else {
            YMUtil.i("init track failed-- code = " + initResult);
        }
        return initResult;
    }

    public boolean isInit() {
        return initResult == RETRUN_OK;
    }

    /**
     * 销毁人脸追踪帧、活体检测
     */
    public void release() {
        // Only a successful setup is torn down, so calling release twice, or after a failed init,
        // does nothing.
        if (initResult == RETRUN_OK) {
            // The flag is reset before the native destroy call, so isInit() already reports false
            // while teardown runs.
            initResult = RETRUN_ERROR;
            //调用jni层，进行函数销毁
            nativeDestroyObject();
        }
    }

    /**
     * 销毁人脸检测
     */
    public void releaseDetect() {
        // Compares against the same -1 as RETRUN_ERROR, so the singleton is discarded only when no
        // setup is active. The next getInstance then builds a new object whose initResult starts
        // at the error value.
        if (initResult == -1) {
            mInstance = null;
        }
    }

    /**
     * jni层人脸初始化函数
     */
    public static native long nativeCreateObject(Context context, String rootPath, String licensePath, String cacheDir, int tmpDetectFaceAngle, float tmpMinFaceRatio, int resizeWidth, int maxThreadNum);

    /**
     * jni层人脸释放函数
     */
    public static native void nativeDestroyObject();

    /*************      追踪               *************/

    /**
     * 视频帧追踪人脸(YUV格式)
     *
     * @param imageData    图像buffer
     * @param imageWidth   图像宽
     * @param imageHeight  图像高
     * @param imageFormat  图像格式
     */
    public native long nativeFaceTrack(byte[] imageData, int imageWidth, int imageHeight, int imageFormat, int previewDegree, YMFace face);

    /**
     * 视频帧追踪多张人脸(YUV格式)
     *
     * @param imageData        图像buffer
     * @param imageWidth       图像宽
     * @param imageHeight      图像高
     * @param imageFormat      图像格式
     * @param previewDegree    预览角度
     * @param faces            返回参数
     */
    public native long nativeMultiFaceTrack(byte[] imageData, int imageWidth, int imageHeight, int imageFormat, int previewDegree, List<YMFace> faces);

    /**
     * android原生bitmap对象追踪人脸
     */
    public native long nativeFaceTrack3(Bitmap bitmap, int img_width, int img_height, YMFace face);

    /**
     * android原生bitmap对象追踪多张人脸
     */
    public native long nativeMultiFaceTrack3(Bitmap bitmap, int img_width, int img_height, List<YMFace> faces);

    /**
     * android原生bytebuffer对象追踪人脸
     */
    public native long nativeTrackByteBuffer(ByteBuffer bytebuffer, int img_width, int img_height, int previewFormat, List<YMFace> faces, int previewDegree);

    /**
     * 视频帧检测人脸
     */
    public native long nativeFaceDetect(byte[] imageData, int imageWidth, int imageHeight, int imageFormat, int previewDegree, List<YMFace> faces);

    /**
     * android原生bitmap对象检测人脸
     */
    public native long nativeFaceDetect3(Bitmap bitmap, int img_width, int img_height, List<YMFace> faces);

    /**
     * 获取当前face快列表中face的person_id
     */
    public native long nativeGetEnrolledPersonIds(List<Integer> person_ids);

    /**
     * 重置指定追踪id的活体检测状态
     */
    public native long nativeResetLivenessDetect(int trackid);

    /**
     * Takes a single int flag and returns a native long result, like the other setters here.
     */
    public native long setConfidenceParams(int enableeLivenessDetect);


    /*************      特征比对               *************/

    /**
     * 人脸特征比对
     */
    public native long compareFaceFeature(float[] feature1, float[] feature2);

    /**
     * 人脸特征比对(混合)
     */
    public native float compareFaceFeatureMix(float[] feature1, float[] feature2);

    /**
     * 人脸特征比对(混合)，可选特征类型
     */
    public native float compareFaceFeatureMix(float[] feature1, float[] feature2, int select_feature_type);

    /**
     * 与身份证照片特征比对
     */
    public native float compareFaceFeatureIdcard(float[] feature, float[] idcard_feature);

    /*************      特征版本               *************/

    /**
     * 判断特征版本是否匹配，用于在人脸库管理中用
     */
    public native long nativeIsFeatureVersionMatch();

    /*************      提取特征               *************/

    /**
     * 从bitmap中提取人脸特征
     */
    public native long getFaceFeatureFromBitmap(Bitmap bitmap, float[] featureBuffer);

    /**
     * 从bitmap中提取人脸特征及质量
     */
    public native long getFaceFeatureFromBitmap2(Bitmap bitmap, float[] feature, float[] qua);

    /**
     * 根据人脸框提取人脸特征
     */
    public native long getFaceFeatureByRect(byte[] img, int img_width, int img_height,
                                            float[] facebox, float[] featureBuffer);

    /**
     * 按追踪id裁剪人脸
     */
    public native long nativeCropFaceByTrackingId(String trackid, int img_width, int img_height);


    /**
     * 裁剪人脸及背景并保存
     *
     * @param imagPath  原图地址
     * @param face_box  人脸边框
     */
    public native long getCroppedFaceAndBackgroundByTrackId(String imagPath, String imagePathToSave, int hasBackground, int bottom, float[] face_box);

    /**
     * 裁剪人脸并保存到文件
     */
    public native long nativeCropFace(byte[] imageData, int imageWidth, int imageHeight, int imageFormat, float[] face_box, String filePath, int faceQuality);

    /**
     * 单帧活体检测
     */
    public native long livenessDetectFrame(byte imageData[], int width, int height, int msSinceStartDetect, float[] faceBox);

    /**
     * 保存截取图片到本地
     */
    public native long nativeSaveImage(String imagePath, byte[] imgBuffer, int imgBuffer_w, int imgBuffer_h);

    /**
     * 根据图片路径和人脸框识别人员
     */
    public native long identifyPersonFromPath(String pImagePath, float[] pFaceBox);



    /*************      活体检测               *************/

    public native long nativeLivenessDetectOb2(ByteBuffer imageData, int width, int height, int imageDataType);

    /**
     * 普通版活体检测
     *
     * @param trackid          追踪id
     * @param detect_results   活体检测结果存储的int数组
     */
    public native long nativeLivenessDetect(int trackid, int[] detect_results, float flow_tth_results);

    /**
     * 红外数据流活体检测
     */
    public native long nativeLivenessDetectInfrared(int trackid, int[] detect_results, float flow_tth_results);

    /*************      人脸库管理               *************/

    /**
     * 增加人員信息
     */
    public native long addPerson(int person_id);

    /**
     * 根据feature_matrix增加人員信息
     */
    public native long addPersonWithFeature(float feature_matrix[]);

    /**
     * 更新人脸库中人员特征
     */
    public native long updatePerson(int person_id, int trackid);

    /**
     * Same role as updatePerson, but the person's stored data is taken from a caller-supplied
     * feature array instead of a tracking id.
     */
    public native long updatePersonWithFeature(int person_id, float feature_matrix[]);

    /**
     * 获取人员特征
     */
    public native long getFaceFeature(int track_id, float[] feature_array);

    /**
     * 获取特征数据库中人员数目
     */
    public native long getAlbumSize();

    /**
     * 从人脸库中查找与当前追踪ID相似的人
     */
    public native long identifyPerson(int track_id);

    /**
     * 从人脸库中查找与当前特征相似的人
     */
    public native long identifyPersonWithFeature(float[] feature_matrix);

    /**
     * 返回当前追踪ID与指定人员的相似度
     */
    public native float identifyPersonByPersonId(int track_id, int person_id);

    /**
     * 从人脸库中查找与当前特征相似的人
     */
    public native long findSimilarPerson(float feature_matrix[], List<YMPerson> faceList);

    /**
     * 删除人员(已录入人员库中的特定人员信息)
     */
    public native long deletePerson(int person_id);

    /**
     * 视频录入
     */
    public native long faceVideoEnroll(byte imageData[], int width, int height, int num, int griabnum);

    /**
     * 完成视频录入
     */
    public native long completeFaceVideoEnroll();

    /**
     * 获取人员的人脸数量
     */
    public native long getFaceCountByPersonId(int face_number);

    /**
     * 该方法用于删除数据库中的全部数据，慎用！
     */
    public native long resetAlbum();

    /**
     * 更新库中各个专辑特征
     */
    public native long updateFaceFeatures();


    /*************      YUV 转模式               *************/

    public static native long nativeGetBGRAFromYuv(byte[] yuvData, int width, int height, int[] bgraData);

    /*************      人脸属性               *************/

    public static native String nativeSDKVersion();

    /**
     * This getter and the ones after it are keyed by a tracking id and return their value as a
     * native long; any meaning of the number is defined on the native side.
     */
    public native long getAge(int trackid);

    public native long getGender(int trackid);

    public native long getMouthOpenValue(int trackid);

    public native long getEyeOpenValue(int trackid);

    public native long getGlassValue(int trackid);

    public native long getHappyScore(int trackid);

    /**
     * Besides the long return value, the emotion values are written into the caller's float array,
     * so the array must be allocated before the call.
     */
    public native long getEmotion(int trackid, float[] emotion_values);

    /**
     * Float counterpart of getRecognitionConfidence below; setRecognitionConfidence takes the
     * value as an int.
     */
    public native float getRecoConfidenceF();

    public native long getRecognitionConfidence();

    public native long setRecognitionConfidence(int confidence);

    /**
     * 获取人脸属性
     */
    public native long getFaceAttr(int trackid, int[] attr);

    /**
     * 获取人脸质量
     */
    public native long getFaceQuality(int trackid);

    /**
     * 获取人脸质量及头部姿态
     */
    public native long getFaceQualityWithHeadpose(int trackid, float[] face_pos);

    /**
     * A Java char is an unsigned 16-bit value, so each element of img holds one 16-bit item; len
     * is passed explicitly alongside the two arrays.
     */
    public native long nativeHalf2Float(char[] img, float[] result, int len);

    /**
     * Mirrors nativeHalf2Float with the array roles swapped: floats in, 16-bit chars out.
     */
    public native long nativeFloat2Half(float[] img, char[] result, int len);

    /**
     * 获取美颜参考值
     */
    public native long getFaceBeautyScore(int trackid);

    /**
     * Like getEmotion and getFacialActions, this writes into an array the caller supplies and
     * returns a separate long result.
     */
    public native long getFaceAngleQuality(int trackid, float[] pos_score);

    public native long getFacialActions(int trackid, int[] action);

    public native long getGenderConfidence(int trackid);

    /**
     * The single int parameter is named as accepting either a tracking id or a person id; the
     * feature is written into the caller's float array.
     */
    public native long getFaceFeatureCard(int trackIdOrPersonId, float[] feature);

}
