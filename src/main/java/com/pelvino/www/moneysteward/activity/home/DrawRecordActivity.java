/*
 * Shows the current user's lottery draw records in a divided vertical list. BaseActivity calls
 * initLayout, initViews, initData and initListeners in that order, so the views exist before
 * initData wires the adapter and starts the request. The request runs on an IO thread and its
 * result comes back on the main thread. There a successful response replaces the shared items list
 * and refreshes the adapter, while any failure only shows a toast.
 */
package com.pelvino.www.moneysteward.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.adapter.DrawRecordAdapter;
import com.pelvino.www.moneysteward.api.DrawRecordAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.model.DrawRecordModel;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.view.decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 抽奖记录
 */
public class DrawRecordActivity extends BaseActivity {

    private Toolbar toolbar;

    private RecyclerView recyclerView;

    DrawRecordAdapter adapter;

    // 列表数据, 适配器持有同一个实例
    List<DrawRecordModel.DrawRecordItem> items = new ArrayList<>();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_draw_record);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_draw_record);
        recyclerView = (RecyclerView) findViewById(R.id.rv_draw_record);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        adapter = new DrawRecordAdapter(this, items);
        recyclerView.setAdapter(adapter);

        // The user id comes from preferences; subscribeOn moves the network call to an IO thread
        // and observeOn brings callbacks back to the main thread, which the view updates in onNext
        // and onError need.
        Observable<DrawRecordModel> drawRecordObservable = DrawRecordAPI.getDrawRecordList(this, PreferenceUtil.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscriber<DrawRecordModel> drawRecordSubscriber = new Subscriber<DrawRecordModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(DrawRecordActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(DrawRecordModel model) {
                // When bizSucc is false the list is left as it was and the server's errMsg is
                // shown instead.
                if (model.bizSucc) {
                    // Clearing before adding makes each response replace the list rather than
                    // append to it, and keeps the adapter on the same instance.
                    items.clear();
                    items.addAll(model.listObject);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DrawRecordActivity.this, model.errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        drawRecordObservable.subscribe(drawRecordSubscriber);
    }

    @Override
    public void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
