package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.IntegrationModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IntegrationAPI {
    public static b_2<IntegrationModel> getIntegrationList(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(IntegrationService.class)
                .setParams(param);
    }
    public interface IntegrationService{
        @GET("pointListQuery.do?")
        b_2<IntegrationModel> setParams(@Query("userId") String param);
    }
}
