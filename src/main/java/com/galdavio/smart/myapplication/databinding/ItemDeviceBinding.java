/*
 * Gives typed access to the item_device layout: 37 child views found by ID plus the
 * AutoRelativeLayout root, which is also exposed as aRlMian. The 37 views are 17 AutoLinearLayout
 * containers, two SwitchButton views and 18 text views. inflate builds the tree and hands it to
 * bind, which looks up the 37 IDs one after another. It either returns a binding holding them all
 * or throws a NullPointerException naming the first missing ID. Every lookup is mandatory, so
 * whichever item_device resource gets inflated must contain all 37 IDs.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.SwitchButton;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * One instance maps to one inflated item_device tree. bind keeps no cache, so binding the same
 * root twice gives two instances referring to the same views.
 */
public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Not looked up by ID: bind casts the root itself, so this is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final AutoRelativeLayout aRlMian;

  /**
   * Each ll field holds the AutoLinearLayout found under the matching ll_ ID. This class only
   * exposes the containers and never changes their visibility or content.
   */
  @NonNull
  public final AutoLinearLayout llAirPressure;

  @NonNull
  public final AutoLinearLayout llAmmonia;

  @NonNull
  public final AutoLinearLayout llCarbonDioxide;

  /**
   * llDevice has no text view field with a matching suffix; the other containers pair by suffix
   * with a text view, llTemp with temp.
   */
  @NonNull
  public final AutoLinearLayout llDevice;

  @NonNull
  public final AutoLinearLayout llDi1;

  @NonNull
  public final AutoLinearLayout llDi2;

  @NonNull
  public final AutoLinearLayout llFormaldehyde;

  @NonNull
  public final AutoLinearLayout llHum;

  @NonNull
  public final AutoLinearLayout llIllumination;

  @NonNull
  public final AutoLinearLayout llName;

  @NonNull
  public final AutoLinearLayout llPh;

  @NonNull
  public final AutoLinearLayout llPm10;

  @NonNull
  public final AutoLinearLayout llPm100;

  @NonNull
  public final AutoLinearLayout llPm25;

  @NonNull
  public final AutoLinearLayout llSn;

  @NonNull
  public final AutoLinearLayout llTemp;

  @NonNull
  public final AutoLinearLayout llTvoc;

  /**
   * SwitchButton is the app's own view class. bind only checks that a view with each switch_button
   * ID exists and casts it to that type.
   */
  @NonNull
  public final SwitchButton switchButton1;

  @NonNull
  public final SwitchButton switchButton2;

  /**
   * temp is the only text view whose ID lacks the tv_ prefix; it is looked up under R.id.temp.
   */
  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView tvAirPressure;

  /**
   * tvAlarm and tvStatus have no ll_ container field in this binding; they are reached only
   * through these text views.
   */
  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvAmmonia;

  @NonNull
  public final TextView tvCarbonDioxide;

  @NonNull
  public final TextView tvDi1;

  @NonNull
  public final TextView tvDi2;

  @NonNull
  public final TextView tvFormaldehyde;

  @NonNull
  public final TextView tvHum;

  @NonNull
  public final TextView tvIllumination;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPh;

  @NonNull
  public final TextView tvPm10;

  @NonNull
  public final TextView tvPm100;

  @NonNull
  public final TextView tvPm25;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTvoc;

  /**
   * Takes the root plus 38 views in field order. Many parameters share a type, so a swapped pair
   * of arguments in bind would still compile and silently put views in the wrong fields; the call
   * in bind must follow this list exactly.
   */
  private ItemDeviceBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout aRlMian, @NonNull AutoLinearLayout llAirPressure,
      @NonNull AutoLinearLayout llAmmonia, @NonNull AutoLinearLayout llCarbonDioxide,
      @NonNull AutoLinearLayout llDevice, @NonNull AutoLinearLayout llDi1,
      @NonNull AutoLinearLayout llDi2, @NonNull AutoLinearLayout llFormaldehyde,
      @NonNull AutoLinearLayout llHum, @NonNull AutoLinearLayout llIllumination,
      @NonNull AutoLinearLayout llName, @NonNull AutoLinearLayout llPh,
      @NonNull AutoLinearLayout llPm10, @NonNull AutoLinearLayout llPm100,
      @NonNull AutoLinearLayout llPm25, @NonNull AutoLinearLayout llSn,
      @NonNull AutoLinearLayout llTemp, @NonNull AutoLinearLayout llTvoc,
      @NonNull SwitchButton switchButton1, @NonNull SwitchButton switchButton2,
      @NonNull TextView temp, @NonNull TextView tvAirPressure, @NonNull TextView tvAlarm,
      @NonNull TextView tvAmmonia, @NonNull TextView tvCarbonDioxide, @NonNull TextView tvDi1,
      @NonNull TextView tvDi2, @NonNull TextView tvFormaldehyde, @NonNull TextView tvHum,
      @NonNull TextView tvIllumination, @NonNull TextView tvName, @NonNull TextView tvPh,
      @NonNull TextView tvPm10, @NonNull TextView tvPm100, @NonNull TextView tvPm25,
      @NonNull TextView tvSn, @NonNull TextView tvStatus, @NonNull TextView tvTvoc) {
    // bind passes the same object for rootView and aRlMian.
    this.rootView = rootView;
    this.aRlMian = aRlMian;
    this.llAirPressure = llAirPressure;
    this.llAmmonia = llAmmonia;
    this.llCarbonDioxide = llCarbonDioxide;
    this.llDevice = llDevice;
    this.llDi1 = llDi1;
    this.llDi2 = llDi2;
    this.llFormaldehyde = llFormaldehyde;
    this.llHum = llHum;
    this.llIllumination = llIllumination;
    this.llName = llName;
    this.llPh = llPh;
    this.llPm10 = llPm10;
    this.llPm100 = llPm100;
    this.llPm25 = llPm25;
    this.llSn = llSn;
    this.llTemp = llTemp;
    this.llTvoc = llTvoc;
    this.switchButton1 = switchButton1;
    this.switchButton2 = switchButton2;
    this.temp = temp;
    this.tvAirPressure = tvAirPressure;
    this.tvAlarm = tvAlarm;
    this.tvAmmonia = tvAmmonia;
    this.tvCarbonDioxide = tvCarbonDioxide;
    this.tvDi1 = tvDi1;
    this.tvDi2 = tvDi2;
    this.tvFormaldehyde = tvFormaldehyde;
    this.tvHum = tvHum;
    this.tvIllumination = tvIllumination;
    this.tvName = tvName;
    this.tvPh = tvPh;
    this.tvPm10 = tvPm10;
    this.tvPm100 = tvPm100;
    this.tvPm25 = tvPm25;
    this.tvSn = tvSn;
    this.tvStatus = tvStatus;
    this.tvTvoc = tvTvoc;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root rather than parent, while parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    // addView runs only when attachToParent is true, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the error path can read the last ID tried after
    // any break.
    int id;
    missingId: {
      // This cast runs first, so a root of another type throws ClassCastException before any
      // missing-ID check.
      AutoRelativeLayout aRlMian = (AutoRelativeLayout) rootView;

      // findChildViewById searches below rootView, and its result is cast at assignment. A view
      // under this ID that is not an AutoLinearLayout throws ClassCastException instead of
      // reaching the null check.
      id = R.id.ll_air_pressure;
      AutoLinearLayout llAirPressure = ViewBindings.findChildViewById(rootView, id);
      if (llAirPressure == null) {
        break missingId;
      }

      id = R.id.ll_ammonia;
      AutoLinearLayout llAmmonia = ViewBindings.findChildViewById(rootView, id);
      if (llAmmonia == null) {
        break missingId;
      }

      id = R.id.ll_carbon_dioxide;
      AutoLinearLayout llCarbonDioxide = ViewBindings.findChildViewById(rootView, id);
      if (llCarbonDioxide == null) {
        break missingId;
      }

      id = R.id.ll_device;
      AutoLinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_di1;
      AutoLinearLayout llDi1 = ViewBindings.findChildViewById(rootView, id);
      if (llDi1 == null) {
        break missingId;
      }

      id = R.id.ll_di2;
      AutoLinearLayout llDi2 = ViewBindings.findChildViewById(rootView, id);
      if (llDi2 == null) {
        break missingId;
      }

      id = R.id.ll_formaldehyde;
      AutoLinearLayout llFormaldehyde = ViewBindings.findChildViewById(rootView, id);
      if (llFormaldehyde == null) {
        break missingId;
      }

      id = R.id.ll_hum;
      AutoLinearLayout llHum = ViewBindings.findChildViewById(rootView, id);
      if (llHum == null) {
        break missingId;
      }

      id = R.id.ll_illumination;
      AutoLinearLayout llIllumination = ViewBindings.findChildViewById(rootView, id);
      if (llIllumination == null) {
        break missingId;
      }

      id = R.id.ll_name;
      AutoLinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_ph;
      AutoLinearLayout llPh = ViewBindings.findChildViewById(rootView, id);
      if (llPh == null) {
        break missingId;
      }

      id = R.id.ll_pm10;
      AutoLinearLayout llPm10 = ViewBindings.findChildViewById(rootView, id);
      if (llPm10 == null) {
        break missingId;
      }

      id = R.id.ll_pm100;
      AutoLinearLayout llPm100 = ViewBindings.findChildViewById(rootView, id);
      if (llPm100 == null) {
        break missingId;
      }

      id = R.id.ll_pm25;
      AutoLinearLayout llPm25 = ViewBindings.findChildViewById(rootView, id);
      if (llPm25 == null) {
        break missingId;
      }

      id = R.id.ll_sn;
      AutoLinearLayout llSn = ViewBindings.findChildViewById(rootView, id);
      if (llSn == null) {
        break missingId;
      }

      id = R.id.ll_temp;
      AutoLinearLayout llTemp = ViewBindings.findChildViewById(rootView, id);
      if (llTemp == null) {
        break missingId;
      }

      id = R.id.ll_tvoc;
      AutoLinearLayout llTvoc = ViewBindings.findChildViewById(rootView, id);
      if (llTvoc == null) {
        break missingId;
      }

      // The switch_button IDs are resolved only after all 17 containers, so a missing switch is
      // reported only when every container was found.
      id = R.id.switch_button1;
      SwitchButton switchButton1 = ViewBindings.findChildViewById(rootView, id);
      if (switchButton1 == null) {
        break missingId;
      }

      id = R.id.switch_button2;
      SwitchButton switchButton2 = ViewBindings.findChildViewById(rootView, id);
      if (switchButton2 == null) {
        break missingId;
      }

      // The text view lookups start here and run to tv_tvoc. A missing one is reported only when
      // all containers and both switches exist.
      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.tv_air_pressure;
      TextView tvAirPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvAirPressure == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_ammonia;
      TextView tvAmmonia = ViewBindings.findChildViewById(rootView, id);
      if (tvAmmonia == null) {
        break missingId;
      }

      id = R.id.tv_carbon_dioxide;
      TextView tvCarbonDioxide = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbonDioxide == null) {
        break missingId;
      }

      id = R.id.tv_di1;
      TextView tvDi1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDi1 == null) {
        break missingId;
      }

      id = R.id.tv_di2;
      TextView tvDi2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDi2 == null) {
        break missingId;
      }

      id = R.id.tv_formaldehyde;
      TextView tvFormaldehyde = ViewBindings.findChildViewById(rootView, id);
      if (tvFormaldehyde == null) {
        break missingId;
      }

      id = R.id.tv_hum;
      TextView tvHum = ViewBindings.findChildViewById(rootView, id);
      if (tvHum == null) {
        break missingId;
      }

      id = R.id.tv_illumination;
      TextView tvIllumination = ViewBindings.findChildViewById(rootView, id);
      if (tvIllumination == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ph;
      TextView tvPh = ViewBindings.findChildViewById(rootView, id);
      if (tvPh == null) {
        break missingId;
      }

      id = R.id.tv_pm10;
      TextView tvPm10 = ViewBindings.findChildViewById(rootView, id);
      if (tvPm10 == null) {
        break missingId;
      }

      id = R.id.tv_pm100;
      TextView tvPm100 = ViewBindings.findChildViewById(rootView, id);
      if (tvPm100 == null) {
        break missingId;
      }

      id = R.id.tv_pm25;
      TextView tvPm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvPm25 == null) {
        break missingId;
      }

      // tv_sn and ll_sn are separate IDs, and each must exist on its own for bind to succeed.
      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Last of the 37 lookups; passing it means every required view was found.
      id = R.id.tv_tvoc;
      TextView tvTvoc = ViewBindings.findChildViewById(rootView, id);
      if (tvTvoc == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, matching aRlMian. The argument order
      // must track the constructor's parameter list.
      return new ItemDeviceBinding((AutoRelativeLayout) rootView, aRlMian, llAirPressure, llAmmonia,
          llCarbonDioxide, llDevice, llDi1, llDi2, llFormaldehyde, llHum, llIllumination, llName,
          llPh, llPm10, llPm100, llPm25, llSn, llTemp, llTvoc, switchButton1, switchButton2, temp,
          tvAirPressure, tvAlarm, tvAmmonia, tvCarbonDioxide, tvDi1, tvDi2, tvFormaldehyde, tvHum,
          tvIllumination, tvName, tvPh, tvPm10, tvPm100, tvPm25, tvSn, tvStatus, tvTvoc);
    }
    // For a layout lacking both ll_ph and tv_status, the lookups stop at ll_ph because it comes
    // earlier, so only that name appears. tv_status is reported on a later bind once ll_ph is
    // added.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
