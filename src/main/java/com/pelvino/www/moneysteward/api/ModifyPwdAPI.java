/*
 * Changes the login password with a form-encoded POST that carries both the new and the old
 * password as body fields, and returns the reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.ModifyPwdModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ModifyPwdAPI {
    /**
     * The first string, param, is sent as newPasswd and the second, param1, as oldPasswd, so
     * callers must pass the new password first.
     */
    public static Observable<ModifyPwdModel> requestModifyPwd(Context context, String param, String param1) {
        return RetrofitClient
                .getRetrofit(context)
                .create(ModifyPwdService.class)
                .setParams(param,param1);
    }
    public interface ModifyPwdService{
        @FormUrlEncoded
        @POST("resetLoginPwd.do?")
        Observable<ModifyPwdModel> setParams(@Field("newPasswd") String param1,@Field("oldPasswd") String param2);
    }
}
