/*
 * Body for aiassis/mark_face, which sends no fields of its own.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class MarkFaceResquest extends BaseRequest{
    public MarkFaceResquest(String url) {
        super(url);
    }
}
