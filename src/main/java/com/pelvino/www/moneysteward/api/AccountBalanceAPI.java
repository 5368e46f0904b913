package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.AccountBalanceModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class AccountBalanceAPI {
    public static b_2<AccountBalanceModel> getAccountBalance(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(AccountBalanceService.class)
                .setParams(param);
    }
    public interface AccountBalanceService{
        @GET("mine.do?")
        b_2<AccountBalanceModel> setParams(@Query("userId") String param);
    }
}
