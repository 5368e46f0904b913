/*
 * Holds a configuration lookup reply: a success flag, an error code and message, and a list of
 * entries whose values are read through getConfigValue.
 */
package com.pelvino.www.moneysteward.model;

import java.util.List;

/**
 * 配置查询结果: data 中每项是一个 configKey 与它的 configValue
 */
public class FindDetailModel {

    private boolean bizSucc;
    private String errCode;
    private String errMsg;
    private List<Data> data;

    public boolean getBizSucc() {
        return bizSucc;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String configKey;
        private String configValue;

        public String getConfigValue() {
            return configValue;
        }
    }
}
