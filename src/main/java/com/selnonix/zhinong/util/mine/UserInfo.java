/*
 * Serializable user record carrying a name, a province, city and county location, an expert flag,
 * photo references, counts and two lists of Users_Question. Only getCollect_Questions does work
 * beyond storing or returning a field: it creates its list lazily. Everything else is a plain
 * accessor, so null stays null until a setter runs.
 */
package com.selnonix.zhinong.util.mine;

import com.selnonix.zhinong.util.consult.Users_Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 用户实体类
 * 
 */

public class UserInfo implements Serializable {

	/**
	 * 用户姓名
	 */
	private String userName;

	/**
	 * 用户归属地，地市级
	 */
	private String userBelong;

	/**
     * 专家与否
     */
    private boolean isExpert;

    /**
     * 用户归属地，省级
     */
    private String userBelongToProvince;

    /**
     * 用户归属地，区县级
     */
    private String userBelongToCounty;
	
    
    /**
     * These three strings are stored as given, with no format check, and are null until set.
     */
    private String guid;
    
    private String photo_uuid;
    
    private String path;
    
	/**
	 * 用户问题
	 */
	private List<Users_Question> users_Questions;

	/**
	 * 用户收藏问题
	 */
	private List<Users_Question> collect_Questions;
	
	/**
	 * Both counts are kept as strings, so callers must parse them before doing arithmetic. Nothing
	 * here ties them to the sizes of the question lists.
	 */
	private String user_Ask_Count;
	private String user_Collection_Count;
	
	/**
	 * Holds the upvote flag behind isUpvotes and setUpvotes. It defaults to false.
	 */
	private boolean isUpvotes;
	
	/**
	 * Two independent URL strings; setting one does not fill or change the other.
	 */
	private String photoUrl;
	private String photoThumbnailUrl;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserBelong() {
		return userBelong;
	}

	public void setUserBelong(String userBelong) {
		this.userBelong = userBelong;
	}

	public boolean isExpert() {
		return isExpert;
	}

	/**
	 * Takes the boolean field's name minus its "is" prefix, matching isExpert(). Frameworks that
	 * map bean properties by name rely on this pair.
	 */
	public void setExpert(boolean isExpert) {
		this.isExpert = isExpert;
	}

	public String getUserBelongToProvince() {
		return userBelongToProvince;
	}

	public void setUserBelongToProvince(String userBelongToProvince) {
		this.userBelongToProvince = userBelongToProvince;
	}

	public String getUserBelongToCounty() {
		return userBelongToCounty;
	}

	public void setUserBelongToCounty(String userBelongToCounty) {
		this.userBelongToCounty = userBelongToCounty;
	}

	/**
	 * Unlike getCollect_Questions, this returns null if setUsers_Questions was never called, so
	 * callers must null-check it.
	 */
	public List<Users_Question> getUsers_Questions() {
		return users_Questions;
	}

	public void setUsers_Questions(List<Users_Question> users_Questions) {
		this.users_Questions = users_Questions;
	}

	/**
	 * Creates and keeps an empty list on first access, so this getter never returns null. Adding
	 * to the returned list changes this user's stored collection. Passing null to the setter
	 * re-arms the lazy creation.
	 */
	public List<Users_Question> getCollect_Questions() {
		if (collect_Questions == null) {
			collect_Questions = new ArrayList<Users_Question>();
		}
		return collect_Questions;
	}

	public void setCollect_Questions(List<Users_Question> collect_Questions) {
		this.collect_Questions = collect_Questions;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getPhoto_uuid() {
		return photo_uuid;
	}

	public void setPhoto_uuid(String photo_uuid) {
		this.photo_uuid = photo_uuid;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUser_Ask_Count() {
		return user_Ask_Count;
	}

	public void setUser_Ask_Count(String user_Ask_Count) {
		this.user_Ask_Count = user_Ask_Count;
	}

	public String getUser_Collection_Count() {
		return user_Collection_Count;
	}

	public void setUser_Collection_Count(String user_Collection_Count) {
		this.user_Collection_Count = user_Collection_Count;
	}

	public boolean isUpvotes() {
		return isUpvotes;
	}

	public void setUpvotes(boolean isUpvotes) {
		this.isUpvotes = isUpvotes;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPhotoThumbnailUrl() {
		return photoThumbnailUrl;
	}

	public void setPhotoThumbnailUrl(String photoThumbnailUrl) {
		this.photoThumbnailUrl = photoThumbnailUrl;
	}

}
