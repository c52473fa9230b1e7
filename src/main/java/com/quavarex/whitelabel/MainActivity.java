package com.quavarex.whitelabel;

import android.app.Activity;

/**
 * The launcher activity, opened by a notification that has no deep link.
 */
public class MainActivity extends Activity {
}
