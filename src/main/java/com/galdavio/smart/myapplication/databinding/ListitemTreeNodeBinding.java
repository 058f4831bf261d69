/*
 * Binds listitem_tree_node into one object that exposes its edit image, icon, name label, bottom
 * line view and the AutoRelativeLayout root, which is also kept as rlContent. Callers get an
 * instance from inflate, which builds the layout and calls bind, or from bind on a root inflated
 * elsewhere. bind checks iv_area_edit, iv_icon, tv_name and view_bottom_line in order and throws a
 * NullPointerException naming the first one absent. It differs from ListitemTreeLeafBinding only
 * by the ivIcon lookup.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ListitemTreeNodeBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivAreaEdit;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Not a child: it holds the root view, so rlContent and getRoot return the same object.
   */
  @NonNull
  public final AutoRelativeLayout rlContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewBottomLine;

  private ListitemTreeNodeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivAreaEdit, @NonNull ImageView ivIcon,
      @NonNull AutoRelativeLayout rlContent, @NonNull TextView tvName,
      @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.ivAreaEdit = ivAreaEdit;
    this.ivIcon = ivIcon;
    this.rlContent = rlContent;
    this.tvName = tvName;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTreeNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTreeNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind expects.
    View root = inflater.inflate(R.layout.listitem_tree_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTreeNodeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so the code after the block knows which lookup failed;
    // with iv_icon missing, tv_name and view_bottom_line are never searched.
    missingId: {
      id = R.id.iv_area_edit;
      ImageView ivAreaEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaEdit == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      AutoRelativeLayout rlContent = (AutoRelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      return new ListitemTreeNodeBinding((AutoRelativeLayout) rootView, ivAreaEdit, ivIcon,
          rlContent, tvName, viewBottomLine);
    }
    // Only reachable by a break, so id always names an ID that was searched and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
