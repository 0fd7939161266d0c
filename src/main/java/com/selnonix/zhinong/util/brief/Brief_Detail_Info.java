/*
 * Pairs a fixed, read-only section title with a public list of Detail_Step_Info steps that starts
 * empty.
 */
package com.selnonix.zhinong.util.brief;

import java.util.ArrayList;

public class Brief_Detail_Info {

	private String detail_Name = "物种详解";
	public ArrayList<Detail_Step_Info> detail_Step_Infos = new ArrayList<Detail_Step_Info>();
	public String getDetail_Name() {
		return detail_Name;
	}
}
