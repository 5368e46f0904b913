/*
 * Shows one earning item's details, passed in through intent extras, above a paged list of its
 * records fetched with EarnDetailAPI on an IO thread and delivered on the main thread. The first
 * load and pull-to-refresh both go through loadDetail, which replaces the list with page 1.
 * Stopping a scroll at the last row loads page + 1 after a one-second delay and appends it. Both
 * paths share earnItems, which the adapter displays, along with page, loading and detailModel, the
 * latest response, which decides whether a next page exists. The header strings are saved and
 * restored when the activity is recreated.
 */
package com.pelvino.www.moneysteward.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.squareup.picasso.Picasso;
import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.adapter.EarnDetailAdapter;
import com.pelvino.www.moneysteward.api.EarnDetailAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.model.EarnDetailModel;
import com.pelvino.www.moneysteward.view.decoration.ListDividerDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class EarnDetailActivity extends BaseActivity {

    //名称
    private TextView titleText;

    //分享图标
    private ImageView shareIcon;

    //toolbar
    private Toolbar toolbar;

    //图片
    private ImageView picImage;

    //所在地
    private TextView localText;

    //类型
    private TextView categoryText;

    //收益
    private TextView moneyText;

    //上架时间
    private TextView timeText;

    //刷新
    private PtrClassicFrameLayout refreshLayout;

    //recyclerView
    private RecyclerView recyclerView;

    //productId
    private String itemId;

    //图片
    private String itemPic;

    //所在地
    private String location;

    //名称
    private String itemName;

    //类型
    private String companyType;

    //收益
    private String money;

    //上架时间
    private String goOnlineTime;

    //当前页数
    private int page = 1;

    //是否正在加载下一页
    private boolean loading;

    //adapter
    EarnDetailAdapter adapter;

    //model
    EarnDetailModel detailModel;

    //列表数据
    List<EarnDetailModel.EarnItem> earnItems = new ArrayList<>();

    //列表最后一条可见位置
    private int lastVisiblePosition;


    /**
     * Requests the page held in page, which is 1 on every call made here: the field starts at 1,
     * and a pull-to-refresh resets it first. A successful response replaces the whole list rather
     * than appending to it. This method neither checks nor sets loading.
     */
    private void loadDetail() {

        // subscribeOn runs the request on an IO thread, and observeOn brings every callback back
        // to the main thread, where the views and the list below are touched.
        Observable<EarnDetailModel> observable = EarnDetailAPI.requestEarnDetail(EarnDetailActivity.this, page, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());//主线程
        Subscriber<EarnDetailModel> subscriber = new Subscriber<EarnDetailModel>() {

            @Override
            public void onCompleted() {

                // onError and onCompleted never both fire for one subscription, so each of them
                // completes the refresh.
                refreshLayout.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(EarnDetailActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
                refreshLayout.refreshComplete();

            }

            @Override
            public void onNext(EarnDetailModel earnDetailModel) {
                // detailModel is replaced even when bizSucc is false, so the next-page check in
                // the scroll listener reads isNext() from whichever response arrived last.
                detailModel = earnDetailModel;
                if (detailModel.bizSucc) {
                    // Clearing before adding makes a refresh replace the rows. The list object
                    // itself is kept, because it is the one handed to the adapter in initData.
                    earnItems.clear();
                    earnItems.addAll(detailModel.getListObject());
                    adapter.notifyDataSetChanged();
                } else {
                    // On a business failure the old rows stay on screen and the server's errMsg is
                    // shown instead.
                    Toast.makeText(EarnDetailActivity.this, detailModel.errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        observable.subscribe(subscriber);

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_earn_detail);
    }

    /**
     * Only binds the view fields. initData and initListeners dereference them, so this method must
     * have run before either of them.
     */
    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.tv_earn_detail_title);
        shareIcon = (ImageView) findViewById(R.id.iv_earn_detail_share);
        toolbar = (Toolbar) findViewById(R.id.toolbar_earn_detail);
        picImage = (ImageView) findViewById(R.id.iv_earn_detail_pic);
        localText = (TextView) findViewById(R.id.tv_earn_detail_local);
        categoryText = (TextView) findViewById(R.id.tv_earn_detail_category);
        moneyText = (TextView) findViewById(R.id.tv_earn_detail_money);
        timeText = (TextView) findViewById(R.id.tv_earn_detail_time);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_earn_detail);
        recyclerView = (RecyclerView) findViewById(R.id.rv_earn_detail);


    }

    /**
     * Fills the header from the intent fields, wires the list to earnItems, installs the
     * scroll-to-load and pull-to-refresh handlers and then starts the first load.
     */
    @Override
    public void initData() {

        titleText.setText(itemName);
        // Picasso loads itemPic asynchronously; the default product image shows while it loads and
        // stays there if the load fails.
        Picasso.with(this).load(itemPic).placeholder(R.mipmap.ic_main_product_default).error(R.mipmap.ic_main_product_default).into(picImage, null);
        localText.setText(location);
        categoryText.setText(companyType);
        moneyText.setText(money);
        timeText.setText(goOnlineTime);

        // The adapter receives earnItems itself, so both loaders change that list and then notify
        // the adapter.
        adapter = new EarnDetailAdapter(EarnDetailActivity.this, earnItems);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(EarnDetailActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(EarnDetailActivity.this));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only act when scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();          // 记录最后一个可见的位置
                    // When the layout manager reports a single row, the footer is set to state 2
                    // at once, without waiting for the delayed check below.
                    if (layoutManager.getItemCount() == 1) {
                        adapter.setFooterState(2);
                    }
                    // Fires when the position after the last visible one equals
                    // layoutManager.getItemCount(); for example, lastVisiblePosition 20 with
                    // getItemCount() returning 21.
                    if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                        // The footer state is set before the one-second delay, so it is already
                        // showing while the check waits.
                        adapter.setFooterState(1);
                        adapter.setFooterState(0);
                        // The Handler is created here on the main thread, so the Runnable also
                        // runs there 1000 ms later and may touch the views and shared fields
                        // directly.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A page still loading is left to finish; a second one is not
                                // asked for at the same time.
                                if (loading) {
                                    return;
                                }
                                //是否有下一页
                                // detailModel stays null until the first response arrives. With no
                                // model, or no next page, no request is made and the footer goes
                                // to state 2.
                                if (detailModel != null && detailModel.isNext()) {
                                    //有下一页
                                    loading = true;
                                    // page counts only the pages loaded, so a failed page is asked
                                    // for again.
                                    Observable<EarnDetailModel> observable = EarnDetailAPI.requestEarnDetail(EarnDetailActivity.this, page + 1, itemId)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread());
                                    Subscriber<EarnDetailModel> subscriber = new Subscriber<EarnDetailModel>() {
                                        @Override
                                        public void onCompleted() {

                                            // loading is cleared in both onCompleted and onError,
                                            // and one of them ends the subscription, so a later
                                            // scroll can request again.
                                            loading = false;
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                            Toast.makeText(EarnDetailActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
                                            loading = false;
                                            // On a network failure the footer is set to state 1,
                                            // the same state used on a business failure below.
                                            adapter.setFooterState(1);
                                        }

                                        @Override
                                        public void onNext(EarnDetailModel earnDetailModel) {
                                            // As in loadDetail, the latest response replaces
                                            // detailModel, so its isNext() governs the next
                                            // scroll.
                                            detailModel = earnDetailModel;
                                            if (detailModel.bizSucc) {
                                                // page advances only after the server reports
                                                // success. For example, page 1 with a next page
                                                // requests 2, and page becomes 2 once that response
                                                // has bizSucc true. The new rows are then appended
                                                // after the existing ones.
                                                page++;
                                                earnItems.addAll(detailModel.getListObject());
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                Toast.makeText(EarnDetailActivity.this, detailModel.errMsg, Toast.LENGTH_SHORT).show();
                                                adapter.setFooterState(1);
                                            }

                                        }
                                    };
                                    observable.subscribe(subscriber);
                                } else {
                                    adapter.setFooterState(2);
                                }

                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current during scrolling as well, although onScrollStateChanged reads the
                // position afresh when scrolling stops.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();          // 记录最后一个可见的位置

            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content can no longer scroll up, as judged by
                // the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page before loadDetail makes a refresh after several appended pages
                // start again from the first page. The next scroll to the end then asks for page
                // 2.
                page = 1;
                loadDetail();
            }
        });
        // This first load is made without a pull gesture, yet its completion still calls
        // refreshComplete.
        loadDetail();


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

    /**
     * Header values come from the intent, but a saved state overrides them, so a recreated
     * activity shows what onSaveInstanceState stored. They are set before super.onCreate, so any
     * hook the base class runs during it already sees them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        itemId = getIntent().getStringExtra("itemId");
        itemPic = getIntent().getStringExtra("itemPic");
        location = getIntent().getStringExtra("location");
        itemName = getIntent().getStringExtra("itemName");
        companyType = getIntent().getStringExtra("companyType");
        money = getIntent().getStringExtra("money");
        goOnlineTime = getIntent().getStringExtra("goOnlineTime");
        if (savedInstanceState != null){
            itemId = savedInstanceState.getString("itemId");
            itemPic = savedInstanceState.getString("itemPic");
            location = savedInstanceState.getString("location");
            itemName = savedInstanceState.getString("itemName");
            companyType = savedInstanceState.getString("companyType");
            money = savedInstanceState.getString("money");
            goOnlineTime = savedInstanceState.getString("goOnlineTime");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the seven strings under the same keys that onCreate reads back. The list, page and
        // detailModel are not saved, so they start again from their initial values.
        outState.putString("itemId", itemId);
        outState.putString("itemPic", itemPic);
        outState.putString("location", location);
        outState.putString("itemName", itemName);
        outState.putString("companyType", companyType);
        outState.putString("money", money);
        outState.putString("goOnlineTime", goOnlineTime);
        super.onSaveInstanceState(outState);
    }
}
