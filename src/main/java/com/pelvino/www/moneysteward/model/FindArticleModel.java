/*
 * Holds one page of article records with a status envelope, as a plain bean that has paired
 * getters and setters and no logic. The outer fields hold a success flag, an error code and
 * message, a time string, a version string and paging state. listObject holds the page's items as
 * ListObject entries. No field carries @SerializedName, so any reflection-based JSON mapping would
 * have to use the field names themselves as keys. Unlike most of the sibling models, it does not
 * extend BaseModel and declares its envelope fields itself.
 */
package com.pelvino.www.moneysteward.model;

import java.util.List;

public class FindArticleModel {

    /**
     * Defaults to false until set, and getBizSucc returns it unchanged.
     */
    private boolean bizSucc;
    private String errCode;
    private String errMsg;
    /**
     * Kept as a raw string; nothing here parses it into a date.
     */
    private String time;
    private String appVersion;
    /**
     * Paging values are stored exactly as received; nothing checks that pageNum lies within
     * totalPages or that next agrees with them.
     */
    private int totalPages;
    private boolean next;
    private int pageNum;
    /**
     * Null until setListObject is called. getListObject returns this same list reference, so
     * changes made through the returned list change this model.
     */
    private List<ListObject> listObject;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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

    public List<ListObject> getListObject() {
        return listObject;
    }

    public void setListObject(List<ListObject> listObject) {
        this.listObject = listObject;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * FindArticleModel, and code outside must create one as outer.new ListObject().
     */
    public class ListObject {

        private String articleCode;
        private String articleContent;
        private String articleInstro;
        private String articleTitle;
        private String articleType;
        private String state;
        /**
         * id and orderNum are ints that default to 0 when unset, so a 0 cannot be told apart from
         * a missing value.
         */
        private int id;
        private int orderNum;
        /**
         * The creation moment is held twice, as a ready string and as a long. The class never
         * derives one from the other, so they can disagree if only one is set.
         */
        private String gmtCreateStr;
        private long gmtCreate;
        private long gmtModified;

        public String getArticleCode() {
            return articleCode;
        }

        public void setArticleCode(String articleCode) {
            this.articleCode = articleCode;
        }

        public String getArticleContent() {
            return articleContent;
        }

        public void setArticleContent(String articleContent) {
            this.articleContent = articleContent;
        }

        public String getArticleInstro() {
            return articleInstro;
        }

        public void setArticleInstro(String articleInstro) {
            this.articleInstro = articleInstro;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getArticleType() {
            return articleType;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public String getGmtCreateStr() {
            return gmtCreateStr;
        }

        public void setGmtCreateStr(String gmtCreateStr) {
            this.gmtCreateStr = gmtCreateStr;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }
    }
}
