/*
 * Maps an error code to user text, but only code 7 has a message, a connectivity hint. Any other
 * code returns an empty string, so callers must handle that. The constants name numeric server
 * error codes for callers to compare against.
 */
package com.dortevex.cambase.network;

/**
 * Description: 返回错误码处理
 */
public class NetErrorCodeUtil {

    public static final int MULTIPLE_REGISTRATION_ERROR = 26000;

    public static final int MULTIPLE_EMAIL_PASSWORD_ERROR = 26006;

    public static final int MULTIPLE_INACTIVATED_ERROR = 26015;

    public static final int EMAIL_NOT_REGISTERED_ERROR = 22008;

    public String getErrorMessage(int errorCode) {
        String message = "";

        switch (errorCode) {
            case 7:
                message = "Unable to connect to the Internet, please check the network settings.";
                break;
            default:
                break;

        }

        return message;
    }

}
