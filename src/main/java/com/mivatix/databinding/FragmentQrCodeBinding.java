/*
 * Binds a layout holding a DecoratedBarcodeView from the journeyapps barcode scanner library and
 * the shared toolbar. bind looks up decorateBarcodeView, then finds the toolbar's root by ID and
 * builds its nested binding with ToolbarBaseBinding.bind, throwing a NullPointerException naming
 * the first ID it cannot find.
 */
package com.mivatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.mivatix.R;

/**
 * Typed references to the views of R.layout.fragment_qr_code, whose root is a LinearLayout. Used by
 * QRCodeFragment, QRCodeActivity and BarCodeActivity alike.
 */
public final class FragmentQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecoratedBarcodeView decorateBarcodeView;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  private FragmentQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratedBarcodeView decorateBarcodeView, @NonNull ToolbarBaseBinding toolbar) {
    this.rootView = rootView;
    this.decorateBarcodeView = decorateBarcodeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, so bind always receives this layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.decorateBarcodeView;
      // The result is assigned to a DecoratedBarcodeView, so a view of another class under this ID
      // fails with ClassCastException rather than a missing-view error.
      DecoratedBarcodeView decorateBarcodeView = ViewBindings.findChildViewById(rootView, id);
      if (decorateBarcodeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // A missing toolbar child throws from ToolbarBaseBinding.bind with that child's ID, not with
      // toolbar.
      ToolbarBaseBinding binding_toolbar = ToolbarBaseBinding.bind(toolbar);

      // The root is cast to LinearLayout; any other root class fails with ClassCastException.
      return new FragmentQrCodeBinding((LinearLayout) rootView, decorateBarcodeView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
