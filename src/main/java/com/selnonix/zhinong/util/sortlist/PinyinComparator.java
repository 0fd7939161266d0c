package com.selnonix.zhinong.util.sortlist;

import com.selnonix.zhinong.util.Species;

import java.util.Comparator;

/**
 * 
 * @描述：用于对汉字按照拼音排序
 */
public class PinyinComparator implements Comparator<Species> {

	/**
	 * "@" sorts before everything and "#" after; other letters must be non-null to reach
	 * compareTo.
	 */
	public int compare(Species o1, Species o2) {
		if ("@".equals(o1.getSortLetters())||"#".equals(o2.getSortLetters())) {
			return -1;
		} else if ("#".equals(o1.getSortLetters())||"@".equals(o2.getSortLetters())) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
