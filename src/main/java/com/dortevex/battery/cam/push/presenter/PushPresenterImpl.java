package com.dortevex.battery.cam.push.presenter;

import com.dortevex.battery.cam.ai.model.QueryAiFace;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.FaceDataManager;

import java.util.Collections;
import java.util.List;

public class PushPresenterImpl implements PushPresenter.Presenter {
    @Override
    public void getImageUrl(final int faceId, final PushPresenter.OnImageUrlListener listener) {
        DataManager.getFaceDataManager().setOnQueryAiFaceListener(new FaceDataManager.OnQueryAiFaceListener() {
            @Override
            public void onQueryAiFaceListener(List<QueryAiFace> aiFaces) {
                DataManager.getFaceDataManager().setOnQueryAiFaceListener(null);
                if (!aiFaces.isEmpty()) {
                    QueryAiFace aiFace = aiFaces.get(0);
                    if (aiFace.ai_face_id == faceId) {
                        listener.onSuccess(aiFace.face_url);
                    } else {
                        listener.onError();
                    }
                } else {
                    listener.onError();
                }
            }
        });
        DataManager.getFaceDataManager().queryFacesById(Collections.singletonList(faceId));
    }
}
