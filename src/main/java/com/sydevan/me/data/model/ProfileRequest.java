package com.sydevan.me.data.model;

import app.shared.k74;
import app.shared.m74;

/**
 * Neither constructor sets isGuest, so it stays 0 until setIsGuest is called.
 */
public class ProfileRequest {

	@m74("phnNo")
	@k74
	public String phnNo;
	@m74("email")
	@k74
	public String email;
	@m74("name")
	@k74
	public String name;
	@m74("cCode")
	@k74
	public String cCode;
	@m74("isGuest")
	@k74
	public int isGuest;

	@m74("createProfileVia")
	@k74
	public String createProfileVia;

	/**
	 * This constructor leaves createProfileVia null. Use the five-argument constructor or
	 * setCreateProfileVia when it must be sent.
	 */
	public ProfileRequest(String phnNo, String email, String name, String cCode) {
		this.phnNo = phnNo;
		this.email = email;
		this.name = name;
		this.cCode = cCode;
	}

	public ProfileRequest(String phnNo, String email, String name, String cCode, String createProfileVia) {
		this.phnNo = phnNo;
		this.email = email;
		this.name = name;
		this.cCode = cCode;
		this.createProfileVia = createProfileVia;
	}

	public String getCreateProfileVia() {
		return createProfileVia;
	}

	public String getEmail() {
		return email;
	}

	public int getIsGuest() {
		return isGuest;
	}

	public String getName() {
		return name;
	}

	public String getPhnNo() {
		return phnNo;
	}

	public String getcCode() {
		return cCode;
	}

	public void setCreateProfileVia(String createProfileVia) {
		this.createProfileVia = createProfileVia;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIsGuest(int isGuest) {
		this.isGuest = isGuest;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhnNo(String phnNo) {
		this.phnNo = phnNo;
	}

	public void setcCode(String cCode) {
		this.cCode = cCode;
	}
}
