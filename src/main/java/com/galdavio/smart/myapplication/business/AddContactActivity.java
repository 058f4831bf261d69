/*
 * Shows and edits the merchant contact details: a QR image, a phone number and a QQ number.
 * initData shows or hides the referral code and calls getContact, which loads the current values
 * into the fields and keeps them in userData. Saving needs at least one of QQ, phone or a new
 * image. With a new image, it is uploaded first, its URL is kept in imgUrl, and then the contact
 * is posted; otherwise the contact is posted directly. Back asks for confirmation when a new image
 * is picked or the texts differ from the loaded values.
 */
package com.galdavio.smart.myapplication.business;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.squareup.picasso.Picasso;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.GoodList;
import com.galdavio.smart.myapplication.okhttp.ImageUpdate;
import com.galdavio.smart.myapplication.okhttp.ImageUpdateRequestCallBack;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.GsonUtil;
import com.galdavio.smart.myapplication.view.PicassoImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AddContactActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_recommend_code)
    TextView tvRecommendCode;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.et_qq)
    EditText etQQ;
    @BindView(R.id.et_phone)
    EditText etPhone;

    private static int IMAGE_PICKER = 180;
    /**
     * Stays null until the picker returns, so every read checks for null first.
     */
    ArrayList<ImageItem> images;

    /**
     * Set by the getContact response and null until then, so pressing back before loading finishes
     * closes without asking.
     */
    private UserComtactResult.DataBean userData;
    /**
     * Set only after a new QR image upload succeeds; getParam sends it as qrCode.
     */
    private String imgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    public void initView() {
        tvTitleName.setText(getString(R.string.contact_details));
        initImg();
    }

    @Override
    public void initData() {
        // Uses the self referral code when the login's referral code is empty; if both are empty
        // the label is hidden.
        String referralCode = TextUtils.isEmpty(loginResult.getReferralCode()) ?
                loginResult.getSelfReferralCode() :
                loginResult.getReferralCode();
        if (TextUtils.isEmpty(referralCode)) {
            tvRecommendCode.setVisibility(View.GONE);
        }else {
            tvRecommendCode.setText(getString(R.string.referral_ode) + referralCode);
        }
        getContact();
    }

    /**
     * Uses the same single-image rectangular crop setup as the goods screen, applied to the shared
     * picker singleton.
     */
    private void initImg() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @OnClick({R.id.img_back, R.id.add_img, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // The untrimmed text is compared with the loaded values. For example, a loaded
                // phone "123" and typed "123 " count as a change and bring up the prompt.
                if (userData != null
                        && (images != null && images.size() > 0
                        || !etPhone.getText().toString().equals(userData.getContactPhone())
                        || !etQQ.getText().toString().equals(userData.getQq()))) {
                    showTips();
                }else {
                    finish();
                }
                break;
            case R.id.add_img:
                Intent intent = new Intent(AddContactActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.btn_save:
                // Rejects the save only when all three are empty. The text is not trimmed here, so
                // a lone space counts as filled.
                if (TextUtils.isEmpty(etQQ.getText().toString())
                        && TextUtils.isEmpty(etPhone.getText().toString())
                        && (images == null || images.size() <= 0)) {
                    toast(getString(R.string.please_fill_in_any_contact_information));
                }else {
                    showLoadingDialog();
                    if (images != null && images.size() > 0) {
                        uploadMultiFile(Config.UPDATA_IMG, images.get(0).path);
                    }else {
                        uploadContact(getParam());
                    }
                }
                break;
        }
    }

    /**
     * The positive button closes the screen without saving; the negative button only dismisses the
     * dialog.
     */
    private void showTips() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getStringUtil(R.string.prompt));
        dialog.setMessage(getStringUtil(R.string.give_up_saving));
        dialog.setPositiveButton(getStringUtil(R.string.determine), (dialog1, which) -> finish());
        dialog.setNegativeButton(getStringUtil(R.string.pickerview_cancel), null);
        dialog.show();
    }

    /**
     * Uploads the picked QR image with type "1"; on failure the loading dialog is dismissed and
     * the contact is not posted.
     */
    private void uploadMultiFile(String url, String path) {
        ImageUpdate.uploadMultiFile(url, path, loginResult, "1", new ImageUpdateRequestCallBack() {
            @Override
            public void onResponse(String jsonStr) {
                UpdateImageResult result = GsonUtil.jsonToObj(jsonStr, UpdateImageResult.class);
                // Kept in a field because getParam reads it.
                imgUrl = result.getData().getUrl();
                uploadContact(getParam());
            }

            @Override
            public void onFailure(int errCode, String errInfo) {
                dismissLoadingDialog();
                ErrManage(errCode, errInfo);
            }
        });
    }

    /**
     * "qrCode" is sent only when a new image was picked, so the request carries no QR field
     * otherwise. Phone and QQ are always sent trimmed, even when empty.
     */
    private HashMap<String, Object> getParam() {
        HashMap<String, Object> params = new HashMap<>();
        if (images != null && images.size() > 0) {
            params.put("qrCode", imgUrl);
        }
        params.put("contactPhone", etPhone.getText().toString().trim());
        params.put("qq", etQQ.getText().toString().trim());
        return params;
    }

    /**
     * Fetches the merchant info for the current referral code. The values it loads also become the
     * baseline that the back button compares against.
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
                userData = contactResult.getData();
                Picasso.with(context).load(userData.getQrCode())
                        .placeholder(R.mipmap.image_loading)
                        .into(addImg);
                etPhone.setText(userData.getContactPhone());
                etQQ.setText(userData.getQq());
            }
        });
    }

    /**
     * Posts the contact fields; only success or failure matters. Success sets result code 88 and
     * closes the screen.
     */
    private void uploadContact(HashMap<String, Object> map) {
        doPost(Config.UPDADE_MERCHANT_INFO_URL, map, GoodList.class,
                new OnHttpRequestCallBack<GoodList>() {
            @Override
            public void onFailure(int errCode, String errInfo) {
                dismissLoadingDialog();
                ErrManage(errCode, errInfo);
            }

            @Override
            public void onResponse(GoodList data) {
                dismissLoadingDialog();
                setResult(88);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code is handled; the new image replaces any earlier pick and is
        // shown as a preview.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                images = (ArrayList<ImageItem>) data.
                        getSerializableExtra(ImagePicker.
                                EXTRA_RESULT_ITEMS);
                Picasso.with(context).load(new File(images.get(0).path))
                        .placeholder(R.mipmap.image_loading)
                        .into(addImg);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
