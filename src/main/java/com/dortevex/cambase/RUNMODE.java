/*
 * Run modes, with a mutable static current mode that defaults to qa.
 */
package com.dortevex.cambase;

public enum RUNMODE {

	ci,
	qa,      //用来处理 公共测试环境
	pr,      //用来处理 公共生产环境
	;
	public static RUNMODE current = RUNMODE.qa;

	public static boolean is_production() {
		return current == pr;
	}
}
