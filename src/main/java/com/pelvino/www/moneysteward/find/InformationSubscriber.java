package com.pelvino.www.moneysteward.find;

import android.widget.Toast;

import rx.Subscriber;

import com.pelvino.www.moneysteward.model.FindArticleModel;

/**
 * Fills the three information rows from indices 0 to 2, each only when the list holds it. Errors
 * are ignored without a message. A failed result shows the server's errMsg.
 */
final class InformationSubscriber extends Subscriber {
    final FindFragment fragment;

    InformationSubscriber(FindFragment fragment) {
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
        // Kept on the fragment with its list, which the click handlers read article codes from.
        fragment.informationModel = (FindArticleModel) o;
        if (fragment.informationModel.getBizSucc()) {
            // A row whose item the list does not hold stays empty.
            fragment.informations = fragment.informationModel.getListObject();
            if (fragment.informations.size() > 0) {
                fragment.informationOneTitle.setText(fragment.informations.get(0).getArticleTitle());
                fragment.informationOneTime.setText(fragment.informations.get(0).getGmtCreateStr());
            }

            if (fragment.informations.size() > 1) {
                fragment.informationTwoTitle.setText(fragment.informations.get(1).getArticleTitle());
                fragment.informationTwoTime.setText(fragment.informations.get(1).getGmtCreateStr());
            }

            if (fragment.informations.size() > 2) {
                fragment.informationThreeTitle.setText(fragment.informations.get(2).getArticleTitle());
                fragment.informationThreeTime.setText(fragment.informations.get(2).getGmtCreateStr());
            }

        } else {
            Toast.makeText(fragment.getActivity(), fragment.informationModel.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
