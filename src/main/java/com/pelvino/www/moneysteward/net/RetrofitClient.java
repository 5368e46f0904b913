/*
 * Builds Retrofit instances whose every call passes through an interceptor that appends shared
 * query parameters. getRetrofit derives a client from one shared OkHttpClient, adds
 * CommonParamsInterceptor bound to the application context, and targets the base_url resource with
 * Gson parsing and RxJava call adapters. When a request is sent, the interceptor reads the stored
 * user id and token, the app version, and a fresh timestamp with its signature. It then rewrites
 * the request URL with these values.
 */
package com.pelvino.www.moneysteward.net;

import android.content.Context;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.util.AppUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;
import com.pelvino.www.moneysteward.util.TokenUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求: 每个请求都带上公共参数(userId, stime, sign, version, token, appType)
 */
public class RetrofitClient {

    // 各次创建的客户端共用连接池和线程池
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    public static Retrofit getRetrofit(Context context) {
        // Only the application context reaches the interceptor, so an Activity passed in is not
        // held for as long as the client lives.
        Context appContext = context.getApplicationContext();
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .addInterceptor(new CommonParamsInterceptor(appContext))
                .build();
        return new Retrofit.Builder()
                .baseUrl(appContext.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 公共参数作为查询参数加到请求地址上, GET 与 POST 相同
     */
    private static class CommonParamsInterceptor implements Interceptor {

        private final Context context;

        CommonParamsInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // One timestamp feeds both stime and sign, so the sign parameter always matches the
            // stime sent beside it; two separate clock reads could differ by a millisecond.
            String stime = SignUtils.getTimestamp();
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("userId", PreferenceUtil.getUserId(context))
                    .addQueryParameter("stime", stime)
                    .addQueryParameter("sign", SignUtils.sign(stime))
                    .addQueryParameter("version", AppUtils.getVersionName(context))
                    .addQueryParameter("token", TokenUtils.getToken(context))
                    .addQueryParameter("appType", "appType")
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
