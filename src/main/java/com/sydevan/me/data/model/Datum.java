/*
 * Holds one category string and its list of Questionair entries, filled by Gson from JSON.
 */
package com.sydevan.me.data.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("category")
    @Expose
    public String category;
    /**
     * Starts null and stays null when the JSON omits questionair, so callers get null rather than
     * an empty list.
     */
    @SerializedName("questionair")
    @Expose
    public List<Questionair> questionair = null;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<Questionair> getQuestionair() {
        return questionair;
    }

    public void setQuestionair(List<Questionair> questionair) {
        this.questionair = questionair;
    }

}
