/*
 * Focus listener that expands the sheet frame held in ue.oe on focus gain and ignores focus loss,
 * so oe must be set before focus arrives.
 */
package com.freshchat.consumer.sdk.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class t implements View.OnFocusChangeListener {
  final s ue;

  t(s fragment) {
    this.ue = fragment;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Focusing the search field expands the sheet.
    if (hasFocus) {
      BottomSheetBehavior.from(ue.oe).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }
}
