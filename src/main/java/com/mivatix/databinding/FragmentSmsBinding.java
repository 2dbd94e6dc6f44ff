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
 * Typed references to the views of R.layout.fragment_sms, whose root is a LinearLayout.
 */
public final class FragmentSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final LayoutCopyrightBinding layoutCopyright;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  @NonNull
  public final TextView tvCaptcha;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvResendCaptcha;

  @NonNull
  public final TextView tvTimer;

  private FragmentSmsBinding(@NonNull LinearLayout rootView, @NonNull EditText etCaptcha,
      @NonNull LayoutCopyrightBinding layoutCopyright, @NonNull ToolbarBaseBinding toolbar,
      @NonNull TextView tvCaptcha, @NonNull TextView tvPhone, @NonNull TextView tvResendCaptcha,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.etCaptcha = etCaptcha;
    this.layoutCopyright = layoutCopyright;
    this.toolbar = toolbar;
    this.tvCaptcha = tvCaptcha;
    this.tvPhone = tvPhone;
    this.tvResendCaptcha = tvResendCaptcha;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies LayoutParams; a requested attach is
    // done once by addView.
    View root = inflater.inflate(R.layout.fragment_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // etCaptcha is looked up first, so it is named in the exception whenever it is missing,
      // whatever else is also missing.
      id = R.id.etCaptcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.layoutCopyright;
      View layoutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyright == null) {
        break missingId;
      }
      // A failure here comes from LayoutCopyrightBinding.bind and names the tvVersion ID, while id
      // in this method still holds layoutCopyright.
      LayoutCopyrightBinding binding_layoutCopyright = LayoutCopyrightBinding.bind(layoutCopyright);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nested bindings are made eagerly, before the four TextViews below are checked, so a
      // missing tvTimer still discards both and throws.
      ToolbarBaseBinding binding_toolbar = ToolbarBaseBinding.bind(toolbar);

      id = R.id.tvCaptcha;
      TextView tvCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptcha == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvResendCaptcha;
      TextView tvResendCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCaptcha == null) {
        break missingId;
      }

      // tvTimer is the last lookup; reaching the return means all seven views and both nested
      // bindings exist.
      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root class fails with ClassCastException.
      return new FragmentSmsBinding((LinearLayout) rootView, etCaptcha, binding_layoutCopyright,
          binding_toolbar, tvCaptcha, tvPhone, tvResendCaptcha, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
