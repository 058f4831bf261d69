/*
 * Variant of GroupAdapter whose rows show their icon whatever the entry's selected flag;
 * everything else is inherited.
 */
package com.galdavio.smart.myapplication.adapter;

import android.content.Context;

import java.util.List;

/**
 * Rows of the function popups: each entry with its own icon.
 */
public class Group2Adapter extends GroupAdapter {

    public Group2Adapter(Context context, List<PpwModel> list) {
        super(context, list);
    }

    @Override
    protected boolean showsMark(PpwModel item) {
        return true;
    }
}
