/*
 * Queries configuration entries by key with a single GET request, sending the given string as
 * configKeys and returning the reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.FindDetailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class FindDetailAPI {
    /**
     * The whole param string goes into one configKeys value; it is URL-encoded but not split or
     * checked here.
     */
    public static Observable<FindDetailModel> requestFindDetail(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(FindDetailService.class)
                .setParams(param);
    }
    public interface FindDetailService{
        @GET("queryConfig.do?")
        Observable<FindDetailModel> setParams(@Query("configKeys") String param);
    }
}
