/*
 * Requests award page data for a user by sending the user ID as a query parameter to a GET
 * endpoint, and returns the parsed reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.IntegralDrawModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IntegralDrawAPI {
    /**
     * No request is sent until the returned Observable is subscribed, and each subscription makes
     * a new GET request.
     */
    public static Observable<IntegralDrawModel> getIntegralDrawURL(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(IntegralDrawService.class)
                .setParams(param);
    }
    public interface IntegralDrawService{
        @GET("getAwardHtml.do?")
        Observable<IntegralDrawModel> setParams(@Query("userId") String param);
    }
}
