/*
 * Logs a user in with a form-encoded POST: the phone number travels in the query string and the
 * password in the request body, and the server's reply is returned as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.LoginModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class LoginAPI {
    /**
     * cell maps to the cell query value and passwd to the passwd form field.
     */
    public static Observable<LoginModel> requestLogin(Context context, String cell,String passwd) {
        return RetrofitClient
                .getRetrofit(context)
                .create(LoginService.class)
                .setParams(cell,passwd);
    }
    public interface LoginService{
        /**
         * FormUrlEncoded needs at least one Field argument, which passwd provides.
         */
        @FormUrlEncoded
        @POST("login.do?")
        Observable<LoginModel> setParams(
                @Query("cell") String param,
                @Field("passwd") String password
                );
    }
}
