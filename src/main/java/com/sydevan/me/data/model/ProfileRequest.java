/*
 * Builds a profile request body whose fields Gson writes under the JSON keys given in the
 * annotations. Both constructors set phone, email, name and cCode; only the five-argument one also
 * sets createProfileVia.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileRequest {

	@SerializedName("phnNo")
	@Expose
	public String phnNo;
	@SerializedName("email")
	@Expose
	public String email;
	@SerializedName("name")
	@Expose
	public String name;
	@SerializedName("cCode")
	@Expose
	public String cCode;
	/**
	 * Neither constructor sets this, so it stays 0 unless setIsGuest is called.
	 */
	@SerializedName("isGuest")
	@Expose
	public int isGuest;

	@SerializedName("createProfileVia")
	@Expose
	public String createProfileVia;

	/**
	 * Leaves createProfileVia null, and Gson by default omits null fields from the JSON it writes.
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
