package com.mivatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivatix.R;

public final class FragmentSerialNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSerialNumber;

  /**
   * The two Guideline fields are required like the other views, so bind fails if the layout lacks
   * either one.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LayoutCopyrightBinding layoutCopyright;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvViewPwd;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field is ever null.
   */
  private FragmentSerialNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSerialNumber, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivScan,
      @NonNull LayoutCopyrightBinding layoutCopyright, @NonNull ToolbarBaseBinding toolbar,
      @NonNull TextView tvConfirm, @NonNull TextView tvViewPwd) {
    this.rootView = rootView;
    this.etSerialNumber = etSerialNumber;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivScan = ivScan;
    this.layoutCopyright = layoutCopyright;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvViewPwd = tvViewPwd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSerialNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerialNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's root; when attachToParent is true, the
    // root is added to parent afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_serial_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerialNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.etSerialNumber;
      EditText etSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSerialNumber == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      // Guidelines are looked up by ID like any other child, so they must carry an ID in the
      // layout to pass this check.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.layoutCopyright;
      View layoutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyright == null) {
        break missingId;
      }
      // The include's root view is handed to LayoutCopyrightBinding.bind, so the field holds that
      // binding, not the view.
      LayoutCopyrightBinding binding_layoutCopyright = LayoutCopyrightBinding.bind(layoutCopyright);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBaseBinding binding_toolbar = ToolbarBaseBinding.bind(toolbar);

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvViewPwd;
      TextView tvViewPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPwd == null) {
        break missingId;
      }

      // The cast runs last, after all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentSerialNumberBinding((ConstraintLayout) rootView, etSerialNumber,
          guidelineEnd, guidelineStart, ivScan, binding_layoutCopyright, binding_toolbar,
          tvConfirm, tvViewPwd);
    }
    // Example: with guidelineStart missing, etSerialNumber and guidelineEnd were found first, id
    // holds R.id.guidelineStart, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
