/*
 * Builds a BottomBar with two fragment tabs inside a real activity layout, taps the second tab
 * with a synthetic down/up pair, and checks the fragment switch and the icon tints. The container
 * id, colours and items must all be set before build(). The main looper is idled after build and
 * after the tap so that pending fragment transactions run. The helpers read a tab icon's colour as
 * a ColorDrawable on the first child of that tab.
 */
package com.galdavio.smart.myapplication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    /**
     * Empty fragments used as tab pages. They are public static so the FragmentManager can create
     * them, and they are found again by their class name, which is their tag.
     */
    public static class TabA extends Fragment {
    }

    public static class TabB extends Fragment {
    }

    @Test
    public void tapOnSecondTabShowsItsFragmentAndSelectedIcon() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id because setContainer takes an id, not a view.
        container.setId(View.generateViewId());
        BottomBar bar = new BottomBar(activity);
        // Height 0 with weight 1 lets the container fill whatever space the 100-pixel bar leaves.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(root);

        bar.setContainer(container.getId());
        bar.setTitleBeforeAndAfterColor("#FFFFFF", "#3395EA");
        // Each item gives the fragment class, the title, the normal icon colour and the selected
        // icon colour; for TabA these are black and holo_blue_dark.
        bar.addItem(TabA.class, "A", android.R.color.black, android.R.color.holo_blue_dark);
        bar.addItem(TabB.class, "B", android.R.color.white, android.R.color.holo_red_dark);
        bar.build();
        // Runs the first tab's transaction so that TabA is added and shown before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment a = activity.getSupportFragmentManager().findFragmentByTag(TabA.class.getName());
        assertTrue(a.isAdded());
        assertFalse(a.isHidden());

        View tabB = bar.getChildAt(1);
        // The touch is at the horizontal centre of tab B, and y 50 is mid-height in the 100-pixel
        // bar.
        float x = tabB.getLeft() + tabB.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        // An up event 50 ms after the down, at the same point, makes the pair read as a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment b = activity.getSupportFragmentManager().findFragmentByTag(TabB.class.getName());
        assertFalse(b.isHidden());
        assertTrue(a.isHidden());
        assertEquals(-1, bar.target);
        // Tab B now shows its selected colour, and tab A falls back to its normal black.
        assertEquals(color(activity, android.R.color.holo_red_dark), iconColor(bar, 1));
        assertEquals(color(activity, android.R.color.black), iconColor(bar, 0));
    }

    /**
     * The casts require each tab to be a LinearLayout whose first child is an ImageView holding a
     * ColorDrawable; any other shape throws ClassCastException.
     */
    private static int iconColor(BottomBar bar, int tab) {
        ImageView icon = (ImageView) ((LinearLayout) bar.getChildAt(tab)).getChildAt(0);
        return ((ColorDrawable) icon.getDrawable()).getColor();
    }

    private static int color(FragmentActivity activity, int id) {
        return ContextCompat.getColor(activity, id);
    }
}
