/*
 * Builds a discovery screen with a banner slider, three information rows, two article rows and
 * links to full lists. initViews starts four independent requests, each observed on the main
 * thread and handled by its own subscriber class. Each subscriber writes its results into this
 * fragment's package-private fields and views. The click listener reads those fields at click
 * time, so results can arrive in any order, and a row only opens once its list holds the matching
 * item. detailUrl, set by FindDetailSubscriber, is passed to every list and detail screen opened
 * from here.
 */
package com.pelvino.www.moneysteward.find;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.common.ArticleDetailActivity;
import com.pelvino.www.moneysteward.activity.common.BannerDetailActivity;
import com.pelvino.www.moneysteward.activity.home.ArticleListActivity;
import com.pelvino.www.moneysteward.activity.home.InformationListActivity;
import com.pelvino.www.moneysteward.api.FindArticleAPI;
import com.pelvino.www.moneysteward.api.FindDetailAPI;
import com.pelvino.www.moneysteward.api.HomeBannerAPI;
import com.pelvino.www.moneysteward.base.BaseFragment;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.model.FindArticleModel;
import com.pelvino.www.moneysteward.model.FindDetailModel;
import com.pelvino.www.moneysteward.model.HomeBannerModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the slider click callback so that BannerSubscriber can register this fragment on each
 * slider view it builds.
 */
public final class FindFragment extends BaseFragment implements com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener {
    HomeBannerModel bannerModel;
    //文章和资讯model
    FindArticleModel articleModel, informationModel;
    /**
     * Filled by BannerSubscriber with addAll; nothing here clears it.
     */
    ArrayList<HomeBannerModel.ListObjectItem> banners = new ArrayList<>();

    //内容详情地址
    String detailUrl;
    /**
     * Both stay null until a successful response arrives, which is why each click case checks for
     * null before checking the size.
     */
    List<FindArticleModel.ListObject> articles, informations;

    FindDetailModel detailModel;
    /**
     * Package-private, like the row TextViews below, so the subscriber classes in this package can
     * write to them.
     */
    SliderLayout slider;

    //事件layout
    private RelativeLayout eventLayout;
    //资讯
    private TextView informationMoreView;
    private RelativeLayout informationOneLayout, informationTwoLayout, informationThreeLayout;
    TextView informationOneTitle, informationOneTime;
    TextView informationTwoTitle, informationTwoTime;
    TextView informationThreeTitle, informationThreeTime;
    //专栏文章
    private TextView articleMoreView;
    private RelativeLayout articleOneLayout, articleTwoLayout;
    TextView articleOneTitle, articleOneContent, articleOneTime;
    TextView articleTwoTitle, articleTwoContent, articleTwoTime;

