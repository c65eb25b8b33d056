// Stand-in for the JAQ security SDK, which is not served: it has no cipher, so it decodes nothing and refuses every call.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityCipher {

    private static final int ERROR_NO_CIPHER = -1;

    public SecurityCipher(Context context) {
    }

    public String encryptString(String str, String key) throws JAQException {
        throw new JAQException(ERROR_NO_CIPHER, "no JAQ cipher in this build");
    }

    public String decryptString(String str, String key) throws JAQException {
        throw new JAQException(ERROR_NO_CIPHER, "no JAQ cipher in this build");
    }
}
