/*
 * Tests IntroActivity's pager and its dot indicator. swipeTo opens the screen once, sets the pager
 * page and idles the main looper so the change is handled, then returns the indicator container.
 * dot reads which drawable resource a dot was created from. With it the tests check that the
 * current page's dot is white and the others grey, that the indicator hides on the last page and
 * returns when swiping back, and that the last page's button opens LoginActivity.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.R;

import org.junit.Test;

public class IntroActivityTest extends AppTestCase {

    private IntroActivity intro;

    private ViewGroup swipeTo(int page) {
        if (intro == null) {
            // Later calls reuse the same screen, so indicator state carries from one swipe to the
            // next.
            intro = open(IntroActivity.class, null).get();
        }
        ((ViewPager) intro.findViewById(R.id.pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) intro.findViewById(R.id.indicator_container);
    }

    private static int dot(ViewGroup dots, int i) {
        // getCreatedFromResId gives the resource the dot's drawable came from, which is how white
        // and grey dots are told apart.
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void swipeThroughPagesThenStartOpensLogin() {
        ViewGroup dots = swipeTo(0);
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.indicator_dot_white, dot(dots, 0));
        swipeTo(1);
        assertEquals(R.drawable.indicator_dot_grey, dot(dots, 0));
        assertEquals(R.drawable.indicator_dot_white, dot(dots, 1));
        swipeTo(2);
        assertEquals(View.GONE, dots.getVisibility());

        ViewGroup lastPage = (ViewGroup) intro.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
        ((ViewGroup) lastPage.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipingBackFromLastPageShowsIndicatorAgain() {
        swipeTo(2);
        ViewGroup dots = swipeTo(1);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(R.drawable.indicator_dot_white, dot(dots, 1));
        // On page 1 the third dot is present again but grey.
        assertEquals(R.drawable.indicator_dot_grey, dot(dots, 2));
    }
}
