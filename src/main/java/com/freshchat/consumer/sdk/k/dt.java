package com.freshchat.consumer.sdk.k;

public class dt {
  // true for null or empty text
  public static boolean c(String text) {
    return text == null || text.isEmpty();
  }
}
