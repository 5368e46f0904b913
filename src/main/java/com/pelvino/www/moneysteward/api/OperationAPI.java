/*
 * Reports a user operation to the server as a GET request with five query parameters, and returns
 * the reply parsed as a BaseModel.
 */
package com.pelvino.www.moneysteward.api;

import android.content.Context;

import rx.Observable;

import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.model.BaseModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class OperationAPI {
    /**
     * The five strings map by position to appType, visitId, oper, productId and userId; any of
     * them that is null is left out of the query string, so a call with no product can pass null
     * for productId.
     */
    public static Observable<BaseModel> postOperation(Context context, String param, String param1, String param2, String param3, String param4) {
        return RetrofitClient
                .getRetrofit(context)
                .create(OperationService.class)
                .setParams(param, param1, param2, param3, param4);
    }
    public interface OperationService{
        @GET("operation.do?")
        Observable<BaseModel> setParams(
                @Query("appType") String appType,
                @Query("visitId") String visitId,
                @Query("oper") String oper,
                @Query("productId") String productId,
                @Query("userId") String userId
        );
    }
}
