package com.dortevex.battery.cam.doorbell.audio;

import com.dortevex.battery.cam.zmedia.audio.AacEncode;

/**
 * AAC encoder of the doorbell talk-back audio. The doorbell takes the same 16 kHz mono ADTS AAC
 * that AacEncode produces (VDBAudioConfig's input format), so it is that encoder.
 */
public class VDBAacEncode extends AacEncode {
}
