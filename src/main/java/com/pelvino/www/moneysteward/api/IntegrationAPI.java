/*
 * Retrieves a user's points list with a GET request whose only query parameter is userId, and
 * wraps the Retrofit service call in a static helper.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.IntegrationModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IntegrationAPI {
    /**
     * param is sent as userId; Retrofit URL-encodes it and drops it from the URL if it is null.
     */
    public static Observable<IntegrationModel> getIntegrationList(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(IntegrationService.class)
                .setParams(param);
    }
    public interface IntegrationService{
        @GET("pointListQuery.do?")
        Observable<IntegrationModel> setParams(@Query("userId") String param);
    }
}
