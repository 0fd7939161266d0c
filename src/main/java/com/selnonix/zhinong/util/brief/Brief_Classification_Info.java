/*
 * Holds one fixed section title, readable through its getter but never settable.
 */
package com.selnonix.zhinong.util.brief;

public class Brief_Classification_Info {

	private String classification_Name= "物种分类";
	public String getClassification_Name() {
		return classification_Name;
	}
}
