package com.pelvino.www.moneysteward;

import android.app.Activity;
import android.webkit.WebView;

import com.pelvino.www.moneysteward.activity.common.BannerDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BannerDetailActivityTest extends AppTestCase {

    /** J17: the banner's page loads; back closes the screen. */
    @Test
    public void loadsBannerPageAndBackCloses() {
        String url = context().getString(R.string.base_url) + "page/article.html?articleCode=A01";
        Activity activity = Robolectric.buildActivity(BannerDetailActivity.class,
                BannerDetailActivity.newIntent(context(), BannerDetailActivity.class, url)).setup().get();
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wv_banner_detail)).getLastLoadedUrl());
        activity.findViewById(R.id.iv_banner_detail_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
