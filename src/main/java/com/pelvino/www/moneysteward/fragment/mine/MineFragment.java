/*
 * Shows the user's balance and points and routes taps on nine setting rows to their screens. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, and any RefreshEvent
 * posted in between triggers loadAccount on the main thread. onCreateView finds the views, loads
 * the account once and gives every row the same click listener, which picks the target by view id.
 * A successful load fills both text views and saves the points in preferences, and the balance and
 * points screens are opened with whatever text those views hold at tap time.
 */
package com.pelvino.www.moneysteward.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.home.HomeTopH5Activity;
import com.pelvino.www.moneysteward.activity.mine.AboutActivity;
import com.pelvino.www.moneysteward.activity.mine.AboutUsActivity;
import com.pelvino.www.moneysteward.activity.mine.AccountBalanceActivity;
import com.pelvino.www.moneysteward.activity.mine.FeedbackActivity;
import com.pelvino.www.moneysteward.activity.mine.IntegrationActivity;
import com.pelvino.www.moneysteward.activity.mine.MineActivity;
import com.pelvino.www.moneysteward.api.AccountBalanceAPI;
import com.pelvino.www.moneysteward.base.BaseFragment;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.event.RefreshEvent;
import com.pelvino.www.moneysteward.model.AccountBalanceModel;
import com.pelvino.www.moneysteward.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的专栏: 账户余额、积分和各设置项入口, 收到 RefreshEvent 时重新加载
 */
public class MineFragment extends BaseFragment {

    // 账户余额
    private TextView balanceView;

    // 我的积分
    private TextView pointsView;

    // 各设置项
    private View[] rows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so it spans the fragment's lifetime
        // until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, balancing the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void findViews(View view) {
        balanceView = (TextView) view.findViewById(R.id.tv_mine_balance);
        pointsView = (TextView) view.findViewById(R.id.tv_mine_points);
        // Order here only matters for attaching listeners; the click handler goes by view id, not
        // by array index.
        rows = new View[]{
                view.findViewById(R.id.view_mine_detail),
                view.findViewById(R.id.view_mine_balance),
                view.findViewById(R.id.view_mine_integration),
                view.findViewById(R.id.view_mine_sign_in),
                view.findViewById(R.id.view_mine_invite),
                view.findViewById(R.id.view_mine_draw),
                view.findViewById(R.id.view_mine_feedback),
                view.findViewById(R.id.view_mine_about),
                view.findViewById(R.id.view_mine_about_us)
        };
    }

    @Override
    public void initViews() {
        // The first load happens each time the view is created; later loads come from
        // RefreshEvent.
        loadAccount();
    }

    @Override
    public void setListeners() {
        // The same listener instance serves all nine rows.
        for (View row : rows) {
            row.setOnClickListener(clickListener);
        }
    }

    /**
     * 签到、邀请好友、积分抽奖页面重新加载后刷新余额和积分
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the request starts from there
        // whatever thread posted it.
        loadAccount();
    }

    /**
     * 加载当前用户的余额和积分, 并保存积分
     */
    private void loadAccount() {
        // Uses the saved user id; the call runs on an IO thread and callbacks come back on the
        // main thread to update the text views.
        Observable<AccountBalanceModel> accountObservable = AccountBalanceAPI.getAccountBalance(getActivity(), PreferenceUtil.getUserId(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscriber<AccountBalanceModel> accountSubscriber = new Subscriber<AccountBalanceModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), "服务器不给力了呦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(AccountBalanceModel model) {
                if (model.bizSucc) {
                    // The available points are read once and used both for display and for the
                    // saved count, so the two always match.
                    String points = model.getPointModel().getAvaiable();
                    balanceView.setText(model.getUserAccountModel().getAvailAmount());
                    pointsView.setText(points);
                    PreferenceUtil.saveIntegrationCount(getActivity(), points);
                } else {
                    // On a business failure the old texts and saved count are left untouched.
                    Toast.makeText(getActivity(), model.errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        accountObservable.subscribe(accountSubscriber);
    }

    /**
     * 打开签到(6)、邀请好友(7)、积分抽奖(8)页面
     */
    private Intent h5Intent(int pageType) {
        Intent intent = new Intent(getActivity(), HomeTopH5Activity.class);
        // The number is sent as the "page_type" int extra to HomeTopH5Activity.
        intent.putExtra("page_type", pageType);
        return intent;
    }

    /**
     * 所有设置项共用, 按 view id 打开对应页面
     */
    private DebounceClickListener clickListener = new DebounceClickListener() {
        // Created by a field initializer, this listener exists before onCreateView runs, so
        // setListeners never finds it null.
        @Override
        public void onDebouncedClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.view_mine_detail:
                    intent = new Intent(getActivity(), MineActivity.class);
                    break;
                case R.id.view_mine_balance:
                    intent = new Intent(getActivity(), AccountBalanceActivity.class);
                    // Passes the balance text currently shown, so until a load succeeds it is
                    // whatever the view started with.
                    intent.putExtra("account_balance", balanceView.getText().toString());
                    break;
                case R.id.view_mine_integration:
                    intent = new Intent(getActivity(), IntegrationActivity.class);
                    // Likewise passes the points text currently shown.
                    intent.putExtra("integration_count", pointsView.getText().toString());
                    break;
                case R.id.view_mine_sign_in:
                    intent = h5Intent(6);
                    break;
                case R.id.view_mine_invite:
                    intent = h5Intent(7);
                    break;
                case R.id.view_mine_draw:
                    intent = h5Intent(8);
                    break;
                case R.id.view_mine_feedback:
                    intent = new Intent(getActivity(), FeedbackActivity.class);
                    break;
                case R.id.view_mine_about:
                    intent = new Intent(getActivity(), AboutActivity.class);
                    break;
                case R.id.view_mine_about_us:
                    intent = new Intent(getActivity(), AboutUsActivity.class);
                    break;
                default:
                    // An unknown id starts nothing.
                    return;
            }
            startActivity(intent);
        }
    };
}
