package com.dortevex.battery.cam.ai.vo;

import com.dortevex.cambase.network.NoBodyResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of one face-file upload; position is the face slot the file came from.
 */
public class UpFaceVo extends BaseVo {
    public int position;

    public UpFaceVo(int position) {
        this.position = position;
    }

    @Override
    public NoBodyResponse getResponse() {
        return (NoBodyResponse) response;
    }
}
