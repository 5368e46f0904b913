package com.pelvino.www.moneysteward.model;

/**
 * 校验手机号是否已注册, bizSucc 为 true 表示已注册
 */
public class VerifyUserModel extends BaseModel {

    public boolean isBizSucc() {
        return bizSucc;
    }
}
