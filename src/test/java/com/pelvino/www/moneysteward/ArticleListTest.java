/*
 * Checks the information list screens against the local backend server. The news and article lists
 * each load ten rows and show titles and dates. A clicked row starts the article detail screen
 * with the list's url, the row's title and its article code. A further test recreates the news
 * list and checks that the url still reaches the detail screen.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.pelvino.www.moneysteward.activity.common.ArticleDetailActivity;
import com.pelvino.www.moneysteward.activity.home.ArticleListActivity;
import com.pelvino.www.moneysteward.activity.home.InformationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ArticleListTest extends AppTestCase {

    /**
     * Opens a list screen with the article url as an extra, waits on the main looper until the
     * reply has set an adapter, and requires a first page of exactly ten rows.
     */
    private static RecyclerView open(Class<? extends InformationListActivity> screen, String url) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(screen, new Intent().putExtra("url", url)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_information_list);
        // The adapter appears once the reply has been delivered through the main looper; await
        // idles the looper until then.
        await(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        return list;
    }

    /** first page of news (type "0") and of articles (type "1"); a row opens its article. */
    @Test
    public void listsNewsAndArticlesAndOpensOne() throws Exception {
        String url = context().getString(R.string.base_url) + "page/article.html";
        RecyclerView news = open(InformationListActivity.class, url);
        assertEquals("网贷备案进展", Lists.text(news, 1, R.id.tv_item_information_title));
        assertEquals("2017-08-02", Lists.text(news, 1, R.id.tv_item_information_date));
        Lists.row(news, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(url, detail.getStringExtra("url"));
        assertEquals("网贷备案进展", detail.getStringExtra("title"));
        assertEquals("N02", detail.getStringExtra("articleCode"));

        // Because ArticleListActivity extends InformationListActivity, open can take either
        // screen.
        RecyclerView articles = open(ArticleListActivity.class, url);
        assertEquals("保险怎么选", Lists.text(articles, 9, R.id.tv_item_information_title));
        Lists.row(articles, 9).performClick();
        assertEquals("A10", nextStarted().getStringExtra("articleCode"));
    }

    /** the news list recreated (e.g. on rotation) still opens its articles at the given url. */
    @Test
    public void recreatedListKeepsItsUrl() throws Exception {
        String url = context().getString(R.string.base_url) + "page/article.html";
        // recreate rebuilds the activity after setup, so the click below checks that the url still
        // reaches the detail intent afterwards.
        AppCompatActivity activity = Robolectric.buildActivity(InformationListActivity.class,
                new Intent().putExtra("url", url)).setup().recreate().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_information_list);
        await(() -> list.getAdapter() != null);
        Lists.row(list, 1).performClick();
        assertEquals(url, nextStarted().getStringExtra("url"));
    }
}
