package com.dortevex.battery.cam.doorbell.p2p.event;

/**
 * 开始放弃继续播放的事件
 */
public class AbandonEvent {
}
