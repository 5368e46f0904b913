/*
 * Loads a page of products from a GET endpoint, sending the page number and a source string as
 * query parameters, and returns the parsed list as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.HomeProductListModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class HomeProductListAPI {
    /**
     * pageNum is sent as pageNum and param2 as from; a null param2 is left out of the URL, while
     * pageNum is an int and is always sent.
     */
    public static Observable<HomeProductListModel> requestHomeProductList(Context context, int pageNum, String param2) {
        return RetrofitClient
                .getRetrofit(context)
                .create(HomeProductListService.class)
                .setParams(pageNum,param2);
    }
    public interface HomeProductListService{
        @GET("getProductList.do?")
        Observable<HomeProductListModel> setParams(@Query("pageNum") int param,@Query("from") String param2);
    }
}
