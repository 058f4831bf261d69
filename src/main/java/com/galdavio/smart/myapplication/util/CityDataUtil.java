package com.galdavio.smart.myapplication.util;

import android.content.Context;

import com.galdavio.smart.myapplication.model.AreaDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a two-level region picker: the region names, and for each region its sub-region names,
 * in the order of the list given.
 */
public class CityDataUtil {
    public ArrayList<String> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    public void initJsonData(Context context, List<AreaDataBean> areas) {
        for (AreaDataBean area : areas) {
            options1Items.add(area.getRegionalName());
            ArrayList<String> children = new ArrayList<>();
            for (AreaDataBean.ChildRegionalBean child : area.getChildRegional()) {
                children.add(child.getRegionalName());
            }
            options2Items.add(children);
        }
    }
}
