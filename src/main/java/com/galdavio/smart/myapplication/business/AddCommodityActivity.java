/*
 * Lets the user create a new goods entry or edit an existing one by choosing one cropped image and
 * filling in name, price, link and description. initView reads the add-or-edit flag and the item
 * from the launching intent, and initData copies that item into the fields when editing. On save
 * the fields are checked in a fixed order and a loading dialog is shown. The chosen image is then
 * uploaded and its returned URL posted with the fields, or, when editing without a new image, the
 * existing picture URL is posted directly. Success sets result code 88 and closes the screen;
 * failures dismiss the dialog and pass the error to ErrManage.
 */
package com.galdavio.smart.myapplication.business;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.squareup.picasso.Picasso;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.GoodList;
import com.galdavio.smart.myapplication.okhttp.ImageUpdate;
import com.galdavio.smart.myapplication.okhttp.ImageUpdateRequestCallBack;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.GsonUtil;
import com.galdavio.smart.myapplication.view.AmountEditText;
import com.galdavio.smart.myapplication.view.PicassoImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AddCommodityActivity extends BaseActivity {

    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_price)
    AmountEditText etPrice;
    @BindView(R.id.et_link)
    EditText etLink;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    /**
     * Chooses add or update mode: it sets the title, the prefill in initData, whether "id" is
     * sent, and which endpoint is posted to.
     */
    private boolean isEdit;
    /**
     * Read only in edit mode, which expects the intent to carry the item under "foodData"; in add
     * mode it is left as the intent gives it.
     */
    private GoodList.DataBean.DataListBean foodData;

    /**
     * Request code sent with the picker intent; onActivityResult only accepts results carrying
     * this code.
     */
    private static int IMAGE_PICKER = 180;
    /**
     * Starts empty and is replaced as a whole by each picker result; btn_save uses its size to
     * decide between uploading a new image and reusing the old URL.
     */
    ArrayList<ImageItem> images = new ArrayList<>();

    /**
     * Sets up the shared ImagePicker singleton for one image with a rectangular 800x800 crop frame
     * saved at 1000x1000 pixels. Because the picker is a singleton, these settings also apply to
     * any later screen that opens it.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_commodity;
    }

    @Override
    public void initView() {
        // A missing extra defaults to false, so a plain launch opens in add mode.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        foodData = (GoodList.DataBean.DataListBean) getIntent().getSerializableExtra("foodData");
        tvTitleName.setText(getString(isEdit ? R.string.edit_goods : R.string.adding_goods));
        initImg();
    }

    @Override
    public void initData() {
        if (isEdit) {
            Picasso.with(context).load(foodData.getPicUrl())
                    .placeholder(R.mipmap.image_loading)
                    .into(addImg);
            etName.setText(foodData.getName());
            etLink.setText(foodData.getUrl());
            // Prices are stored in hundredths, so dividing by 100f turns 1250 into 12.5, which
            // String.valueOf shows as "12.5".
            float price = foodData.getPrice() / 100f;
            etPrice.setText(String.valueOf(price));
            etDescribe.setText(foodData.getIntroduction());
        }
    }

    /**
     * Uploads the file at path with type "2" and the login data. On success it reads the image URL
     * from the JSON and hands the built parameters to AddFood or UpdateFood. The loading dialog
     * stays up until that second request ends, or until the upload fails.
     */
    private void uploadImage(String url, String path) {
        ImageUpdate.uploadMultiFile(url, path, loginResult, "2", new ImageUpdateRequestCallBack() {
            @Override
            public void onResponse(String jsonStr) {
                UpdateImageResult result = GsonUtil.jsonToObj(jsonStr, UpdateImageResult.class);
                HashMap<String, Object> params = getParsm(result.getData().getUrl());
                if (!isEdit) {
                    AddFood(params);
                } else {
                    UpdateFood(params);
                }
            }

            @Override
            public void onFailure(int errCode, String errInfo) {
                dismissLoadingDialog();
                ErrManage(errCode, errInfo);
            }
        });
    }

    /**
     * Builds the save request body. The caller picks imgurl: the fresh upload URL, or the item's
     * old picUrl when editing without a new image. "id" is added only in edit mode, so the add
     * request carries no id.
     */
    private HashMap<String, Object> getParsm(String imgurl) {
        HashMap<String, Object> params = new HashMap<>();
        if (isEdit) {
            params.put("id", foodData.getId());
        }
        params.put("picUrl", imgurl);
        params.put("url", etLink.getText().toString().trim());
        params.put("name", etName.getText().toString().trim());
        // Converts the typed amount back to hundredths, e.g. "12.5" becomes 1250; rounding keeps
        // "2.10", whose float product is 209.99998, at 210.
        params.put("price", Math.round(Float.valueOf(etPrice.getText().toString().trim()) * 100));
        params.put("introduction", etDescribe.getText().toString().trim());
        // Falls back to the user's self referral code when the login's referral code is null or
        // empty.
        String referralCode = TextUtils.isEmpty(loginResult.getReferralCode()) ?
                loginResult.getSelfReferralCode() :
                loginResult.getReferralCode();
        params.put("referralCode", referralCode);
        return params;
    }

    /**
     * Posts a new item. Result code 88 tells the launching screen that a save succeeded; failures
     * keep the screen open with the entered data.
     */
    private void AddFood(HashMap<String, Object> params) {
        doPost(Config.ADD_GOODS_URL, params, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int errCode, String errInfo) {
                dismissLoadingDialog();
                ErrManage(errCode, errInfo);
            }

            @Override
            public void onResponse(BaseResultModel data) {
                dismissLoadingDialog();
                setResult(88);
                finish();
            }
        });
    }

    /**
     * Same flow as AddFood, but posted to the update endpoint with the "id" from getParsm.
     */
    private void UpdateFood(HashMap<String, Object> params) {
        doPost(Config.UPDATE_GOODS_URL, params, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int errCode, String errInfo) {
                dismissLoadingDialog();
                ErrManage(errCode, errInfo);
            }

            @Override
            public void onResponse(BaseResultModel data) {
                dismissLoadingDialog();
                setResult(88);
                finish();
            }
        });
    }

    @OnClick({R.id.img_back, R.id.btn_save, R.id.add_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.add_img:
                Intent intent = new Intent(AddCommodityActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.btn_save:
                // Add mode needs a picked image; edit mode may keep the existing one.
                if (!isEdit && images.size() <= 0) {
                    toast(getString(R.string.please_select_product_image));
                    break;
                }
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    toast(getString(R.string.please_fill_in_the_product_name));
                    break;
                }
                if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                    toast(getString(R.string.please_fill_in_the_product_price));
                    break;
                }
                if (TextUtils.isEmpty(etLink.getText().toString().trim())) {
                    toast(getString(R.string.please_fill_in_the_product_connection));
                    break;
                }
                if (TextUtils.isEmpty(etDescribe.getText().toString().trim())) {
                    toast(getString(R.string.please_fill_in_the_product_description));
                    break;
                }
                // The dialog is dismissed by the upload, add or update callbacks.
                showLoadingDialog();
                // In edit mode with no new pick, the upload is skipped and the old picture URL is
                // sent. Every other case that passes the checks uploads the first picked image.
                if (isEdit && images.size() <= 0) {
                    UpdateFood(getParsm(foodData.getPicUrl()));
                } else {
                    uploadImage(Config.UPDATA_IMG, images.get(0).path);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code is handled, so a cancelled pick leaves the current
        // image and list unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // Replaces any earlier selection; with the limit set to one, index 0 is the only
                // image, and it is shown as a preview.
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
