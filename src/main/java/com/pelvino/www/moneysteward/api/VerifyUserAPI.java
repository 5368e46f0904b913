package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.VerifyUserModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class VerifyUserAPI {
    public static b_2<VerifyUserModel> requestUser(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(VerifyUserService.class)
                .setParams(param);
    }
    public interface VerifyUserService{
        @GET("verifyUser.do?")
        b_2<VerifyUserModel> setParams(@Query("cell") String param);
    }
}
