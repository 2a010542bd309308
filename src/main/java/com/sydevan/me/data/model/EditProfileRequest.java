/*
 * Request body for a profile change, built by one of two constructors and turned into JSON through
 * Gson, which can be set to read only fields marked with Expose. Neither constructor sets the
 * email, so it stays null unless code assigns the public field directly.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditProfileRequest {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("dateOfBirth")
    public String dateOfBirth;

    @Expose
    @SerializedName("gender")
    public String gender;

    @Expose
    @SerializedName("nationality")
    public String nationality;

    /**
     * Fills the name alone; date of birth, gender and nationality stay null.
     */
    public EditProfileRequest(String name) {
        this.name = name;
    }

    public EditProfileRequest(String name, String dateOfBirth, String gender, String nationality) {
        this.name = name;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.nationality = nationality;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getNationality() {
        return nationality;
    }
}
