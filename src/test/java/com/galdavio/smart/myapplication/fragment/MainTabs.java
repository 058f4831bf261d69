package com.galdavio.smart.myapplication.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support for MainActivity's tabs: opens one with a tap on the bottom bar, and takes the
 * screen and its tabs off the default EventBus (the tabs register and never unregister).
 */
public final class MainTabs {

    private MainTabs() {
    }

    /** Taps the tab with this title and returns its fragment. */
    public static <F extends Fragment> F open(MainActivity main, int title, Class<F> tab) {
        ShadowLooper.idleMainLooper();
        BottomBar bar = main.findViewById(R.id.bottom_bar);
        String name = main.getString(title);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            if (name.contentEquals(((TextView) ((ViewGroup) item).getChildAt(1)).getText())) {
                float x = item.getLeft() + item.getWidth() / 2f;
                long now = SystemClock.uptimeMillis();
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
                ShadowLooper.idleMainLooper();
                return tab.cast(main.getSupportFragmentManager().findFragmentByTag(tab.getName()));
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** Unregisters the screen and its tabs from the default EventBus. */
    public static void release(MainActivity main) {
        if (main == null) {
            return;
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (EventBus.getDefault().isRegistered(f)) {
                EventBus.getDefault().unregister(f);
            }
        }
        if (EventBus.getDefault().isRegistered(main)) {
            EventBus.getDefault().unregister(main);
        }
    }
}
