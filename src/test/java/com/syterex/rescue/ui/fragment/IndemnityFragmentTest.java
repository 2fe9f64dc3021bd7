/*
 * Opens the insurance screen for order 1 and checks its second tab. Clicking the tab moves the
 * ViewPager to page 1 and colours the tab text. On that page, each question row shows or hides its
 * answer when clicked.
 */
package com.syterex.rescue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.R;
import com.syterex.rescue.ui.activities.InsuranceActivity;

import org.junit.Test;

public class IndemnityFragmentTest extends AppTestCase {

    @Test
    public void faqTabItemsToggle() {
        InsuranceActivity report = open(InsuranceActivity.class,
                new Intent(app, InsuranceActivity.class).putExtra("order_no_extra_name", "1")).get();
        // The first child of the tab strip is the row that holds the tab views, so the tabs are
        // read from it by position.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) report.findViewById(R.id.tabs)).getChildAt(0);
        TextView faqTab = (TextView) tabs.getChildAt(1);
        assertEquals("报案", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("常见理赔问题", faqTab.getText().toString());
        faqTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) report.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Color.parseColor("#fa9310"), faqTab.getCurrentTextColor());

        // The page fragment is looked up by the tag that FragmentPagerAdapter gives each page,
        // built from the pager id and the position.
        View faq = report.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        faq.findViewById(R.id.layout_tab3).performClick();
        assertEquals(View.VISIBLE, faq.findViewById(R.id.layout_tab3_item).getVisibility());
        // Opening one answer leaves the other answers hidden, as the first one shows.
        assertEquals(View.GONE, faq.findViewById(R.id.layout_tab1_item).getVisibility());
        faq.findViewById(R.id.layout_tab3).performClick();
        assertEquals(View.GONE, faq.findViewById(R.id.layout_tab3_item).getVisibility());
    }
}
