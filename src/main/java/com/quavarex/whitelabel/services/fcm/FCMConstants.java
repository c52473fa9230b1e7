/*
 * Key names for push data maps and intent extras. FCMMessagingService reads title, body,
 * deep_link, banner and silent from incoming data and puts deep_link back into the launch intent
 * as an extra.
 */
package com.quavarex.whitelabel.services.fcm;

public class FCMConstants {
    public static final String FCM_DATA_TITLE = "title";
    public static final String FCM_DATA_BODY = "body";
    public static final String FCM_DATA_DEEP_LINK = "deep_link";
    public static final String FCM_DATA_BANNER_URL = "banner";
    public static final String FCM_DATA_ACTION = "action";
    public static final String FCM_DATA_SILENT = "silent";

    public static final String FCM_NOTIFICATION = "notification";
    public static final String FCM_DEEP_LINK_URL = "url";
    public static final String FCM_ITEM = "item";
    public static final String FCM_OFFER = "offer";
    public static final String FCM_ORDER_MENU_CATEGORY = "cat";
    public static final String FCM_ORDER_DETAILS = "orders";
}
