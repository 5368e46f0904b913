package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.FindDetailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class FindDetailAPI {
    public static b_2<FindDetailModel> requestFindDetail(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(FindDetailService.class)
                .setParams(param);
    }
    public interface FindDetailService{
        @GET("queryConfig.do?")
        b_2<FindDetailModel> setParams(@Query("configKeys") String param);
    }
}
