// Stand-in for the JAQ security SDK, which is not served: there is nothing to set up.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    public static int Initialize(Context context) throws JAQException {
        return 0;
    }
}
