/*
 * Declares a callback contract for looking up a face's image URL by its id.
 */
package com.dortevex.battery.cam.push.presenter;

public interface PushPresenter {
    interface Presenter {
        void getImageUrl(int faceId, OnImageUrlListener listener);
    }

    interface OnImageUrlListener {
        void onSuccess(String imageUrl);

        void onError();
    }
}
