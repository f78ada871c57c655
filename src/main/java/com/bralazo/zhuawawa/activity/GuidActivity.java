/*
 * Runs a three-page swipe-through intro. initView inflates three page layouts into pageViews and
 * hands that same list to MyPagerAdapter. It also builds one dot ImageView per page into
 * indicatorContainer, then attaches the adapter and a page-change listener to the ViewPager. The
 * adapter attaches and detaches the pre-inflated views by position, and wires the last page's
 * enter text to close the activity. The listener repaints the dots so the dot at the selected
 * index is highlighted, which relies on indicators being built with the same size and order as
 * pageViews.
 */
package com.bralazo.zhuawawa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.zhuawawa.R;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends Activity {

    boolean viewsReady = false;

    private MyPagerAdapter pagerAdapter;
    private ViewPager mViewPager;
    /**
     * 引导页视图集合
     */
    private List<View> pageViews;
    /**
     * 引导页，滑动面板中包含的小圆点集合
     */
    private ImageView[] indicators;
    /**
     * 引导页，滑动面板中复合界面
     */
    private LinearLayout indicatorContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain guide_viewPager and linearlayout; initView casts and uses both
        // without checking for null.
        setContentView(R.layout.acitivty_guidle);
        initView();
        Log.e("xs","111");


    }

    /**
     * Order matters: pageViews is filled before indicators is sized from it, and the dots exist
     * before the listener that indexes them is attached.
     */
    private void initView() {
        mViewPager = (ViewPager) this.findViewById(R.id.guide_viewPager);
        indicatorContainer = (LinearLayout) findViewById(R.id.linearlayout);

        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        // Inflating with a null parent drops the page root's layout_* attributes; the ViewPager
        // applies its own layout params when the page is added.
        View view1 = inflater.inflate(R.layout.pager_layout1, null);
        View view2 = inflater.inflate(R.layout.pager_layout2, null);
        View view3 = inflater.inflate(R.layout.pager_layout3, null);
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);


        pagerAdapter = new MyPagerAdapter(this, pageViews);
        // One slot per page, so dot i always stands for page i; with three pages the valid indices
        // are 0 to 2.
        indicators = new ImageView[pageViews.size()];
        addIndicators();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    /**
     * The pager opens on page 0, so dot 0 starts with the selected drawable (icon_carousel_02) and
     * every other dot gets icon_carousel_01, the same pair onPageSelected swaps between.
     */
    private void addIndicators() {
        int count=pageViews.size();
        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(this);
            if (i == 0) {
                indicators[i].setImageResource(R.drawable.icon_carousel_02);
            } else {
                indicators[i].setImageResource(R.drawable.icon_carousel_01);
            }
            // setPadding takes raw pixels, so the dot spacing does not scale with screen density.
            indicators[i].setPadding(7, 7, 7, 7);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            indicatorContainer.addView(indicators[i], layoutParams);
        }
    }

    /**
     * Holds a reference to the activity's pageViews list, not a copy, so getCount and the position
     * lookups always reflect that list.
     */
    class MyPagerAdapter extends PagerAdapter {

        /**
         * 引导页视图集合
         */
        private List<View> views;
        private Activity host;

        public MyPagerAdapter(Activity host, List<View> pageViews) {
            this.views = pageViews;
            this.host = host;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as its key, so an identity comparison
            // is enough to match a child view to its page.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited default reports every page as unchanged, so notifyDataSetChanged would
            // not move or drop existing pages.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        /**
         * Adds the already-inflated view for this position at child index 0 and returns that same
         * view as the page key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // Only the last page, index 2 with three pages, gets the enter handler. The lookup
            // searches the whole ViewPager, which finds guide_enter because that page was just
            // added. The listener is set again each time this page is re-instantiated.
            if (position == views.size() - 1) {
                TextView mEnter = (TextView) container
                        .findViewById(R.id.guide_enter);
                mEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            return views.get(position);
        }

    }

    /**
     * Only page selection matters here, so the scroll callbacks are left empty.
     */
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each dot is repainted on every selection. For example, position 1 gives dots 0 and 2
            // icon_carousel_01 and dot 1 icon_carousel_02.
            for (int i = 0; i < indicators.length; i++) {
                if (position != i) {
                    indicators[i].setImageResource(R.drawable.icon_carousel_01);
                } else {
                    indicators[position].setImageResource(R.drawable.icon_carousel_02);
                }
            }
        }
    }

}
