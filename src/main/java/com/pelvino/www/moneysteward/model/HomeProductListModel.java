/*
 * Carries one page of product records on top of BaseModel, mapped by Gson with each key pinned by
 * @SerializedName to the field's own name. The page class and its static nested item class both
 * implement Serializable. Because the item class is static, a ListObjectItem can be written on its
 * own without its page.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeProductListModel extends BaseModel implements Serializable{

    @SerializedName(value = "totalPages")
    public int totalPages;
    @SerializedName(value = "next")
    public boolean next;
    @SerializedName(value = "pageNum")
    public int pageNum;
    @SerializedName(value = "listObject")
    public List<ListObjectItem> listObject;

    public static class ListObjectItem implements Serializable{

        @SerializedName(value = "productId")
        public String productId;
        @SerializedName(value = "productName")
        public String productName;
        @SerializedName(value = "productImage")
        public String productImage;
        @SerializedName(value = "details")
        public String details;
        @SerializedName(value = "introduction")
        public String introduction;
        @SerializedName(value = "url")
        public String url;
        @SerializedName(value = "applyRequire")
        public String applyRequire;
        @SerializedName(value = "needMaterial")
        public String needMaterial;
        /**
         * Both ranges are plain strings; no bounds are parsed out of them here.
         */
        @SerializedName(value = "loanRange")
        public String loanRange;
        @SerializedName(value = "paymentWay")
        public String paymentWay;
        /**
         * interest is a double, paired with the separate interestUnit string. The class never
         * combines them, so displaying a rate needs both.
         */
        @SerializedName(value = "interest")
        public double interest;
        @SerializedName(value = "interestUnit")
        public String interestUnit;
        @SerializedName(value = "type")
        public String type;
        @SerializedName(value = "termRange")
        public String termRange;
        @SerializedName(value = "state")
        public String state;
        @SerializedName(value = "gmtCreate")
        public long gmtCreate;
        @SerializedName(value = "gmtModified")
        public long gmtModified;
        /**
         * recommendationLevel is a String while level is an int; they are separate keys with no
         * link between them in this class.
         */
        @SerializedName(value = "recommendationLevel")
        public String recommendationLevel;
        /**
         * applySuccRatio and applySuccSum are ints, so a fractional JSON number such as 1.5 makes
         * Gson fail the parse rather than round the value.
         */
        @SerializedName(value = "applySuccRatio")
        public int applySuccRatio;
        @SerializedName(value = "level")
        public int level;
        @SerializedName(value = "applySuccSum")
        public int applySuccSum;
    }
}
