/*
 * Wraps an inflated layout holding a label and a ProgressBar and switches between them.
 * showProgress hides the label, shows the bar and disables the view, while hideProgress does the
 * reverse and enables it. The view starts disabled, so it stays inactive until hideProgress or
 * setEnabled(true) is called.
 */
package com.pelvino.www.moneysteward.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;

/**
 * 带有旋转图标的原型控件
 */
public class CircleProgressButton extends FrameLayout {
    private ProgressBar progressBar;
    private TextView textView;

    public CircleProgressButton(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating into this view must come first, because the lookups below and setText need the
        // children it adds.
        LayoutInflater.from(getContext()).inflate(R.layout.view_circle_progress_button, this);
        textView = (TextView) findViewById(R.id.tv_circle_progress_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_circle_progress_button);

        if (attrs != null) {
            // The array must be recycled after reading.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressButton);
            setText(array.getString(R.styleable.CircleProgressButton_buttonText));
            array.recycle();
        }
        // Runs for both constructors, so a new button ignores touches until it is enabled.
        setEnabled(false);
    }


    /**
     * 显示进度
     */
    public final void showProgress() {
        textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        setEnabled(false);
    }

    /**
     * 隐藏进度
     */
    public final void hideProgress() {
        textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        setEnabled(true);
    }

    /**
     * 设置进度可见状态
     *
     * @param visibility 要设置的状态
     */
    public void setProgressVisibility(int visibility) {
        // Only the bar changes here. The label and the enabled state stay as they are.
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }


    /**
     * 设置文本内容
     *
     * @param text 要设置的内容
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
