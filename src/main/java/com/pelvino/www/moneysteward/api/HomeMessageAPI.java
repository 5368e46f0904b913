/*
 * Fetches notification messages for the home screen with one GET request that takes no parameters,
 * and returns the parsed result as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.HomeMessageModel;

import retrofit2.http.GET;

public class HomeMessageAPI {
    public static Observable<HomeMessageModel> requestHomeMessage(Context context) {
        return RetrofitClient
                .getRetrofit(context)
                .create(HomeMessageService.class)
                .setParams();
    }
    /**
     * setParams takes no arguments, so the relative path alone defines the request.
     */
    public interface HomeMessageService{
        @GET("getNotifyMessage.do?")
        Observable<HomeMessageModel> setParams();
    }
}
