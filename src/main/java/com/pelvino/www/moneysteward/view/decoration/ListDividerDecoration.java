/*
 * Draws a thin grey line under each RecyclerView row except the last. getItemOffsets reserves
 * dividerHeight pixels beneath each such row, and onDraw paints a rectangle into that gap across
 * the list's width between its paddings. Both use isLast, so the reserved space and the drawn
 * lines stay matched.
 */
package com.pelvino.www.moneysteward.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int dividerHeight;

    public ListDividerDecoration(Context context) {
        // 1dp, but never thinner than one pixel.
        dividerHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFE5E5E5);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row but the last leaves room below itself for the line.
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line attached to its row while the row is being
            // animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }

    /**
     * 是否为最后一行
     */
    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, yields NO_POSITION and so is
        // never treated as the last row.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
