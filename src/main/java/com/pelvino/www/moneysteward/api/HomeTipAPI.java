/*
 * Requests one page of home tips with a GET request whose only query parameter is the page number,
 * and returns the parsed reply as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.HomeTipModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class HomeTipAPI {
    /**
     * For pageNum 1, pageNum=1 is appended as the query of the relative path homeTip.do.
     */
    public static Observable<HomeTipModel> requestHomeTip(Context context, int pageNum) {
        return RetrofitClient
                .getRetrofit(context)
                .create(HomeTipService.class)
                .setParams(pageNum);
    }
    public interface HomeTipService{
        @GET("homeTip.do?")
        Observable<HomeTipModel> setParams(@Query("pageNum") int param);
    }
}
