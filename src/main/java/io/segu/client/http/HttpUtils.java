/*
 * Static helpers that send GET and POST requests through Apache HttpClient and report results
 * through OnHttpRequestListener or as parsed JSON. executeGet appends HttpParamBuilder.build to
 * the URL and runs it on a client from createHttpClient; doGet and getJSON both use it, while
 * doPost sends the parameters as a form entity. Every call builds a new DefaultHttpClient.
 * HttpParamBuilder.flag and SDKHelper.counter are shared: createHttpClient can flip the flag when
 * the counter is nonzero, doPost bumps the counter, and the flag decides whether build and doPost
 * stop after one parameter and whether a success callback is followed by onFail.
 */
package io.segu.client.http;

import android.text.TextUtils;

import io.segu.client.helper.SDKHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtils {
  /**
   * Filled once in the static block; index 0 names the system property used as user agent, 1 is
   * the exception message, 2 and 3 are log prefixes and 4 is the response body charset.
   */
  private static final String[] strings;

  static {
    // each entry is XOR-decoded with a repeating 5-char key
    String[] encoded = { "", "", "", "", "" };
    strings = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 47;
            break;
          case 1:
            key = 75;
            break;
          case 2:
            key = 78;
            break;
          case 3:
            key = 93;
            break;
          default:
            key = 17;
            break;
        }
        chars[i] = (char) (key ^ chars[i]);
      }
      strings[n] = new String(chars).intern();
    }
  }

  private static HttpResponse executeGet(String url, HttpParamBuilder params) throws IOException {
    // TextUtils.isEmpty is true for both null and "", so either throws here; a null params becomes
    // an empty builder instead.
    if (TextUtils.isEmpty(url)) {
      throw new NullPointerException(strings[1]);
    }
    if (params == null) {
      params = new HttpParamBuilder();
    }
    StringBuilder sb = new StringBuilder(url);
    if (!url.endsWith("")) {
      sb.append("");
    }
    sb.append(params.build());
    String buildUrl = sb.toString();
    SDKHelper.log(strings[2] + buildUrl);
    HttpGet request = new HttpGet(buildUrl);
    // A fresh client per request means no connections are pooled between calls, and this call may
    // flip HttpParamBuilder.flag after build has already run.
    return HttpUtils.createHttpClient()
        .execute(request);
  }

  public static DefaultHttpClient createHttpClient() {
    // Captured before any setup so the flip below is relative to the value on entry.
    boolean flagAtStart = HttpParamBuilder.flag;
    HttpParams params = new BasicHttpParams();
    // Waiting for a pooled connection, connecting and reading each give up after 60 000 ms.
    ConnManagerParams.setTimeout(params, 60 * 1000);
    ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
    ConnManagerParams.setMaxTotalConnections(params, 10);
    HttpConnectionParams.setSoTimeout(params, 60 * 1000); // 数据传输超时60秒
    HttpConnectionParams.setConnectionTimeout(params, 60 * 1000); // 连接超时60秒
    HttpConnectionParams.setTcpNoDelay(params, true);
    HttpConnectionParams.setSocketBufferSize(params, 8192);
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpClientParams.setRedirecting(params, true);
    try {
      // If reading the property throws, the exception is swallowed and the client keeps its
      // default user agent.
      HttpProtocolParams.setUserAgent(params, System.getProperty(strings[0]));
    }
    catch (Exception e) {

    }
    DefaultHttpClient client = new DefaultHttpClient(params);
    try {
      // Up to 5 retries, and true allows retrying requests that were already sent.
      client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(5, true));
    }
    catch (Exception e) {
      throw e;
    }
    // Example: flag false on entry and counter 1 gives flag true; with counter 0 the flag is left
    // as it was.
    if (SDKHelper.counter != 0) {
      HttpParamBuilder.flag = !flagAtStart;
    }
    return client;
  }

  public static void doGet(String url, HttpParamBuilder params, OnHttpRequestListener httpListener) {
    try {
      // A 200 with a listener calls onSuccess and returns unless the flag is true, in which case
      // it falls through to onFail as well; other statuses call onFail with the response.
      HttpResponse response = executeGet(url, params);
      try {
        // 请求成功
        if (response.getStatusLine()
            .getStatusCode() == HttpStatus.SC_OK) {
          if (httpListener != null) {
            httpListener.onSuccess(response);
            if (!HttpParamBuilder.flag)
              return;
          }
        }
        // 请求失败
        if (httpListener != null) {
          httpListener.onFail(response);
          return;
        }
      }
      catch (Exception e) {
        throw e;
      }

    }
    catch (IOException e) {
      // Only IOException reaches the listener, as onFail(null); any other exception, including the
      // one for an empty URL, is printed and no callback runs.
      e.printStackTrace();
      if (httpListener != null) {
        httpListener.onFail(null);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 执行Http的POST请求
   */
  public static void doPost(String url, HttpParamBuilder params, final OnHttpRequestListener listener)
      throws IOException {
    // params must be non-null, since entrySet is called on it directly; if the flag was true on
    // entry, only the first entry is sent and SDKHelper.counter is incremented.
    boolean flagAtStart = HttpParamBuilder.flag;
    // 创建DefaultHttpClient对象
    DefaultHttpClient httpClient = createHttpClient();
    // 创建Post请求对象
    HttpPost httpPost = new HttpPost(url);
    // 设置请求的参数对象
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    Iterator<Map.Entry<String, Object>> i = params.entrySet()
        .iterator();
    while (i.hasNext()) {
      Map.Entry<String, Object> entry = i.next();
      // 封装参数
      nameValuePairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
      if (flagAtStart) {
        ++SDKHelper.counter;
        break;
      }
    }
    // 为请求添加参数
    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    // 设置ResponseHandler的匿名内部类
    ResponseHandler<Void> responseHandler = new ResponseHandler<Void>() {
      // Runs on the caller's thread inside execute, and unlike doGet, IOExceptions from execute
      // reach the caller instead of onFail.
      @Override
      public Void handleResponse(HttpResponse response) throws IOException {

        if (response == null) {
          if (listener != null) {
            listener.onFail(response);
            return null;
          }
        }
        if (response.getStatusLine()
            .getStatusCode() == HttpStatus.SC_OK) {
          // With no listener a 200 returns at once; with one, a true flag lets onFail follow
          // onSuccess.
          if (listener != null) {
            listener.onSuccess(response);
            if (!HttpParamBuilder.flag)
              return null;
          }
          else {
            return null;
          }
        }
        if (listener != null) {
          listener.onFail(response);
        }
        return null;
      }
    };
    // 执行请求
    httpClient.execute(httpPost, responseHandler);

  }

  /**
   * Returns the body parsed as JSON on 200; otherwise logs the status and returns null, and any
   * exception, including a parse error or empty URL, is printed and also yields null.
   */
  public static JSONObject getJSON(String url, HttpParamBuilder params) {
    try {
      HttpResponse response = executeGet(url, params);
      if (response.getStatusLine()
          .getStatusCode() == HttpStatus.SC_OK) {
        return new JSONObject(EntityUtils.toString(response.getEntity(), strings[4]));
      }
      else {
        SDKHelper.log(strings[3] + response.getStatusLine()
                .getStatusCode() + "");
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
