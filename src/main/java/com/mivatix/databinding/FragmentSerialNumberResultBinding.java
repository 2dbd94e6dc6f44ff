package com.mivatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivatix.R;

public final class FragmentSerialNumberResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clSuccess and llFailure are both required, so bind fails unless the layout holds both,
   * whichever one the caller later shows.
   */
  @NonNull
  public final ConstraintLayout clSuccess;

  @NonNull
  public final LayoutCopyrightBinding layoutCopyright;

  @NonNull
  public final LinearLayout llFailure;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentFailure;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvSuccessContent;

  @NonNull
  public final TextView tvSuccessDate;

  @NonNull
  public final TextView tvSuccessPoint;

  @NonNull
  public final TextView tvSuccessSource;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can build an instance, and only once every one of its arguments is
   * non-null.
   */
  private FragmentSerialNumberResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSuccess, @NonNull LayoutCopyrightBinding layoutCopyright,
      @NonNull LinearLayout llFailure, @NonNull ToolbarBaseBinding toolbar,
      @NonNull TextView tvContent, @NonNull TextView tvContentFailure, @NonNull TextView tvDate,
      @NonNull TextView tvPoint, @NonNull TextView tvSource, @NonNull TextView tvSuccessContent,
      @NonNull TextView tvSuccessDate, @NonNull TextView tvSuccessPoint,
      @NonNull TextView tvSuccessSource, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSuccess = clSuccess;
    this.layoutCopyright = layoutCopyright;
    this.llFailure = llFailure;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvContentFailure = tvContentFailure;
    this.tvDate = tvDate;
    this.tvPoint = tvPoint;
    this.tvSource = tvSource;
    this.tvSuccessContent = tvSuccessContent;
    this.tvSuccessDate = tvSuccessDate;
    this.tvSuccessPoint = tvSuccessPoint;
    this.tvSuccessSource = tvSuccessSource;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSerialNumberResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerialNumberResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false gives bind the layout's own root; a true attachToParent
    // then adds that root to parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_serial_number_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerialNumberResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Lookups run in the listed order and stop at the first missing view, so a layout lacking
      // several views reports only the earliest one checked.
      id = R.id.clSuccess;
      ConstraintLayout clSuccess = ViewBindings.findChildViewById(rootView, id);
      if (clSuccess == null) {
        break missingId;
      }

      id = R.id.layoutCopyright;
      View layoutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyright == null) {
        break missingId;
      }
      // The included view is bound here, before llFailure and the later IDs are looked up.
      LayoutCopyrightBinding binding_layoutCopyright = LayoutCopyrightBinding.bind(layoutCopyright);

      id = R.id.llFailure;
      LinearLayout llFailure = ViewBindings.findChildViewById(rootView, id);
      if (llFailure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include is likewise wrapped in ToolbarBaseBinding before the text views are
      // checked.
      ToolbarBaseBinding binding_toolbar = ToolbarBaseBinding.bind(toolbar);

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContentFailure;
      TextView tvContentFailure = ViewBindings.findChildViewById(rootView, id);
      if (tvContentFailure == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvSuccessContent;
      TextView tvSuccessContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessContent == null) {
        break missingId;
      }

      id = R.id.tvSuccessDate;
      TextView tvSuccessDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessDate == null) {
        break missingId;
      }

      id = R.id.tvSuccessPoint;
      TextView tvSuccessPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessPoint == null) {
        break missingId;
      }

      id = R.id.tvSuccessSource;
      TextView tvSuccessSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessSource == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentSerialNumberResultBinding((ConstraintLayout) rootView, clSuccess,
          binding_layoutCopyright, llFailure, binding_toolbar, tvContent, tvContentFailure, tvDate,
          tvPoint, tvSource, tvSuccessContent, tvSuccessDate, tvSuccessPoint, tvSuccessSource,
          tvTitle);
    }
    // Example: if tvDate is absent, clSuccess through tvContentFailure were already found, id
    // holds R.id.tvDate, and its resource name, in the form package:id/tvDate, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
