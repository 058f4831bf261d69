/*
 * Screen that adds a sub-area, edits a sub-area or edits a main area, depending on intent extras.
 * initView reads isAdd, mianRegionalId, regionalId and the serialized dataBean, derives
 * isEditMainArea, fills the form from dataBean and sets up the device list; initData then fetches
 * the region list for the parent picker. Confirm validates the fields and posts a save, delete
 * asks for confirmation first, and both finish with result code 88 on success. deviceLists is
 * shared by initEditView, the adapter's checkboxes and addRegionalParameter, which sends the sns
 * of the checked entries.
 */
package com.galdavio.smart.myapplication.region;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.GetRegionalAndDevice;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.galdavio.smart.myapplication.view.OptionsPickerView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddRegionActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.selection_area)
    TextView selectionArea;
    @BindView(R.id.et_area_name)
    EditText etAreaName;
    @BindView(R.id.et_area_describe)
    EditText etAreaDescribe;
    @BindView(R.id.rc_device)
    RecyclerView rcDevice;
    @BindView(R.id.btn_del)
    ButtonM btnDel;
    @BindView(R.id.ll_describe)
    AutoLinearLayout llDescribe;
    @BindView(R.id.btn_confirm)
    ButtonM btnConfirm;
    @BindView(R.id.ll_mian_area)
    AutoLinearLayout llMianArea;
    /**
     * Parent-region picker whose entries are set by postRegionalParameter.
     */
    OptionsPickerView optionsPickerView;
    /**
     * Filled from the region-list response; picker index minus one indexes into it.
     */
    ArrayList<GetRegionalAndDevice.ChildRegionalBeanX> mainRegions = new ArrayList<>();
    private ComAdapter<DeviceList> adapter;
    /**
     * Overwritten in initView, where a missing extra means edit mode.
     */
    private boolean isAdd = true;
    private boolean isEditMainArea = true;
    /**
     * Zero means no sub-area was given, which in edit mode selects the main-area edit.
     */
    private int regionalId;
    private GetRegionalAndDevice.DataBean dataBean;
    /**
     * The edited sub-area's own devices come first, checked, followed by dataBean's devices,
     * unchecked.
     */
    private List<DeviceList> deviceLists = new ArrayList<>();
    /**
     * Parent id sent as upRegionalId; the picker changes it and sets 0 for "无".
     */
    private int mainId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_region;//添加/编辑区域
    }

    @Override
    public void initView() {
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        mainId = getIntent().getIntExtra("mianRegionalId", 0);
        regionalId = getIntent().getIntExtra("regionalId", 0);
        // initEditView iterates this object's children directly, so callers must pass this extra.
        dataBean = (GetRegionalAndDevice.DataBean) getIntent().getSerializableExtra("dataBean");
        setTitle(getString(isAdd ? R.string.string_add : R.string.edit_region));
        btnDel.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        btnConfirm.setText(getString(isAdd ? R.string.add_region : R.string.save));
        // True only when editing with regionalId 0: adding gives false, editing with regionalId 7
        // gives false, editing with 0 gives true.
        isEditMainArea = isAdd || regionalId != 0 ? false : true;
        initEditView();
        initPickerView();
        // A main-area edit builds no adapter; every other mode wires deviceLists to the recycler.
        if (!isAdd && isEditMainArea) {

        } else {
            rcDevice.setLayoutManager(new LinearLayoutManager(this));
            getadapter();
            rcDevice.setAdapter(adapter);
        }
        // The device list is shown only when editing a sub-area; in add mode the picker shows it
        // once a real parent is chosen.
        rcDevice.setVisibility(isEditMainArea || isAdd ? View.GONE : View.VISIBLE);

    }

    private void initEditView() {
        // The later setVisibility call on llMianArea decides its state, so the parent row is shown
        // only when adding; the description row is hidden for a main-area edit.
        llMianArea.setVisibility(isEditMainArea ? View.GONE : View.VISIBLE);
        llDescribe.setVisibility(isEditMainArea ? View.GONE : View.VISIBLE);
        llMianArea.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        if (isEditMainArea) {
            // Only the name is filled, from the child whose id equals mainId; with no match the
            // field stays blank.
            for (GetRegionalAndDevice.ChildRegionalBeanX childRegionalBeanX : dataBean.getChildRegional()) {
                if (childRegionalBeanX.getRegionalId() == mainId) {
                    etAreaName.setText(childRegionalBeanX.getRegionalName());
                }
            }
        } else {
            // Searches every main region's children for regionalId; a match fills name and
            // description and adds its devices as checked.
            for (GetRegionalAndDevice.ChildRegionalBeanX childRegionalBeanX : dataBean.getChildRegional()) {
                for (GetRegionalAndDevice.ChildRegionalBean childRegionalBean : childRegionalBeanX.getChildRegional()) {
                    if (!isEditMainArea) {
                        if (childRegionalBean.getRegionalId() == regionalId) {
                            etAreaName.setText(childRegionalBean.getRegionalName());
                            etAreaDescribe.setText(childRegionalBean.getRegionalDesc());
                            for (GetRegionalAndDevice.RegionaldevicesBean regionaldevicesBean : childRegionalBean.getRegionaldevices()) {
                                deviceLists.add(new DeviceList(regionaldevicesBean.getSn(), regionaldevicesBean.getDeviceName(), true));
                            }
                        }
                    }
                }
            }
            if (dataBean != null) {
                if (dataBean.getDevices() != null)
                    for (GetRegionalAndDevice.DevicesBean regionaldevicesBean : dataBean.getDevices()) {
                        deviceLists.add(new DeviceList(regionaldevicesBean.getSn(), regionaldevicesBean.getDeviceName(), false));
                    }
            }
        }
    }

    @Override
    public void initData() {
        postRegionalParameter();

    }

    private void getadapter() {
        // Binds each DeviceList row to a name and a checkbox whose state mirrors isSelect.
        adapter = new ComAdapter<DeviceList>(this, R.layout.item_region_device, deviceLists) {
            @Override
            public void conver(ComHolder holder, DeviceList devicesBean) {
                holder.setText(R.id.tv_device_name, devicesBean.getDeviceName());
                CheckBox cb = (CheckBox) holder.getView(R.id.cb);
                cb.setChecked(devicesBean.isSelect());
                cb.setOnClickListener(v -> {
                    // Writes the click back into deviceLists by the holder's position at click
                    // time, so the choice survives row recycling and is seen by
                    // addRegionalParameter.
                    deviceLists.get(holder.getPosition()).setSelect(cb.isChecked());
                });
            }
        };
    }

    private void initPickerView() {

        optionsPickerView = new OptionsPickerView(this);
        optionsPickerView.setOnoptionsSelectListener((option1, option2, option3) -> {
            // Index 0 is the "无" entry, so real regions are shifted by one: option1 2 maps to
            // mainRegions.get(1). Picking it sets mainId 0.
            if (option1 == 0) {
                mainId = 0;
                selectionArea.setText("无");
                rcDevice.setVisibility(View.GONE);
            } else {
                rcDevice.setVisibility(View.VISIBLE);
                mainId = mainRegions.get(option1 - 1).getRegionalId();
                selectionArea.setText(mainRegions.get(option1 - 1).getRegionalName());
            }


        });

    }

    /**
     * Requests the region list with type 1; the response's child regions fill both mainRegions and
     * the picker labels.
     */
    public void postRegionalParameter() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 1);
        showLoadingDialog();
        doPost(Config.GET_REGIONAL_URL, hashMap,
                GetRegionalAndDevice.class, new OnHttpRequestCallBack<GetRegionalAndDevice>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        dismissLoadingDialog();
                        ErrManage(errorCode, msg);
                    }

                    @Override
                    public void onResponse(GetRegionalAndDevice response) {
                        dismissLoadingDialog();
                        ArrayList<String> regions = new ArrayList<>();
                        // Added first so picker index equals mainRegions index plus one.
                        regions.add("无");
                        // A null or empty child list leaves the picker with only the "无" entry.
                        if (response.getData().getChildRegional() != null && response.getData().getChildRegional().size() > 0) {
                            mainRegions.addAll(response.getData().getChildRegional());
                            for (GetRegionalAndDevice.ChildRegionalBeanX childRegionalBeanX : response.getData().getChildRegional()) {
                                regions.add(childRegionalBeanX.getRegionalName());
                            }
                        }
                        optionsPickerView.setPicker(regions);
                    }
                });
    }

    public void delRegionalParameter() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Deletes the main area itself in a main-area edit, otherwise the edited sub-area.
        hashMap.put("regionalId", isEditMainArea ? mainId : regionalId);
        showLoadingDialog();
        doPost(Config.GET_DEL_REGIONAL_URL, hashMap,
                GetRegionalAndDevice.class, new OnHttpRequestCallBack<GetRegionalAndDevice>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        dismissLoadingDialog();
                        ErrManage(errorCode, msg);
                    }

                    @Override
                    public void onResponse(GetRegionalAndDevice response) {
                        dismissLoadingDialog();
                        // Result code 88 is what this screen returns after a successful delete or
                        // save.
                        setResult(88);
                        finish();

                    }
                });
    }

    /**
     * Sub-area edits send upRegionalId and regionalId; add sends only upRegionalId. Main-area edit
     * sends upRegionalId 0, its own id as regionalId and its name, but no description.
     */
    public void addRegionalParameter(boolean isCommit) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!isAdd && !isEditMainArea) {
            if (!isEditMainArea) {
                hashMap.put("upRegionalId", mainId);
                hashMap.put("regionalId", regionalId);
            }
        } else {
            hashMap.put("upRegionalId", isAdd ? mainId : 0);
        }
        if (!isAdd && isEditMainArea) {
            hashMap.put("regionalId", mainId);
            hashMap.put("regionalName", etAreaName.getText().toString().trim());
        } else {
            hashMap.put("regionalName", etAreaName.getText().toString().trim());
            hashMap.put("regionalDesc", etAreaDescribe.getText().toString().trim());
        }
        // Only checked devices are sent, and the "devices" key is omitted when none are checked;
        // three devices with two checked sends a list of two sns.
        List<String> list = new ArrayList<>();
        for (DeviceList deviceList : deviceLists) {
            if (deviceList.isSelect()) {
                list.add(deviceList.getSn());
            }
        }
        if (list.size() > 0) {
            hashMap.put("devices", list);
        }
        showLoadingDialog();
        doPost(Config.GET_SAVE_REGIONAL_URL, hashMap,
                GetRegionalAndDevice.class, new OnHttpRequestCallBack<GetRegionalAndDevice>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        dismissLoadingDialog();
                        ErrManage(errorCode, msg);
                    }

                    @Override
                    public void onResponse(GetRegionalAndDevice response) {
                        dismissLoadingDialog();
                        setResult(88);
                        finish();

                    }
                });
    }

    @OnClick({R.id.img_back, R.id.btn_confirm, R.id.selection_area, R.id.btn_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Adding or editing a sub-area needs a name and then a description; a main-area
                // edit needs only a name. The first empty field stops submission with a toast.
                if ((isAdd || !isEditMainArea) && (
                        TextUtils.isEmpty(etAreaName.getText().toString().trim())
                )) {
                    toast("请输入区域");
                    return;
                }
                if ((isAdd || !isEditMainArea) && (
                        TextUtils.isEmpty(etAreaDescribe.getText().toString().trim())
                )) {
                    toast("请输入区域描述");
                    return;
                }
                if (isEditMainArea && (
                        TextUtils.isEmpty(etAreaName.getText().toString().trim())
                )) {
                    toast("请输入主区域");
                    return;
                }
                addRegionalParameter(true);
                break;
            case R.id.selection_area:
                // Opens the picker; its listener updates mainId, the label and the device list's
                // visibility.
                optionsPickerView.show();
                break;
            case R.id.btn_del:
                showTips();
                break;
        }
    }

    /**
     * Asks before deleting: the positive button calls delRegionalParameter, the negative one only
     * closes the dialog.
     */
    private void showTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getStringUtil(R.string.prompt));
        builder.setMessage(getStringUtil(R.string.del_region));
        builder.setPositiveButton(getStringUtil(R.string.determine), (dialogInterface, i) -> {
            delRegionalParameter();
        });
        builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel), null);
        builder.show();
    }
}
