/*
 * Shows the paged loan product list. onCreateView builds the adapter on the shared items list,
 * requests page 1, then wires three listeners: a row tap opens the product detail, a pull-down
 * refresh reloads page 1 in place of the list, and an idle scroll that reveals the footer asks for
 * the next page after one second. Every response passes through loadProducts, which stores it in
 * model so its next flag decides whether a further page is fetched.
 */
package com.pelvino.www.moneysteward.fragment.borrow;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.home.ProductDetailActivity;
import com.pelvino.www.moneysteward.adapter.ProductAdapter;
import com.pelvino.www.moneysteward.api.HomeProductListAPI;
import com.pelvino.www.moneysteward.base.BaseFragment;
import com.pelvino.www.moneysteward.model.HomeProductListModel;
import com.pelvino.www.moneysteward.view.decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 借款专栏: 贷款产品列表, 下拉刷新第一页, 滑到底部加载下一页
 */
public class BorrowFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    ProductAdapter adapter;

    // 最近一次返回的数据, 其 next 决定是否还有下一页
    HomeProductListModel model;

    // 列表数据, 只原地清空和追加, 适配器和点击都用同一个实例
    List<HomeProductListModel.ListObjectItem> items = new ArrayList<>();

    // 当前页数, 刷新时回到 1
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_borrow;
    }

    @Override
    public void findViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_borrow);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_borrow);
    }

    @Override
    public void initViews() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
        adapter = new ProductAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        // Runs before setListeners, so the first page is already requested when the listeners are
        // attached; model stays null until a response arrives.
        loadProducts(1, false);
    }

    @Override
    public void setListeners() {
        adapter.onItemClickListener = new ProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is an index into items, the same list the adapter shows.
                HomeProductListModel.ListObjectItem item = items.get(position);
                startActivity(ProductDetailActivity.createIntent(getActivity(), ProductDetailActivity.class,
                        item.productId, item.url));
            }
        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滚动时才检查是否到了底部
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int itemCount = layoutManager.getItemCount();
                // With only the footer laid out it is also the last visible row, so the check
                // below still passes and overwrites this state with 1 and then 0.
                if (itemCount == 1) {
                    // 只有底部栏
                    adapter.setLoadMoreStatus(2);
                }
                // Fires when the footer is visible: with 10 products itemCount is 11, and last
                // visible position 10 gives 10 + 1 == 11.
                if (layoutManager.findLastVisibleItemPosition() + 1 == itemCount) {
                    adapter.setLoadMoreStatus(1);
                    // Ends on 0, so the footer reads as loading while the delayed check waits.
                    adapter.setLoadMoreStatus(0);
                    // 1 秒后翻页, 上一次返回有下一页才请求
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // page advances before the check, whether or not a request is then
                            // made.
                            page++;
                            // model is the last response, success or not; null means page 1 has
                            // not answered yet, and the footer then shows no more.
                            if (model != null && model.next) {
                                loadProducts(page, true);
                            } else {
                                adapter.setLoadMoreStatus(2);
                            }
                        }
                    }, 1000);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新, 重新加载第一页
                page = 1;
                // false makes the response replace the list instead of appending.
                loadProducts(page, false);
            }
        });
    }

    /**
     * 加载第 pageNum 页: isMore 为 true 时追加, 否则替换整个列表
     */
    private void loadProducts(int pageNum, final boolean isMore) {
        // The request runs on an IO thread and is observed on the main thread, where onNext and
        // onError touch views.
        Observable<HomeProductListModel> productObservable = HomeProductListAPI.requestHomeProductList(getActivity(), pageNum, "product")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscriber<HomeProductListModel> productSubscriber = new Subscriber<HomeProductListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The refresh spinner is stopped on failure as well, so a failed pull-down does
                // not keep spinning.
                refreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "服务器不给力了呦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HomeProductListModel productListModel) {
                // Stored even when bizSucc is false, so the next flag of a failed response governs
                // later paging.
                model = productListModel;
                refreshLayout.setRefreshing(false);
                if (model.bizSucc) {
                    // A refresh clears first; a next-page load keeps the old products and appends.
                    if (!isMore) {
                        items.clear();
                    }
                    items.addAll(model.listObject);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), model.errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        productObservable.subscribe(productSubscriber);
    }
}
