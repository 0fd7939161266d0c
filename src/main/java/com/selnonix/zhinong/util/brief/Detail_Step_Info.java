/*
 * Holds one step of a section: a title and a text body, both null until set, a public list of
 * Integer values for images, and an isOnce flag that starts false.
 */
package com.selnonix.zhinong.util.brief;

import java.util.ArrayList;

public class Detail_Step_Info {
	
	/**
	 * The list is created with the object and is public, so callers add values to it directly; no
	 * getter or setter exists for it.
	 */
	public ArrayList<Integer> detail_Step_Bitmap = new ArrayList<Integer>();//大小不固定，所以用ArrayList
	private String detail_Step_Title;
	private String detail_Step_Content;
	
	
	public String getDetail_Step_Title() {
		return detail_Step_Title;
	}
	public void setDetail_Step_Title(String detail_Step_Title) {
		this.detail_Step_Title = detail_Step_Title;
	}
	public String getDetail_Step_Content() {
		return detail_Step_Content;
	}
	public void setDetail_Step_Content(String detail_Step_Content) {
		this.detail_Step_Content = detail_Step_Content;
	}
	/**
	 * Defaults to false; the accessors are named isOnce() and setOnce().
	 */
	private   boolean isOnce = false;
	public boolean isOnce() {
		return isOnce;
	}
	public void setOnce(boolean isOnce) {
		this.isOnce = isOnce;
	}	
}
