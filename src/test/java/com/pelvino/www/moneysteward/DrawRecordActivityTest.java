/*
 * Exercises DrawRecordActivity end to end against the backend. A new user logs in and signs in
 * once, and the draw link on the award page is fetched over HTTP to spend the points. The
 * activity's list must then show exactly that one record. fetch reads a whole response body into a
 * String.
 */
package com.pelvino.www.moneysteward;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.home.DrawRecordActivity;
import com.pelvino.www.moneysteward.api.IntegralDrawAPI;
import com.pelvino.www.moneysteward.api.SignInAPI;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DrawRecordActivityTest extends AppTestCase {

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes Scanner return the whole stream as a single token, decoded
            // as GBK so the Chinese text matches.
            return new Scanner(in, "GBK").useDelimiter("\\A").next();
        }
    }

    // a draw spends points; the draw records list shows it (one sign-in a day: one draw, one row)
    @Test
    public void listsUsedPointRecords() throws Exception {
        String userId = logIn(newCell(), "pwd123");
        // toBlocking().first() waits for the sign-in reply, so the points exist before the draw.
        SignInAPI.getSignInURL(context(), userId).toBlocking().first();
        String page = fetch(IntegralDrawAPI.getIntegralDrawURL(context(), userId).toBlocking().first().getAwardHtmlUrl());
        // Finds the first href whose url contains draw.do; the page is passed as the assertion
        // message so a miss prints it.
        Matcher link = Pattern.compile("href=\"([^\"]*draw\\.do[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        // Requesting the link performs the draw; zero points left shows the single sign-in paid
        // for exactly one draw.
        assertTrue(fetch(link.group(1)).contains("剩余积分: 0"));

        DrawRecordActivity activity = Robolectric.buildActivity(DrawRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_draw_record);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list makes it create its row views; without this
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_item_draw_record_content);
        assertEquals("积分抽奖 -10", content.getText().toString());
        TextView date = list.getChildAt(0).findViewById(R.id.tv_item_draw_record_date);
        // The date must have the form yyyy-MM-dd HH:mm:ss, for example 2017-06-01 09:30:00.
        assertTrue(date.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
