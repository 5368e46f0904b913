/*
 * Registration screen: the user requests an SMS code for the typed phone number, then submits the
 * phone, the encrypted password and the code. On success it stores the returned userId and cell,
 * opens HomeActivity and closes. submitStep sends the request for step 1 (the code) or step 2
 * (registration), and each success reply calls onStepSucceeded with the same step number. A
 * 60-second CountDownTimer held in a field keeps the send-code link disabled after a request until
 * it finishes or is reset, and onDestroy cancels it. A phone number from the "cell" intent extra,
 * or from saved state, prefills the phone field.
 */
package com.pelvino.www.moneysteward.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.api.RegisterAPI;
import com.pelvino.www.moneysteward.api.RegisterSmsAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.util.ButtonUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;
import com.pelvino.www.moneysteward.util.StringUtils;
import com.pelvino.www.moneysteward.model.RegisterModel;
import com.pelvino.www.moneysteward.model.RegisterSmsModel;
import com.pelvino.www.moneysteward.view.CircleProgressButton;

/**
 * 注册页
 */

public class RegisterActivity extends BaseActivity {

    //标题栏
    private Toolbar toolbar;
    //标题
    private TextView titleView;
    //发送验证码
    private TextView getAuthCodeView;
    //输入手机号
    private TextInputEditText telEdit;
    //输入验证码
    private TextInputEditText authCodeEdit;
    //输入密码
    private TextInputEditText pwdEdit;
    //注册按钮
    private CircleProgressButton submitButton;
    //密码输入框
    private TextInputLayout pwdLayout;

    //注册验证码响应数据model
    private RegisterSmsModel smsModel;
    //注册响应数据model
    private RegisterModel registerModel;
    //验证码倒计时
    private CountDownTimer countDownTimer;

    /**
     * Phone number used to prefill the phone field; null when the chosen source carries no "cell"
     * value.
     */
    private String cell;

