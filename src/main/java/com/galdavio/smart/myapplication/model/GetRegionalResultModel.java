/*
 * Response model that adds a data list of AreaDataBean region trees to the fields inherited from
 * BaseResultModel.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * ======================================
 * Describe:分组列表数据
 * ======================================
 */

public class GetRegionalResultModel extends BaseResultModel {
    private List<AreaDataBean> data;

    public List<AreaDataBean> getData() {
        return data;
    }

    public void setData(List<AreaDataBean> data) {
        this.data = data;
    }
}
