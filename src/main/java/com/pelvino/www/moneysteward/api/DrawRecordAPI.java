/*
 * Retrieves a user's list of point-usage records with one GET request keyed by userId, and wraps
 * the Retrofit call in a static helper that returns an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.DrawRecordModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class DrawRecordAPI {
    public static Observable<DrawRecordModel> getDrawRecordList(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(DrawRecordService.class)
                .setParams(param);
    }

    /**
     * Retrofit turns this interface into a proxy; only the annotations shape the request, and the
     * method name has no effect.
     */
    public interface DrawRecordService {
        @GET("queryPointUsedRecordsList.do?")
        Observable<DrawRecordModel> setParams(@Query("userId") String param);
    }
}
