/*
 * Holds a full status envelope and paging state plus a list of ListObjectItem entries, each made
 * of three strings, without extending BaseModel. Every field carries a @SerializedName equal to
 * its own name. The outer fields are public and also have getters and setters, so callers may use
 * either route. Boolean accessors use the is prefix (isBizSucc, isNext), unlike getBizSucc and
 * getNext in FindArticleModel and HomeTipModel.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IntegrationModel {

    @SerializedName(value = "appVersion")
    public String appVersion;
    @SerializedName(value = "errCode")
    public String errCode;
    @SerializedName(value = "errMsg")
    public String errMsg;
    @SerializedName(value = "next")
    public boolean next;
    @SerializedName(value = "pageNum")
    public int pageNum;
    @SerializedName(value = "time")
    public String time;
    @SerializedName(value = "totalPages")
    public int totalPages;
    @SerializedName(value = "bizSucc")
    public boolean bizSucc;
    /**
     * getListObject returns this stored list itself, not a copy. It stays null until Gson or
     * setListObject fills it.
     */
    @SerializedName(value = "listObject")
    public List<ListObjectItem> listObject;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isBizSucc() {
        return bizSucc;
    }

    public void setBizSucc(boolean bizSucc) {
        this.bizSucc = bizSucc;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<ListObjectItem> getListObject() {
        return listObject;
    }

    public void setListObject(List<ListObjectItem> listObject) {
        this.listObject = listObject;
    }

    /**
     * Non-static inner class, so each item holds a reference to the IntegrationModel instance it
     * was created from.
     */
    public class ListObjectItem implements Serializable {

        /**
         * The date and the amount arrive preformatted as strings; no parsing or arithmetic happens
         * here.
         */
        @SerializedName(value = "gmtTransString")
        private String gmtTransString;
        @SerializedName(value = "memo")
        private String memo;
        /**
         * Both the JSON key and the field are transAmountString, but the accessors are named
         * getTransAmount and setTransAmount, so a search for the key will not find them.
         */
        @SerializedName(value = "transAmountString")
        private String transAmountString;

        public String getGmtTransString() {
            return gmtTransString;
        }

        public void setGmtTransString(String gmtTransString) {
            this.gmtTransString = gmtTransString;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getTransAmount() {
            return transAmountString;
        }

        public void setTransAmount(String transAmountString) {
            this.transAmountString = transAmountString;
        }
    }
}
