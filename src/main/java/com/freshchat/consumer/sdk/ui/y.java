/*
 * Watches the sheet's search field, updating the clear button and list through n and debouncing
 * queries. Each edit stores the text in uh, removes any pending z and posts it again, so fast
 * typing produces a single callback.
 */
package com.freshchat.consumer.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.freshchat.consumer.sdk.common.n;
import com.freshchat.consumer.sdk.k.dt;

class y implements TextWatcher {
  final s ue;
  final Handler uf;
  final Runnable ui;
  /**
   * z reads this when it runs, so it sees the newest text, not the text present when it was
   * posted.
   */
  String uh;

  y(s fragment) {
    this.ue = fragment;
    // The main looper keeps z, and so ub, on the UI thread.
    uf = new Handler(Looper.getMainLooper());
    ui = new z(this);
  }

  @Override
  public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

  }

  @Override
  public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {

  }

  @Override
  public void afterTextChanged(final Editable editable) {
    uh = editable.toString();
    if (dt.c(uh)) {
      n.d(ue.tW);
      if (!n.l(ue.tT)) {
        n.c(ue.tT);
      }
    } else if (!n.l(ue.tW)) {
      n.c(ue.tW);
    }
    // Debounce: the query is delivered 200 ms after the last edit
    uf.removeCallbacks(ui);
    uf.postDelayed(ui, 200);
  }
}
