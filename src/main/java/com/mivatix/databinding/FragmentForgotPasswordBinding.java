/*
 * Collects an EditText, a TextView and two included blocks, each block getting its own binding
 * object. bind finds each view by ID; for the two blocks it finds their root and passes it to that
 * layout's own bind, which checks its inner views in turn. The binding is built only when all four
 * lookups and both nested binds succeed, and a failure throws a NullPointerException naming the
 * missing ID.
 */
package com.mivatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivatix.R;

/**
 * Typed references to the views of R.layout.fragment_forgot_password, whose root is a LinearLayout.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccountId;

  @NonNull
  public final LayoutCopyrightBinding layoutCopyright;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  @NonNull
  public final TextView tvSend;

  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccountId, @NonNull LayoutCopyrightBinding layoutCopyright,
      @NonNull ToolbarBaseBinding toolbar, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etAccountId = etAccountId;
    this.layoutCopyright = layoutCopyright;
    this.toolbar = toolbar;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // etAccountId is checked first, so it is the ID reported when it and later views are all
      // missing.
      id = R.id.etAccountId;
      EditText etAccountId = ViewBindings.findChildViewById(rootView, id);
      if (etAccountId == null) {
        break missingId;
      }

      id = R.id.layoutCopyright;
      View layoutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyright == null) {
        break missingId;
      }
      // A missing view inside the included block makes LayoutCopyrightBinding.bind throw with that
      // inner ID, so the error does not name layoutCopyright itself.
      LayoutCopyrightBinding binding_layoutCopyright = LayoutCopyrightBinding.bind(layoutCopyright);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built before tvSend is checked, so a missing tvSend discards
      // it and throws.
      ToolbarBaseBinding binding_toolbar = ToolbarBaseBinding.bind(toolbar);

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other class fails with
      // ClassCastException.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, etAccountId,
          binding_layoutCopyright, binding_toolbar, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
