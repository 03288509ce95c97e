/*
 * Callbacks through which doGet and doPost report a response; onFail may get null.
 */
package io.segu.client.http;

import org.apache.http.HttpResponse;

public interface OnHttpRequestListener {

  void onSuccess(HttpResponse response);

  void onFail(HttpResponse response);
}
