/*
 * Test helpers that operate MainActivity's tabs as a user would. open() finds a bottom-bar item by
 * its label and sends it a touch down and up, then returns the fragment that was added under its
 * class name. menu() and choose() open a popup menu from an anchor view and tap one of its
 * entries. tapMoreRow() finds a More-tab row by label in the fragment's list and clicks its inner
 * view. child() picks one of Fragment1's child fragments by type. Each action idles the main
 * looper afterwards, so callers see its results at once.
 */
package com.galdavio.smart.myapplication.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.Rows;
import com.galdavio.smart.myapplication.view.BottomBar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support for MainActivity's tabs: opens one with a tap on the bottom bar, opens the popup
 * menus of a tab's title and "+", taps a row of the More tab, and finds the lists a tab holds.
 */
public final class MainTabs {

    private MainTabs() {
    }

    /** Taps the tab with this title and returns its fragment. */
    public static <F extends Fragment> F open(MainActivity main, int title, Class<F> tab) {
        // Idling first runs any pending layout, so the bar items have their final left edge and
        // width.
        ShadowLooper.idleMainLooper();
        BottomBar bar = main.findViewById(R.id.bottom_bar);
        String name = main.getString(title);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            // Child 1 of each bar item is taken as its label.
            if (name.contentEquals(((TextView) ((ViewGroup) item).getChildAt(1)).getText())) {
                // The tap lands at the item's horizontal center, 10 pixels down, with down and up
                // at the same moment.
                float x = item.getLeft() + item.getWidth() / 2f;
                long now = SystemClock.uptimeMillis();
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
                ShadowLooper.idleMainLooper();
                // Tab fragments are looked up by the tag set to their class name.
                return tab.cast(main.getSupportFragmentManager().findFragmentByTag(tab.getName()));
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** Taps the anchor (a ButterKnife view takes one tap per main-looper turn) and returns the menu it pops up. */
    public static ListView menu(View anchor) {
        ShadowLooper.idleMainLooper();
        anchor.performClick();
        // The popup is the latest one recorded for the application; the assertion fails if it is
        // not showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The menu's entries are in the ListView with id ppw_rview inside the popup.
        return popup.getContentView().findViewById(R.id.ppw_rview);
    }

    /** Taps the menu entry at this position. */
    public static void choose(ListView menu, int position) {
        // The entry's view is built from the adapter, and the position also serves as its id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the More tab with this label. */
    public static void tapMoreRow(Fragment4 more, int label) {
        String name = more.getString(label);
        int position = -1;
        for (int i = 0; i < more.list.size(); i++) {
            if (name.equals(more.list.get(i).getContent())) {
                position = i;
            }
        }
        // The label is the failure message; if the label appears twice, the last match is the one
        // tapped.
        assertTrue(name, position >= 0);
        // Clicks the row's inner view with id ll, not the row itself.
        Rows.row(more.getView().findViewById(R.id.recycler_view), position).findViewById(R.id.ll).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The devices tab's child list of this type (my devices, my shares, shared to me). */
    public static <T extends Fragment> T child(Fragment1 tab, Class<T> type) {
        // Returns the first child of the given type, or null when the devices tab holds none.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
