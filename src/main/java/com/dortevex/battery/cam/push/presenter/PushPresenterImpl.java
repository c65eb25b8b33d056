/*
 * Resolves a face id to its image URL by running a lookup through the shared face-query queue in
 * NotificationShowHelper, then reports onSuccess with the URL, or onError when the reply is empty
 * or names another face.
 */
package com.dortevex.battery.cam.push.presenter;

import com.dortevex.battery.cam.ai.model.QueryAiFace;
import com.dortevex.battery.cam.common.manager.FaceDataManager;
import com.dortevex.battery.cam.push.utils.NotificationShowHelper;

import java.util.List;

public class PushPresenterImpl implements PushPresenter.Presenter {
    @Override
    public void getImageUrl(final int faceId, final PushPresenter.OnImageUrlListener listener) {
        // Through the notifications' lookups, so that none of them loses its reply to this one.
        NotificationShowHelper.queryFace(faceId, new FaceDataManager.OnQueryAiFaceListener() {
            @Override
            public void onQueryAiFaceListener(List<QueryAiFace> aiFaces) {
                if (!aiFaces.isEmpty()) {
                    QueryAiFace aiFace = aiFaces.get(0);
                    // The queue may hand this listener the oldest pending reply when no pending
                    // face matches, so the id is checked again: a reply for face 7 to a request
                    // for face 9 gives onError.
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
    }
}
