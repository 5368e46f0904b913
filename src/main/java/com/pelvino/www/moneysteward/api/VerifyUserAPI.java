/*
 * Checks a user by phone number with a GET request that sends the number as the cell query
 * parameter, and returns the parsed reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.VerifyUserModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class VerifyUserAPI {
    /**
     * param is sent as cell after Retrofit URL-encodes it, and a null value omits the parameter.
     */
    public static Observable<VerifyUserModel> requestUser(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(VerifyUserService.class)
                .setParams(param);
    }
    public interface VerifyUserService{
        @GET("verifyUser.do?")
        Observable<VerifyUserModel> setParams(@Query("cell") String param);
    }
}
