/*
 * Fetches home-screen banner data with a GET request that takes no parameters, and exposes the
 * reply as an Observable built from the shared Retrofit client.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.HomeBannerModel;

import retrofit2.http.GET;

public class HomeBannerAPI {
    /**
     * Only the Context is needed, and it goes solely to RetrofitClient.getRetrofit.
     */
    public static Observable<HomeBannerModel> requestHomeBanner(Context context) {
        return RetrofitClient
                .getRetrofit(context)
                .create(HomeBannerService.class)
                .setParams();
    }
    public interface HomeBannerService{
        @GET("getBanner.do?")
        Observable<HomeBannerModel> setParams();
    }
}
