/*
 * Contract for handing an UpFaceRequest to the file upload handler.
 */
package com.dortevex.battery.cam.ai.manager;

import com.dortevex.battery.cam.ai.net.UpFaceRequest;

public interface IFileManager {
    void onEvent(UpFaceRequest request);
}
