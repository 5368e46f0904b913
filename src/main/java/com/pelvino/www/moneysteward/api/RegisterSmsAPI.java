/*
 * Asks the server to send a registration SMS code to a phone number, using a POST request whose
 * only data is the cell query parameter.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.RegisterSmsModel;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class RegisterSmsAPI {
    public static Observable<RegisterSmsModel> requestRegisterSms(Context context, String cell) {
        return RetrofitClient
                .getRetrofit(context)
                .create(RegisterSmsService.class)
                .setParams(cell);
    }
    public interface RegisterSmsService{
        /**
         * This POST has no body parameter, so Retrofit sends it with an empty body and the phone
         * number appears only in the URL.
         */
        @POST("smsForRegister.do?")
        Observable<RegisterSmsModel> setParams(@Query("cell") String param);
    }
}
