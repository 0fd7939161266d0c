package com.selnonix.zhinong.util.sortlist;

import com.selnonix.zhinong.util.Species;

import java.util.Comparator;

/**
 * 
 * @描述：用于对汉字按照拼音排序
 */
public class PinyinComparator implements Comparator<Species> {

	/**
	 * "@" sorts before everything and "#" after, and two equal letters (two "#" too) compare as 0;
	 * other letters must be non-null to reach compareTo.
	 */
	public int compare(Species o1, Species o2) {
		if (o1.getSortLetters() != null && o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if ("@".equals(o1.getSortLetters())||"#".equals(o2.getSortLetters())) {
			return -1;
		} else if ("#".equals(o1.getSortLetters())||"@".equals(o2.getSortLetters())) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
