/*
 * Holds the status of a borrow detail response and one record in obj. Obj carries product
 * attributes, two timestamps, numeric rates and a list of DetailsList entries, each wrapping one
 * string. Obj and DetailsList are inner, non-static classes, so building one needs an enclosing
 * instance, for example model.new Obj(). Every method only reads or assigns a private field, and
 * no field carries a serialization annotation.
 */
package com.pelvino.www.moneysteward.model;

import java.util.List;

public class BorrowDetailModel {

    /**
     * Unlike the annotated models in this package, these fields are private and reachable only
     * through accessors.
     */
    private boolean bizSucc;
    private String errCode;
    private String errMsg;
    /**
     * obj is null until set, so callers check getObj() before reading its fields.
     */
    private Obj obj;
    private String time;




    /**
     * The boolean getter is named getBizSucc, not isBizSucc as in the other models here.
     */
    public boolean getBizSucc() {
        return bizSucc;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Obj getObj() {
        return obj;
    }

    public String getTime() {
        return time;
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

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * As an inner class, each Obj holds a reference to the BorrowDetailModel that created it.
     */
    public class Obj {

        /**
         * The two timestamps are longs, while EarnDetailModel.EarnItem and EarnListModel.ListItem
         * hold theirs as doubles.
         */
        private long gmtModified;
        private long gmtCreate;
        /**
         * state, type and paymentWay are free text; nothing here limits them to a set of values.
         */
        private String state;
        private String productId;
        private String productName;
        /**
         * loanRange and termRange are single strings, so their bounds are not split or parsed
         * here.
         */
        private String loanRange;
        private String paymentWay;
        private String type;
        /**
         * recommendationLevel is text, while level further down is a separate int; the two are not
         * tied together.
         */
        private String recommendationLevel;
        /**
         * applySuccSum and applySuccRatio are ints, so a fractional ratio such as 87.5 cannot be
         * stored.
         */
        private int applySuccSum;
        private int applySuccRatio;
        /**
         * interest is a double, and its unit is kept separately as text in interestUnit.
         */
        private double interest;
        private String interestUnit;
        private String termRange;
        /**
         * applyRequire, details, needMaterial and introduction are plain text blocks with no
         * structure imposed here.
         */
        private String applyRequire;
        private String details;
        private String url;
        private String productImage;
        private String needMaterial;
        private int level;
        private String paternerCode;
        private String introduction;




        /**
         * detailsList is null until set. The getter returns the stored list itself, so changes
         * made through it change this Obj.
         */
        private List<DetailsList> detailsList;

        public long getGmtModified() {
            return gmtModified;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public String getState() {
            return state;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getLoanRange() {
            return loanRange;
        }

        public String getPaymentWay() {
            return paymentWay;
        }

        public String getType() {
            return type;
        }

        public String getRecommendationLevel() {
            return recommendationLevel;
        }

        public int getApplySuccSum() {
            return applySuccSum;
        }

        public int getApplySuccRatio() {
            return applySuccRatio;
        }

        public double getInterest() {
            return interest;
        }

        public String getInterestUnit() {
            return interestUnit;
        }

        public String getTermRange() {
            return termRange;
        }

        public String getApplyRequire() {
            return applyRequire;
        }

        public String getDetails() {
            return details;
        }

        public String getUrl() {
            return url;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getNeedMaterial() {
            return needMaterial;
        }

        public int getLevel() {
            return level;
        }

        public String getPaternerCode() {
            return paternerCode;
        }

        /**
         * Callers must check for null, since nothing assigns an empty list by default.
         */
        public List<DetailsList> getDetailsList() {
            return detailsList;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setLoanRange(String loanRange) {
            this.loanRange = loanRange;
        }

        public void setPaymentWay(String paymentWay) {
            this.paymentWay = paymentWay;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRecommendationLevel(String recommendationLevel) {
            this.recommendationLevel = recommendationLevel;
        }

        public void setApplySuccSum(int applySuccSum) {
            this.applySuccSum = applySuccSum;
        }

        public void setApplySuccRatio(int applySuccRatio) {
            this.applySuccRatio = applySuccRatio;
        }

        public void setInterest(double interest) {
            this.interest = interest;
        }

        public void setInterestUnit(String interestUnit) {
            this.interestUnit = interestUnit;
        }

        public void setTermRange(String termRange) {
            this.termRange = termRange;
        }

        public void setApplyRequire(String applyRequire) {
            this.applyRequire = applyRequire;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setNeedMaterial(String needMaterial) {
            this.needMaterial = needMaterial;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPaternerCode(String paternerCode) {
            this.paternerCode = paternerCode;
        }

        /**
         * The setter stores the caller's list reference as is, so the caller and this Obj share
         * one list.
         */
        public void setDetailsList(List<DetailsList> detailsList) {
            this.detailsList = detailsList;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }


        /**
         * Inner class of Obj, so each entry needs an Obj instance to be created, for example
         * obj.new DetailsList().
         */
        public class DetailsList {

            /**
             * The single value each entry carries; it stays null until set.
             */
            private String detil;

            public String getDetil() {
                return detil;
            }

            public void setDetil(String detil) {
                this.detil = detil;
            }
        }

    }
}
