/*
 * Holds the text of an overview section; the title is fixed and contents stays null until set.
 */
package com.selnonix.zhinong.util.brief;

/**
 * 简介——概述：标题和内容。
 */
public class Brief_Overview_Info {

	/** 固定的标题，没有 setter */
	private String title = "概述";
	private String contents;

	public String getTitle() {
		return title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
