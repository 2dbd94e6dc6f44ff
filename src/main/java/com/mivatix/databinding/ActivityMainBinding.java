/*
 * Wraps an activity_main view tree and looks up its progress bar and logo image by ID, so callers
 * get typed fields. Both inflate overloads end in bind. bind fails at once if either view is
 * absent, and getRoot returns the ConstraintLayout root.
 */
package com.mivatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivatix.R;

/**
 * Typed references to the views of R.layout.activity_main, whose root is a ConstraintLayout. The
 * navigation host fragment it holds is not a field; it is reached through the fragment manager.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final ImageView progressLogoView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarView, @NonNull ImageView progressLogoView) {
    this.rootView = rootView;
    this.progressBarView = progressBarView;
    this.progressLogoView = progressLogoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so it still takes layout parameters
    // from parent while the layout's own root is returned. With attachToParent true, parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Lookups run in order: if progressBarView is missing, the logo is never searched for and the
    // message names progressBarView.
    missingId: {
      id = R.id.progressBarView;
      ProgressBar progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.progressLogoView;
      ImageView progressLogoView = ViewBindings.findChildViewById(rootView, id);
      if (progressLogoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, progressBarView,
          progressLogoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
