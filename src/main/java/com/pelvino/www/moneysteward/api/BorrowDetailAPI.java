package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.BorrowDetailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class BorrowDetailAPI {
    public static b_2<BorrowDetailModel> requestBorrowDetail(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(BorrowDetailService.class)
                .setParams(param);
    }
    public interface BorrowDetailService{
        @GET("detailQuery.do?")
        b_2<BorrowDetailModel> setParams(@Query("productId") String param);
    }
}
