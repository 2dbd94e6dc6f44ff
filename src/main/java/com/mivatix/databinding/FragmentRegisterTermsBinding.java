package com.mivatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivatix.R;

public final class FragmentRegisterTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView clTop;

  @NonNull
  public final LayoutCopyrightBinding layoutCopyright;

  @NonNull
  public final NestedScrollView nsvTerms;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  @NonNull
  public final TextView tvBack;

  private FragmentRegisterTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView clTop, @NonNull LayoutCopyrightBinding layoutCopyright,
      @NonNull NestedScrollView nsvTerms, @NonNull ToolbarBaseBinding toolbar,
      @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.layoutCopyright = layoutCopyright;
    this.nsvTerms = nsvTerms;
    this.toolbar = toolbar;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root rather than the parent, and
    // bind needs that root; adding the view to the parent is a separate step.
    View root = inflater.inflate(R.layout.fragment_register_terms, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterTermsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.clTop;
      CardView clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.layoutCopyright;
      View layoutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyright == null) {
        break missingId;
      }
      // The included view is wrapped right away, before nsvTerms and the later IDs are looked up.
      LayoutCopyrightBinding binding_layoutCopyright = LayoutCopyrightBinding.bind(layoutCopyright);

      id = R.id.nsvTerms;
      NestedScrollView nsvTerms = ViewBindings.findChildViewById(rootView, id);
      if (nsvTerms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBaseBinding binding_toolbar = ToolbarBaseBinding.bind(toolbar);

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentRegisterTermsBinding((ConstraintLayout) rootView, clTop,
          binding_layoutCopyright, nsvTerms, binding_toolbar, tvBack);
    }
    // id still holds the ID whose lookup failed, so the message names that view, for example one
    // ending in id/tvBack if only tvBack is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
