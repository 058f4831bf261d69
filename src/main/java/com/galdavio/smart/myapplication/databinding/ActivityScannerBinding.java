/*
 * Gives typed access to the activity_scanner layout: a SurfaceView and a ViewfinderView beneath an
 * AutoLinearLayout root. inflate builds the tree and passes its root to bind. bind looks both
 * children up by id, scanner_view first and then viewfinder_content, and constructs the binding
 * only when both exist.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.zxing.view.ViewfinderView;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final SurfaceView scannerView;

  @NonNull
  public final ViewfinderView viewfinderContent;

  private ActivityScannerBinding(@NonNull AutoLinearLayout rootView,
      @NonNull SurfaceView scannerView, @NonNull ViewfinderView viewfinderContent) {
    this.rootView = rootView;
    this.scannerView = scannerView;
    this.viewfinderContent = viewfinderContent;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true the root is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    int id;
    // If scanner_view is absent, the block exits with id holding its id, and viewfinder_content is
    // never checked. If only viewfinder_content is absent, id holds that id instead.
    missingId: {
      id = R.id.scanner_view;
      SurfaceView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.viewfinder_content;
      ViewfinderView viewfinderContent = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderContent == null) {
        break missingId;
      }

      // The root is cast to AutoLinearLayout only after both lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ActivityScannerBinding((AutoLinearLayout) rootView, scannerView,
          viewfinderContent);
    }
    // Turns the stored int id into its full resource name, in the form package:id/scanner_view,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
