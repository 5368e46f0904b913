/*
 * Login screen that checks the phone number as it is typed and, on submit, sends the phone number
 * with the encrypted password. On success it stores the returned userId and cell and closes. One
 * click listener serves the forgot-password link, the login button and the register link by
 * comparing the clicked view. One TextWatcher on both fields recomputes the login button and
 * password-eye state from both fields on every edit. initData and initListeners use the fields
 * assigned in initViews, so initViews must run first. Requests run on the io scheduler and report
 * back on the main thread, where the views are touched.
 */
package com.pelvino.www.moneysteward.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.api.LoginAPI;
import com.pelvino.www.moneysteward.api.VerifyUserAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.util.ButtonUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;
import com.pelvino.www.moneysteward.util.StringUtils;
import com.pelvino.www.moneysteward.model.LoginModel;
import com.pelvino.www.moneysteward.model.VerifyUserModel;
import com.pelvino.www.moneysteward.view.CircleProgressButton;

/**
 * 登录页
 */

public class LoginActivity extends BaseActivity{

    //标题栏
    private Toolbar toolbar;
    //忘记密码
    private TextView forgetPwdView;
    //注册
    private TextView registerView;
    //输入手机号
    TextInputEditText telEdit;
    //输入密码
    TextInputEditText pwdEdit;
    //登录按钮
    CircleProgressButton loginButton;
    //密码输入框
    private TextInputLayout pwdLayout;

    //检验后台是否注册该用户model
    VerifyUserModel verifyUserModel;
    //登录请求model
    LoginModel loginModel;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        loginButton = (CircleProgressButton) findViewById(R.id.view_login_login);
        forgetPwdView = (TextView) findViewById(R.id.tv_login_forget_pwd);
        registerView = (TextView) findViewById(R.id.tv_login_register);
        telEdit = (TextInputEditText) findViewById(R.id.et_login_tel);
        pwdEdit = (TextInputEditText) findViewById(R.id.et_login_pwd);
        pwdLayout = (TextInputLayout) findViewById(R.id.layout_login_pwd);
    }

    @Override
    public void initData() {
        loginButton.setText("登录");
        // The toolbar's navigation icon closes this screen without sending any request.
        toolbar.setNavigationOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        forgetPwdView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        registerView.setOnClickListener(clickListener);
        telEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Dispatches by the identity of the clicked view; a view that matches no branch is ignored.
     */
    private DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            //跳转找登录密码页
            if (view == forgetPwdView){
                // This screen is not finished, so coming back from the forgot-password screen
                // returns here.
                startActivity(FindLoginPwdActivity.newIntent(LoginActivity.this, FindLoginPwdActivity.class));
            }
            //登录
            else if (view == loginButton){
                ButtonUtils.hideSoftInput(LoginActivity.this, loginButton);

                // The try covers SignUtils.encrypt and the request setup; an exception there is
                // only printed, and no login request is subscribed.
                try {
                    // The phone text is sent as typed and only the password goes through
                    // SignUtils.encrypt. Callbacks come back on the main thread, so the handlers
                    // below may touch views.
                    Observable observable = LoginAPI.requestLogin
                            (LoginActivity.this, telEdit.getText().toString(), SignUtils.encrypt(pwdEdit.getText().toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    observable.subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Every request failure gives the same generic toast whatever the
                            // cause, and the screen stays open for a retry.
                            Toast.makeText(LoginActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
                            loginButton.hideProgress();
                        }

                        @Override
                        public void onNext(Object object) {
                            loginModel = (LoginModel) object;
                            // On success, the userId and cell from the reply are stored before the
                            // screen closes. On a refusal, the server's errMsg is shown and the
                            // inputs stay for another try.
                            if (loginModel.bizSucc){
                                //保存userId和cell
                                PreferenceUtil.saveUserId(LoginActivity.this, loginModel.userId);
                                PreferenceUtil.saveCell(LoginActivity.this, loginModel.cell);
                                loginButton.hideProgress();
                                finish();
                            }else {
                                Toast.makeText(LoginActivity.this, loginModel.errMsg, Toast.LENGTH_SHORT).show();
                                loginButton.hideProgress();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Progress starts after the request is set up; every reply reaching onNext and every
                // failed request stops it.
                loginButton.showProgress();

            }
            //跳转到注册页
            else if (view == registerView){
                // No "cell" extra is passed here, so RegisterActivity's phone field starts empty
                // unless its saved state supplies one.
                startActivity(RegisterActivity.newIntent(LoginActivity.this, RegisterActivity.class));
            }
        }
    };

    /**
     * Shared by the phone and password fields, so every edit re-reads both fields, no matter which
     * one changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty phone field or password disables login. Otherwise a number of any length
            // other than 11 leaves the button state unchanged.
            if (StringUtils.isNotEmpty(telEdit.getText().toString())){
                //判断是否是11位手机号
                if (telEdit.getText().toString().length()==11){
                    //检验用户是否存在
                    Observable observable = VerifyUserAPI.requestUser
                            (LoginActivity.this, telEdit.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // A lookup is sent on each edit of either field while the phone text has 11
                    // characters. For example, typing a 6-character password after an 11-digit
                    // number sends 6 more lookups. Login is only ever enabled inside this reply,
                    // so the button cannot turn on before a lookup answers.
                    observable.subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        // A failed lookup is ignored, so the button keeps whatever state it
                        // already had.
                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(Object object) {
                            verifyUserModel = (VerifyUserModel) object;
                            // For an existing user, the button is enabled only if the password is
                            // already non-empty. An empty password leaves it off, as set further
                            // down in this watcher.
                            if (verifyUserModel.isBizSucc()){
                                //判断密码是否为空
                                if (StringUtils.isNotEmpty(pwdEdit.getText().toString())){
                                    loginButton.setEnabled(true);
                                }
                            }else {
                                Toast.makeText(LoginActivity.this, "您尚未注册,即将跳转注册界面", Toast.LENGTH_SHORT).show();
                                //延迟跳转到注册界面
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After the 2000 ms delay, the number is passed as the
                                        // "cell" extra, which RegisterActivity uses to prefill its
                                        // phone field, and this screen finishes. The text is read
                                        // when the delay ends, so an edit made during the wait is
                                        // what gets passed.
                                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                        intent.putExtra("cell", telEdit.getText().toString());
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 2000);
                            }
                        }
                    });
                }
            }else {
                // Clearing the phone field disables login at once, without any lookup.
                loginButton.setEnabled(false);
            }

            //判断是否显示小眼睛
            if (StringUtils.isNotEmpty(pwdEdit.getText().toString())){
                pwdLayout.setPasswordVisibilityToggleEnabled(true);
            }else {
                // An empty password hides the eye and forces login off, which overrides any enable
                // from an earlier lookup reply.
                pwdLayout.setPasswordVisibilityToggleEnabled(false);
                loginButton.setEnabled(false);
            }
        }
    };
}
