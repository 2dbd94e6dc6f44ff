/*
 * Binds the views of the fragment_register layout to typed, public final fields so callers can
 * reach them without their own lookups. Either inflate overload builds the layout and hands its
 * root to bind, which is the only caller of the private constructor. bind looks up each required
 * ID under the root in a fixed order and stops at the first one it cannot find, reporting that ID
 * by resource name in a NullPointerException. Two included sub-layouts are exposed as their own
 * binding objects, LayoutCopyrightBinding and ToolbarBaseBinding, not as raw views. Once
 * constructed, the object holds only the references it was given and shares no other state.
 */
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivatix.R;

/**
 * An instance exists only after bind has found every required view, so each field is set and none
 * is null.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView clTop;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdConfirm;

  @NonNull
  public final EditText etRecommendCode;

  @NonNull
  public final ImageView ivCheckBox;

  /**
   * This and toolbar hold a binding for an included layout, built from that layout's root view,
   * not the view itself.
   */
  @NonNull
  public final LayoutCopyrightBinding layoutCopyright;

  @NonNull
  public final LinearLayout llPwdStrength;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvPwdConfirm;

  @NonNull
  public final TextView tvPwdError;

  @NonNull
  public final TextView tvPwdHelper;

  @NonNull
  public final TextView tvRecommendCode;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvViewNote;

  @NonNull
  public final TextView tvViewPhone;

  @NonNull
  public final TextView tvViewPwd;

  @NonNull
  public final TextView tvViewTitle;

  /**
   * vPwdStrength1 to vPwdStrength3 are typed as plain View, so callers get only View methods on
   * them without a cast.
   */
  @NonNull
  public final View vPwdStrength1;

  @NonNull
  public final View vPwdStrength2;

  @NonNull
  public final View vPwdStrength3;

  /**
   * Private, so bind is the only way to get an instance; it stores each argument as given, with no
   * checks of its own.
   */
  private FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull CardView clTop,
      @NonNull EditText etEmail, @NonNull EditText etPhone, @NonNull EditText etPwd,
      @NonNull EditText etPwdConfirm, @NonNull EditText etRecommendCode,
      @NonNull ImageView ivCheckBox, @NonNull LayoutCopyrightBinding layoutCopyright,
      @NonNull LinearLayout llPwdStrength, @NonNull ToolbarBaseBinding toolbar,
      @NonNull TextView tvAgree, @NonNull TextView tvEmail, @NonNull TextView tvLearnMore,
      @NonNull TextView tvPwdConfirm, @NonNull TextView tvPwdError, @NonNull TextView tvPwdHelper,
      @NonNull TextView tvRecommendCode, @NonNull TextView tvRegister, @NonNull TextView tvViewNote,
      @NonNull TextView tvViewPhone, @NonNull TextView tvViewPwd, @NonNull TextView tvViewTitle,
      @NonNull View vPwdStrength1, @NonNull View vPwdStrength2, @NonNull View vPwdStrength3) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etPwdConfirm = etPwdConfirm;
    this.etRecommendCode = etRecommendCode;
    this.ivCheckBox = ivCheckBox;
    this.layoutCopyright = layoutCopyright;
    this.llPwdStrength = llPwdStrength;
    this.toolbar = toolbar;
    this.tvAgree = tvAgree;
    this.tvEmail = tvEmail;
    this.tvLearnMore = tvLearnMore;
    this.tvPwdConfirm = tvPwdConfirm;
    this.tvPwdError = tvPwdError;
    this.tvPwdHelper = tvPwdHelper;
    this.tvRecommendCode = tvRecommendCode;
    this.tvRegister = tvRegister;
    this.tvViewNote = tvViewNote;
    this.tvViewPhone = tvViewPhone;
    this.tvViewPwd = tvViewPwd;
    this.tvViewTitle = tvViewTitle;
    this.vPwdStrength1 = vPwdStrength1;
    this.vPwdStrength2 = vPwdStrength2;
    this.vPwdStrength3 = vPwdStrength3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind was given and cast, which after inflate is the
    // layout's own top view.
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout parameters against, so
    // its layout_ attributes are not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters for that parent type, but with false
    // so the inflater returns the layout's root, not the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers
      // passing true must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Each step writes the ID to id before its lookup, so on a break id always names the view that
    // was not found.
    missingId: {
      id = R.id.clTop;
      CardView clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.etPwdConfirm;
      EditText etPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPwdConfirm == null) {
        break missingId;
      }

      id = R.id.etRecommendCode;
      EditText etRecommendCode = ViewBindings.findChildViewById(rootView, id);
      if (etRecommendCode == null) {
        break missingId;
      }

      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.layoutCopyright;
      View layoutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyright == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, so this bind runs before any of
      // the later lookups.
      LayoutCopyrightBinding binding_layoutCopyright = LayoutCopyrightBinding.bind(layoutCopyright);

      id = R.id.llPwdStrength;
      LinearLayout llPwdStrength = ViewBindings.findChildViewById(rootView, id);
      if (llPwdStrength == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBaseBinding binding_toolbar = ToolbarBaseBinding.bind(toolbar);

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tvPwdConfirm;
      TextView tvPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdConfirm == null) {
        break missingId;
      }

      id = R.id.tvPwdError;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      id = R.id.tvPwdHelper;
      TextView tvPwdHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdHelper == null) {
        break missingId;
      }

      id = R.id.tvRecommendCode;
      TextView tvRecommendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendCode == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvViewNote;
      TextView tvViewNote = ViewBindings.findChildViewById(rootView, id);
      if (tvViewNote == null) {
        break missingId;
      }

      id = R.id.tvViewPhone;
      TextView tvViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPhone == null) {
        break missingId;
      }

      id = R.id.tvViewPwd;
      TextView tvViewPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPwd == null) {
        break missingId;
      }

      id = R.id.tvViewTitle;
      TextView tvViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvViewTitle == null) {
        break missingId;
      }

      id = R.id.vPwdStrength1;
      View vPwdStrength1 = ViewBindings.findChildViewById(rootView, id);
      if (vPwdStrength1 == null) {
        break missingId;
      }

      id = R.id.vPwdStrength2;
      View vPwdStrength2 = ViewBindings.findChildViewById(rootView, id);
      if (vPwdStrength2 == null) {
        break missingId;
      }

      id = R.id.vPwdStrength3;
      View vPwdStrength3 = ViewBindings.findChildViewById(rootView, id);
      if (vPwdStrength3 == null) {
        break missingId;
      }

      // Reached only when all required views were found; the cast fails with ClassCastException if
      // the given root is not a LinearLayout.
      return new FragmentRegisterBinding((LinearLayout) rootView, clTop, etEmail, etPhone, etPwd,
          etPwdConfirm, etRecommendCode, ivCheckBox, binding_layoutCopyright, llPwdStrength,
          binding_toolbar, tvAgree, tvEmail, tvLearnMore, tvPwdConfirm, tvPwdError, tvPwdHelper,
          tvRecommendCode, tvRegister, tvViewNote, tvViewPhone, tvViewPwd, tvViewTitle,
          vPwdStrength1, vPwdStrength2, vPwdStrength3);
    }
    // Example: if etPhone is absent, id still holds R.id.etPhone, so the message ends with that
    // ID's full resource name in the form package:id/etPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
