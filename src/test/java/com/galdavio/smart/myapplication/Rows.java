package com.galdavio.smart.myapplication;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

/** Test support for lists: the rows of a RecyclerView as the screen lays them out. */
public final class Rows {

    private Rows() {
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
