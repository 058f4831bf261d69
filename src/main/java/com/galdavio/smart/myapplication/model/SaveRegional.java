/*
 * Request body for saving a region, built in one step. The user identity and token fields sit
 * beside the region's parent id, name, description and own id, all as public mutable fields.
 */
package com.galdavio.smart.myapplication.model;

public class SaveRegional {
    public Integer userId;//用户ID

    public String accessToken;//用户token

    public Integer loginType;//登录方式

    public Integer permissions;//操作哪边设备

    public Integer subUserId;//共享设备所有人的ID

    /**
     * 保存分组相关字段
     */
    public Integer upRegionalId;//上级分组ID

    public String regionalName;//分组名字

    public String regionalDesc;//分组备注

    public Integer regionalId;//分组ID

    /**
     * Arguments are positional, and six of the nine are Integer, so swapping two of them still
     * compiles.
     */
    public SaveRegional(Integer userId, String accessToken, Integer loginType, Integer permissions, Integer subUserId, Integer upRegionalId, String regionalName, String regionalDesc, Integer regionalId) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.loginType = loginType;
        this.permissions = permissions;
        this.subUserId = subUserId;
        this.upRegionalId = upRegionalId;
        this.regionalName = regionalName;
        this.regionalDesc = regionalDesc;
        this.regionalId = regionalId;
    }

}
