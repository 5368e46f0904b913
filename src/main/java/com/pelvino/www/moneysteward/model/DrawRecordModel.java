/*
 * Gson-mapped page of records with status fields, paging fields (pageNum, totalPages, next) and
 * listObject, a list of DrawRecordItem. The item's Java names differ from their JSON keys: content
 * is read from "memo" and date from "gmtCreateString".
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrawRecordModel {
    @SerializedName(value = "appVersion")
    public String appVersion;
    @SerializedName(value = "bizSucc")
    public boolean bizSucc;
    @SerializedName(value = "errCode")
    public String errCode;
    @SerializedName(value = "errMsg")
    public String errMsg;
    /**
     * listObject stays null when the key is absent from the JSON.
     */
    @SerializedName(value = "listObject")
    public List<DrawRecordItem> listObject;
    @SerializedName(value = "next")
    public boolean next;
    @SerializedName(value = "pageNum")
    public int pageNum;
    @SerializedName(value = "time")
    public String time;
    @SerializedName(value = "totalPages")
    public int totalPages;

    /**
     * Static nested class, so an item can be built as new DrawRecordModel.DrawRecordItem(content,
     * date) without an outer instance.
     */
    public static class DrawRecordItem {
        @SerializedName(value = "memo")
        private String content;
        @SerializedName(value = "gmtCreateString")
        private String date;

        /**
         * This is the only declared constructor, so the class has no no-argument constructor.
         */
        public DrawRecordItem(String content, String date) {
            this.content = content;
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
