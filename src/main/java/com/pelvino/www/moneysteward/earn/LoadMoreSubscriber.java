package com.pelvino.www.moneysteward.earn;

import android.widget.Toast;

import rx.Subscriber;

import com.pelvino.www.moneysteward.model.EarnListModel;

/**
 * Handles a later page. Unlike the page-1 handler, it never clears listItems, so results are
 * appended. It also replaces fragment.model, which the next load-more checks, counts a loaded page
 * in fragment.page and clears fragment.loading when the request ends.
 */
final class LoadMoreSubscriber extends Subscriber {
    final EarnListFragment fragment;

    LoadMoreSubscriber(EarnListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        fragment.loading = false;
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(fragment.getActivity(), "服务器不给力了呦", Toast.LENGTH_SHORT).show();
        fragment.loading = false;
        fragment.adapter.changeLoadState(1);
    }

    @Override
    public void onNext(Object o) {
        fragment.model = (EarnListModel) o;
        if (fragment.model.bizSucc) {
            fragment.page++;
            fragment.listItems.addAll(fragment.model.getListObject());
            fragment.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.model.errMsg, Toast.LENGTH_SHORT).show();
            fragment.adapter.changeLoadState(1);
        }
    }
}
