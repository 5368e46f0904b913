package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.ModifyPwdModel;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class ModifyPwdAPI {
    public static Observable<ModifyPwdModel> requestModifyPwd(Context context, String param, String param1) {
        return RetrofitClient
                .getRetrofit(context)
                .create(ModifyPwdService.class)
                .setParams(param,param1);
    }
    public interface ModifyPwdService{
        @POST("resetLoginPwd.do?")
        Observable<ModifyPwdModel> setParams(@Query("newPasswd") String param1,@Query("oldPasswd") String param2);
    }
}
