/*
 * Pairs a fixed, read-only section title with a public list of Detail_Step_Info steps that starts
 * empty.
 */
package com.selnonix.zhinong.util.brief;

import java.util.ArrayList;

public class Brief_Effect_Info {
	private String effect_Name ="功效";
	
	public ArrayList<Detail_Step_Info> detail_Step_Infos = new ArrayList<Detail_Step_Info>();

	public String getEffect_Name() {
		return effect_Name;
	}
}
