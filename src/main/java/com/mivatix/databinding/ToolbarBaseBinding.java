/*
 * Binds a block of two ImageViews and a TextView under a ConstraintLayout root, shared by several
 * screens. Other bindings pass the included block's root to bind, so its checks run inside their
 * bind; inflate is the path when the layout stands alone. bind looks up the three children in
 * order and throws a NullPointerException naming the first missing ID.
 */
package com.mivatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivatix.R;

/**
 * Typed references to the views of R.layout.toolbar_base, whose root is a ConstraintLayout. Screens
 * include it with the ID toolbar and bind that view as this root.
 */
public final class ToolbarBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivToolBack;

  @NonNull
  public final ImageView ivToolLogo;

  @NonNull
  public final TextView tvToolTitle;

  private ToolbarBaseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivToolBack,
      @NonNull ImageView ivToolLogo, @NonNull TextView tvToolTitle) {
    this.rootView = rootView;
    this.ivToolBack = ivToolBack;
    this.ivToolLogo = ivToolLogo;
    this.tvToolTitle = tvToolTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes LayoutParams; addView does any attach.
    View root = inflater.inflate(R.layout.toolbar_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // If ivToolLogo and tvToolTitle are both missing, id holds R.id.ivToolLogo at the break and
      // that is the name reported.
      id = R.id.ivToolBack;
      ImageView ivToolBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolBack == null) {
        break missingId;
      }

      id = R.id.ivToolLogo;
      ImageView ivToolLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivToolLogo == null) {
        break missingId;
      }

      id = R.id.tvToolTitle;
      TextView tvToolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; when an outer binding passes an included view of
      // another class, this cast throws ClassCastException.
      return new ToolbarBaseBinding((ConstraintLayout) rootView, ivToolBack, ivToolLogo,
          tvToolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
