/*
 * Adds one private string, awardHtmlUrl, to BaseModel; Gson reads it and a getter and setter
 * expose it.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

public class IntegralDrawModel extends BaseModel {

    @SerializedName(value = "awardHtmlUrl")
    private String awardHtmlUrl;

    public String getAwardHtmlUrl() {
        return awardHtmlUrl;
    }

    public void setAwardHtmlUrl(String awardHtmlUrl) {
        this.awardHtmlUrl = awardHtmlUrl;
    }
}