    /**
     * cell is set before super.onCreate, so it is ready before anything the superclass runs during
     * creation. When saved state exists, its "cell" entry replaces the intent extra, even when
     * that entry is missing and yields null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获取上一级传过来的手机号
        cell = getIntent().getStringExtra("cell");
        //如果在注册的时候，销毁app,获取销毁前保存的data中的数据
        if (savedInstanceState != null) {
            cell = savedInstanceState.getString("cell");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so the timer no longer updates the send-code view after
        // destruction. The null check covers a screen closed before any code was requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_register);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        titleView = (TextView) findViewById(R.id.tv_register_top_title);
        getAuthCodeView = (TextView) findViewById(R.id.tv_register_get_auth_code);
        telEdit = (TextInputEditText) findViewById(R.id.et_register_tel);
        authCodeEdit = (TextInputEditText) findViewById(R.id.et_register_auth_code);
        pwdEdit = (TextInputEditText) findViewById(R.id.et_register_pwd);
        submitButton = (CircleProgressButton) findViewById(R.id.view_register_register);
        pwdLayout = (TextInputLayout) findViewById(R.id.layout_register_pwd);
    }

    @Override
    public void initData() {
        titleView.setText("注册");
        submitButton.setText("注册");
        //判断是否从登录页传过来手机号
        if (!TextUtils.isEmpty(cell)){
            telEdit.setText(cell);
        }

        toolbar.setNavigationOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        getAuthCodeView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        telEdit.addTextChangedListener(textWatcher);
        authCodeEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
    }

    private DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            if (view == getAuthCodeView){
                // Only emptiness is checked here, not the 11-character length used on the login
                // screen, so any non-empty phone text sends a code request.
                if (StringUtils.isNotEmpty(telEdit.getText().toString())){
                    // The request is sent before the timer is built. Its callbacks arrive on the
                    // main thread, which is busy running this handler, so countDownTimer already
                    // holds the timer created below by the time onError runs.
                    submitStep(1);

                    //验证码倒计时
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The division truncates the remaining time, e.g. 59400 ms shows
                            // "59秒后重发". Disabling on each tick keeps the view off until
                            // onFinish.
                            getAuthCodeView.setText(millisUntilFinished / 1000 + "秒后重发");
                            getAuthCodeView.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            // Restores the label and re-enables the link. Step 1's onError also
                            // calls this directly, because cancel() alone does not call onFinish.
                            getAuthCodeView.setText("发送验证码");
                            getAuthCodeView.setEnabled(true);
                        }
                    };
                    // The 60000 ms countdown, in 1000 ms ticks, starts as soon as the request is
                    // issued, whatever the reply turns out to be; only a failed request stops it.
                    countDownTimer.start();
                }else {
                    // An empty phone field gets only a toast: no request is sent and no timer is
                    // started.
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
            }
            else if (view == submitButton){
                // The keyboard is hidden before the register request is sent.
                ButtonUtils.hideSoftInput(RegisterActivity.this, submitButton);
                // Progress starts after the register request is issued. Only a refused reply, a
                // failed request or onStepSucceeded(2) stops it.
                submitStep(2);
                submitButton.showProgress();
            }
        }
    };

    /**
     * Steps other than 1 and 2 do nothing. Step 1 sends only the phone text; step 2 sends the
     * phone, the encrypted password and the code as typed. Only step 2 sits in a try, because only
     * it calls SignUtils.encrypt; an exception there is printed, and no register request is
     * subscribed.
     */
    public void submitStep(int step) {
        switch (step){
            //请求验证码
            case 1:
                    Observable registerSmsObservable = RegisterSmsAPI
                                        .requestRegisterSms(RegisterActivity.this, telEdit.getText().toString())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                registerSmsObservable.subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(RegisterActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
                        // A failed code request ends the countdown early, so the user can ask for
                        // a new code at once.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }

                    @Override
                    public void onNext(Object object) {
                        smsModel = (RegisterSmsModel) object;
                        // onStepSucceeded(1) has no action, so a success and a refusal differ only
                        // in whether the errMsg toast appears.
                        if (smsModel.bizSucc) {
                            onStepSucceeded(1);
                        }else {
                            Toast.makeText(RegisterActivity.this, smsModel.errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            //提交注册信息
            case 2:
                try {
                    Observable registerObservable =
                            RegisterAPI.requestRegister(RegisterActivity.this,
                                    telEdit.getText().toString(),
                                    SignUtils.encrypt(pwdEdit.getText().toString()),
                                    authCodeEdit.getText().toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                    registerObservable.subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Any failure gets the generic toast and progress stops, so the user
                            // can submit again.
                            Toast.makeText(RegisterActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
                            submitButton.hideProgress();
                        }

                        @Override
                        public void onNext(Object object) {
                            registerModel = (RegisterModel) object;
                            // Success hands off to onStepSucceeded(2), which reads registerModel,
                            // so the assignment above must come first.
                            if (registerModel.bizSucc){
                                onStepSucceeded(2);
                            }else {
                                Toast.makeText(RegisterActivity.this, registerModel.errMsg, Toast.LENGTH_SHORT).show();
                                submitButton.hideProgress();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 注册两个步骤成功后的操作
     */
    public void onStepSucceeded(int step) {
        // Step 1 needs no follow-up. Step 2 requires registerModel to already hold a successful
        // reply.
        switch (step) {
            case 1:

                break;
            //注册成功,保存userId和cell
            case 2:
                // userId and cell are taken from the server reply, not from the phone field.
                PreferenceUtil.saveUserId(RegisterActivity.this, registerModel.userId);
                PreferenceUtil.saveCell(RegisterActivity.this, registerModel.cell);
                // HomeActivity is started without extras, unlike after a password change.
                startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                submitButton.hideProgress();
                finish();
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //判断按钮是否可点击
            if (
                    StringUtils.isNotEmpty(telEdit.getText().toString())
                    && StringUtils.isNotEmpty(authCodeEdit.getText().toString())
                    && StringUtils.isNotEmpty(pwdEdit.getText().toString())
                    ){
                // Submit is enabled when phone, code and password are all non-empty, with no
                // length or format check; for example, a 1-character code is enough.
                submitButton.setEnabled(true);
            }else {
                submitButton.setEnabled(false);
            }

            //判断是否显示小眼睛
            if (
                    (pwdEdit.getText().toString() != null) && (pwdEdit.getText().length() > 0)){
                // The eye is shown only while the password has at least one character.
                pwdLayout.setPasswordVisibilityToggleEnabled(true);
            }else {
                pwdLayout.setPasswordVisibilityToggleEnabled(false);
            }
        }
    };
}
