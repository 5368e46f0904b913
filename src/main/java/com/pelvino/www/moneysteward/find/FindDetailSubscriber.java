/*
 * Stores the detail-config response on the fragment and, on success, sets detailUrl from the
 * config value of the first data entry; FindFragment's click handlers pass detailUrl to the
 * screens they open. Errors are ignored, leaving detailUrl as it was.
 */
package com.pelvino.www.moneysteward.find;

import rx.Subscriber;

import com.pelvino.www.moneysteward.model.FindDetailModel;

final class FindDetailSubscriber extends Subscriber {
    final FindFragment fragment;

    FindDetailSubscriber(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        fragment.detailModel = (FindDetailModel) o;
        if (fragment.detailModel.getBizSucc()) {
            fragment.detailUrl = fragment.detailModel.getData().get(0).getConfigValue();
        }
    }
}
