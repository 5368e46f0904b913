/*
 * Password-reset screen built on the registration layout: the user asks for an SMS code for a
 * phone number, then submits phone, code and new password. Clicks go through one debounced
 * listener that passes request type 1 or 2 to requestData. A shared text watcher enables the
 * submit button only while all three fields are filled. requestData subscribes to the matching API
 * with results on the main thread, shows errors and calls onRequestSuccess, which closes the
 * screen after a successful reset. A CountDownTimer locks the code button for 60 seconds and is
 * cancelled on a failed SMS request or when the screen is destroyed.
 */
package com.pelvino.www.moneysteward.activity.account;

import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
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
import com.pelvino.www.moneysteward.api.ForgetPwdAPI;
import com.pelvino.www.moneysteward.api.ResetPwdSmsAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.model.ForgetPwdModel;
import com.pelvino.www.moneysteward.model.ResetSmsModel;
import com.pelvino.www.moneysteward.util.ButtonUtils;
import com.pelvino.www.moneysteward.util.SignUtils;
import com.pelvino.www.moneysteward.util.StringUtils;
import com.pelvino.www.moneysteward.view.CircleProgressButton;

public class FindLoginPwdActivity extends BaseActivity {
  private Toolbar toolbar;
  private TextView titleView;
  private TextView getCodeButton;
  private TextInputEditText phoneEdit;
  private TextInputEditText authCodeEdit;
  private TextInputEditText pwdEdit;
  private CircleProgressButton submitButton;

  /**
   * Latest responses, stored by the subscribers before they read bizSucc and errMsg from them.
   */
  private ResetSmsModel resetSmsModel;
  private ForgetPwdModel forgetPwdModel;
  /**
   * Null until the first code request made with a phone number; onDestroy and the SMS error path
   * check for null before cancelling.
   */
  private CountDownTimer countDownTimer;

