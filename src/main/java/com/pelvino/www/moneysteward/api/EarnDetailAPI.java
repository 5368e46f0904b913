/*
 * Fetches one page of finance products for an item: the helper passes a page number and an item ID
 * to a GET endpoint as query parameters.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.EarnDetailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class EarnDetailAPI {
    /**
     * param is sent as pageNum and param2 as itemId, in that order; pageNum is an int, so it is
     * always present, while a null itemId is dropped from the URL.
     */
    public static Observable<EarnDetailModel> requestEarnDetail(Context context, int param,String param2) {
        return RetrofitClient
                .getRetrofit(context)
                .create(EarnDetailListService.class)
                .setParams(param,param2);
    }
    public interface EarnDetailListService{
        @GET("getFinanceProd.do?")
        Observable<EarnDetailModel> setParams(@Query("pageNum") int param,@Query("itemId") String param2);
    }
}
