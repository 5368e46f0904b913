/*
 * Adds one private string to BaseModel, reached through a getter and setter.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

public class SignInModel extends BaseModel {

    /**
     * The JSON key is signInHtml, while the field and accessors say signInHtmlURL. The annotation
     * bridges the two names; without it, default Gson naming would leave the field unset.
     */
    @SerializedName(value = "signInHtml")
    private String signInHtmlURL;

    public String getSignInHtmlURL() {
        return signInHtmlURL;
    }

    public void setSignInHtmlURL(String signInHtmlURL) {
        this.signInHtmlURL = signInHtmlURL;
    }
}
