package com.freshchat.consumer.sdk.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.common.n;

class v extends RecyclerView.OnScrollListener {
  final s ue;

  v(s fragment) {
    this.ue = fragment;
  }

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    // The divider shows while the list is scrolled away from its top.
    if (recyclerView.canScrollVertically(-1)) {
      n.c(ue.tZ);
    } else {
      n.d(ue.tZ);
    }
  }
}
