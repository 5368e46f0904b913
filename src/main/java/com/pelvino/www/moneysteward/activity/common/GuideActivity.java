/*
 * Shows a four-page introduction pager before the home screen. initViews inflates each page from
 * one shared item layout with its own image and puts the pages in a list that GuidePagerAdapter
 * serves. It also links a circle indicator to the pager. Only the last page shows a clickable
 * title, which opens HomeActivity and closes the guide. initData records an encrypted "not first"
 * marker in shared preferences as soon as the guide is created, not when the user finishes it.
 */
package com.pelvino.www.moneysteward.activity.common;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.util.EncryptUtils;
import com.pelvino.www.moneysteward.util.SpUtils;
import com.pelvino.www.moneysteward.view.viewPager.CircleIndicator;
import com.pelvino.www.moneysteward.view.viewPager.PageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 指导页
 */

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private CircleIndicator indicator;
    private GuidePagerAdapter adapter;

    private List<View> guideViews = new ArrayList<>();

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public final void initViews() {
        indicator = (CircleIndicator) findViewById(R.id.view_guide_indicator);
        // The view is inflated with no parent, so the root layout parameters in the item layout
        // are not applied here; the pager attaches the view later.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_guide_item, null);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.iv_guide_item_bg);
        imageView1.setImageResource(R.mipmap.ic_guide_1);

        View view2 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_guide_item, null);
        ImageView imageView2 = (ImageView) view2.findViewById(R.id.iv_guide_item_bg);
        imageView2.setImageResource(R.mipmap.ic_guide_2);

        View view3 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_guide_item, null);
        ImageView imageView3 = (ImageView) view3.findViewById(R.id.iv_guide_item_bg);
        imageView3.setImageResource(R.mipmap.ic_guide_3);

        View view4 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_guide_item, null);
        ImageView imageView4 = (ImageView) view4.findViewById(R.id.iv_guide_item_bg);
        imageView4.setImageResource(R.mipmap.ic_guide_4);
        // Only the fourth page shows its title, and tapping it is the only way out of the guide to
        // HomeActivity.
        TextView title = (TextView) view4.findViewById(R.id.tv_guide_item_title);
        title.setVisibility(View.VISIBLE);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, HomeActivity.class));
                finish();
            }
        });
        guideViews.add(view);
        guideViews.add(view2);
        guideViews.add(view3);
        guideViews.add(view4);
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        adapter = new GuidePagerAdapter(guideViews);
        viewPager.setAdapter(adapter);
        // Install the page transformer with reverse drawing order
        PageTransformer transformer = new PageTransformer();
        // Passing true makes the pager draw pages in reverse order for this transformer.
        viewPager.setPageTransformer(true, transformer);
        indicator.setTargetView(viewPager);
        // Indicator sizes are read from dimension resources as whole pixel offsets.
        indicator.setCircleSize(getResources().getDimensionPixelOffset(R.dimen.guide_indicator_size));
        indicator.setCircleBorderSize(getResources().getDimensionPixelOffset(R.dimen.guide_indicator_stroke));
        indicator.setCircleInterval(getResources().getDimensionPixelOffset(R.dimen.app_horizontal_spacing_2));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator is hidden only on the last page. With four pages, position 3 gives
                // 3 + 1 == 4.
                if (position + 1 == guideViews.size()) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public final void initData() {
        //设置用户信息是否是第一次使用,如果是, 指导页不再显示
        try {
            // The marker is stored encrypted in the "user_info" file under "user_info_is_first".
            // If encryption or saving throws, the error is only logged and no marker is written.
            SpUtils.putString(getApplicationContext(), "user_info", "user_info_is_first", EncryptUtils.encrypt("45BF8C0F40CD37E3DB34CA435E94F90AEA6B73198926A5DBEF8C50FB3D94EEDA", "Not First"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initListeners() {

    }

    /**
     * Serves the prebuilt page views. The same View objects are added and removed as pages scroll
     * and are never recreated.
     */
    final class GuidePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        // page count
        @Override
        public int getCount() {
            return views.size();
        }

        // adds the page at the given position to the pager
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // The view itself is returned as the key object, which is why isViewFromObject
            // compares by identity.
            return views.get(position);
        }

        // whether the page view belongs to the given key object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // removes the page at the given position from the pager
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }
    }
}
