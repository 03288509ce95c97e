/*
 * A HashMap of request parameters that can be filled by chained calls and rendered as a URL query
 * string or as a JSONObject. build walks the key set, appending each key followed by its value's
 * String.valueOf form, URL-encoded with the charset name computed once in the static block. The
 * public static flag is shared with HttpUtils and, when true, stops build after the first entry.
 */
package io.segu.client.http;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HttpParamBuilder extends HashMap<String, Object> {
  /**
   * Set once in the static initializer and passed to URLEncoder.encode for every value in build.
   */
  private static final String charsetName;
  /**
   * Mutable and shared across classes: HttpUtils.createHttpClient may flip it, while build, doGet
   * and doPost read it.
   */
  public static boolean flag = false;

  static {
    // XOR-decode the charset name with a repeating 5-char key
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 43;
          break;
        case 1:
          key = 3;
          break;
        case 2:
          key = 31;
          break;
        case 3:
          key = 3;
          break;
        default:
          key = 124;
          break;
      }
      chars[i] = (char) (key ^ chars[i]);
    }
    charsetName = new String(chars).intern();
  }

  public HttpParamBuilder() {
  }

  public HttpParamBuilder(Map<String, Object> map) {
    super(map);
  }

  /**
   * Returns this so several parameters can be added in one chained expression.
   */
  public HttpParamBuilder addParam(String key, Object value) {
    put(key, value);
    return this;
  }

  public String build() {
    StringBuilder stringBuilder = new StringBuilder();
    // Keys come out in HashMap order, not insertion order.
    Iterator<String> i = keySet().iterator();
    while (i.hasNext()) {
      String key = i.next();
      try {
        stringBuilder.append(key)
            .append("")
            .append(URLEncoder.encode(String.valueOf(get(key)), charsetName));
        if (flag)
          break;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (i.hasNext()) {
          stringBuilder.append("");
        }
      }
      catch (Exception e) {
        throw e;
      }
      if (flag)
        break;
    }
    return stringBuilder.toString();
  }

  public JSONObject toJson() {
    // JSONObject copies the map's entries at this moment, so later addParam calls do not change
    // the result.
    return new JSONObject(this);
  }
}
