/*
 * Home screen that shows a paged product list with pull-to-refresh and scroll-to-end paging, a
 * banner carousel and a scrolling notice strip, each filled from its own Rx request observed on
 * the main thread. initData wires up the list and its listeners and starts the first product page,
 * the banner request (type 2) and the notice request (type 3). The notice request also repeats on
 * a Timer. Product responses go through loadProducts, which keeps productItems, pageNumber and the
 * loading flag in step with the adapter. Banner and notice responses go through loadData and then
 * onDataLoaded, which builds the slides and feeds the notice view, while the lifecycle methods
 * start and stop the carousel, the notice scrolling and the timer.
 */
package com.pelvino.www.moneysteward.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.daimajia.slider.library.SliderLayout;
import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.account.LoginActivity;
import com.pelvino.www.moneysteward.activity.common.BannerDetailActivity;
import com.pelvino.www.moneysteward.activity.home.ProductDetailActivity;
import com.pelvino.www.moneysteward.activity.mine.MineActivity;
import com.pelvino.www.moneysteward.adapter.ProductAdapter;
import com.pelvino.www.moneysteward.api.HomeBannerAPI;
import com.pelvino.www.moneysteward.api.HomeMessageAPI;
import com.pelvino.www.moneysteward.api.HomeProductListAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.model.HomeBannerModel;
import com.pelvino.www.moneysteward.model.HomeMessageModel;
import com.pelvino.www.moneysteward.model.HomeProductListModel;
import com.pelvino.www.moneysteward.util.AppUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.StringUtils;
import com.pelvino.www.moneysteward.view.HomeAutoScrollView;
import com.pelvino.www.moneysteward.view.decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the slider click callback so each banner slide built in onDataLoaded can use this
 * activity as its listener.
 */
public class MainActivity extends BaseActivity implements com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener {
  private Toolbar toolbar;
  private SwipeRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private ProductAdapter adapter;
  private SliderLayout sliderLayout;
  private HomeAutoScrollView messageView;

  /**
   * Last adapter position on screen, refreshed on every scroll and again when scrolling stops; it
   * is compared with the item count to detect the end of the list.
   */
  private int lastVisiblePosition;

  /**
   * Latest product response of either kind, read by the delayed paging check, whose next flag
   * decides whether another page is requested; while it is still null, no next page is requested.
   */
  private HomeProductListModel productListModel;
  private HomeBannerModel bannerModel;
  private HomeMessageModel messageModel;
  private ArrayList<HomeProductListModel.ListObjectItem> productItems = new ArrayList<>();
  private ArrayList<HomeBannerModel.ListObjectItem> bannerItems = new ArrayList<>();
  /**
   * Highest page shown so far: reset to 1 by pull-to-refresh and increased only after an appended
   * page succeeds.
   */
  private int pageNumber = 1;
  // True while a next page is loading
  private boolean loading;
  // Reloads the notice strip every 20 hours until the screen is destroyed
  private Timer timer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initLayout() {
    setContentView(R.layout.activity_main);
  }

  @Override
  public void initViews() {
    // Every view used later is looked up here; initData and the lifecycle methods dereference
    // these fields, so this must run before them.
    toolbar = (Toolbar) findViewById(R.id.toolbar_main);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_main);
    recyclerView = (RecyclerView) findViewById(R.id.rv_main);

    sliderLayout = (SliderLayout) findViewById(R.id.slider_main);

