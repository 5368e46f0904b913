/*
 * Requests a paged list of items from a GET endpoint, with the page number as the only query
 * parameter, and exposes the parsed reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.EarnListModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class EarnProductListAPI {
    /**
     * The int param is written as pageNum, so a value of 2 adds pageNum=2 to the query string.
     */
    public static Observable<EarnListModel> requestEarnList(Context context, int param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(EarnProductListService.class)
                .setParams(param);
    }
    public interface EarnProductListService{
        @GET("getItem.do?")
        Observable<EarnListModel> setParams(@Query("pageNum") int param);
    }
}
