/*
 * Gson-mapped result of a version check. It declares the BaseModel keys bizSucc, errCode, errMsg
 * and time directly instead of inheriting them. It adds the update and forceUpdate flags and the
 * strings cell, msg, realName, url and version. All fields are public, and each getter or setter
 * only reads or assigns one of them.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

public class AppVersionModel {
    /**
     * Each SerializedName equals its field name, so the JSON keys stay fixed even if a Java field
     * is renamed.
     */
    @SerializedName(value = "bizSucc")
    public boolean bizSucc;
    @SerializedName(value = "cell")
    public String cell;
    @SerializedName(value = "errCode")
    public String errCode;
    @SerializedName(value = "errMsg")
    public String errMsg;
    /**
     * Booleans absent from the JSON keep Java's default false. So a reply without forceUpdate or
     * update reads as false for it.
     */
    @SerializedName(value = "forceUpdate")
    public boolean forceUpdate;
    @SerializedName(value = "msg")
    public String msg;
    @SerializedName(value = "realName")
    public String realName;
    @SerializedName(value = "time")
    public String time;
    @SerializedName(value = "update")
    public boolean update;
    /**
     * String fields absent from the JSON stay null, so callers check url and version before use.
     */
    @SerializedName(value = "url")
    public String url;
    @SerializedName(value = "version")
    public String version;

    public String getCell() {
        return cell;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMsg() {
        return msg;
    }

    public String getRealName() {
        return realName;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isBizSucc() {
        return bizSucc;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setBizSucc(boolean bizSucc) {
        this.bizSucc = bizSucc;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
