package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.AppVersionModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class AppVersionAPI {
    public static b_2<AppVersionModel> requestVersion(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(AppVersionService.class)
                .setParams(param);
    }
    public interface AppVersionService{
        @GET("andversion.do?")
        b_2<AppVersionModel> setParams(@Query("version") String param);
    }
}
