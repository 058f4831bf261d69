/*
 * Holds the session data from a login reply. Most fields are set only from the reply. subUserId,
 * phone, referralCode and unionId also have setters, so the client can update the session it
 * holds.
 */
package com.galdavio.smart.myapplication.model;

/**
 * The logged-in session, the data of LoginResultModel. Its fields go with every signed-in request.
 */
public class LoginResult {
    private int userId;
    /**
     * ImageUpdate sends this together with userId, permissions and loginType as form fields on
     * each upload.
     */
    private String accessToken;
    /**
     * 1 admin, 2 customer bound to a merchant, 3 sub-account, 4 merchant.
     */
    private int permissions;
    private int loginType;
    /**
     * Set on the client when an admin or merchant acts as another user; null for the own account.
     */
    private String subUserId;
    private String account;
    private String phone;
    private String referralCode;
    /**
     * Separate from referralCode, which has a setter; this one has none.
     */
    private String selfReferralCode;
    private String unionId;

    public int getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getPermissions() {
        return permissions;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getSubUserId() {
        return subUserId;
    }

    /**
     * ImageUpdate sends subUserId only when it is non-empty, so setting it back to null or empty
     * returns uploads to the user's own account.
     */
    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getSelfReferralCode() {
        return selfReferralCode;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
