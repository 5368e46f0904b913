/*
 * Shows a list of articles of one type fetched from the server. initData requests page 1 for
 * getArticleType() and, on a successful response, builds the layout manager and
 * InformationListAdapter on the main thread from the returned list and sourceUrl. sourceUrl comes
 * from the "url" extra, or from saved state after recreation, and is set in onCreate before
 * super.onCreate runs.
 */
package com.pelvino.www.moneysteward.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.adapter.InformationListAdapter;
import com.pelvino.www.moneysteward.api.FindArticleAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.model.FindArticleModel;

import java.util.List;

public class InformationListActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * These fields are package-private and set only by the request callback, except sourceUrl,
     * which onCreate sets.
     */
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    InformationListAdapter adapter;
    FindArticleModel articleModel;
    /**
     * Handed to the adapter unchanged.
     */
    String sourceUrl;
    List<FindArticleModel.ListObject> articleList;

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_information_list);
    }

    @Override
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_information_list);

        recyclerView = (RecyclerView) findViewById(R.id.rv_information_list);
    }

    @Override
    public final void initData() {
        // Only page 1 is requested, with an empty last argument; no further pages are fetched.
        Observable<FindArticleModel> observable = FindArticleAPI.requestArticle(InformationListActivity.this, 1, getArticleType(), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Subscriber<FindArticleModel> subscriber = new Subscriber<FindArticleModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure shows a generic toast and leaves the list without an
                // adapter.
                Toast.makeText(InformationListActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(FindArticleModel model) {
                articleModel = model;
                if (articleModel.getBizSucc()) {
                    // The adapter and layout manager are created only here, on success.
                    articleList = articleModel.getListObject();
                    // 初始化适配器
                    layoutManager = new LinearLayoutManager(InformationListActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new InformationListAdapter(InformationListActivity.this, articleList, sourceUrl);
                    recyclerView.setAdapter(adapter);
                } else {
                    // A business failure shows the server's own error message.
                    Toast.makeText(InformationListActivity.this, model.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        observable.subscribe(subscriber);
    }

    @Override
    public final void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 列表的文章类型: "0" 资讯
     */
    protected String getArticleType() {
        // Subclasses override this to list another article type.
        return "0";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sourceUrl = getIntent().getStringExtra("url");
        // A saved bundle overrides the intent extra, so a recreated activity keeps its saved URL.
        if (savedInstanceState != null) {
            sourceUrl = savedInstanceState.getString("url");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves sourceUrl under the same "url" key that onCreate reads back.
        outState.putString("url", sourceUrl);
        super.onSaveInstanceState(outState);
    }
}
