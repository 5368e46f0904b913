/*
 * Loads a page of articles of one type: the helper passes the page number, article type and page
 * size to a GET endpoint and returns the parsed result as an Observable.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.FindArticleModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class FindArticleAPI {
    /**
     * The arguments map in order to pageNum, articleType and pageSize; pageSize is a String here,
     * so "10" is sent unchanged as pageSize=10.
     */
    public static Observable<FindArticleModel> requestArticle(Context context, int param, String param2,String param3) {
        return RetrofitClient
                .getRetrofit(context)
                .create(FindArticleService.class)
                .setParams(param,param2,param3);
    }
    public interface FindArticleService{
        @GET("queryArticle.do?")
        Observable<FindArticleModel> setParams(@Query("pageNum") int param,@Query("articleType") String param2,@Query("pageSize") String param3);
    }
}