    /**
     * Opens the tapped banner's page, stored under "banner_url" in the bundle of each slider view
     * that BannerSubscriber builds with this fragment as its listener.
     */
    @Override
    public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView sliderView) {
        String url = sliderView.getBundle().getString("banner_url");
        startActivity(BannerDetailActivity.newIntent(getActivity(), BannerDetailActivity.class, url));
    }

    /**
     * The subscribers and setListeners dereference these views, so they must be assigned before
     * either runs.
     */
    @Override
    public void findViews(View view) {
        slider = (SliderLayout) view.findViewById(R.id.slider_find);
        eventLayout = (RelativeLayout) view.findViewById(R.id.rl_find_event);
        informationMoreView = (TextView) view.findViewById(R.id.tv_find_information_more);
        informationOneLayout = (RelativeLayout) view.findViewById(R.id.rl_find_information_one);
        informationOneTitle = (TextView) view.findViewById(R.id.tv_find_information_one);
        informationOneTime = (TextView) view.findViewById(R.id.tv_find_information_one_time);
        informationTwoLayout = (RelativeLayout) view.findViewById(R.id.rl_find_information_two);
        informationTwoTitle = (TextView) view.findViewById(R.id.tv_find_information_two);
        informationTwoTime = (TextView) view.findViewById(R.id.tv_find_information_two_time);
        informationThreeLayout = (RelativeLayout) view.findViewById(R.id.rl_find_information_three);
        informationThreeTitle = (TextView) view.findViewById(R.id.tv_find_information_three);
        informationThreeTime = (TextView) view.findViewById(R.id.tv_find_information_three_time);

        articleMoreView = (TextView) view.findViewById(R.id.tv_find_article_more);
        articleOneLayout = (RelativeLayout) view.findViewById(R.id.rl_find_article_one);
        articleOneTitle = (TextView) view.findViewById(R.id.tv_find_article_one_title);
        articleOneContent = (TextView) view.findViewById(R.id.tv_find_article_one_content);
        articleOneTime = (TextView) view.findViewById(R.id.tv_find_article_one_time);
        articleTwoLayout = (RelativeLayout) view.findViewById(R.id.rl_find_article_two);
        articleTwoTitle = (TextView) view.findViewById(R.id.tv_find_article_two_title);
        articleTwoContent = (TextView) view.findViewById(R.id.tv_find_article_two_content);
        articleTwoTime = (TextView) view.findViewById(R.id.tv_find_article_two_time);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }


    /**
     * No request waits for another, and each subscriber updates only its own part of the screen;
     * only the banner subscriber shows a toast on error.
     */
    @Override
    public void initViews() {
        //轮播图
        Observable homeBannerObservable = HomeBannerAPI.requestHomeBanner(getActivity()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        homeBannerObservable.subscribe(new BannerSubscriber(FindFragment.this));

        //资讯
        Observable informationObservable = FindArticleAPI.requestArticle(getActivity(), 1, "0", "3").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        informationObservable.subscribe(new InformationSubscriber(this));

        //专栏
        Observable articleObservable = FindArticleAPI.requestArticle(getActivity(), 1, "1", "2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        articleObservable.subscribe(new ArticleSubscriber(this));

        //获取各个栏目详情
        Observable detailObservable = FindDetailAPI.requestFindDetail(getActivity(), "ARTICLE_DETILS_KEY").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        detailObservable.subscribe(new FindDetailSubscriber(this));
    }

    /**
     * All eight views share one listener, which tells them apart by view id.
     */
    @Override
    public void setListeners() {
        eventLayout.setOnClickListener(clickListener);
        informationMoreView.setOnClickListener(clickListener);
        informationOneLayout.setOnClickListener(clickListener);
        informationTwoLayout.setOnClickListener(clickListener);
        informationThreeLayout.setOnClickListener(clickListener);
        articleMoreView.setOnClickListener(clickListener);
        articleOneLayout.setOnClickListener(clickListener);
        articleTwoLayout.setOnClickListener(clickListener);
    }

    /**
     * An instance field, created when the fragment is constructed, so it exists before
     * setListeners hands it to the views.
     */
    private DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // Every case reads the fragment's fields when the click happens, not when the listener
            // was built.
            switch (v.getId()) {
                // Opens the information list with detailUrl as the "url" extra; it is passed as it
                // stands, which is null if FindDetailSubscriber has not set it yet.
                case R.id.tv_find_information_more:
                    Intent informationIntent = new Intent(FindFragment.this.getActivity(), InformationListActivity.class);
                    informationIntent.putExtra("url", detailUrl);
                    FindFragment.this.startActivity(informationIntent);
                    break;
                case R.id.rl_find_information_one:
                    // A row opens only once a successful response holds its item; until then,
                    // or after a failure, a tap does nothing.
                    if (informations != null && informations.size() > 0) {
                        // Passes detailUrl, a fixed title and the code of the item at this row's
                        // index to ArticleDetailActivity.
                        FindFragment.this.startActivity(ArticleDetailActivity.newIntent(FindFragment.this.getActivity(), ArticleDetailActivity.class, detailUrl, "资讯详情", informations.get(0).getArticleCode()));
                    }
                    break;
                case R.id.rl_find_information_two:
                    // Row two needs at least two items and row three at least three; for example,
                    // a list of two opens rows one and two but not row three.
                    if (informations != null && informations.size() > 1) {
                        FindFragment.this.startActivity(ArticleDetailActivity.newIntent(FindFragment.this.getActivity(), ArticleDetailActivity.class, detailUrl, "资讯详情", informations.get(1).getArticleCode()));
                    }
                    break;
                case R.id.rl_find_information_three:
                    if (informations != null && informations.size() > 2) {
                        FindFragment.this.startActivity(ArticleDetailActivity.newIntent(FindFragment.this.getActivity(), ArticleDetailActivity.class, detailUrl, "资讯详情", informations.get(2).getArticleCode()));
                    }
                    break;
                // Works like the information link but opens ArticleListActivity.
                case R.id.tv_find_article_more:
                    Intent articleIntent = new Intent(FindFragment.this.getActivity(), ArticleListActivity.class);
                    articleIntent.putExtra("url", detailUrl);
                    FindFragment.this.startActivity(articleIntent);
                    break;
                case R.id.rl_find_article_one:
                    if (articles != null && articles.size() > 0) {
                        // Article rows differ from information rows only in the title string and
                        // the list they read from.
                        FindFragment.this.startActivity(ArticleDetailActivity.newIntent(FindFragment.this.getActivity(), ArticleDetailActivity.class, detailUrl, "文章详情", articles.get(0).getArticleCode()));
                    }
                    break;
                case R.id.rl_find_article_two:
                    if (articles != null && articles.size() > 1) {
                        FindFragment.this.startActivity(ArticleDetailActivity.newIntent(FindFragment.this.getActivity(), ArticleDetailActivity.class, detailUrl, "文章详情", articles.get(1).getArticleCode()));
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
