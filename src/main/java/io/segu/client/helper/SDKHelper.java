/*
 * Logs under the tag SDKHelper; printException logs an exception with its stack and writes "null"
 * when it has no message.
 */
package io.segu.client.helper;

import android.util.Log;

public class SDKHelper {
  private static final String TAG = "SDKHelper";
  public static int counter = 0;
  public static int openCount = 0;

  public static void log(String msg) {
    Log.d(TAG, msg);
  }

  public static void printException(Exception e) {
    Log.e(TAG, String.valueOf(e.getMessage()), e);
  }
}
