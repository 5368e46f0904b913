package com.pelvino.www.moneysteward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Lays a list out on a 480x800 screen, scrolls it and reads its rows as a user sees them. */
final class Lists {

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        list.measure(width, View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static String footer(RecyclerView list) {
        return text(list, list.getAdapter().getItemCount() - 1, R.id.tv_item_footer);
    }

    /** Flings to the last row and lets the list come to rest there. */
    static void scrollToEnd(RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    /** Scrolls to the end and waits out the 1000 ms paging delay. */
    static void pageOn(RecyclerView list) {
        scrollToEnd(list);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
