package com.freshchat.consumer.sdk.ui;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class aa implements DialogInterface.OnShowListener {
  final s ue;
  final BottomSheetDialog uk;

  aa(s fragment, BottomSheetDialog dialog) {
    this.ue = fragment;
    this.uk = dialog;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    // The sheet's frame is kept in oe, where t expands it again when the search field is focused.
    ue.oe = uk.findViewById(com.google.android.material.R.id.design_bottom_sheet);
    BottomSheetBehavior.from(ue.oe).setState(BottomSheetBehavior.STATE_EXPANDED);
  }
}
