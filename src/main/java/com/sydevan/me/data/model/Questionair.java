/*
 * One FAQ entry as two strings filled by Gson from the JSON keys ques and ans; either is null when
 * the JSON lacks it.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of the FAQ with its answer.
 */
public class Questionair {

    @Expose
    @SerializedName("ques")
    public String ques;

    @Expose
    @SerializedName("ans")
    public String ans;

    public String getQues() {
        return ques;
    }

    public String getAns() {
        return ans;
    }
}
