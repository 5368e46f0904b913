/*
 * Resets a forgotten login password: the helper sends the phone number in the query string and the
 * new password and verification code in a form-encoded POST body.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.ForgetPwdModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ForgetPwdAPI {
    /**
     * The arguments map in order to cell, passwd and checkCode.
     */
    public static Observable<ForgetPwdModel> requestForgetPwd(Context context, String param, String param2,String param3) {
        return RetrofitClient
                .getRetrofit(context)
                .create(ForgetPwdService.class)
                .setParams(param,param2,param3);
    }
    public interface ForgetPwdService{
        /**
         * FormUrlEncoded needs at least one Field parameter, which passwd and checkCode supply,
         * while cell stays a Query value in the URL.
         */
        @FormUrlEncoded
        @POST("forgetLoginPwd.do?")
        Observable<ForgetPwdModel> setParams(@Query("cell") String param,@Field("passwd") String param2,@Field("checkCode") String param3);
    }
}
