/*
 * Serializable holder for one item's name, int image value and checked flag. The flag is false
 * until setChecked is called.
 */
package com.selnonix.zhinong.util;

import java.io.Serializable;

public class Fresh_Fourth_Info implements Serializable{
	private String fourth_Name;
	private int fourth_Bitmap;
	private boolean isChecked;
	
	public String getFourth_Name() {
		return fourth_Name;
	}
	public void setFourth_Name(String fourth_Name) {
		this.fourth_Name = fourth_Name;
	}
	public int getFourth_Bitmap() {
		return fourth_Bitmap;
	}
	public void setFourth_Bitmap(int fourth_Bitmap) {
		this.fourth_Bitmap = fourth_Bitmap;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
