/*
 * Requests sign-in page data for a user from a GET endpoint, with the user ID as the only query
 * parameter, and returns the parsed reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.SignInModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class SignInAPI {
    /**
     * param is the userId value; it is URL-encoded, and it is left out entirely if null.
     */
    public static Observable<SignInModel> getSignInURL(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(SignInService.class)
                .setParams(param);
    }
    public interface SignInService{
        @GET("getSignInHtml.do?")
        Observable<SignInModel> setParams(@Query("userId") String param);
    }
}
