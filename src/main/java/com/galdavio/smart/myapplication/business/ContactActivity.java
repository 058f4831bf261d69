/*
 * Shows the merchant contact details read-only: after the title is set, getContact requests the
 * merchant info for the current referral code and fills the QR image, phone and QQ views. There is
 * no picker or save path; the fields are plain TextViews.
 */
package com.galdavio.smart.myapplication.business;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;

import java.util.HashMap;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_recommend_code)
    TextView tvRecommendCode;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.et_qq)
    TextView etQQ;
    @BindView(R.id.et_phone)
    TextView etPhone;

    private static int IMAGE_PICKER = 180;

    private UserComtactResult.DataBean userData;
    private String imgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void initView() {
        tvTitleName.setText(getString(R.string.contact_merchants));
    }

    @Override
    public void initData() {
        getContact();
    }

    /**
     * Uses the self referral code when the login's referral code is empty, then loads the info. A
     * failure dismisses the dialog and passes the error to ErrManage.
     */
    private void getContact() {
        HashMap<String, Object> params = new HashMap<>();
        String referralCode = TextUtils.isEmpty(loginResult.getReferralCode()) ?
                loginResult.getSelfReferralCode() :
                loginResult.getReferralCode();
        params.put("referralCode", referralCode);
        doPost(Config.GET_MERCHANT_INFO_URL, params, UserComtactResult.class,
                new OnHttpRequestCallBack<UserComtactResult>() {
            @Override
            public void onFailure(int errCode, String errInfo) {
                dismissLoadingDialog();
                ErrManage(errCode, errInfo);
            }

            @Override
            public void onResponse(UserComtactResult contactResult) {
                dismissLoadingDialog();
                // Kept from the response; the QR URL goes to Picasso, which shows a placeholder
                // while the image loads.
                userData = contactResult.getData();
                Picasso.with(context).load(userData.getQrCode())
                        .placeholder(R.mipmap.image_loading)
                        .into(addImg);
                etPhone.setText(userData.getContactPhone());
                etQQ.setText(userData.getQq());
            }
        });
    }

}
