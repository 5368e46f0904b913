/*
 * Fetches a user's account balance: the static helper builds the Retrofit service and calls its
 * single GET endpoint, with the user ID as the query parameter.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.AccountBalanceModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class AccountBalanceAPI {
    /**
     * The param string becomes the userId value; Retrofit URL-encodes it and leaves it out of the
     * URL if it is null.
     */
    public static Observable<AccountBalanceModel> getAccountBalance(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(AccountBalanceService.class)
                .setParams(param);
    }
    public interface AccountBalanceService{
        @GET("mine.do?")
        Observable<AccountBalanceModel> setParams(@Query("userId") String param);
    }
}
