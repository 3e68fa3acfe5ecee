/*
 * Shows a swipeable row of full-screen guide images; tapping the last image opens the login
 * screen, stores true under KEY_FIRST_TIME and closes this screen. The overridden hooks split the
 * work: getLayoutId supplies the layout, initView finds the pager and attaches the adapter, and
 * initStatusBar hides the bars so the images fill the screen. The page count comes only from the
 * length of guideImages.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gyf.barlibrary.BarHide;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;

/**
 * 引导页
 */
public class TutorialActivity extends BaseActivityTwo {


    private ViewPager viewPager;
    /**
     * 引导页图片
     */
    private int[] guideImages = new int[]{R.mipmap.guide_one, R.mipmap.guide_two,
            R.mipmap.guide_three};

    /**
     * Builds a new ImageView for each page when the pager asks for it. destroyItem must remove the
     * exact view that instantiateItem added, because that view is also the page key.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // A null array gives zero pages. With the three images listed above, the count is 3.
            return guideImages == null ? 0 : guideImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final ImageView imageView = new ImageView(TutorialActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the last page reacts to taps. With three images, a tap on position 2
                    // navigates, and taps on positions 0 and 1 do nothing. Each view keeps the
                    // position it was built for.
                    if (position == guideImages.length - 1) {
                        ActivityNavigator.startActivity(TutorialActivity.this, LoginActivity.class);

                        SpUtil.putBoolean(TutorialActivity.this, PrefKeys.KEY_FIRST_TIME, true);
                        // Finishing here removes the guide screen, so going back from login does
                        // not return to it.
                        TutorialActivity.this.finish();
                    }
                }
            });
            imageView.setImageResource(guideImages[position]);
            container.addView(imageView);

            // The view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast relies on every key being the ImageView returned by instantiateItem.
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutotial;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_tutorial);
        // initListener dereferences viewPager, so it relies on this assignment having already run.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Runs after the base setup, then hides the bars and disables fitting to the system
        // windows so the images can extend under them.
        statusBar.fitsSystemWindows(false)
                .transparentStatusBar()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message message) {
    }

    @Override
    public void onFailure(String tag, String message, String code) {
    }

}
