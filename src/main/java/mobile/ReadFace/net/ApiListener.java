package mobile.ReadFace.net;

/**
 * Receives the outcome of one asynchronous NetFaceTrack request: the reply text, or the failure.
 */
public interface ApiListener {
    void onCompleted(String result);

    void onError(String error);
}
