/*
 * Describes a page of banner entries on top of BaseModel, read through Gson. Each public field
 * carries a @SerializedName equal to its own name, so renaming a Java field leaves its JSON key
 * unchanged. ListObjectItem is a static nested class, so items can be created without an outer
 * instance.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeBannerModel extends BaseModel {

    @SerializedName(value = "appVersion")
    public String appVersion;
    @SerializedName(value = "totalPages")
    public int totalPages;
    @SerializedName(value = "next")
    public boolean next;
    @SerializedName(value = "pageNum")
    public int pageNum;
    @SerializedName(value = "listObject")
    public List<ListObjectItem> listObject;


    public static class ListObjectItem {

        @SerializedName(value = "activeDesc")
        public String activeDesc;
        @SerializedName(value = "activePoster")
        public String activePoster;
        @SerializedName(value = "activeTitle")
        public String activeTitle;
        @SerializedName(value = "activeType")
        public String activeType;
        @SerializedName(value = "activeUrl")
        public String activeUrl;
        @SerializedName(value = "num")
        public int num;
        /**
         * Typed Object, so Gson fills it with whatever JSON shape arrives: a map for an object, a
         * list for an array, a Double for any number, or a String or Boolean.
         */
        @SerializedName(value = "planIco")
        public Object planIco;
        @SerializedName(value = "state")
        public String state;
        @SerializedName(value = "gmtModified")
        public long gmtModified;
        @SerializedName(value = "gmtCreate")
        public long gmtCreate;
    }
}
