/*
 * Change-password screen. After the new password and its confirmation match exactly, it sends the
 * encrypted new and old passwords. On success it overwrites the stored userId with an empty
 * string, opens HomeActivity and closes. The submit button is enabled only while all three fields
 * hold text, and each field's password eye follows that field alone. initData and initListeners
 * use the fields assigned in initViews, so initViews must run first. Requests run on the io
 * scheduler and deliver results on the main thread, where progress and toasts are handled.
 */
package com.pelvino.www.moneysteward.activity.account;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.api.ModifyPwdAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.util.ButtonUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;
import com.pelvino.www.moneysteward.util.StringUtils;
import com.pelvino.www.moneysteward.model.ModifyPwdModel;
import com.pelvino.www.moneysteward.view.CircleProgressButton;

/**
 * 修改登录密码
 */
public class ModifyLoginPwdActivity extends BaseActivity {

    //标题栏
    private Toolbar toolbar;
    //输入原密码
    TextInputEditText oldPwdEdit;
    //新密码
    TextInputEditText newPwdEdit;
    /**
     * Confirmation field: it is only compared with newPwdEdit before a request and is never sent
     * itself.
     */
    private TextInputEditText confirmPwdEdit;
    /**
     * Only the text watcher sets its enabled state; the click handler only shows and hides its
     * progress.
     */
    CircleProgressButton submitButton;
    //原密码输入框
    private TextInputLayout oldPwdLayout;
    //新密码输入框
    private TextInputLayout newPwdLayout;
    //确认新密码输入框
    private TextInputLayout confirmPwdLayout;

    /**
     * Holds the last reply cast in onNext; it is read only inside that callback.
     */
    ModifyPwdModel modifyPwdModel;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_modify_login_pwd);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_modify_login_pwd);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The navigation icon closes the screen without sending any request; this screen sets it
        // in initViews rather than in initData.
        toolbar.setNavigationOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                finish();
            }
        });

        oldPwdEdit = (TextInputEditText) findViewById(R.id.et_modify_login_pwd_old);
        newPwdEdit = (TextInputEditText) findViewById(R.id.et_modify_login_pwd_new_first);
        confirmPwdEdit = (TextInputEditText) findViewById(R.id.et_modify_login_pwd_new_second);
        submitButton = (CircleProgressButton) findViewById(R.id.view_modify_login_pwd_submit);
        oldPwdLayout = (TextInputLayout) findViewById(R.id.layout_modify_login_pwd_old);
        newPwdLayout = (TextInputLayout) findViewById(R.id.layout_modify_login_pwd_new_first);
        confirmPwdLayout = (TextInputLayout) findViewById(R.id.layout_modify_login_pwd_second);
    }

    @Override
    public void initData() {
        submitButton.setText("提交");
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(clickListener);
        oldPwdEdit.addTextChangedListener(textWatcher);
        newPwdEdit.addTextChangedListener(textWatcher);
        confirmPwdEdit.addTextChangedListener(textWatcher);
    }

    //按钮点击事件
    private DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            // Only the submit button is handled; clicks from any other view do nothing.
            if (view == submitButton){
                ButtonUtils.hideSoftInput(ModifyLoginPwdActivity.this, submitButton);

                // The comparison is exact, with no trimming, so "abc" and "abc " differ and no
                // request is sent. The old password is never compared with the new one.
                if (newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())){
                    // Unlike the login screen, progress is shown before the request is built.
                    submitButton.showProgress();

                    try {
                        // The new password goes first and the old one second. Both pass through
                        // SignUtils.encrypt, which is why the setup sits inside the try.
                        Observable observable = ModifyPwdAPI.requestModifyPwd
                                (ModifyLoginPwdActivity.this, SignUtils.encrypt(newPwdEdit.getText().toString()),
                                        SignUtils.encrypt(oldPwdEdit.getText().toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        observable.subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Any failure gets the generic toast and progress stops, so the
                                // user can submit again.
                                Toast.makeText(ModifyLoginPwdActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
                                submitButton.hideProgress();
                            }

                            @Override
                            public void onNext(Object object) {
                                modifyPwdModel = (ModifyPwdModel) object;

                                    // On success, the stored userId is overwritten with an empty
                                    // string rather than removed, and the stored cell is left
                                    // unchanged. HomeActivity is then opened with the "tag" extra,
                                    // and this screen finishes. On a refusal, the errMsg is shown
                                    // and the fields remain for another try.
                                    if (modifyPwdModel.bizSucc){
                                        //清除本地userId
                                        PreferenceUtil.saveUserId(ModifyLoginPwdActivity.this, "");
                                        Intent intent = new Intent(ModifyLoginPwdActivity.this, HomeActivity.class);
                                        intent.putExtra("tag", "borrow");
                                        startActivity(intent);
                                        submitButton.hideProgress();
                                        finish();
                                    }else {
                                        Toast.makeText(ModifyLoginPwdActivity.this, modifyPwdModel.errMsg, Toast.LENGTH_SHORT).show();
                                        submitButton.hideProgress();
                                    }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // On a mismatch, only the toast is shown: no progress and no request, and all
                    // three fields keep their text.
                    Toast.makeText(ModifyLoginPwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //原密码,新密码,确认密码 输入监听事件
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit to any of the three fields recomputes the state from all of them, so
            // typing order does not matter. For example, clearing the old password after filling
            // in all three turns submit off again.
            if (
                    (StringUtils.isNotEmpty(oldPwdEdit.getText().toString())) &&
                    (StringUtils.isNotEmpty(newPwdEdit.getText().toString())) &&
                    (StringUtils.isNotEmpty(confirmPwdEdit.getText().toString()))){
                submitButton.setEnabled(true);
            }else {
                submitButton.setEnabled(false);
            }

            //判断是否显示“小眼睛”
            if (StringUtils.isNotEmpty(oldPwdEdit.getText().toString())){
                // Each eye depends only on its own field's text, independent of the submit
                // button's state.
                oldPwdLayout.setPasswordVisibilityToggleEnabled(true);
            }else {
                oldPwdLayout.setPasswordVisibilityToggleEnabled(false);
            }
            if (StringUtils.isNotEmpty(newPwdEdit.getText().toString())){
                newPwdLayout.setPasswordVisibilityToggleEnabled(true);
            }else {
                newPwdLayout.setPasswordVisibilityToggleEnabled(false);
            }
            if (StringUtils.isNotEmpty(confirmPwdEdit.getText().toString())){
                confirmPwdLayout.setPasswordVisibilityToggleEnabled(true);
            }else {
                confirmPwdLayout.setPasswordVisibilityToggleEnabled(false);
            }
        }
    };

}
