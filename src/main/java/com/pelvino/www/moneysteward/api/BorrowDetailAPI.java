/*
 * Loads details for one borrowing product by its ID: the helper creates the Retrofit service and
 * issues a GET request with productId as the query parameter.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.BorrowDetailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class BorrowDetailAPI {
    /**
     * param is the product ID; the reply arrives only after the caller subscribes to the returned
     * Observable.
     */
    public static Observable<BorrowDetailModel> requestBorrowDetail(Context context, String param) {
        return RetrofitClient
                .getRetrofit(context)
                .create(BorrowDetailService.class)
                .setParams(param);
    }
    public interface BorrowDetailService{
        @GET("detailQuery.do?")
        Observable<BorrowDetailModel> setParams(@Query("productId") String param);
    }
}
