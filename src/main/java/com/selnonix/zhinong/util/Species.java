/*
 * Serializable record for one species. It holds names, a pinyin form and sort letters for
 * alphabetical lists, text for the brief, technique, disease and introduction sections, several
 * image and location strings, and links to a family and to strains. The family appears both as a
 * guid and name pair and as a Families object. The strain appears both as a guid and name pair and
 * in the strains list. Nothing here keeps these copies in step, so each one has to be set on its
 * own.
 */
package com.selnonix.zhinong.util;

import java.io.Serializable;
import java.util.ArrayList;

public class Species implements Serializable {
	/**
	 * An int value, not an image; it is 0 until set.
	 */
	private int species_Bitmap;
	private String guid;
	private String pinyin_Name;		// 种名拼音
	private String species_Name;		//种名
	private String species_Name_Alias;
	private String species_Brief;
	private String sortLetters;  //显示数据拼音的首字母
	private String sortLetters_each;
	/**
	 * Public and filled by the constructor, so it starts out non-null; setStrains can still store
	 * null.
	 */
	public ArrayList<Strain> strains;
	private String technique;
	/**
	 * url, path, photo_uuid, photoUrl and thumbnailUrl are separate fields, and no method here
	 * derives one from another.
	 */
	private String url;
	private String photo_uuid;
	private String disease;
	private String introduction;
	private String path;
	private String family_guid;
	private String strain_guid;
	private String family_name;
	private String strain_name;
	/**
	 * Java serialization also writes this Families object, including its species list. An object
	 * that is referenced more than once is written only once.
	 */
	private Families families;
	private String photoUrl;
	private String thumbnailUrl;

	

	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
	
	public String getPinyin_Name() {
		return pinyin_Name;
	}
	public void setPinyin_Name(String pinyin_Name) {
		this.pinyin_Name = pinyin_Name;
	}
	
	public String getSortLetters_each() {
		return sortLetters_each;
	}
	public void setSortLetters_each(String sortLetters_each) {
		this.sortLetters_each = sortLetters_each;
	}
	public String getSpecies_Name() {
		return species_Name;
	}
	public void setSpecies_Name(String species_Name) {
		this.species_Name = species_Name;
	}
	
	public String getSpecies_Brief() {
		return species_Brief;
	}
	public void setSpecies_Brief(String species_Brief) {
		this.species_Brief = species_Brief;
	}

	public String getSpecies_Name_Alias() {
		return species_Name_Alias;
	}
	public void setSpecies_Name_Alias(String species_Name_Alias) {
		this.species_Name_Alias = species_Name_Alias;
	}

	public int getSpecies_Bitmap() {
		return species_Bitmap;
	}
	public void setSpecies_Bitmap(int species_Bitmap) {
		this.species_Bitmap = species_Bitmap;
	}

	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getTechnique() {
		return technique;
	}
	public void setTechnique(String technique) {
		this.technique = technique;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public ArrayList<Strain> getStrains() {
		// The constructor already creates this list, so this branch runs only after
		// setStrains(null) or when a null list is deserialized.
		if (strains == null){
			strains = new ArrayList<>();
		}
		return strains;
	}

	public void setStrains(ArrayList<Strain> strains) {
		this.strains = strains;
	}

	public String getPhoto_uuid() {
		return photo_uuid;
	}

	public void setPhoto_uuid(String photo_uuid) {
		this.photo_uuid = photo_uuid;
	}

	/**
	 * Creates strains right away, while Families creates its species list only when getSpecies is
	 * first called.
	 */
	public Species() {
		super();
		strains = new ArrayList<>();
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFamily_guid() {
		return family_guid;
	}

	public void setFamily_guid(String family_guid) {
		this.family_guid = family_guid;
	}

	public String getStrain_guid() {
		return strain_guid;
	}

	public void setStrain_guid(String strain_guid) {
		this.strain_guid = strain_guid;
	}

	public String getFamily_name() {
		return family_name;
	}

	public void setFamily_name(String family_name) {
		this.family_name = family_name;
	}

	public String getStrain_name() {
		return strain_name;
	}

	public void setStrain_name(String strain_name) {
		this.strain_name = strain_name;
	}

	public Families getFamilies() {
		return families;
	}

	public void setFamilies(Families families) {
		this.families = families;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
