/*
 * Registers a new account with a form-encoded POST: the phone number goes in the query string,
 * while the password and verification code go in the request body.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.RegisterModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RegisterAPI {
    /**
     * The arguments keep their order: cell becomes the cell query value, and passwd and checkCode
     * become form fields of the same names.
     */
    public static Observable<RegisterModel> requestRegister(Context context, String cell,String passwd,String checkCode) {
        return RetrofitClient
                .getRetrofit(context)
                .create(RegisterService.class)
                .setParams(cell,passwd,checkCode);
    }
    public interface RegisterService{
        /**
         * FormUrlEncoded needs at least one Field parameter, and passwd and checkCode meet that
         * need.
         */
        @FormUrlEncoded
        @POST("register.do?")
        Observable<RegisterModel> setParams(
                @Query("cell") String param,
                @Field("passwd") String password,
                @Field("checkCode") String checkCode
                );
    }
}
