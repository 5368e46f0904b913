/*
 * Shows the user's point total and a list of point records fetched from the server. initData puts
 * the intent's integration_count extra in the header and subscribes to
 * IntegrationAPI.getIntegrationList with the stored token. It then sets up the RecyclerView with
 * an IntegrationAdapter over the shared items list. When a response with bizSucc arrives, onNext
 * refills that list and notifies the adapter; initListeners only makes the toolbar finish the
 * activity.
 */
package com.pelvino.www.moneysteward.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.adapter.IntegrationAdapter;
import com.pelvino.www.moneysteward.api.IntegrationAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.model.IntegrationModel;
import com.pelvino.www.moneysteward.view.decoration.ListDividerDecoration;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分
 */
public class IntegrationActivity extends BaseActivity {

    private Toolbar toolbar;

    private TextView countView;

    private RecyclerView recyclerView;

    IntegrationAdapter adapter;

    IntegrationModel integrationModel;

    /**
     * This is the same list object passed to IntegrationAdapter. onNext clears and refills it
     * instead of assigning a new list, then calls notifyDataSetChanged.
     */
    List<IntegrationModel.ListObjectItem> items;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_integration);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_integration);
        countView = (TextView) findViewById(R.id.tv_integration);
        recyclerView = (RecyclerView) findViewById(R.id.rv_integration);
    }

    @Override
    public void initData() {
        items = new ArrayList<>();
        String integration = getIntent().getStringExtra("integration_count");
        // The count is shown as passed. If the extra is absent, getStringExtra returns null and
        // the TextView shows empty text.
        countView.setText(integration);
        Observable observable = IntegrationAPI.getIntegrationList(IntegrationActivity.this,
                PreferenceUtil.getToken(IntegrationActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // onNext dereferences adapter, which is only assigned at the end of this method. This
        // works because observeOn(mainThread) delivers results on a later main-thread turn, after
        // initData has returned.
        observable.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Toast.makeText(IntegrationActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                integrationModel = (IntegrationModel) o;
                // When bizSucc is false, the current list is left unchanged and no message is
                // shown.
                if (integrationModel.bizSucc){
                    items.clear();
                    items.addAll(integrationModel.listObject);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        adapter = new IntegrationAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegrationActivity.this.finish();
            }
        });
    }
}
