/*
 * Asks the server about the app version by sending the given version string as the only query
 * parameter of a GET request, and returns the parsed reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.AppVersionModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class AppVersionAPI {
    /**
     * Retrofit's create builds a fresh service proxy each time this runs, and the request is sent
     * only when the returned Observable is subscribed.
     */
    public static Observable<AppVersionModel> requestVersion(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(AppVersionService.class)
                .setParams(param);
    }
    public interface AppVersionService{
        @GET("andversion.do?")
        Observable<AppVersionModel> setParams(@Query("version") String param);
    }
}
