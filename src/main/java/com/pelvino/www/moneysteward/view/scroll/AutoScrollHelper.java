/*
 * Shows a list of items one at a time in a vertically scrolling text view, advancing every timer
 * milliseconds. Subclasses supply the line height, and TextProvider's getItemText supplies the
 * text for each item. setData shows the first item. startScroll shows the current item and posts
 * scrollRunnable on the main-thread handler, and each run advances the index, updates the text and
 * reposts itself.
 */
package com.pelvino.www.moneysteward.view.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelvino.www.moneysteward.view.AutoVerticalScrollTextView;

import java.util.ArrayList;

/**
 * 自动上下滚动文字的基类
 */
public abstract class AutoScrollHelper extends FrameLayout implements TextProvider<Object> {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty or cleared list ends the cycle, because in that case the runnable does not
            // repost itself.
            if (data == null || data.isEmpty()) {
                return;
            }
            // The modulo wraps the index: with three items it runs 0, 1, 2, 0.
            index = (index + 1) % data.size();
            textView.setText(getItemText(data.get(index)));
            handler.postDelayed(this, timer);
        }
    };

    private AutoVerticalScrollTextView textView;
    private ArrayList<?> data;
    private long timer = 3000L;
    private int index;

    public AutoScrollHelper(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoScrollHelper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // The subclass's dp height is converted to pixels, e.g. 30 dp at density 2 gives 60 px.
        int height = Math.round(getAdvertisementHeight() * density);
        textView = new AutoVerticalScrollTextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 每条文字的高度(dp)
     */
    protected abstract int getAdvertisementHeight();

    /**
     * 设置数据, 并显示第一条
     */
    public void setData(ArrayList<?> data) {
        this.data = data;
        this.index = 0;
        if (data != null && !data.isEmpty()) {
            textView.setCurrentText(getItemText(data.get(0)));
        }
    }

    /**
     * 设置切换间隔(毫秒)
     */
    public void setTimer(long timer) {
        this.timer = timer;
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Any pending step is dropped first, so calling this again keeps a single cycle.
        handler.removeCallbacks(scrollRunnable);
        // The modulo brings the index back into range if the list shrank since the index was last
        // set.
        index = index % data.size();
        textView.setCurrentText(getItemText(data.get(index)));
        handler.postDelayed(scrollRunnable, timer);
    }
}
