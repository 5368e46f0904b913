/*
 * Checks the borrow tab that HomeActivity shows at start-up. Its RecyclerView fills from the
 * backend a page at a time, and the footer text follows the paging state: more to load, loading,
 * or nothing more. Tapping a row starts ProductDetailActivity with the product id and its page
 * url. Because replies arrive asynchronously, the test waits on adapter counts instead of
 * sleeping.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.home.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BorrowFragmentTest extends AppTestCase {

    /** loan products page by page, footer states, a row opens its product. */
    @Test
    public void listsProductsPageByPageAndOpensOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_borrow);
        // The count includes the footer row: 11 is ten products plus the footer.
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("信用钱包", Lists.text(list, 1, R.id.tv_item_product_name));
        assertEquals("上拉加载更多", Lists.footer(list));
        // Row index 1 is the second product, whose id is L02.
        Lists.row(list, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L02", detail.getStringExtra("product_id"));
        assertTrue(detail.getStringExtra("url").endsWith("/flow/page/product.html?productId=L02"));

        // Reaching the end of the list starts the next page request, so the footer switches to the
        // loading text at once.
        Lists.scrollToEnd(list);
        assertEquals("正在加载...", Lists.footer(list));
        // Advances the main looper's clock by one second so work posted to it with a delay can
        // run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Fourteen means three more products were added, giving thirteen products plus the footer.
        await(() -> list.getAdapter().getItemCount() == 14);
        // Indices 9 and 10 straddle the page boundary: 9 is the last product of the first page and
        // 10 the first of the second.
        assertEquals("公积金贷", Lists.text(list, 9, R.id.tv_item_product_name));
        assertEquals("社保贷", Lists.text(list, 10, R.id.tv_item_product_name));
        // A further page request finds nothing, so the footer reads "no more" and the count stays
        // at 14.
        Lists.pageOn(list);
        assertEquals("没有更多了", Lists.footer(list));
        assertEquals(14, list.getAdapter().getItemCount());
    }
}
