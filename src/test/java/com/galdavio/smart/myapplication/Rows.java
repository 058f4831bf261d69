/*
 * Reads RecyclerView rows for tests: count asks the adapter, row scrolls the list so its layout
 * manager lays the row out, and bound binds a fresh view holder straight from the adapter.
 */
package com.galdavio.smart.myapplication;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

/** Test support for lists: the rows of a RecyclerView as the screen lays them out, or as its adapter binds them. */
public final class Rows {

    private Rows() {
    }

    public static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty rather than throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static View row(RecyclerView list, int position) {
        // Idles before scrolling so pending adapter updates apply, and after it so the layout pass
        // runs; findViewByPosition still returns null if the row is not laid out.
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The row at this position bound by the list's own adapter, whether or not it is laid out. */
    @SuppressWarnings("unchecked")
    public static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates a holder of the row's own view type so bindViewHolder gets a matching layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
