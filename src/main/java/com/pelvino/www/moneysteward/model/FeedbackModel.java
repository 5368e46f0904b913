/*
 * Gson-mapped reply carrying only bizSucc, errCode and errMsg. These are the BaseModel keys
 * without time, declared directly rather than by extending BaseModel.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackModel {
    @SerializedName(value = "bizSucc")
    public boolean bizSucc;
    @SerializedName(value = "errCode")
    public String errCode;
    @SerializedName(value = "errMsg")
    public String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * An absent bizSucc leaves false, so a reply missing that key reads the same as an explicit
     * false.
     */
    public boolean isBizSucc() {
        return bizSucc;
    }

    public void setBizSucc(boolean bizSucc) {
        this.bizSucc = bizSucc;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
