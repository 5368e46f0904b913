/*
 * Gson-mapped page of list items. It inherits the status fields from BaseModel and adds pageNum,
 * totalPages, next, appVersion and listObject of ListItem, with listObject declared after the
 * accessors. ListItem is a static nested class of public annotated fields, all strings except
 * gmtCreate, which is a double.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarnListModel extends BaseModel {

    /**
     * Ints and the boolean keep 0 and false when their keys are absent from the JSON.
     */
    @SerializedName(value = "pageNum")
    public int pageNum;
    @SerializedName(value = "totalPages")
    public int totalPages;
    @SerializedName(value = "next")
    public boolean next;
    @SerializedName(value = "appVersion")
    public String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Reads listObject, which is declared below. Instance fields can be used in methods regardless
     * of where they are declared.
     */
    public List<ListItem> getListObject() {
        return listObject;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public boolean isNext() {
        return next;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Stores the given reference as is, so the caller and this model share the list.
     */
    public void setListObject(List<ListItem> listObject) {
        this.listObject = listObject;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * The field's position after the methods changes neither compilation nor Gson's mapping. It is
     * null when the JSON has no "listObject" key.
     */
    @SerializedName(value = "listObject")
    public List<ListItem> listObject;

    /**
     * Static nested class, so items exist without an enclosing EarnListModel.
     */
    public static class ListItem {

        @SerializedName(value = "itemId")
        public String itemId;
        @SerializedName(value = "itemName")
        public String itemName;
        @SerializedName(value = "itemImg")
        public String itemImg;
        /**
         * registeredCapital, period, profitYear and reward are text, so numeric use requires
         * parsing by the caller.
         */
        @SerializedName(value = "registeredCapital")
        public String registeredCapital;
        @SerializedName(value = "period")
        public String period;
        @SerializedName(value = "profitYear")
        public String profitYear;
        @SerializedName(value = "reward")
        public String reward;
        @SerializedName(value = "companyType")
        public String companyType;
        @SerializedName(value = "seatOf")
        public String seatOf;
        /**
         * gmtCreate is a double, the only non-string field of the item.
         */
        @SerializedName(value = "gmtCreate")
        public double gmtCreate;
        /**
         * goOnlineTimeStr is kept as preformatted text, separate from the numeric gmtCreate.
         */
        @SerializedName(value = "goOnlineTimeStr")
        public String goOnlineTimeStr;
        /**
         * recommendationLevel is text, matching BorrowDetailModel.Obj rather than using a number.
         */
        @SerializedName(value = "recommendationLevel")
        public String recommendationLevel;

        public String getCompanyType() {
            return companyType;
        }

        public double getGmtCreate() {
            return gmtCreate;
        }

        public String getGoOnlineTimeStr() {
            return goOnlineTimeStr;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemName() {
            return itemName;
        }

        public String getPeriod() {
            return period;
        }

        public String getProfitYear() {
            return profitYear;
        }

        public String getRecommendationLevel() {
            return recommendationLevel;
        }

        public String getRegisteredCapital() {
            return registeredCapital;
        }

        public String getReward() {
            return reward;
        }

        public String getSeatOf() {
            return seatOf;
        }

        public void setCompanyType(String companyType) {
            this.companyType = companyType;
        }

        public void setGmtCreate(int gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setGoOnlineTimeStr(String goOnlineTimeStr) {
            this.goOnlineTimeStr = goOnlineTimeStr;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setProfitYear(String profitYear) {
            this.profitYear = profitYear;
        }

        public void setRecommendationLevel(String recommendationLevel) {
            this.recommendationLevel = recommendationLevel;
        }

        public void setRegisteredCapital(String registeredCapital) {
            this.registeredCapital = registeredCapital;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setSeatOf(String seatOf) {
            this.seatOf = seatOf;
        }
    }
}
