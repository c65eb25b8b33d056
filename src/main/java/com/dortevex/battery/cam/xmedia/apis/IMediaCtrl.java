package com.dortevex.battery.cam.xmedia.apis;

import org.json.JSONArray;

/**
 * Most calls return 0 on success and a negative code on failure, per their own comments, so check
 * the result before assuming the device changed. Per the comments on initAPI and deinitAPI,
 * initAPI takes the device password and deinitAPI must be called on exit.
 */
public interface IMediaCtrl {

    /**
     * @brief 初始化
     * @param password 设备密码
     */
    int initAPI(String password);

    /**
     * @brief 解初始化 app中调用。退出的时候必须调用
     */
    void deinitAPI();

    /**
     * @brief 接入设备
     *
     * @param did
     * @param user 连接使用的用户名
     * @param pwd 连接使用的密码
     * @return session 句柄。返回-1表示初始化失败
     */
    int startConnectDevice(String did, int channel, String user, String pwd);

    /**
     * 获取session
     */
    int getHandleSession();


    /**
     * Pairs with getHandleSession. The handle comes from startConnectDevice, where -1 means
     * initialization failed rather than a usable session.
     */
    void setHandleSession(int session);

    /**
     * 中断session对应的IOCTRL命令操作并获得session的状态（只对AV库有效）
     */
    int stopConnectDevice();

    /**
     * 获取接入状态
     */
    boolean getConnectStatus();

    /**
     * Setter for the state read by getConnectStatus. Keep it in step with startConnectDevice and
     * stopConnectDevice so callers do not act on a dropped link.
     */
    void setConnectStatus(boolean isStatus);

    /**
     * 开始接收视频数据
     * @return 0:成功，-1：失败
     */
    int startVideoStream();


    /**
     * 停止接收视频数据
     * @return 0:成功，-1：失败
     */
    int stopVideoStream();

    /**
     * 打开音频数据接收
     * @return 0:成功，-1：失败
     */
    int startAudioStream();

    /**
     * 关闭音频数据接收
     * @return 0:成功，-1：失败
     */
    int stopAudioStream();

    /**
     * 启动对讲
     * @return 0:成功，-1：失败
     */
    int startTalkback();

    /**
     * 停止对讲
     * @return 0:成功，-1：失败
     */
    int stopTalkback();

    /**
     * 对讲发送音频数据
     * @param adeData 音频数据
     * @param pos 数据写入位置级
     * @param len 数据长度，必须是音频pcm编码后的每帧数据长度
     * @return 发送成功的字节数，-1：发送失败
     */
    int sendTalkbackAudioData(byte[] adeData, int pos, int len);
    /**
     * Takes msType like the device queries below it, but carries no documented return convention
     * of its own.
     */
    int getCameraInfo(int msType);
    /**
     * @brief 设置分辨率
     * @param videoResolution  分辨率
     * @return 成功返回0,错误返回负数.负数见IOTypeDefine定义
     */
    int setResolution(int msType, int videoResolution);

    /**
     * @brief 设置配置文件记录录像时间长度
     * @param duration  时间长度
     * @param vox  有或者没有声音
     * @return 成功返回0,错误返回负数.负数见IOTypeDefine定义
     */
    int setRecFileLengthByTime(int msType, int duration, int vox);
    /**
     * @brief 获取配置文件记录录像时间长度
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getRecordFileCfgLen();

    /**
     * @brief 获取PIR开关
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getPIRSwitch(int msType);

    /**
     * @brief 设置PIR开关
     * @param swi  0:关闭;1:打开
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int setPIRSwitch(int msType, int swi);

    /**
     * @brief 获取PIR灵敏度
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getPRISensitivity(int msType);

    /**
     * @brief 设置PIR灵敏度
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int setPIRSensitivity(int msType, int level); // level 值：0,1,2,3

    /**
     * @brief 设置IR模式
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int setIRMode(int msType, int mode); // mode 值：0,自动;1,全彩;2,红外；3、全彩且无摄像头指示灯

    /**
     * @brief 获取IR模式
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getIRMode(int msType);

    /**
     * @brief 设置视频翻转模式
     * @param mode  0:OFF; 1:ON
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int setMirrorMode(int msType, int mode);

    /**
     * @brief 获取视频翻转模式
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getMirrorMode(int msType);

    /**
     * @brief 获取布防信息
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getArmingInfo(int msType);

    /**
     * @brief 设置布防信息
     * @param armingInfo 布防信息的json
     * @param armingLen json字符串长度
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int setArmingInfo(int msType, JSONArray armingInfo, int armingLen);

    /**
     * @brief 获取布防状态
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getArmStatus(int msType);

    /**
     * @brief 获取移动侦测状态
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getMotionDetectStatus(int msType);

    /**
     * @brief 获取移动侦测参数
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getMotionDetectParam(int msType);

    /**
     * @brief 设置移动侦测参数
     * @param enable 使能开关： 0 --- 关闭，1--- 打开
     * @param sensitivity 移动侦测灵敏度级别0到4级别
     * @param areaH 布防区域高 m*n中m值
     * @param areaW 布防区域宽 m*n中n值
     * @param vox 布防区域的大小为m*n矩阵,每个值为一个位保存的int值
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int setMotionDetectParam(int msType, int enable, int sensitivity, int areaH, int areaW, int vox);

    /**
     * @brief 获取电量
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getCameraBattery(int msType);

    /**
     * @brief 获取门锁状态
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int getCameraLockStatus(int msType);


    /**
     * @brief 门锁控制
     * @param result :1：锁；0：解锁
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int lockCamera(int msType, int result);

    /**
     * @brief 触发录像
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int manualRecordVideo(int msType, int channel);

    /**
     * @brief 快照
     * @param timeout
     * @param channel
     * @param width
     * @param height
     * @param quality : 0 高质量， 1 中等质量， 2 较低质量
     * @return 0 ： 成功， 其它 ： 失败
     */
    int manualSnapshot(int msType, int width, int height, long timeout, int channel, int quality);

