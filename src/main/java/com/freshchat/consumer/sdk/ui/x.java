/*
 * Click listener that empties ue.tU in place, clearing its existing Editable.
 */
package com.freshchat.consumer.sdk.ui;

import android.view.View;

class x implements View.OnClickListener {
  final s ue;

  x(s fragment) {
    this.ue = fragment;
  }

  @Override
  public void onClick(View view) {
    ue.tU.getText().clear();
  }
}
