/*
 * Editor-action listener that hides the soft keyboard for the acting field and consumes every
 * action by returning true.
 */
package com.freshchat.consumer.sdk.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.freshchat.consumer.sdk.common.n;

class w implements TextView.OnEditorActionListener {
  final s ue;

  w(s fragment) {
    this.ue = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    n.a(ue.getContext(), view);
    return true;
  }
}
