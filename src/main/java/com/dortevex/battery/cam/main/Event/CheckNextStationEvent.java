package com.dortevex.battery.cam.main.Event;

/**
 * 检查下个基站
 */
public class CheckNextStationEvent {
}
