/*
 * Reuses the information list screen for column articles: it overrides the article type to "1" and
 * retitles the toolbar.
 */
package com.pelvino.www.moneysteward.activity.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.pelvino.www.moneysteward.R;

/**
 * 专栏文章列表: 与资讯列表相同, 文章类型为 "1"
 */
public class ArticleListActivity extends InformationListActivity {

    @Override
    protected String getArticleType() {
        return "1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar is looked up only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar_information_list)).setTitle("专栏文章");
    }
}
