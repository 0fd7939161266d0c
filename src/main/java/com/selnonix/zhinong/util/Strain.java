/*
 * Serializable pair of a guid and a strain name, kept in each Species' strains list.
 */
package com.selnonix.zhinong.util;

import java.io.Serializable;

public class Strain implements Serializable{
	private String guid;
	private String strain_Name;
	
	public String getStrain_Name() {
		return strain_Name;
	}
	public void setStrain_Name(String strain_Name) {
		this.strain_Name = strain_Name;
	}

	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}



}
