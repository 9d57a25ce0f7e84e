/*
 * This is a plain holder of five Strings, each null until set. Nothing is trimmed or checked here,
 * so the values come back exactly as they were stored.
 */
package com.jalleria.zappak.bo;

/**
 * Values typed into the sign-up form.
 */
public class LoginSignupBean {

	String firstNameStr, lastNameStr, mailStr, passwordStr, genderStr;

	public String getFirstNameStr() {
		return firstNameStr;
	}

	public void setFirstNameStr(String firstNameStr) {
		this.firstNameStr = firstNameStr;
	}

	public String getLastNameStr() {
		return lastNameStr;
	}

	public void setLastNameStr(String lastNameStr) {
		this.lastNameStr = lastNameStr;
	}

	public String getMailStr() {
		return mailStr;
	}

	public void setMailStr(String mailStr) {
		this.mailStr = mailStr;
	}

	public String getPasswordStr() {
		return passwordStr;
	}

	public void setPasswordStr(String passwordStr) {
		this.passwordStr = passwordStr;
	}

	public String getGenderStr() {
		return genderStr;
	}

	public void setGenderStr(String genderStr) {
		this.genderStr = genderStr;
	}
}
