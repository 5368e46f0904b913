/*
 * Shows a vertical, pull-to-refresh list of earn products that grows page by page as the user
 * scrolls to its end. initViews wires the RecyclerView to an adapter over listItems, adds a scroll
 * listener that starts a load-more when scrolling stops on the last item, and sets the refresh
 * handler, then loads page 1. requestEarnList replaces the list with page 1, while a load-more
 * asks for page + 1 through LoadMoreSubscriber, which appends. Both paths write model and
 * listItems on the main thread, and the isNext flag of whichever response came last decides
 * whether another page is asked for.
 */
package com.pelvino.www.moneysteward.earn;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.adapter.EarnListAdapter;
import com.pelvino.www.moneysteward.api.EarnProductListAPI;
import com.pelvino.www.moneysteward.base.BaseFragment;
import com.pelvino.www.moneysteward.model.EarnListModel;
import com.pelvino.www.moneysteward.view.decoration.ListDividerDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public final class EarnListFragment extends BaseFragment {
    /**
     * Latest response from either the page-1 path or the load-more path, replaced even when
     * bizSucc is false; null until the first response arrives.
     */
    EarnListModel model;
    /**
     * The adapter is built over this same instance, so both paths change it in place and then call
     * notifyDataSetChanged.
     */
    List<EarnListModel.ListItem> listItems = new ArrayList<>();
    EarnListAdapter adapter;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * Refreshed on every scroll and again when scrolling stops; only the idle check reads it.
     */
    private int lastVisiblePosition;
    /**
     * Starts at 1 and a pull-to-refresh resets it to 1. Load-more asks for the page after it and
     * LoadMoreSubscriber increments it once that page has loaded, so the first load-more after a
     * refresh asks for page 2 and a failed page is asked for again.
     */
    int page = 1;
    /**
     * True while a load-more request is in flight; LoadMoreSubscriber clears it when it ends.
     */
    boolean loading;

    @Override
    public void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_earn);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_earn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_earn;
    }

    @Override
    public void initViews() {

        // Final so the scroll listener below can query it for positions and counts.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
        adapter = new EarnListAdapter(getActivity(), listItems);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // scrolling has stopped
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // With a count of 1 and position 0 visible, this calls changeLoadState(2), and
                    // then the end check below also passes, since 0 + 1 == 1.
                    if (layoutManager.getItemCount() == 1) {
                        adapter.changeLoadState(2);
                    }
                    // Fires only when the item after findLastVisibleItemPosition() is the last one
                    // counted by getItemCount(). For example, position 9 with a count of 10.
                    if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                        adapter.changeLoadState(1);
                        adapter.changeLoadState(0);
                        // The Handler is created on the main thread, where scroll callbacks run,
                        // so run() executes there about 1000 ms later and reads loading and model
                        // as they are then, not as they were at scroll time.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // A page still loading is left to finish; a second one is not
                                // asked for at the same time.
                                if (loading) {
                                    return;
                                }
                                // If no response has arrived yet, or the last response's isNext()
                                // is false, this ends with changeLoadState(2) and sends no
                                // request.
                                if (model == null || !model.isNext()) {
                                    adapter.changeLoadState(2);
                                } else {
                                    // Set before subscribing so that a delayed run from another
                                    // idle event during the request returns early.
                                    loading = true;
                                    Observable earnListObservable = EarnProductListAPI.requestEarnList(EarnListFragment.this.getActivity(), page + 1)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread());
                                    earnListObservable.subscribe(new LoadMoreSubscriber(EarnListFragment.this));
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before the request so that, once page 1 is back, load-more asks for page 2
                // again.
                page = 1;
                requestEarnList();
            }
        });

        // The first load happens without a pull, but refreshComplete is still called when it
        // completes or fails.
        requestEarnList();
    }

    private void requestEarnList() {
        Observable earnListObservable = EarnProductListAPI.requestEarnList(getActivity(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        earnListObservable.subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
                refreshLayout.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(EarnListFragment.this.getActivity(), "服务器不给力了呦", Toast.LENGTH_SHORT).show();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onNext(Object o) {
                // Stored before the bizSucc check, so a failed response's isNext() governs the
                // next load-more; on failure the old items stay on screen.
                model = (EarnListModel) o;
                if (model.bizSucc) {
                    // Clearing first makes a refresh replace the list rather than append to it.
                    listItems.clear();
                    listItems.addAll(model.getListObject());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(EarnListFragment.this.getActivity(), model.errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void setListeners() {

    }
}
