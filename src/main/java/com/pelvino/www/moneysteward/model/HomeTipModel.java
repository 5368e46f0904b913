/*
 * Holds a status envelope (success flag, error code and message, time) and a single nested Obj.
 * The Obj carries paging state and a list of ApplyList entries, each a pair of strings. The class
 * does not extend BaseModel and has no @SerializedName, so under Gson's default naming the field
 * names themselves serve as keys: obj, applyList, applyMsg, msg. Obj and ApplyList are non-static
 * inner classes, so an ApplyList belongs to an Obj, which in turn belongs to a HomeTipModel.
 */
package com.pelvino.www.moneysteward.model;

import java.util.List;

public class HomeTipModel {

    private boolean bizSucc;
    private String errCode;
    private String errMsg;
    /**
     * Null until set, so getObj().getApplyList() needs a null check on an instance that has not
     * been filled yet.
     */
    private Obj obj;
    private String time;

    public boolean getBizSucc() {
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

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Non-static, so creating one by hand takes tipModel.new Obj().
     */
    public class Obj {

        private String appVersion;
        private int totalPages;
        private boolean next;
        private int pageNum;
        private List<ApplyList> applyList;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public boolean getNext() {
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

        public List<ApplyList> getApplyList() {
            return applyList;
        }

        public void setApplyList(List<ApplyList> applyList) {
            this.applyList = applyList;
        }

        /**
         * Nested two levels deep, so building one by hand needs an existing Obj, as obj.new
         * ApplyList().
         */
        public class ApplyList {

            private String applyMsg;
            private String msg;

            public String getApplyMsg() {
                return applyMsg;
            }

            public void setApplyMsg(String applyMsg) {
                this.applyMsg = applyMsg;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}
