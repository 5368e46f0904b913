/*
 * Holds the common response status fields bizSucc, errCode, errMsg and time. AccountBalanceModel
 * and EarnListModel inherit them.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

public class BaseModel {
    @SerializedName(value = "bizSucc")
    public boolean bizSucc;
    @SerializedName(value = "errCode")
    public String errCode;
    @SerializedName(value = "errMsg")
    public String errMsg;
    @SerializedName(value = "time")
    public String time;

}
