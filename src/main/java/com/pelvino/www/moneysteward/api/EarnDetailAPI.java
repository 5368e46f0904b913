package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.EarnDetailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class EarnDetailAPI {
    public static b_2<EarnDetailModel> requestEarnDetail(Context context, int param,String param2) {
        return RetrofitClient
                .getRetrofit(context)
                .create(EarnDetailListService.class)
                .setParams(param,param2);
    }
    public interface EarnDetailListService{
        @GET("getFinanceProd.do?")
        b_2<EarnDetailModel> setParams(@Query("pageNum") int param,@Query("itemId") String param2);
    }
}
