package com.dortevex.battery.cam.zmedia.model;

/**
 * 底层返回的信息
  */
public class ZMediaResponse {

    /**
     * 接收p2p返回的到Java层
     */
    public ZMediaCom mZMediaCom;

    /**
     * 返回值
     */
    public int mIntRet;

    public ZMediaResponse() {
    }

    public ZMediaResponse(ZMediaCom zMediaCom, int intRet) {
        mZMediaCom = zMediaCom;
        mIntRet = intRet;
    }

    /**
     * Success depends on msgType. Type 1 also accepts -2. Type 2 also accepts 1. Type 10 with
     * command 0x4c8 also accepts -116. Every other case needs 0. mZMediaCom must be non-null.
     */
    public boolean isSuccess() {
        if (mZMediaCom.msgType == FunctionType.INIT_P2P_CLIENT_TYPE) {
            if (mIntRet == 0 || mIntRet == MediaErrorCode.ERROR_PPCS_ALREADY_INITIALIZED) {
                return true;
            } else {
                return false;
            }
        } else if (mZMediaCom.msgType == FunctionType.CONNECT_P2P_TYPE) {
            if (mIntRet == 0 || mIntRet == 1) {
                return true;
            } else {
                return false;
            }
        } else if(mZMediaCom.msgType == FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE && mZMediaCom.mCommandType == 0x4c8){
            if (mIntRet == 0 || mIntRet == MediaErrorCode.ERROR_PARAM_NO_CHANGE) {
                return true;
            } else {
                return false;
            }
        } else if (mIntRet == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "ZMediaResponse{" +
                "mZMediaCom=" + mZMediaCom +
                ", mIntRet=" + mIntRet +
                '}';
    }
}
