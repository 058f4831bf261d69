/*
 * Holds typed references to the views of listitem_tree_leaf: an AutoRelativeLayout root that also
 * serves as rlContent, an edit image, a name label and a bottom line view. inflate creates the
 * layout and delegates to bind. bind looks up iv_area_edit, tv_name and view_bottom_line in that
 * order and throws a NullPointerException naming the first one absent. The lookups match
 * ListitemTreeNodeBinding except that there is no icon view here.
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

public final class ListitemTreeLeafBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivAreaEdit;

  @NonNull
  public final AutoRelativeLayout rlContent;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so bind accepts any widget class under view_bottom_line.
   */
  @NonNull
  public final View viewBottomLine;

  private ListitemTreeLeafBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivAreaEdit, @NonNull AutoRelativeLayout rlContent,
      @NonNull TextView tvName, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.ivAreaEdit = ivAreaEdit;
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
  public static ListitemTreeLeafBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTreeLeafBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root itself for bind, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.listitem_tree_leaf, parent, false);
    // attachToParent true is only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTreeLeafBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_area_edit;
      ImageView ivAreaEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaEdit == null) {
        break missingId;
      }

      // The cast comes after the iv_area_edit check, so a missing edit image is reported before a
      // wrong root type could raise ClassCastException.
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

      return new ListitemTreeLeafBinding((AutoRelativeLayout) rootView, ivAreaEdit, rlContent,
          tvName, viewBottomLine);
    }
    // For a missing tv_name, for example, the message ends with that ID's full resource name as
    // returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
