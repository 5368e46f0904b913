package com.pelvino.www.moneysteward.find;

import android.widget.Toast;

import rx.Subscriber;

import com.pelvino.www.moneysteward.model.FindArticleModel;

/**
 * Fills the two article rows from indices 0 and 1, each only when the list holds it. Errors are
 * ignored without a message. A failed result shows the server's errMsg.
 */
final class ArticleSubscriber extends Subscriber {
    final FindFragment fragment;

    ArticleSubscriber(FindFragment fragment) {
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
        fragment.articleModel = (FindArticleModel) o;
        if (fragment.articleModel.getBizSucc()) {
            // A row whose item the list does not hold stays empty.
            fragment.articles = fragment.articleModel.getListObject();
            if (fragment.articles.size() > 0) {
                fragment.articleOneTitle.setText(fragment.articles.get(0).getArticleTitle());
                fragment.articleOneContent.setText(fragment.articles.get(0).getArticleContent());
                fragment.articleOneTime.setText(fragment.articles.get(0).getGmtCreateStr());
            }

            if (fragment.articles.size() > 1) {
                fragment.articleTwoTitle.setText(fragment.articles.get(1).getArticleTitle());
                fragment.articleTwoContent.setText(fragment.articles.get(1).getArticleContent());
                fragment.articleTwoTime.setText(fragment.articles.get(1).getGmtCreateStr());
            }

        } else {
            Toast.makeText(fragment.getActivity(), fragment.articleModel.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
