/*
 * Supplies home message items to the auto-scrolling notice view from AutoScrollHelper. Each item's
 * text is its msg, and the advertisement height is a fixed 40.
 */
package com.pelvino.www.moneysteward.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvino.www.moneysteward.model.HomeMessageModel;
import com.pelvino.www.moneysteward.view.scroll.AutoScrollHelper;

/**
 * 自定义消息公告的AutoscroView
 */
public class HomeAutoScrollView extends AutoScrollHelper {


    public HomeAutoScrollView(Context context) {
        super(context);
    }

    public HomeAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static String getDefaultTextTitle() {
        return null;
    }

    public final String getTextTitle() {
        return null;
    }

    @Override
    protected int getAdvertisementHeight() {
        return 40;
    }

    @Override
    public final String getItemText(Object item) {
        // Assumes every item is a HomeMessageModel.ObjItem. Any other type throws
        // ClassCastException.
        return ((HomeMessageModel.ObjItem) item).getMsg();
    }
}
