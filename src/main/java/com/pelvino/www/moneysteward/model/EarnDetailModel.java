/*
 * Gson-mapped page of product items. It declares the common status fields directly instead of
 * extending BaseModel, and adds the paging fields pageNum, totalPages and next, plus appVersion
 * and listObject of EarnItem. EarnItem is a static nested class of public annotated fields:
 * created and onlineDate are doubles and the rest are strings. Each accessor only reads or assigns
 * a public field, so direct field access and accessor calls see the same values.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarnDetailModel {

    /**
     * Booleans and ints absent from the JSON keep Java's defaults. An absent next reads as false,
     * and an absent pageNum or totalPages reads as 0.
     */
    @SerializedName(value = "bizSucc")
    public boolean bizSucc;
    @SerializedName(value = "errCode")
    public String errCode;
    @SerializedName(value = "errMsg")
    public String errMsg;
    /**
     * pageNum and totalPages are stored as received; nothing here checks that pageNum lies within
     * 1..totalPages.
     */
    @SerializedName(value = "pageNum")
    public int pageNum;
    @SerializedName(value = "totalPages")
    public int totalPages;
    @SerializedName(value = "next")
    public boolean next;
    @SerializedName(value = "appVersion")
    public String appVersion;
    @SerializedName(value = "time")
    public String time;
    /**
     * listObject stays null when the key is absent. getListObject returns this same list, not a
     * copy.
     */
    @SerializedName(value = "listObject")
    public List<EarnItem> listObject;

    public String getAppVersion() {
        return appVersion;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Returns the stored reference, so callers iterating it must handle null when the reply had no
     * list.
     */
    public List<EarnItem> getListObject() {
        return listObject;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getTime() {
        return time;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public boolean isBizSucc() {
        return bizSucc;
    }

    public boolean isNext() {
        return next;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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

    /**
     * Replaces the whole list reference; no entries are copied or merged with a previous page.
     */
    public void setListObject(List<EarnItem> listObject) {
        this.listObject = listObject;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Static nested class, so items can be constructed without an enclosing EarnDetailModel.
     */
    public static class EarnItem {

        @SerializedName(value = "area")
        public String area;
        /**
         * created is a double. A whole-number value such as 1500000000000 is held exactly, since
         * doubles represent every integer up to 2^53.
         */
        @SerializedName(value = "created")
        public double created;
        @SerializedName(value = "imgUrl")
        public String imgUrl;
        @SerializedName(value = "itemId")
        public String itemId;
        @SerializedName(value = "productId")
        public String productId;
        @SerializedName(value = "productName")
        public String productName;
        /**
         * profitYear is text, so any arithmetic on it needs parsing by the caller.
         */
        @SerializedName(value = "profitYear")
        public String profitYear;
        @SerializedName(value = "state")
        public String state;
        @SerializedName(value = "prodType")
        public String prodType;
        /**
         * capital and period are strings too, so amounts and durations stay unparsed.
         */
        @SerializedName(value = "capital")
        public String capital;
        @SerializedName(value = "period")
        public String period;
        /**
         * backDrop, imgUrl and productVisitUrl are kept as raw strings, with no URL parsing or
         * checking here.
         */
        @SerializedName(value = "backDrop")
        public String backDrop;
        @SerializedName(value = "productVisitUrl")
        public String productVisitUrl;
        @SerializedName(value = "note")
        public String note;
        /**
         * onlineDate is a double like created, with the same exactness limit of 2^53.
         */
        @SerializedName(value = "onlineDate")
        public double onlineDate;
        @SerializedName(value = "scopeOfInvestment")
        public String scopeOfInvestment;

        /**
         * The accessors below are ordered alphabetically rather than by field order.
         */
        public String getArea() {
            return area;
        }

        public String getBackDrop() {
            return backDrop;
        }

        public String getCapital() {
            return capital;
        }

        public double getCreated() {
            return created;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getItemId() {
            return itemId;
        }

        public String getNote() {
            return note;
        }

        public double getOnlineDate() {
            return onlineDate;
        }

        public String getPeriod() {
            return period;
        }

        public String getProdType() {
            return prodType;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductVisitUrl() {
            return productVisitUrl;
        }

        public String getProfitYear() {
            return profitYear;
        }

        public String getScopeOfInvestment() {
            return scopeOfInvestment;
        }

        public String getState() {
            return state;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBackDrop(String backDrop) {
            this.backDrop = backDrop;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }

        /**
         * The setters assign without validation; for example, setCreated accepts any double,
         * including negative values.
         */
        public void setCreated(double created) {
            this.created = created;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOnlineDate(double onlineDate) {
            this.onlineDate = onlineDate;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setProdType(String prodType) {
            this.prodType = prodType;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductVisitUrl(String productVisitUrl) {
            this.productVisitUrl = productVisitUrl;
        }

        public void setProfitYear(String profitYear) {
            this.profitYear = profitYear;
        }

        public void setScopeOfInvestment(String scopeOfInvestment) {
            this.scopeOfInvestment = scopeOfInvestment;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
