/*
 * Shows a paged intro with a row of dot indicators. initData first builds the dots into the
 * container, then attaches the pager adapter and a page-change listener that holds this activity.
 * selectIndicator paints the dot at one index white and all the others grey.
 */
package com.syterex.rescue.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.syterex.rescue.R;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity {

    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.indicator_container)
    LinearLayout indicatorContainer;
    private List<ImageView> indicatorViews;
    private int selectedIndex;
    /**
     * This is both the number of dots created and the loop bound in selectIndicator, so
     * indicatorViews must hold at least this many views.
     */
    int indicatorCount = 3;
    IntroPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    /**
     * Left empty: this screen sets up nothing on the toolbar.
     */
    @Override
    protected void setupToolbar(ActionBar actionBar) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dots are created before the pager gets its adapter, so indicatorViews exists before
        // any page change arrives.
        createIndicators(indicatorCount);
        pagerAdapter = new IntroPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new IntroPageChangeListener(this));

    }

    public void createIndicators(int count) {
        indicatorViews = new ArrayList<ImageView>();
        for (int i = 0; i < count; ++i) {
            ImageView indicatorImageView = new ImageView(this);
            indicatorImageView.setImageDrawable(getResources().getDrawable(R.drawable.indicator_dot_grey));
            LinearLayout.LayoutParams imageViewParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            indicatorContainer.addView(indicatorImageView, imageViewParams);
            //记住指示剂图的所有指针
            indicatorViews.add(indicatorImageView);
        }
        // Highlights the first dot, to match the pager's starting page 0.
        selectIndicator(0);
    }

    /**
     * 选择指定位置的指示点
     */
    public void selectIndicator(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The loop runs to indicatorCount, not the list size. With 3 dots and selectedIndex 1,
        // dots 0 and 2 turn grey and dot 1 turns white; an index outside 0..2 leaves every dot
        // grey.
        for (int i = 0; i < indicatorCount; ++i) {
            int indication = i == selectedIndex ? R.drawable.indicator_dot_white : R.drawable.indicator_dot_grey;
            Drawable indicatorImage = getResources().getDrawable(indication);
            indicatorViews.get(i).setImageDrawable(indicatorImage);
        }
    }

}
