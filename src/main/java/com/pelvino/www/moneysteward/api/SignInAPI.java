package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.SignInModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class SignInAPI {
    public static b_2<SignInModel> getSignInURL(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(SignInService.class)
                .setParams(param);
    }
    public interface SignInService{
        @GET("getSignInHtml.do?")
        b_2<SignInModel> setParams(@Query("userId") String param);
    }
}
