/*
 * Checks that ComAdapter binds its rows from the list given to setData, not the one passed to the
 * constructor. An anonymous subclass fills tv_name in conver. The RecyclerView is never attached,
 * so it is measured and laid out by hand at 1000 by 2000 pixels to make rows exist, and the bound
 * children are then read back.
 */
package com.galdavio.smart.myapplication.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComAdapterTest {

    @Test
    public void rowsAreBoundFromTheListSetLast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with a single row, "old", which the new list must replace.
        ComAdapter<String> adapter = new ComAdapter<String>(activity, R.layout.listitem_tree_leaf, new ArrayList<>(Arrays.asList("old"))) {
            @Override
            public void conver(ComHolder holder, String item) {
                holder.setText(R.id.tv_name, item);
            }
        };
        list.setAdapter(adapter);
        adapter.setData(new ArrayList<>(Arrays.asList("Sensor 1", "Sensor 2")));
        // The test itself calls notify after setData, so it checks only that the adapter reads the
        // new list, not that setData refreshes the view.
        adapter.notifyDataSetChanged();
        // Without this exact measure and layout the detached RecyclerView creates no child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        // Two children, one for each new item; the old single row is gone.
        assertEquals(2, list.getChildCount());
        assertEquals("Sensor 2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
