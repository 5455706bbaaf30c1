/*
 * Mutable account record: a user id, the login name and password, and profile fields for sex, card
 * type, card number, birthday, email, telephone and mobile, all held as strings. UserDB stores the
 * whole object as one JSON row and reads it back the same way.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;

/**
 * A user account: login name and password, and the registration details.
 */
public class UserBaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Gson maps JSON keys to these field names, so renaming a field changes the JSON written by
	 * UserDB and can no longer read rows that were stored before.
	 */
	private String userId;
	private String userName;
	/**
	 * Held as given, and written out with the rest of the object when UserDB serialises it.
	 */
	private String userPwd;
	private String sex;
	private String cardType;
	private String careNum;
	private String birthday;
	private String email;
	private String telphone;
	private String mobile;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCareNum() {
		return careNum;
	}

	public void setCareNum(String careNum) {
		this.careNum = careNum;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
