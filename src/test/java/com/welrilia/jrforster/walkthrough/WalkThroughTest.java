/*
 * Checks the first-start walkthrough shown over LoginActivity. On launch it is visible with three
 * pages; after moving to page 1, the pages beside it are scaled to 0.7 while page 1 stays at full
 * size. Tapping skip hides the walkthrough and shows the login button, and a second LoginActivity
 * launched in the same test no longer shows it.
 */
package com.welrilia.jrforster.walkthrough;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.support.TestServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-start walkthrough over the login screen. */
@RunWith(RobolectricTestRunner.class)
public class WalkThroughTest {

    /**
     * The rule clears SharedPreferences before the test, so values stored by an earlier test do
     * not carry over.
     */
    @Rule
    public TestServerRule server = new TestServerRule();

    @Test
    public void firstStartShowsThePagesScaledAndSkipLeadsToLoginForGood() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View walkThrough = activity.findViewById(R.id.walk_through_layout);
        ViewPager pager = activity.findViewById(R.id.walk_through_pager);
        assertEquals(View.VISIBLE, walkThrough.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());

        // Jumping without smooth scroll and then idling lets the pager settle with pages 0 to 2
        // laid out, so all three can be checked.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.7f, pageRoot(pager, 0).getScaleX(), 0.01f);
        assertEquals(1.0f, pageRoot(pager, 1).getScaleX(), 0.01f);
        assertEquals(0.7f, pageRoot(pager, 2).getScaleY(), 0.01f);

        activity.findViewById(R.id.walk_through_skip).performClick();
        assertEquals(View.GONE, walkThrough.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_login_btn).getVisibility());

        // No reset happens between the two launches, so this checks that the skip outlasts the
        // first activity.
        LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, restarted.findViewById(R.id.walk_through_layout).getVisibility());
    }

    /** The item_root of the page the adapter made for position, found through its fragment's view. */
    private static View pageRoot(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages are matched by their left edge, which ViewPager puts at position times its
            // width; for example, page 2 in a 1080-wide pager starts at 2160.
            if (child.getLeft() == position * pager.getWidth()) {
                return child.findViewById(R.id.item_root);
            }
        }
        throw new AssertionError("no page at " + position);
    }
}
