/*
 * Click listener that dismisses the s instance it was built with.
 */
package com.freshchat.consumer.sdk.ui;

import android.view.View;

class u implements View.OnClickListener {
  final s ue;

  u(s fragment) {
    this.ue = fragment;
  }

  @Override
  public void onClick(View view) {
    ue.dismiss();
  }
}
