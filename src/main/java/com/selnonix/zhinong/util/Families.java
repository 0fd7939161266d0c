/*
 * Serializable record for one family: a name, an int image value, a guid, a list of theme strings
 * and the species that belong to it. Both lists are created on first read, so their getters never
 * return null.
 */
package com.selnonix.zhinong.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Families implements Serializable{
	private String families_Name;
	private int families_Bitmap;
	private String guid;
	/**
	 * A fixed endpoint string that getURL returns; it is final, so no setter can change it.
	 */
	private final String URL="https://203.0.113.10/api/v1/families";
	private List<String> themeList;
	/**
	 * Public, so code that reads the field directly skips getSpecies and can still see null.
	 */
	public ArrayList<Species> species;

	public String getFamilies_Name() {
		return families_Name;
	}
	public void setFamilies_Name(String families_Name) {
		this.families_Name = families_Name;
	}

	public int getFamilies_Bitmap() {
		return families_Bitmap;
	}
	public void setFamilies_Bitmap(int families_Bitmap) {
		this.families_Bitmap = families_Bitmap;
	}

	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}

	public ArrayList<Species> getSpecies() {
		// Creates the list on first access, or after setSpecies(null), so callers can add to the
		// returned list and the items are kept.
		if (species == null){
			species = new ArrayList<>();
		}
		return species;
	}

	public void setSpecies(ArrayList<Species> species) {
		this.species = species;
	}

	public String getURL() {
		return URL;
	}

	public Families() {
		super();
	}

	public List<String> getThemeList() {
		// Same lazy creation as getSpecies, so an empty list comes back instead of null.
		if (themeList == null){
			themeList = new ArrayList<>();
		}
		return themeList;
	}

	public void setThemeList(List<String> themeList) {
		this.themeList = themeList;
	}

}
