/*
 * Pairs a fixed, read-only section title with a public list of Detail_Step_Info steps, typed as
 * List so callers see only the interface, not ArrayList.
 */
package com.selnonix.zhinong.util.brief;

import java.util.ArrayList;
import java.util.List;

public class Brief_Distribute_Info {

	private String distribute_Name = "物种分布";
	public List<Detail_Step_Info> detail_Step_Infos = new ArrayList<Detail_Step_Info>();
	public String getDistribute_Name() {
		return distribute_Name;
	}

}
