package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.EarnListModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class EarnProductListAPI {
    public static b_2<EarnListModel> requestEarnList(Context context, int param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(EarnProductListService.class)
                .setParams(param);
    }
    public interface EarnProductListService{
        @GET("getItem.do?")
        b_2<EarnListModel> setParams(@Query("pageNum") int param);
    }
}
