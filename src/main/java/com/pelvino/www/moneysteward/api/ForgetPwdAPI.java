package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.ForgetPwdModel;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class ForgetPwdAPI {
    public static b_2<ForgetPwdModel> requestForgetPwd(Context context, String param, String param2,String param3) {
        return RetrofitClient
                .getRetrofit(context)
                .create(ForgetPwdService.class)
                .setParams(param,param2,param3);
    }
    public interface ForgetPwdService{
        @POST("forgetLoginPwd.do?")
        b_2<ForgetPwdModel> setParams(@Query("cell") String param,@Query("passwd") String param2,@Query("checkCode") String param3);
    }
}
