/*
 * Turns each server call into a map of request fields: request() puts the chosen base address
 * under URL plus the action name, withUser() adds the logged-in user's id and name, and each
 * public getter adds its own fields on top. The base address and the user are read from
 * MyApplication at call time, so the maps follow the current settings and login. The page
 * addresses are built once, when the class is first loaded, so the application object must exist
 * by then.
 */
package com.draleto.gzxhs.lib;

import com.draleto.gzxhs.lib.entity.UserBaseEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the fields of each server request. The server's address comes from the application's
 * settings; URL holds it in each map.
 */
public class HostUrl {
	/** The key of the address in a request's fields; it is not sent. */
	public static final String URL = "url";
	/** The server's pages. */
	public static String registerUrl = page("register");
	public static String forgetPassword = page("forgetPassword");

	private static HostUrl instance;

	/**
	 * Lazily makes the single instance; synchronized so two threads cannot each make one.
	 */
	public static synchronized HostUrl getIntence() {
		if (instance == null) {
			instance = new HostUrl();
		}
		return instance;
	}

	private static String page(String name) {
		// The base address is used as a prefix as it is, so it must end where a query parameter
		// can follow.
		return MyApplication.getApplication().getBaseUrl() + "action=page&name=" + name;
	}

	private HashMap<String, Object> request(String action, boolean isPublic) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		MyApplication app = MyApplication.getApplication();
		// isPublic picks the public base address instead of the normal one; every other field of
		// the map is the same either way.
		map.put(URL, isPublic ? app.getPublicBaseUrl() : app.getBaseUrl());
		map.put("action", action);
		return map;
	}

	/** The user's fields of a request: the logged-in user, or blanks. */
	private HashMap<String, Object> withUser(HashMap<String, Object> map) {
		UserBaseEntity user = MyApplication.getApplication().loginUser;
		// Blank strings rather than missing keys when nobody is logged in, so the request still
		// carries both fields.
		map.put("userId", user == null ? "" : user.getUserId());
		map.put("userName", user == null ? "" : user.getUserName());
		return map;
	}

	public HashMap<String, Object> getConfigParams() {
		return request("config", false);
	}

	public HashMap<String, Object> getColumnsParams() {
		return request("columns", false);
	}

	public HashMap<String, Object> getLoginParams(String userName, String userPwd) {
		HashMap<String, Object> map = request("login", false);
		map.put("userName", userName);
		map.put("userPwd", userPwd);
		return map;
	}

	public HashMap<String, Object> getRegisterParams(UserBaseEntity user) {
		HashMap<String, Object> map = request("register", false);
		map.put("userId", user.getUserId());
		map.put("userName", user.getUserName());
		map.put("userPwd", user.getUserPwd());
		// Only sex is blanked when null; the other fields are put as the entity returns them.
		map.put("sex", user.getSex() == null ? "" : user.getSex());
		map.put("cardType", user.getCardType());
		map.put("careNum", user.getCareNum());
		map.put("birthday", user.getBirthday());
		map.put("email", user.getEmail());
		map.put("telphone", user.getTelphone());
		map.put("mobile", user.getMobile());
		return map;
	}

	/** One page of a column's entries. */
	public HashMap<String, Object> getNewsListParams(String columnId, int page, boolean isPublic) {
		HashMap<String, Object> map = request("list", isPublic);
		map.put("columnId", columnId);
		map.put("page", page);
		return map;
	}

	/** One page of a column's entries that hold the keyword. */
	public HashMap<String, Object> getSearchParams(String columnId, int page, String keyword) {
		// Reuses the list request, so a search is action list plus a keyword, always sent to the
		// normal address.
		HashMap<String, Object> map = getNewsListParams(columnId, page, false);
		map.put("keyword", keyword);
		return map;
	}

	public HashMap<String, Object> getCommentListParams(String newsId, int page, boolean isPublic) {
		HashMap<String, Object> map = request("comments", isPublic);
		map.put("newsId", newsId);
		map.put("page", page);
		return map;
	}

	/** A comment on a news item by the logged-in user. */
	public HashMap<String, Object> getCommentParams(String newsId, String content, boolean isPublic) {
		HashMap<String, Object> map = withUser(request("comment", isPublic));
		map.put("newsId", newsId);
		map.put("content", content);
		return map;
	}

	/** A new entry of a column by the logged-in user, with its files. */
	public HashMap<String, Object> getPostParams(String columnId, String title, String content,
			List<File> files) {
		HashMap<String, Object> map = withUser(request("post", false));
		map.put("columnId", columnId);
		map.put("title", title);
		map.put("content", content);
		// Files become fields file0, file1 and so on in list order; an empty list adds none.
		for (int i = 0; i < files.size(); i++) {
			map.put("file" + i, files.get(i));
		}
		return map;
	}
}
