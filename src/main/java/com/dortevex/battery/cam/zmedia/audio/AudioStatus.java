/*
 * Status codes for IAudio. PLAYER_ values come from getPlayerStatus and track setup; AUDIO_ values
 * come from getAudioStatus and track playback. All eight values are distinct.
 */
package com.dortevex.battery.cam.zmedia.audio;

public class AudioStatus {

    public static final int PLAYER_NOT_READY_STATUS  = 0;

    public static final int PLAYER_ERROR_STATUS      = 0x01;

    public static final int PLAYER_PREPARED_STATUS   = 0x02;

    public static final int PLAYER_RELEASED_STATUS   = 0x03;

    public static final int AUDIO_PLAYING_STATUS     = 0x04;

    public static final int AUDIO_PAUSE_STATUS       = 0x05;

    public static final int AUDIO_STOP_STATUS     = 0x06;

    public static final int AUDIO_NOT_STATUS        = 0x07;


}
