/*
 * Gathers the string keys and int codes that screens share: intent extra keys, the
 * SharedPreferences file name and its keys, activity request codes and content-type flags.
 */
package com.selnonix.zhinong.util;

public class MyConstant {
	
	/**
	 * This key is separate from KEY_TO_COLLECTIONS and has a different string value.
	 */
	public static final String FLAG_KEY_TO_COLLECTIONS = "key_to_collection";
	//用来传递从哪来
	public static final String TYPE_FROM = "from";
	//跳转到“收藏”页面
	public static final String KEY_TO_COLLECTIONS = "toCollections";
	public static final String KEY_TO_USERINFO = "toUserInfo";
	public static final String KEY_TO_SETTING = "toSetting";

	//修改字体大小时用到的“sharedPreferences”
	public static final String KEY_FONT_SIZE = "font_size";
	//共享数据存储的名字
	public static final String KEY_SHAREDPREFERENCES = "selnonix";
	/**
	 * The two request codes differ, so a result handler can tell which screen returned.
	 */
	public static final int REQUESTCOLD_COLLECTIONS = 1;
	public static final int REQUESTCOLD_QUESTIONS = 2;
	//用户输入的手机号
	public static final String KEY_USER_PHONENUMBER = "user_phonenumber";
	public static final String KEY_TO_MYCOMMENT = "toComment";
	public static final String USER_QUESTION = "user_question";
	/**
	 * Package-private and not static, unlike the rest, so it can only be reached through a
	 * MyConstant instance inside this package.
	 */
	final String NAME_FOURTH = "name_fourth";
	
	public static final String KEY_TOKEN = "token";
	public static final String KEY_GUID = "guid";
	/**
	 * The values 1 to 3 are distinct, so one int can choose between brief, technology and disease
	 * content.
	 */
	public static final int FLAG_BRIEF = 1;
	public static final int FLAG_TECHNOLOGY = 2;
	public static final int FLAG_DISEASE = 3;
	public static final String KEY_TO_SPECIAL = "toEdible";
	public static final String KEY_TO_SPEC = "toSpec";
	public static final String KEY_TO_ENLARGE_STR = "toEnlargeStr";
	public static final String KEY_TO_ENLARGE_CUR = "toEnlargeCur";
	public static final String KEY_TO_ENLARGE = "toEnlarge";




}
