/*
 * Tests the find tab of HomeActivity. The helper text reads a TextView. The helper click taps a
 * view, takes the intent it started, and checks its target class and that its url extra is
 * base_url plus "page/article.html"; it then returns the intent for further checks. One test waits
 * for all four replies before checking content and navigation. The other taps rows before any data
 * arrives.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.common.ArticleDetailActivity;
import com.pelvino.www.moneysteward.activity.common.BannerDetailActivity;
import com.pelvino.www.moneysteward.activity.home.ArticleListActivity;
import com.pelvino.www.moneysteward.activity.home.InformationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FindFragmentTest extends AppTestCase {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static Intent click(HomeActivity home, int id, Class<?> opened) {
        home.findViewById(id).performClick();
        Intent intent = nextStarted();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        // Every route checked through this helper must pass the same article page url.
        assertEquals(context().getString(R.string.base_url) + "page/article.html", intent.getStringExtra("url"));
        return intent;
    }

    /** banners, three news rows and two article rows; a tapped slide, rows and "more" links open their screens. */
    @Test
    public void showsBannersNewsAndArticlesAndOpensThem() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_tab_bar_find).performClick();
        shadowOf(getMainLooper()).idle();
        // Index 1 because borrow is added at start-up and find is added second, when its tab is
        // opened.
        Fragment find = home.getSupportFragmentManager().getFragments().get(1);
        // Each condition marks a different reply: the detailUrl and bannerModel fields (read by
        // reflection), the third news row's text, and the second article's title.
        await(() -> ReflectionHelpers.getField(find, "detailUrl") != null
                && text(home, R.id.tv_find_information_three).length() > 0
                && text(home, R.id.tv_find_article_two_title).length() > 0
                && ReflectionHelpers.getField(find, "bannerModel") != null);
        assertEquals("央行发布信贷新规", text(home, R.id.tv_find_information_one));
        assertEquals("2017-08-02", text(home, R.id.tv_find_information_two_time));
        assertEquals("消费金融报告", text(home, R.id.tv_find_information_three));
        assertEquals("如何提高借款通过率", text(home, R.id.tv_find_article_one_title));
        assertEquals("月利率乘12约等于年利率。", text(home, R.id.tv_find_article_two_content));
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider_find);
        // Selects the third slide; its view's click must open BannerDetailActivity with that
        // slide's product url.
        slider.setCurrentPosition(2);
        slider.getCurrentSlider().getView().performClick();
        Intent banner = nextStarted();
        assertEquals(BannerDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(context().getString(R.string.base_url) + "page/product.html?productId=L01",
                banner.getStringExtra("url"));

        // The third news row carries articleCode N03 and the news-detail title.
        Intent news = click(home, R.id.rl_find_information_three, ArticleDetailActivity.class);
        assertEquals("N03", news.getStringExtra("articleCode"));
        assertEquals("资讯详情", news.getStringExtra("title"));
        // The second article row carries A02 and the article-detail title.
        Intent article = click(home, R.id.rl_find_article_two, ArticleDetailActivity.class);
        assertEquals("A02", article.getStringExtra("articleCode"));
        assertEquals("文章详情", article.getStringExtra("title"));
        // Both "more" links open their list screens with the same url extra.
        click(home, R.id.tv_find_information_more, InformationListActivity.class);
        click(home, R.id.tv_find_article_more, ArticleListActivity.class);
    }

    /** a news or article row tapped before the replies arrive opens nothing. */
    @Test
    public void rowsTappedBeforeTheRepliesOpenNothing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_tab_bar_find).performClick();
        // Attaches the fragment's views right away without idling the main looper, unlike the
        // first test.
        home.getSupportFragmentManager().executePendingTransactions();
        // Drops intents started so far, so the null check sees only what the two taps start.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.rl_find_information_one).performClick();
        home.findViewById(R.id.rl_find_article_two).performClick();
        // Tapping a row whose data has not arrived starts no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
