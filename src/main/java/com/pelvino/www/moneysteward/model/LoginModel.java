/*
 * Adds the public strings cell and userId, keyed by @SerializedName, to BaseModel.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

public class LoginModel extends BaseModel {

    @SerializedName(value = "cell")
    public String cell;
    @SerializedName(value = "userId")
    public String userId;
}
