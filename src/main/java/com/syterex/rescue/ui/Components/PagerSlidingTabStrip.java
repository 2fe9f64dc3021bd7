/*
 * Builds one tab per ViewPager page and keeps the tabs in step with the pager through two inner
 * listeners. setViewPager fills tabsContainer from the adapter's titles and hooks up PageListener.
 * Scroll callbacks store currentPosition and currentPositionOffset, which onDraw blends into the
 * indicator's span and scrollToTab uses to keep it on screen. Selection callbacks set
 * selectedPosition and restyle the tabs. Style setters either rerun updateTabStyles, when the tab
 * views themselves change, or only invalidate, when just onDraw reads the value. Until
 * setViewPager runs, tabCount is 0 and nothing is drawn beyond the background.
 */
package com.syterex.rescue.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One text tab per page of a ViewPager: a tap selects the page, the selected tab gets its own text
 * colour and an indicator line that follows the scrolling pager. An underline runs along the bottom
 * and dividers stand between the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds the tab views in page order, so getChildAt(page) returns that page's tab in every
     * drawing and scrolling step.
     */
    private final LinearLayout tabsContainer;
    /**
     * Shared by the underline and the indicator; onDraw sets its colour before drawing each
     * rectangle.
     */
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set by setViewPager; the listeners that read it are only created there.
     */
    private ViewPager pager;
    private int tabCount;
    /**
     * Page the indicator starts from and how far (0..1) it has moved toward the next one.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose tab gets selectedTextColor; it changes only on selection, while currentPosition
     * follows every scroll frame.
     */
    private int selectedPosition;

    /**
     * When true, the tabs split the strip's width equally; otherwise each tab is as wide as its
     * text plus padding.
     */
    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    /**
     * Gap between each divider line and the strip's top and bottom edges.
     */
    private final int dividerPadding;
    private final int tabPadding;
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int tabBackground;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's width, which equal-weight tabs need in
        // order to fill it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline, indicator and dividers are all
        // drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        // Stored in pixels, since updateTabStyles passes it on as COMPLEX_UNIT_PX.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        dividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(int value) {
        // Truncates toward zero: at density 1.5, dp(3) is 4.5 and becomes 4 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        tabsContainer.removeAllViews();
        // The pager must already have its adapter; a null adapter fails at getCount.
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new TabClickListener(i));
            tabsContainer.addView(tab);
        }
        // Starts the indicator and the highlighted tab at the pager's current page, because no
        // page callback has arrived yet.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Width 0 with weight 1 gives every tab an equal share of the container.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setBackgroundResource(tabBackground);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        // getChildAt returns null for a position with no tab, and then nothing scrolls.
        if (tab != null) {
            // Keeps the moving indicator's tab one tab padding from the left edge.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - tabPadding, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is no current tab to read.
        if (tabCount == 0) {
            return;
        }
        int height = getHeight();

        rectPaint.setColor(underlineColor);
        // The underline spans the whole container, not only its visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Blends toward the next tab by the offset: with offset 0.25, a current tab at 0..100 and
        // a next tab at 100..250, the indicator spans 25..137.5.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of each tab except the last.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Setters that change the tab views rerun updateTabStyles; those whose value only onDraw reads
     * just invalidate.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * Takes pixels, not sp.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    /**
     * A drawable resource behind each tab; 0 leaves the tabs without one.
     */
    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        updateTabStyles();
    }

    class TabClickListener implements View.OnClickListener {
        final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager; the indicator and colours then follow through PageListener.
            pager.setCurrentItem(position);
        }
    }

    class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset runs from 0 at page position toward 1 at position + 1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, the indicator snaps to the current page with no leftover
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToTab(currentPosition, 0f);
                invalidate();
            }
        }
    }
}