  private DebounceClickListener clickListener = new DebounceClickListener() {
    @Override
    public void onDebouncedClick(View view) {
      if (view == getCodeButton) {
        // The SMS request is sent before the phone check, so with an empty field the request still
        // goes out while the toast is shown.
        requestData(1);
        if (StringUtils.isNotEmpty(phoneEdit.getText().toString())) {
          // The countdown runs 60000 ms with 1000 ms ticks. Integer division shows whole seconds,
          // so 59,400 ms left shows "59s". It starts once the phone field is non-empty and does
          // not wait for the SMS response; only a failed request stops it.
          countDownTimer = new CountDownTimer(60000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
              getCodeButton.setText(millisUntilFinished/1000 + "s后重新发送");
              getCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
              getCodeButton.setText("发送验证码");
              getCodeButton.setEnabled(true);
            }
          }.start();
        } else {
          Toast.makeText(FindLoginPwdActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
      } else if (view == submitButton) {
        // The keyboard is hidden before the request, and the progress indicator is shown after
        // requestData returns.
        ButtonUtils.hideSoftInput(FindLoginPwdActivity.this, submitButton);
        requestData(2);
        submitButton.showProgress();
      }
    }
  };

  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Any empty field disables submit, and all three must be non-empty to enable it. The watcher
      // runs only on edits, so before the first edit the button keeps the state given by the
      // layout.
      if (!StringUtils.isNotEmpty(phoneEdit.getText().toString()) ||
          !StringUtils.isNotEmpty(authCodeEdit.getText().toString()) || 
          !StringUtils.isNotEmpty(pwdEdit.getText().toString())) {
        submitButton.setEnabled(false);
      } else {
        submitButton.setEnabled(true);
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops further ticks from updating the button after the screen is gone.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @Override
  public void initLayout() {
    // Reuses the registration layout; initData swaps its title and button text for the reset
    // wording.
    setContentView(R.layout.activity_register);
  }

  @Override
  public void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar_register);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(new DebounceClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        finish();
      }
    });

    titleView = (TextView) findViewById(R.id.tv_register_top_title);
    getCodeButton = (TextView) findViewById(R.id.tv_register_get_auth_code);
    phoneEdit = (TextInputEditText) findViewById(R.id.et_register_tel);
    authCodeEdit = (TextInputEditText) findViewById(R.id.et_register_auth_code);
    pwdEdit = (TextInputEditText) findViewById(R.id.et_register_pwd);

    submitButton = (CircleProgressButton) findViewById(R.id.view_register_register);
  }

  @Override
  public void initData() {
    titleView.setText("找回登录密码");
    submitButton.setText("提交");
    toolbar.setNavigationOnClickListener(new DebounceClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        finish();
      }
    });
  }

  @Override
  public void initListeners() {
    // One listener instance serves both buttons and tells them apart by identity.
    getCodeButton.setOnClickListener(clickListener);
    phoneEdit.addTextChangedListener(textWatcher);
    authCodeEdit.addTextChangedListener(textWatcher);
    pwdEdit.addTextChangedListener(textWatcher);
    submitButton.setOnClickListener(clickListener);
  }

  /**
   * 请求数据
   */
  public void requestData(final int requestType) {
    // requestType 1 asks for the SMS code and 2 submits the reset; any other value does nothing. A
    // failed business result shows the server's errMsg and a failed request the app's message; for
    // the reset both stop the submit progress.
    switch (requestType) {
      case 1:
        Observable<ResetSmsModel> resetSmsObservable = ResetPwdSmsAPI
            .requestSmsReset(this, phoneEdit.getText().toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        Subscriber<ResetSmsModel> resetSmsSubscriber = new Subscriber<ResetSmsModel>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            Toast.makeText(FindLoginPwdActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
            if (countDownTimer != null) {
              // CountDownTimer.cancel does not call onFinish, so it is called by hand to restore
              // the button text and enable it.
              countDownTimer.cancel();
              countDownTimer.onFinish();
            }
          }

          @Override
          public void onNext(ResetSmsModel resetSmsModel) {
            // Qualified with the activity because the parameter shadows the field.
            FindLoginPwdActivity.this.resetSmsModel = resetSmsModel;
            if (FindLoginPwdActivity.this.resetSmsModel.bizSucc) {
              onRequestSuccess(requestType);
            } else {
              Toast.makeText(FindLoginPwdActivity.this, FindLoginPwdActivity.this.resetSmsModel.errMsg, Toast.LENGTH_SHORT).show();
            }
          }
        };
        resetSmsObservable.subscribe(resetSmsSubscriber);
        break;
      case 2:
        try {
          // The new password goes through SignUtils.encrypt before sending, while phone and code
          // are sent as typed. If building the request throws, the exception is only printed and
          // nothing is subscribed.
          Observable<ForgetPwdModel> forgetPwdObservable = ForgetPwdAPI
              .requestForgetPwd(this, phoneEdit.getText().toString(),
                  SignUtils.encrypt(pwdEdit.getText().toString()), authCodeEdit.getText().toString())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
          Subscriber<ForgetPwdModel> forgetPwdSubscriber = new Subscriber<ForgetPwdModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              Toast.makeText(FindLoginPwdActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
              submitButton.hideProgress();
            }

            @Override
            public void onNext(ForgetPwdModel forgetPwdModel) {
              FindLoginPwdActivity.this.forgetPwdModel = forgetPwdModel;
              if (FindLoginPwdActivity.this.forgetPwdModel.bizSucc) {
                onRequestSuccess(requestType);
              } else {
                Toast.makeText(FindLoginPwdActivity.this, FindLoginPwdActivity.this.forgetPwdModel.errMsg, Toast.LENGTH_SHORT).show();
                submitButton.hideProgress();
              }
            }
          };
          forgetPwdObservable.subscribe(forgetPwdSubscriber);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  /**
   * 请求数据完成
   */
  public void onRequestSuccess(int requestType) {
    // Only a successful reset acts here; a successful SMS request needs nothing more, since the
    // countdown already started on click.
    switch (requestType) {
      case 2:
        submitButton.hideProgress();
        finish();
        break;
    }
  }
}
