/*
 * Draws one dot per ViewPager page, filled for the current page and outlined for the others, with
 * the row centred in the view. setTargetView registers a page listener that redraws on each
 * selection, and onDraw reads the adapter's count and current item on every pass. Sizes default to
 * 8 dp dots, 8 dp gaps and a ring of at least one pixel. Each setter takes pixels and triggers a
 * redraw.
 */
package com.pelvino.www.moneysteward.view.viewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager targetView;
    private int circleSize;
    private int circleBorderSize;
    private int circleInterval;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circleSize = Math.round(8 * density);
        circleBorderSize = Math.max(1, Math.round(density));
        circleInterval = Math.round(8 * density);
        paint.setColor(Color.WHITE);
    }

    /**
     * 设置跟随的ViewPager
     */
    public void setTargetView(ViewPager viewPager) {
        targetView = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /**
     * 设置圆点直径(px)
     */
    public void setCircleSize(int size) {
        circleSize = size;
        invalidate();
    }

    /**
     * 设置圆环宽度(px)
     */
    public void setCircleBorderSize(int size) {
        circleBorderSize = size;
        invalidate();
    }

    /**
     * 设置圆点间距(px)
     */
    public void setCircleInterval(int interval) {
        circleInterval = interval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or no adapter set yet, nothing is drawn.
        if (targetView == null || targetView.getAdapter() == null) {
            return;
        }
        int count = targetView.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int current = targetView.getCurrentItem();
        float radius = circleSize / 2f;
        // Total width of the row of dots: three 8 px dots with 8 px gaps give 3*8 + 2*8 = 40 px.
        float total = count * circleSize + (count - 1) * circleInterval;
        // Places the first centre so the row is centred: in a 100 px wide view with a 40 px row,
        // cx is (100 - 40) / 2 + 4 = 34.
        float cx = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            if (i == current) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, paint);
            } else {
                // The ring is drawn inside the circle's bounds.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circleBorderSize);
                canvas.drawCircle(cx, cy, radius - circleBorderSize / 2f, paint);
            }
            // Each next centre moves by dot size plus gap, e.g. 16 px for 8 px dots and 8 px gaps.
            cx += circleSize + circleInterval;
        }
    }
}
