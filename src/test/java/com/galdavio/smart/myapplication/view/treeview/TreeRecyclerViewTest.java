/*
 * Builds a three-level tree of TestModel rows (region, sub-region, device) in a TreeRecyclerView.
 * It taps the top row twice and counts the laid-out children to check collapse and then re-expand.
 * Every step is followed by layout(), which idles the main looper and then measures and lays out
 * the tree at 1000 by 2000 so that adapter changes become child views.
 */
package com.galdavio.smart.myapplication.view.treeview;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.fragment.TestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TreeRecyclerViewTest {

    @Test
    public void tappingARegionCollapsesAndThenExpandsItsChildren() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TreeRecyclerView tree = new TreeRecyclerView(activity);
        activity.setContentView(tree, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Shaped as Fragment3 builds it: region › sub-region › device.
        TestModel device = model("0000", "12", "Sensor 1", null);
        device.sn = "SN1";
        ArrayList<TestModel> devices = new ArrayList<>();
        devices.add(device);
        ArrayList<TestModel> subRegions = new ArrayList<>();
        subRegions.add(model("12", "5", "Hall", devices));
        ArrayList<TestModel> regions = new ArrayList<>();
        regions.add(model("5", "", "Plant", subRegions));

        tree.setData(regions, 2);
        layout(tree);
        assertEquals(3, tree.getChildCount());
        assertEquals("Sensor 1", name(tree, 2));

        // Tapping the region hides its whole subtree, the sub-region and the device, which leaves
        // one row.
        tree.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(tree);
        assertEquals(1, tree.getChildCount());

        // A second tap brings back both rows in their earlier order.
        tree.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(tree);
        assertEquals(3, tree.getChildCount());
        assertEquals("Hall", name(tree, 1));
        assertEquals("Sensor 1", name(tree, 2));
    }

    /**
     * child stays null for a leaf, as it does for the device.
     */
    private static TestModel model(String id, String parentId, String name, ArrayList<TestModel> child) {
        TestModel model = new TestModel();
        model.id = id;
        model.parentId = parentId;
        model.name = name;
        model.child = child;
        return model;
    }

    /**
     * Pending main-thread work runs first so adapter notifications arrive before measuring.
     */
    private static void layout(TreeRecyclerView tree) {
        shadowOf(Looper.getMainLooper()).idle();
        tree.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        tree.layout(0, 0, 1000, 2000);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so layout()
     * must run before this is called.
     */
    private static String name(TreeRecyclerView tree, int position) {
        return ((TextView) tree.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }
}
