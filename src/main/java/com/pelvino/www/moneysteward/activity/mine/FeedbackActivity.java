/*
 * Collects free-text feedback and sends it to the server. initViews binds the edit box, the
 * toolbar and the submit button. initListeners closes the screen on navigation, keeps the submit
 * button enabled only while the box holds text, and routes submit taps to clickListener. That
 * listener calls FeedbackAPI.requestFeedback on an IO thread, then shows the response's errMsg, or
 * a generic message on failure, as a toast on the main thread.
 */
package com.pelvino.www.moneysteward.activity.mine;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.api.FeedbackAPI;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.model.FeedbackModel;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发送反馈
 */
public class FeedbackActivity extends BaseActivity {

    //反馈内容
    private EditText feedbackEdit;

    private Toolbar toolbar;

    //提交反馈
    private Button submitButton;

    /**
     * Holds the most recent response delivered to onNext; nothing else in this class reads it.
     */
    FeedbackModel feedbackResult;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initViews() {
        feedbackEdit = (EditText) findViewById(R.id.edit_feedback);
        toolbar = (Toolbar) findViewById(R.id.toolbar_feedback);
        submitButton = (Button) findViewById(R.id.btn_feedback_submit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.finish();
            }
        });

        feedbackEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty checks only for zero length, so whitespace-only input such as
                // "  " still enables the button.
                if (TextUtils.isEmpty(s.toString())) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });

        submitButton.setOnClickListener(clickListener);
    }

    private DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.btn_feedback_submit:
                    // The text is read at tap time. subscribeOn moves the request to the IO
                    // scheduler, and observeOn brings the callbacks back to the main thread, where
                    // the Toasts must be shown.
                    Observable observable = FeedbackAPI.requestFeedback(FeedbackActivity.this
                            , feedbackEdit.getText().toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    observable.subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(FeedbackActivity.this, "服务器不给力了呦", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object o) {
                            // The raw Observable hands onNext an Object, so this cast assumes
                            // requestFeedback emits a FeedbackModel. Its errMsg is shown as the
                            // result message without checking any other field.
                            feedbackResult = (FeedbackModel) o;
                            Toast.makeText(FeedbackActivity.this,feedbackResult.errMsg,Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }
    };
}
