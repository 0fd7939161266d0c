/*
 * Plain holder for one growth-stage management entry: the title is fixed when the object is
 * created, and only the contents can be set.
 */
package com.selnonix.zhinong.util.technology;

/**
 * 技术——生育期管理：标题和内容。
 */
public class Technology_Growth_Info {

	/** 固定的标题，没有 setter */
	private String title = "生育期管理";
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