    messageView = (HomeAutoScrollView) findViewById(R.id.view_main_message);
  }

  @Override
  public void initData() {
    refreshLayout.setColorSchemeResources(
        android.R.color.holo_red_light,
        android.R.color.holo_blue_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_green_light
    );

    // Declared final so the scroll listener below can read positions and counts from it.
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new ListDividerDecoration(this));

    // The adapter is given productItems itself, so loadProducts changes that list in place and
    // then notifies the adapter instead of handing over a new list.
    adapter = new ProductAdapter(this, productItems);
    adapter.onItemClickListener = new ProductAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        startActivity(ProductDetailActivity.createIntent(MainActivity.this, ProductDetailActivity.class,
            productItems.get(position).productId, productItems.get(position).url));
      }
    };
    recyclerView.setAdapter(adapter);

    // The first page is loaded with isMore false, so the list is replaced rather than appended and
    // pageNumber stays 1.
    loadProducts(1, false);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only the idle state is checked, so a fling leads to one end-of-list check once it stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
          int itemCount = layoutManager.getItemCount();
          // With a single item the footer gets status 2, the same status set when there is no next
          // page.
          if (itemCount == 1) {
            // 单个显示
            adapter.setLoadMoreStatus(2);
          }
          // The list counts as scrolled to the end when the last visible position is the final
          // index: with 11 items, position 10 qualifies.
          if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {
            // 执行加载更多
            adapter.setLoadMoreStatus(1);
            // Status 1 is replaced at once by 0, so the footer holds 0 while the delayed check
            // waits.
            adapter.setLoadMoreStatus(0);
            // The next page is requested 1000 ms after the list settles, unless one is still
            // loading. pageNumber changes only when a next page has loaded.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                if (loading) {
                  return;
                }
                // Example: with pageNumber 2 and next true, page 3 is requested. After a refresh,
                // next comes from the page 1 response.
                if (productListModel != null && productListModel.next) {
                  // 加载更多
                  loading = true;
                  loadProducts(pageNumber + 1, true);
                } else {
                  adapter.setLoadMoreStatus(2);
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

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // 刷新，重新加载第一页的数据
        pageNumber = 1;
        loadProducts( pageNumber, false);
      }
    });

    // Type 2 loads the banners and type 3 the notice strip; both results are handled in
    // onDataLoaded.
    loadData(2);

    loadData(3);

    /**
     * 每隔20小时加载一次消息列表
     */
    timer = new Timer();
    // The first reload also waits the full period: 1000*60*60*20 = 72,000,000 ms, which fits in an
    // int. TimerTask.run runs on the Timer's own thread, so loadData is called off the main
    // thread, though its results are still observed on the main thread.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        loadData(3);
      }
    }, 1000 * 60 * 60 * 20, 1000 * 60 * 60 * 20);
  }

  @Override
  public void initListeners() {
  }

  /**
   * 加载数据
   */
  public void loadData(final int requestType) {
    // Any requestType other than 2 or 3 does nothing. Each case stores the response in its field
    // before checking bizSucc; a false bizSucc is dropped silently, and only the banner request
    // reports network errors.
    switch (requestType) {
      case 2:
        Observable<HomeBannerModel> bannerObservable = HomeBannerAPI
            .requestHomeBanner(this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        Subscriber<HomeBannerModel> bannerSubscriber = new Subscriber<HomeBannerModel>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            Toast.makeText(MainActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(HomeBannerModel homeBannerModel) {
            bannerModel = homeBannerModel;
            if (bannerModel.bizSucc) {
              onDataLoaded(requestType);
            }
          }
        };
        bannerObservable.subscribe(bannerSubscriber);
        break;
      case 3:
        Observable<HomeMessageModel> messageObservable = HomeMessageAPI
            .requestHomeMessage(this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        Subscriber<HomeMessageModel> messageSubscriber = new Subscriber<HomeMessageModel>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(HomeMessageModel homeMessageModel) {
            messageModel = homeMessageModel;
            if (messageModel.bizSucc) {
              onDataLoaded(requestType);
            }
          }
        };
        messageObservable.subscribe(messageSubscriber);
        break;
    }
  }

  /**
   * 请求数据结束
   */
  public void onDataLoaded(int requestType) {
    // Expects the matching model field to have been set by loadData before this is called.
    String versionName = "";
    switch (requestType) {
      case 2:
        versionName = AppUtils.getVersionName(this);
        // When the installed version equals the server's appVersion an empty string is saved,
        // otherwise the server's version, so a stored non-empty value means the two differ.
        if (versionName.equals(bannerModel.appVersion)) {
          PreferenceUtil.saveNewVersion(MainActivity.this, "");
        } else {
          PreferenceUtil.saveNewVersion(MainActivity.this, bannerModel.appVersion);
        }
        // Items are appended to bannerItems, and the loop then adds a slide for every entry in
        // that list.
        bannerItems.addAll(bannerModel.listObject);
        if (bannerItems.size() > 0) {
          for (int i = 0; i < bannerItems.size(); i++) {
            com.daimajia.slider.library.SliderTypes.DefaultSliderView slider = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(MainActivity.this);
            slider.image(bannerItems.get(i).activePoster);
            slider.empty(R.mipmap.ic_banner_default);
            slider.error(R.mipmap.ic_banner_default);
            slider.setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.Fit);
            slider.setOnSliderClickListener(MainActivity.this);
            // The key "banner_url" must match the one read back in onSliderClick(...) when a
            // slide is clicked.
            slider.bundle(new Bundle());
            slider.getBundle().putString("banner_url", bannerItems.get(i).activeUrl);
            sliderLayout.addSlider(slider);
          }
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.RotateUp);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
        // Each slide stays 6000 ms before the carousel moves on.
        sliderLayout.setDuration(6000L);
        break;
      case 3:
        // A null or empty list leaves the notice view untouched and not scrolling.
        if (messageModel.obj != null && messageModel.obj.size() > 0) {
          messageView.setData((ArrayList) messageModel.obj);
          messageView.setTimer(5000L);
          messageView.startScroll();
        }
        break;
    }
  }

  @Override
  public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {
    String url = slider.getBundle().getString("banner_url");
    startActivity(BannerDetailActivity.newIntent(this, BannerDetailActivity.class, url));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case R.id.menu_main_mine:
        // A non-empty stored token counts as logged in and opens the account screen; otherwise the
        // login screen opens.
        if (StringUtils.isNotEmpty(PreferenceUtil.getToken(this))) {
          // 跳转我的钱管家
          startActivity(MineActivity.newIntent(this, MineActivity.class));
        } else {
          // 跳转登录界面
          startActivity(LoginActivity.newIntent(this, LoginActivity.class));
        }
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * The pageNumber parameter shadows the field. isMore true appends the page and counts it in the
   * field. False replaces the list and stops the refresh spinner. If bizSucc is false or the request
   * fails, a message is shown, the list is left untouched, the spinner stops and the footer leaves
   * its loading state.
   */
  private void loadProducts(int pageNumber, final boolean isMore) {
    Observable<HomeProductListModel> productObservable = HomeProductListAPI
        .requestHomeProductList(this, pageNumber, "product")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    Subscriber<HomeProductListModel> productSubscriber = new Subscriber<HomeProductListModel>() {
      @Override
      public void onCompleted() {
        // In RxJava 1, onCompleted follows a successful onNext and is not called after onError, so
        // loading is cleared on both paths.
        loading = false;
      }

      @Override
      public void onError(Throwable e) {
        Toast.makeText(MainActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
        loading = false;
        refreshLayout.setRefreshing(false);
        adapter.setLoadMoreStatus(1);
      }

      @Override
      public void onNext(HomeProductListModel homeProductListModel) {
        productListModel = homeProductListModel;
        if (productListModel.bizSucc) {
          if (isMore) {
            // Qualified because the parameter shadows the field. Example: field 1, page 2
            // requested, success sets the field to 2, so the next end-of-list check asks for page
            // 3; a failed page leaves it at 1 and the same page is asked for again.
            MainActivity.this.pageNumber++;
            productItems.addAll(productListModel.listObject);
            adapter.notifyDataSetChanged();
          } else {
            productItems.clear();
            productItems.addAll(productListModel.listObject);
            adapter.notifyDataSetChanged();
            // Only the replace path stops the spinner on success, since the first load and refresh
            // are the ones that use it.
            refreshLayout.setRefreshing(false);
          }
        } else {
          Toast.makeText(MainActivity.this, productListModel.errMsg, Toast.LENGTH_SHORT).show();
          refreshLayout.setRefreshing(false);
          adapter.setLoadMoreStatus(1);
        }
      }
    };
    productObservable.subscribe(productSubscriber);
  }

  @Override
  protected void onResume() {
    // Restarts the notice scrolling and carousel that onDestroy and onStop halt; the null checks
    // skip views that are not yet assigned.
    if (messageView != null) {
      messageView.startScroll();
    }
    if (sliderLayout != null) {
      sliderLayout.startAutoCycle();
    }
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // 停止消息滚动
    messageView.handler.removeCallbacks(messageView.scrollRunnable);
    // 停止定时加载消息
    timer.cancel();
    super.onDestroy();
  }

  @Override
  protected void onStop() {
    // Pairs with startAutoCycle in onResume so the carousel does not cycle while the screen is
    // hidden.
    sliderLayout.stopAutoCycle();
    super.onStop();
  }
}
