/*
 * Checks that BaseFragment ties its loading dialog to the current view. Plain gives BaseFragment a
 * layout and empty hooks so only the base class acts; the test shows the dialog, detaches and
 * reattaches the fragment to destroy and recreate its view, then shows the dialog again and
 * expects a new one.
 */
package com.galdavio.smart.myapplication.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The loading dialog of the tabs and lists built on BaseFragment. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A fragment with BaseFragment's own behaviour only. */
    public static class Plain extends BaseFragment {
        @Override
        public int getLayoutID() {
            // Any inflatable layout serves here, because Plain's empty hooks touch no views.
            return R.layout.loading;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initData() {
        }
    }

    /** A view destroyed while its loading dialog shows takes the dialog along; the next view shows its own. */
    @Test
    public void aRecreatedViewShowsItsOwnLoadingDialog() {
        TestSupport.reset();
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        Plain fragment = new Plain();
        // commitNow runs the transaction at once, so the view exists before the dialog is shown.
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.showLoadingDialog();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        // Detaching then attaching destroys the fragment's view and creates a new one while the
        // fragment object itself stays the same.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        fragment.showLoadingDialog();
        assertFalse(first.isShowing());
        // A second, distinct dialog proves the recreated view did not reuse the dismissed one.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
