package com.pelvino.www.moneysteward.api;

import android.content.Context;

import c.b_2;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.FeedbackModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class FeedbackAPI {
    public static b_2<FeedbackModel> requestFeedback(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(FeedbackService.class)
                .setMessage(param);
    }
    public interface FeedbackService{
        @GET("feedBack.do?")
        b_2<FeedbackModel> setMessage(@Query("message") String param);
    }
}
