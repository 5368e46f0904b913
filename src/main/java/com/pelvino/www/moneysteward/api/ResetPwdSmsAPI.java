/*
 * Requests an SMS code for a password reset by sending the phone number as the cell query
 * parameter of a POST with no body, and returns the reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.ResetSmsModel;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class ResetPwdSmsAPI {
    /**
     * The Observable does nothing until it is subscribed, and network or parsing failures reach
     * the subscriber through onError.
     */
    public static Observable<ResetSmsModel> requestSmsReset(Context context, String cell) {
        return RetrofitClient
                .getRetrofit(context)
                .create(ResetPwdSmsService.class)
                .setParams(cell);
    }
    public interface ResetPwdSmsService{
        @POST("smsForResetPassword.do?")
        Observable<ResetSmsModel> setParams(@Query("cell") String param);
    }
}
