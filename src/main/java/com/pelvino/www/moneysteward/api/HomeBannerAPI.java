package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.HomeBannerModel;

import retrofit2.http.GET;

public class HomeBannerAPI {
    public static b_2<HomeBannerModel> requestHomeBanner(Context context) {
        return RetrofitClient
                .getRetrofit(context)
                .create(HomeBannerService.class)
                .setParams();
    }
    public interface HomeBannerService{
        @GET("getBanner.do?")
        b_2<HomeBannerModel> setParams();
    }
}
