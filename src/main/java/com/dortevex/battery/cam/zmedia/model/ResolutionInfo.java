package com.dortevex.battery.cam.zmedia.model;

public class ResolutionInfo {
	
	/**
	 * 宽
	 */
	public int width;
	
	/**
	 * 高
	 */
	public int height;

	public ResolutionInfo(){
		//default resolution: FHD, 1920x1080
		this.width = 1920;
		this.height = 1080;
	}
	
	private ResolutionInfo(int w, int h) {
		width = w;
		height = h;
	}
	
	/**
	 * Copies under the same lock as the setter, so width and height are always read as a matching
	 * pair.
	 */
	public synchronized ResolutionInfo getResolutionInfo() {
		return new ResolutionInfo(this.width, this.height);
	}
	
	public synchronized void setResolutionInfo(int w, int h) {
		width = w;
		height = h;
	}
}
