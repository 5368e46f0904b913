/*
 * Wraps a list of message entries, found under the JSON key obj, on top of BaseModel; each ObjItem
 * holds two strings.
 */
package com.pelvino.www.moneysteward.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeMessageModel extends BaseModel {

    @SerializedName(value = "obj")
    public List<ObjItem> obj;

    public static class ObjItem {
        /**
         * These fields are package-private. Gson fills them by reflection anyway, while code
         * outside the package goes through the accessors.
         */
        @SerializedName(value = "apply")
        String apply;
        @SerializedName(value = "msg")
        String msg;

        public String getApply() {
            return apply;
        }

        public void setApply(String apply) {
            this.apply = apply;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
