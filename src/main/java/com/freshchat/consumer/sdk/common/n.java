/*
 * Static view helpers: c shows a view, d sets it GONE so it also takes no layout space, l is true
 * only for VISIBLE, and a hides the soft keyboard through the view's window token.
 */
package com.freshchat.consumer.sdk.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class n {
  public static void c(View view) {
    view.setVisibility(View.VISIBLE);
  }

  public static void d(View view) {
    view.setVisibility(View.GONE);
  }

  public static boolean l(View view) {
    return view.getVisibility() == View.VISIBLE;
  }

  // Hides the soft keyboard shown for the window that holds the view.
  public static void a(Context context, View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
