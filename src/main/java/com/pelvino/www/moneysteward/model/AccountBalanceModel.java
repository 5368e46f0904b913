/*
 * Gson-mapped response that extends BaseModel's status fields with a points object under
 * "pointModel" and a user account object under "userAccountModel". Both nested classes keep their
 * values as strings. They are inner classes, so each instance belongs to an enclosing
 * AccountBalanceModel.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountBalanceModel extends BaseModel {

    @SerializedName(value = "pointModel")
    private PointModel mPointModel;
    @SerializedName(value = "userAccountModel")
    private UserAccountModel mUserAccountModel;

    public PointModel getPointModel() {
        return mPointModel;
    }

    public UserAccountModel getUserAccountModel() {
        return mUserAccountModel;
    }

    public void setPointModel(PointModel pointModel) {
        this.mPointModel = pointModel;
    }

    public void setUserAccountModel(UserAccountModel userAccountModel) {
        this.mUserAccountModel = userAccountModel;
    }

    public class PointModel  implements Serializable  {

        /**
         * With no SerializedName here, the field name avaiable itself is the key Gson matches.
         */
        private String avaiable;

        public String getAvaiable() {
            return avaiable;
        }

        public void setAvaiable(String avaiable) {
            this.avaiable = avaiable;
        }
    }

    public class UserAccountModel implements Serializable  {

        /**
         * With no SerializedName, availAmount is matched by its field name.
         */
        private String availAmount;

        public String getAvailAmount() {
            return availAmount;
        }

        public void setAvailAmount(String availAmount) {
            this.availAmount = availAmount;
        }
    }
}
