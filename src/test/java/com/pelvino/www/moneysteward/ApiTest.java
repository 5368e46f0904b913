/*
 * Runs the app's API wrappers against the local backend server and checks how replies are parsed
 * into models and what goes into request URLs. One test reads version, product, tip-page and
 * operation replies. Another sends a Probe request through RetrofitClient and checks each common
 * parameter. A third wraps the app's client with a recording interceptor to check that password
 * and code fields stay out of URLs.
 */
package com.pelvino.www.moneysteward;

import com.pelvino.www.moneysteward.api.AppVersionAPI;
import com.pelvino.www.moneysteward.api.BorrowDetailAPI;
import com.pelvino.www.moneysteward.api.ForgetPwdAPI;
import com.pelvino.www.moneysteward.api.HomeTipAPI;
import com.pelvino.www.moneysteward.api.LoginAPI;
import com.pelvino.www.moneysteward.api.ModifyPwdAPI;
import com.pelvino.www.moneysteward.api.OperationAPI;
import com.pelvino.www.moneysteward.api.RegisterAPI;
import com.pelvino.www.moneysteward.model.AppVersionModel;
import com.pelvino.www.moneysteward.model.BorrowDetailModel;
import com.pelvino.www.moneysteward.model.HomeTipModel;
import com.pelvino.www.moneysteward.net.RetrofitClient;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApiTest extends AppTestCase {

    /**
     * Probe declares a bare GET with no parameters of its own, so every query parameter on its URL
     * comes from RetrofitClient.
     */
    public interface Probe {
        @GET("homeTip.do")
        Observable<Response<ResponseBody>> get();
    }

    // version, product detail, paged tips and operation replies parsed into their models
    @Test
    public void repliesParsedIntoModels() {
        // A client on version 1.0 gets update true with the 1.1 download link; a client already on
        // 1.1 gets update false.
        AppVersionModel older = AppVersionAPI.requestVersion(context(), "1.0").toBlocking().first();
        assertTrue(older.update);
        assertEquals("1.1", older.version);
        assertTrue(older.url.endsWith("download/moneysteward-1.1.apk"));
        assertFalse(AppVersionAPI.requestVersion(context(), "1.1").toBlocking().first().update);

        BorrowDetailModel.Obj product = BorrowDetailAPI.requestBorrowDetail(context(), "L02").toBlocking().first().getObj();
        assertEquals("L02", product.getProductId());
        assertEquals("信用钱包", product.getProductName());
        assertEquals(1.2, product.getInterest(), 0);
        assertEquals("银行卡", product.getDetailsList().get(1).getDetil());

        // Page 2 is the last page of tips here, so getNext is false and the page holds two
        // entries.
        HomeTipModel.Obj tips = HomeTipAPI.requestHomeTip(context(), 2).toBlocking().first().getObj();
        assertEquals(2, tips.getPageNum());
        assertFalse(tips.getNext());
        assertEquals(2, tips.getApplyList().size());
        assertEquals("138****0011 申请社保贷", tips.getApplyList().get(0).getApplyMsg());

        assertTrue(OperationAPI.postOperation(context(), "appType", "V1", "apply", "L01", "U1").toBlocking().first().bizSucc);
    }

    // rule: RetrofitClient adds userId, stime, sign, version, token and appType to every request
    @Test
    public void commonParametersOnEveryRequest() {
        // Saving the user id also sets the token, because both use one stored key; this is why
        // token is also expected to be U42.
        PreferenceUtil.saveUserId(context(), "U42");
        // The timestamp is bracketed between clock readings taken before and after the request, to
        // check it is the current time in milliseconds.
        long before = System.currentTimeMillis();
        HttpUrl url = RetrofitClient.getRetrofit(context()).create(Probe.class).get().toBlocking().first().raw().request().url();
        String stime = url.queryParameter("stime");
        assertTrue(Long.parseLong(stime) >= before && Long.parseLong(stime) <= System.currentTimeMillis());
        // The signature is recomputed from the received stime, so it matches only if sign was
        // derived from that same value.
        assertEquals(SignUtils.sign(stime), url.queryParameter("sign"));
        assertEquals("U42", url.queryParameter("userId"));
        assertEquals("U42", url.queryParameter("token"));
        assertEquals("1.0", url.queryParameter("version"));
        assertEquals("appType", url.queryParameter("appType"));
    }

    // rule: passwords and codes travel in the POST body, not in the url; postOperation puts its own appType in the url
    @Test
    public void passwordsInBodyAppTypeInUrl() throws Exception {
        String cell = newCell();
        // This user is registered through the app's own client before recording starts, so these
        // requests are not in urls.
        register(cell, "abc123");
        List<HttpUrl> urls = new ArrayList<>();
        Retrofit app = RetrofitClient.getRetrofit(context());
        // The recording interceptor is appended to a copy of the app's client, after the
        // common-parameter interceptor, so each recorded URL already carries the shared
        // parameters.
        Retrofit retrofit = app.newBuilder().client(((OkHttpClient) app.callFactory()).newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url());
            return chain.proceed(chain.request());
        }).build()).build();
        assertTrue(retrofit.create(LoginAPI.LoginService.class).setParams(cell, SignUtils.encrypt("abc123")).toBlocking().first().bizSucc);
        retrofit.create(ForgetPwdAPI.ForgetPwdService.class).setParams(cell, "new222", "000000").toBlocking().first();
        retrofit.create(RegisterAPI.RegisterService.class).setParams(newCell(), "new222", "000000").toBlocking().first();
        retrofit.create(ModifyPwdAPI.ModifyPwdService.class).setParams("new222", "abc123").toBlocking().first();
        for (HttpUrl url : urls) {
            assertTrue(url.toString(), Collections.disjoint(url.queryParameterNames(),
                    Arrays.asList("passwd", "checkCode", "newPasswd", "oldPasswd")));
        }
        retrofit.create(OperationAPI.OperationService.class).setParams("android", "V1", "apply", "L01", "U1").toBlocking().first();
        // Index 4 is the operation call, which comes after the login, forgot-password, register
        // and modify-password calls. Its own appType=android precedes the interceptor's appended
        // appType=appType, and queryParameter returns the first value.
        assertEquals("android", urls.get(4).queryParameter("appType"));
    }
}
