/*
 * Sends user feedback text to the server in the query string of a GET request, and returns the
 * server's reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.FeedbackModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class FeedbackAPI {
    /**
     * Retrofit URL-encodes the message, so spaces and non-ASCII text are escaped before they are
     * added as the message parameter.
     */
    public static Observable<FeedbackModel> requestFeedback(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(FeedbackService.class)
                .setMessage(param);
    }
    public interface FeedbackService{
        @GET("feedBack.do?")
        Observable<FeedbackModel> setMessage(@Query("message") String param);
    }
}
