/*
 * Looks up the child views of the item_package_up layout once and holds them as fields, so callers
 * can reach them without repeated findViewById calls. The inflate methods create the layout and
 * hand its root to bind. bind checks each required child in a fixed order and builds the instance
 * only when all are present; otherwise it throws with the resource name of the first missing id.
 * The root must be a LinearLayout, and it also serves as llContent.
 */
package com.priberix.wms.picker.packageitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rta.wms.picker.R;

public final class ItemPackageUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView ivDeliverType;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvConfluenceCode;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvRoadAreaName;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final ImageView ivVendorLogo;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ItemPackageUpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull ImageView ivDeliverType, @NonNull TextView tvAddress,
      @NonNull TextView tvConfluenceCode, @NonNull TextView tvConfluenceCodeLabel,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderNumberLabel,
      @NonNull TextView tvRoadAreaName, @NonNull TextView tvShopName,
      @NonNull ImageView ivVendorLogo) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.ivDeliverType = ivDeliverType;
    this.tvAddress = tvAddress;
    this.tvConfluenceCode = tvConfluenceCode;
    this.tvOrderNumber = tvOrderNumber;
    this.tvRoadAreaName = tvRoadAreaName;
    this.tvShopName = tvShopName;
    this.ivVendorLogo = ivVendorLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be resolved from it, but attaching is done
    // separately below. When attachToParent is true, the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_package_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageUpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first view that was not found.
    missingId: {
      // The root itself is cast here, so a layout whose root is not a LinearLayout fails with a
      // ClassCastException before any lookup.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.order_deliver_type_img;
      ImageView ivDeliverType = rootView.findViewById(id);
      if (ivDeliverType == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_confluence_code;
      TextView tvConfluenceCode = rootView.findViewById(id);
      if (tvConfluenceCode == null) {
        break missingId;
      }

      // The label views are checked like the others, so bind fails if the layout lacks them even
      // though no field holds them.
      id = R.id.tv_confluence_code_label;
      TextView tvConfluenceCodeLabel = rootView.findViewById(id);
      if (tvConfluenceCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_number_label;
      TextView tvOrderNumberLabel = rootView.findViewById(id);
      if (tvOrderNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_roadAreaName;
      TextView tvRoadAreaName = rootView.findViewById(id);
      if (tvRoadAreaName == null) {
        break missingId;
      }

      id = R.id.tv_shopname;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.vendor_logo;
      ImageView ivVendorLogo = rootView.findViewById(id);
      if (ivVendorLogo == null) {
        break missingId;
      }

      return new ItemPackageUpBinding((LinearLayout) rootView, llContent, ivDeliverType, tvAddress,
          tvConfluenceCode, tvConfluenceCodeLabel, tvOrderNumber, tvOrderNumberLabel,
          tvRoadAreaName, tvShopName, ivVendorLogo);
    }
    // For example, if tv_address is missing, the message ends with the full resource name that
    // getResourceName gives for tv_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