    /**
     * @brief 录像文件列表检索
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int searchRecordFileList(int msType, String date, int recordType); //recordType:  0:全部录像，1:sd卡录像，2:alert 录像

    /**
     * @brief 录像文件时间列表检索
     *
     * @return 成功返回0,错误返回负数,负数见IOTypeDefine定义
     */
    int searchRecordDateList();

    /**
     * @brief  设备语音语种设置
     * @param language
     * @return 0 ： 成功， 其它 ： 失败
     */
    int setToneLanguage(int language);

    /**
     * @brief 开始获取视频缩略图
     *
     * 缩略图会不定时的通过消息 :IOTYPE_EVENT_FETCHRECTHUM_RET 触发
     * @param fileName 需要获取缩略图的文件名
     * @param offsetPos 文件的偏移位置
     * @return 成功返回0,错误返回负数
     */
    int startFetchRecThumb(String fileName, String did, int offsetPos);

    /**
     * @brief 停止获取视频缩略图
     *
     * @return 成功返回0,错误返回负数
     */
    int stopFetchRecThumb();

    /**
     * 重启服务器
     * @return 成功返回 0，失败返回错误码:sRet
     */
    int rebootDevice();

    /**
     * 恢复出厂设置
     */
    int factoryDevice();

    /**
     * 同步设备时间
     */
    int syncDevicetime();

    /**
     * 格式化SD卡
     */
    int formatSDCard();

    /**
     * 获取SD卡信息
     * @return 成功返回0,错误返回负数，负数见IOTypeDefine定义
     */
    int getSDCardInformation();

    /**
     * 获取Gateway的设备信息
     */
    int getDeviceInformation();

    /**
     * 更新Gateway版本信息
     */
    int getUpdateStatus();

    /**
     * 发送Gateway的版本信息到设备中
     */
    int notifyGateWayNewVersion();

    /**
     * Gateway连接Wifi
     * @param wifiName
     * @param wifiPassword
     */
    int configWIFI(String wifiName, String wifiPassword);

    /**
     * 修改设备密码
     * @param oldPassword
     * @param newPassword
     */
    int changeDevicePassword(String did, String oldPassword, String newPassword);

    /**
     * 设置码率
     * @param bitRate
     */
    int setBitRate(int msType, int bitRate);

    /**
     * Gateway删除云端匹配信息
     * @param index
     * @param matchType
     */
    int clearCameraMatchInfo(int index, int matchType);

    /**
     * 删除IPC端的录像文件
     * @param fileName
     */
    int deleteRecFileofStorage(String fileName, String did);

    /**
     * 设置播放录像的控制，包括开始播放、暂停播放、停止播放、跳转到指定时间点播放,设置播放速度，逐帧播放
     * @param progress
     * @param seekTime
     */
    int playRecViewCtrl(int progress, int seekTime, int playControl);

    /**
     * 播放设备上的录像
     * @param recordPnsLink
     */
    int playDeviceRecordVideo(String recordPnsLink,  String filePath, int progress);

}
