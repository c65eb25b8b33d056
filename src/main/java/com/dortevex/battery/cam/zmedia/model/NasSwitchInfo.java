package com.dortevex.battery.cam.zmedia.model;

/**
 * Couples a command type with its one string argument.
 */
public class NasSwitchInfo {
	
	public int commandType;
	
	/**
	 * cmd有不同的解释
	 * // CMD_OPEN_SESSION  表示did
	 * // 表示did时，有可能为空
	 */
	public String url;

	
	/**
	 * 切换nas的一些信息以及did
	 * @param cmd
	 * @param url
	 */
	public NasSwitchInfo(int cmd, String url) {
		commandType = cmd;
		this.url = url;
	}
}
