/*
 * Turns a list of regions into the two parallel name lists a two-level picker takes, so that
 * position i of options1Items and options2Items.get(i) describe the same region as areas.get(i).
 */
package com.galdavio.smart.myapplication.util;

import android.content.Context;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.model.AreaDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a two-level region picker: the region names, and for each region its sub-region names,
 * in the order of the list given. Sub-position 0 of a region is the whole region: an "all" entry with
 * the region's id is put first in its children too, so the picker's positions index them alike.
 */
public class CityDataUtil {
    public ArrayList<String> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Call once per list of beans: it inserts into the beans' own child lists and appends to both
     * fields without clearing them, so a second run adds a second "all" entry and repeats every
     * region.
     */
    public void initJsonData(Context context, List<AreaDataBean> areas) {
        for (AreaDataBean area : areas) {
            options1Items.add(area.getRegionalName());
            if (area.getRegionalId() != null) {
                // the caller's own "all" area (no id) brings its "all" child already
                AreaDataBean.ChildRegionalBean whole = new AreaDataBean.ChildRegionalBean();
                whole.setRegionalId(area.getRegionalId());
                whole.setRegionalName(context.getString(R.string.string_all));
                // This changes the caller's bean, so a picked index maps straight back to a bean.
                // For example, children [A, B] become [all, A, B], and sub-position 2 is B.
                area.getChildRegional().add(0, whole);
            }
            ArrayList<String> children = new ArrayList<>();
            for (AreaDataBean.ChildRegionalBean child : area.getChildRegional()) {
                children.add(child.getRegionalName());
            }
            options2Items.add(children);
        }
    }
}
