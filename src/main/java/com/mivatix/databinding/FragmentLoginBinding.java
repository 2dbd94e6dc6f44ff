package com.mivatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivatix.R;

/**
 * Typed references to the views of R.layout.fragment_login, whose root is a LinearLayout.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccountId;

  @NonNull
  public final EditText etAccountPwd;

  @NonNull
  public final ImageView ivAccountIdVisibility;

  @NonNull
  public final ImageView ivAccountPwdVisibility;

  @NonNull
  public final LayoutCopyrightBinding layoutCopyright;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  @NonNull
  public final TextView tvForgotPwd;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccountId,
      @NonNull EditText etAccountPwd, @NonNull ImageView ivAccountIdVisibility,
      @NonNull ImageView ivAccountPwdVisibility, @NonNull LayoutCopyrightBinding layoutCopyright,
      @NonNull ToolbarBaseBinding toolbar, @NonNull TextView tvForgotPwd, @NonNull TextView tvLogin,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.etAccountId = etAccountId;
    this.etAccountPwd = etAccountPwd;
    this.ivAccountIdVisibility = ivAccountIdVisibility;
    this.ivAccountPwdVisibility = ivAccountPwdVisibility;
    this.layoutCopyright = layoutCopyright;
    this.toolbar = toolbar;
    this.tvForgotPwd = tvForgotPwd;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent shape the LayoutParams without
    // adding the view twice; the explicit addView performs the attach.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // With etAccountPwd and tvLogin both absent, id holds R.id.etAccountPwd when the block is
      // left, so only that name appears in the exception.
      id = R.id.etAccountId;
      EditText etAccountId = ViewBindings.findChildViewById(rootView, id);
      if (etAccountId == null) {
        break missingId;
      }

      id = R.id.etAccountPwd;
      EditText etAccountPwd = ViewBindings.findChildViewById(rootView, id);
      if (etAccountPwd == null) {
        break missingId;
      }

      id = R.id.ivAccountIdVisibility;
      ImageView ivAccountIdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountIdVisibility == null) {
        break missingId;
      }

      id = R.id.ivAccountPwdVisibility;
      ImageView ivAccountPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountPwdVisibility == null) {
        break missingId;
      }

      id = R.id.layoutCopyright;
      View layoutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyright == null) {
        break missingId;
      }
      LayoutCopyrightBinding binding_layoutCopyright = LayoutCopyrightBinding.bind(layoutCopyright);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Once both nested bindings exist, any later missing TextView still discards them and
      // throws.
      ToolbarBaseBinding binding_toolbar = ToolbarBaseBinding.bind(toolbar);

      id = R.id.tvForgotPwd;
      TextView tvForgotPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPwd == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root class fails here with
      // ClassCastException.
      return new FragmentLoginBinding((LinearLayout) rootView, etAccountId, etAccountPwd,
          ivAccountIdVisibility, ivAccountPwdVisibility, binding_layoutCopyright, binding_toolbar,
          tvForgotPwd, tvLogin, tvRegister);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact ID
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
