package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.HomeTipModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class HomeTipAPI {
    public static b_2<HomeTipModel> requestHomeTip(Context context, int pageNum) {
        return RetrofitClient
                .getRetrofit(context)
                .create(HomeTipService.class)
                .setParams(pageNum);
    }
    public interface HomeTipService{
        @GET("homeTip.do?")
        b_2<HomeTipModel> setParams(@Query("pageNum") int param);
    }
}
