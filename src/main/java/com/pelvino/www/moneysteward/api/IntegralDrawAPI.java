package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.IntegralDrawModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IntegralDrawAPI {
    public static b_2<IntegralDrawModel> getIntegralDrawURL(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(IntegralDrawService.class)
                .setParams(param);
    }
    public interface IntegralDrawService{
        @GET("getAwardHtml.do?")
        b_2<IntegralDrawModel> setParams(@Query("userId") String param);
    }
}
