/*
 * Base for fetchers that send a byte body by HTTP POST and return the whole response body, using
 * the User-Agent from the Named given at construction.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

abstract class HttpPoster implements ResourceFetcher {

  private final Named agentValues;

  public HttpPoster(Named val) {
    this.agentValues = val;
  }

  protected final byte[] post(HttpURLConnection urlconn, byte[] outData)
      throws IOException {
    urlconn.setDoOutput(true);
    // The fixed length comes from outData.length, and redirects are turned off, so a 3xx answer is
    // not followed and fails the status check below.
    urlconn.setFixedLengthStreamingMode(outData.length);
    urlconn.setInstanceFollowRedirects(false);
    urlconn.setRequestMethod("POST");
    urlconn.setRequestProperty("Host",
        urlconn.getURL().getHost());
    urlconn.setRequestProperty("Cache-Control", "no-cache");
    urlconn.setRequestProperty("Content-Type",
        "application/octet-stream");
    urlconn.setRequestProperty("User-Agent", agentValues.getUserAgent());

    try {
      OutputStream outputStream = urlconn.getOutputStream();
      outputStream.write(outData);
      outputStream.flush();
      // For error statuses, HttpURLConnection.getInputStream throws IOException, so those fail
      // here before the status is compared.
      InputStream inputStream2 = urlconn.getInputStream();
      int responseCode = urlconn.getResponseCode();
      // Any status other than 200, 204 included, is turned into an IOException.
      if (urlconn.getResponseCode()
          != HttpURLConnection.HTTP_OK) {
        throw new IOException(
            "HTTP response code: " + String.valueOf(
                responseCode));
      }
      return StreamUtils.readAll(inputStream2);

    } finally {
      // disconnect runs on success and on every exception path.
      urlconn.disconnect();
    }
  }

}
