/*
 * Tests EarnDetailActivity, which fills its header from intent extras and pages the item's
 * products from the backend. The helper open builds the intent with all header extras and checks
 * that each header TextView echoes its extra. It then waits for the expected row count and returns
 * the list. The tests cover paging to the end, an item with no products, and recreation.
 */
package com.pelvino.www.moneysteward;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.EarnDetailActivity;
import com.pelvino.www.moneysteward.activity.common.CommonH5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EarnDetailActivityTest extends AppTestCase {

    /**
     * rows counts the footer too, so 11 means ten products plus the footer and 1 means the footer
     * alone.
     */
    private static RecyclerView open(String itemId, int rows) throws Exception {
        Intent intent = new Intent(context(), EarnDetailActivity.class).putExtra("itemId", itemId)
                .putExtra("itemName", "稳盈宝").putExtra("location", "上海").putExtra("companyType", "民营")
                .putExtra("money", "8.5%").putExtra("goOnlineTime", "2017-06-01");
        Activity detail = Robolectric.buildActivity(EarnDetailActivity.class, intent).setup().get();
        assertEquals("稳盈宝", ((TextView) detail.findViewById(R.id.tv_earn_detail_title)).getText().toString());
        assertEquals("上海", ((TextView) detail.findViewById(R.id.tv_earn_detail_local)).getText().toString());
        assertEquals("民营", ((TextView) detail.findViewById(R.id.tv_earn_detail_category)).getText().toString());
        assertEquals("8.5%", ((TextView) detail.findViewById(R.id.tv_earn_detail_money)).getText().toString());
        assertEquals("2017-06-01", ((TextView) detail.findViewById(R.id.tv_earn_detail_time)).getText().toString());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_earn_detail);
        // Products arrive asynchronously, so the helper polls until the adapter reaches the
        // expected count.
        await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** header from the extras, the item's products page by page, a row opens its page. */
    @Test
    public void showsHeaderAndProductsPageByPage() throws Exception {
        RecyclerView list = open("I01", 11);
        // Row index i holds period i+1, so index 1 is "稳盈宝2期".
        assertEquals("稳盈宝2期", Lists.text(list, 1, R.id.tv_item_earn_detail_name));
        Lists.pageOn(list);
        // The second page adds two products: 13 is twelve products plus the footer, and index 11
        // is the twelfth.
        await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("稳盈宝12期", Lists.text(list, 11, R.id.tv_item_earn_detail_name));
        // A third request returns nothing, so the footer turns to "no more".
        Lists.pageOn(list);
        assertEquals("没有更多了", Lists.footer(list));
        // The product at index 11 opens CommonH5Activity with id E0112 and that product's page
        // url.
        Lists.row(list, 11).performClick();
        Intent page = nextStarted();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("E0112", page.getStringExtra("product_id"));
        assertTrue(page.getStringExtra("url").endsWith("/flow/page/product.html?productId=E0112"));
    }

    /** Paging rule: a list of only the footer ends at "没有更多了" and asks for nothing more. */
    @Test
    public void onlyTheFooterEndsAtNoMore() throws Exception {
        // Item I03 has no products, so the list holds only the footer.
        RecyclerView list = open("I03", 1);
        // Paging on from a footer-only list must leave the count at 1 instead of adding rows.
        Lists.pageOn(list);
        assertEquals("没有更多了", Lists.footer(list));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** a recreated screen (rotation) keeps its header and its item's products. */
    @Test
    public void recreationKeepsHeaderAndItem() throws Exception {
        // Only itemId and itemName are given; recreation must rebuild the title and the list from
        // this same intent.
        Intent intent = new Intent(context(), EarnDetailActivity.class).putExtra("itemId", "I01").putExtra("itemName", "稳盈宝");
        // recreate() destroys the activity after setup and builds a new one from saved state.
        Activity detail = Robolectric.buildActivity(EarnDetailActivity.class, intent).setup().recreate().get();
        assertEquals("稳盈宝", ((TextView) detail.findViewById(R.id.tv_earn_detail_title)).getText().toString());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_earn_detail);
        await(() -> list.getAdapter().getItemCount() == 11);
    }
}
