/*
 * Delayed task that hands the watcher's latest stored text to the fragment's ub callback.
 */
package com.freshchat.consumer.sdk.ui;

class z implements Runnable {
  final y uj;

  z(y watcher) {
    this.uj = watcher;
  }

  @Override
  public void run() {
    uj.ue.ub.aH(uj.uh);
  }
}
