package com.dortevex.battery.cam.camera.model;

/**
 * What the live view shows when it can't play: the error code, a title, an optional remind text
 * and whether retry is offered.
 */
public class VideoPlayError {

    private final int code;
    private final String title;
    private final String content;
    private final boolean canRetry;

    public VideoPlayError(int code, String title, String content, boolean canRetry) {
        this.code = code;
        this.title = title;
        this.content = content;
        this.canRetry = canRetry;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isCanRetry() {
        return canRetry;
    }
}
