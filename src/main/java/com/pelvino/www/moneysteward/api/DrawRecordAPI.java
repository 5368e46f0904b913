package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.DrawRecordModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class DrawRecordAPI {
    public static b_2<DrawRecordModel> getDrawRecordList(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(DrawRecordService.class)
                .setParams(param);
    }

    public interface DrawRecordService {
        @GET("queryPointUsedRecordsList.do?")
        b_2<DrawRecordModel> setParams(@Query("userId") String param);
    }
}
