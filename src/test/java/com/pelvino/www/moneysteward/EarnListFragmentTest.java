/*
 * Drives the earn tab of HomeActivity. The test switches tab and waits for the first page, then
 * pages on and calls the pull-to-refresh handler directly. It pages to the end and finally opens a
 * row to check every extra the detail intent carries. All counts include the footer row.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelvino.www.moneysteward.activity.EarnDetailActivity;
import com.pelvino.www.moneysteward.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EarnListFragmentTest extends AppTestCase {

    /** earn items, next page at the end, pull to refresh back to page one, "no more" footer; a row opens its detail. */
    @Test
    public void listsItemsPagesRefreshesAndOpensOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_tab_bar_earn).performClick();
        // Running the pending fragment transaction puts rv_earn into the view tree before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_earn);
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("月月赢", Lists.text(list, 1, R.id.tv_item_earn_list_name));

        Lists.pageOn(list);
        // Thirteen is twelve items plus the footer; the second page added indices 10 and 11.
        await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("活期宝", Lists.text(list, 11, R.id.tv_item_earn_list_name));
        PtrFrameLayout refresh = (PtrFrameLayout) home.findViewById(R.id.refresh_earn);
        ((PtrHandler) ReflectionHelpers.getField(refresh, "mPtrHandler")).onRefreshBegin(refresh);
        // The count falls back to 11, which shows a refresh replaces the list with page one
        // instead of appending to it.
        await(() -> list.getAdapter().getItemCount() == 11);
        Lists.pageOn(list);
        await(() -> list.getAdapter().getItemCount() == 13);
        // A third page request adds nothing, so the footer reads "no more" and the count stays at
        // 13.
        Lists.pageOn(list);
        assertEquals("没有更多了", Lists.footer(list));
        assertEquals(13, list.getAdapter().getItemCount());
        Lists.row(list, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(EarnDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Every header field of the detail screen travels as an extra, and the picture url ends
        // with the item's image path.
        assertEquals("I02", detail.getStringExtra("itemId"));
        assertEquals("月月赢", detail.getStringExtra("itemName"));
        assertEquals("9.0%", detail.getStringExtra("money"));
        assertEquals("上海", detail.getStringExtra("location"));
        assertEquals("民营", detail.getStringExtra("companyType"));
        assertEquals("2017-06-01", detail.getStringExtra("goOnlineTime"));
        assertTrue(detail.getStringExtra("itemPic").endsWith("/flow/img/I02.png"));
    }
}
