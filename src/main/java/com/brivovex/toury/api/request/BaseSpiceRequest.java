/*
 * Base for RoboSpice requests that call the backend through Spring's RestTemplate. Each call to
 * getExecuteGetUrl first runs applyParameters. Subclasses override it, call super to reset every
 * parameter collection, and then add query, header and post parameters. The URL is then built from
 * the base URL, the path and the encoded query string. loadDataFromNetwork sends that URL with the
 * chosen method and an entity built from the headers and post parameters. Authenticated requests
 * add Public, Timestamp and Hash headers taken from the session user.
 */
package com.brivovex.toury.api.request;

import android.text.TextUtils;

import com.valrenex.library.util.Helper;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;
import com.brivovex.toury.app.AppConfig;
import com.brivovex.toury.model.Speler;
import com.brivovex.toury.session.TRSession;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public abstract class BaseSpiceRequest<RESULT> extends SpringAndroidSpiceRequest<RESULT> {

  protected static final String SEPARATOR = "/";
  private final DateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  /**
   * Only dfDate is given the UTC zone in the constructor, so this format writes the device's
   * default zone with a numeric offset such as +0200.
   */
  private final DateFormat dfFullDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
  protected List<NameValuePair> queryParams;
  protected List<NameValuePair> httpParams;
  protected MultiValueMap<String, Object> postParams;
  private String requestUrl;
  private String requestPath;
  private HttpMethod mHttpMethod = HttpMethod.GET;
  /**
   * Set once at construction, so the Timestamp header and the hash input always share the same
   * millisecond value for this request object.
   */
  private long mTimeStamp;

  public BaseSpiceRequest(Class<RESULT> clazz) {
    super(clazz);
    setRetryPolicy(new NoRetryPolicy());
    // Runs here so the three collections are non-null before any add method is called.
    resetParameters();
    mTimeStamp = new Date().getTime();
    dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  public HttpMethod getHttpMethod() {
    return mHttpMethod;
  }

  public void setHttpMethod(HttpMethod httpMethod) {
    mHttpMethod = httpMethod;
  }

  public long getTimeStamp() {
    return mTimeStamp;
  }

  @Override
  public RESULT loadDataFromNetwork() throws Exception {
    final RestTemplate rest = getRestTemplate();
    final ResponseEntity<RESULT> response =
        rest.exchange(getExecuteGetUrl(), getHttpMethod(), getHttpEntity(), getResultType());
    return response.getBody();
  }

  public final String createCacheKey() {
    // Built from the full URL, query string included; two requests that differ only in headers or
    // post fields get the same key.
    return Helper.stringToKey(getExecuteGetUrl());
  }

  protected String getRequestUrl() {
    // An explicit setRequestUrl value wins; otherwise the toury.api.url system property is used,
    // with a built-in default.
    return requestUrl != null ? requestUrl : System.getProperty("toury.api.url", "https://backend.example");
  }

  protected String getRequestPath() {
    return "";
  }

  protected void applyParameters() {
    // Subclasses call super first so each build starts from empty lists. Headers and query
    // parameters are appended, so without the reset, repeated builds would duplicate them.
    resetParameters();
  }

  public final String getExecuteGetUrl() {
    applyParameters();
    // For example, a path of ploeg/accept and no query parameters gives the base URL, then "/",
    // then "ploeg/accept", with no "?" suffix.
    final String url = getRequestUrl() + SEPARATOR + getRequestPath() + getQueryString();

    return url;
  }

  public final String getQueryString() {
    String s = "";
    if (queryParams != null && queryParams.size() > 0) {
      // Joins the pairs as name=value with "&" and percent-encodes them as UTF-8.
      final String queryString = URLEncodedUtils.format(queryParams, "utf-8");
      s = "?" + queryString;
    }
    return s;
  }

  public final void setRequestUrl(String requestUrl) {
    this.requestUrl = requestUrl;
  }

  public final void setRequestPath(String requestPath) {
    this.requestPath = requestPath;
  }

  public final String getSecretKey() {
    return AppConfig.SECRET_KEY;
  }

  public final void resetParameters() {
    httpParams = new ArrayList<NameValuePair>();
    queryParams = new ArrayList<NameValuePair>();
    postParams = new LinkedMultiValueMap<String, Object>();

    // The key query parameter is added only when both the parameter name and the secret are
    // non-empty.
    if (!TextUtils.isEmpty(AppConfig.REQUEST_KEY) && !TextUtils.isEmpty(getSecretKey())) {
      addQueryParameter(AppConfig.REQUEST_KEY, getSecretKey());
    }
  }

  public final void addHttpParameter(String key, String value) {
    final NameValuePair nameValuePair = new BasicNameValuePair(key, value);
    addHttpParameter(nameValuePair);
  }

  public final void addHttpParameter(NameValuePair nameValuePair) {
    httpParams.add(nameValuePair);
  }

  public final void removeHttpParameter(String key) {
    removeParameter(httpParams, key);
  }

  public final void addQueryParameter(String key, String value) {
    final NameValuePair nameValuePair = new BasicNameValuePair(key, value);
    addQueryParameter(nameValuePair);
  }

  public final void addQueryParameter(NameValuePair nameValuePair) {
    queryParams.add(nameValuePair);
  }

  public final void removeQueryParameter(String key) {
    removeParameter(queryParams, key);
  }

  /**
   * Removes every parameter with this name from the list.
   */
  private static void removeParameter(List<NameValuePair> params, String key) {
    // Removes through the iterator, because removing from the list during a for-each loop would
    // throw ConcurrentModificationException.
    for (Iterator<NameValuePair> param = params.iterator(); param.hasNext();) {
      if (param.next().getName().equals(key)) {
        param.remove();
      }
    }
  }

  public final void addPostParameter(String key, Object value) {
    // Keeps each post key single-valued: adding "naam" twice leaves only the second value.
    if (postParams.containsKey(key)) {
      removePostParameter(key);
    }
    postParams.add(key, value);
  }

  public final void removePostParameter(String key) {
    postParams.remove(key);
  }

  public final String getHash(String privateKey) {
    String hash = "";
    // The timestamp digits come first and the private key follows them; for example, 1000 and
    // "abc" give "1000abc". If either exception is thrown, the method returns an empty string.
    String toHash = getTimeStamp() + privateKey;
    try {
      final MessageDigest digest = MessageDigest.getInstance("SHA-1");
      digest.update(toHash.getBytes("UTF-8"), 0, toHash.length());
      final byte[] sha1hash = digest.digest();
      hash = convertToHex(sha1hash);
    } catch (NoSuchAlgorithmException e) {
    } catch (UnsupportedEncodingException e) {
    }
    return hash;
  }

  protected HttpEntity<?> getHttpEntity(HttpHeaders headers) {
    HttpEntity<?> requestEntity;
    // Multipart form data is used only when at least one post field exists; otherwise the request
    // carries headers with a null body.
    if (postParams.size() > 0) {
      headers.setContentType(MediaType.MULTIPART_FORM_DATA);
      requestEntity = new HttpEntity<MultiValueMap<String, Object>>(postParams, headers);
    } else {
      requestEntity = new HttpEntity<Object>(null, headers);
    }
    return requestEntity;
  }

  protected HttpEntity<?> getHttpEntity() {
    final HttpHeaders headers = new HttpHeaders();
    if (httpParams != null) {
      for (NameValuePair nvp : httpParams) {
        headers.add(nvp.getName(), nvp.getValue());
      }
    }
    return getHttpEntity(headers);
  }

  protected void setAuthenticationParameters() {
    // Reads the current session user each time parameters are applied, so the headers follow
    // whoever is logged in at send time.
    final Speler speler = TRSession.getInstance().getCurrentUser();

    final String timestamp = String.valueOf(getTimeStamp());

    addHttpParameter("Public", speler.getPublic());
    addHttpParameter("Timestamp", timestamp);
    addHttpParameter("Hash", getHash(speler.getPrivate()));
  }

  private static String convertToHex(byte[] data) {
    StringBuilder buf = new StringBuilder();
    for (byte by : data) {
      // Masking after the unsigned shift gives the high nibble even for negative bytes. For
      // example, (byte) 0xA5 yields 10 here and 5 below, which produces "a5".
      int halfbyte = (by >>> 4) & 0x0F;
      int two_halfs = 0;
      do {
        buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (
            halfbyte - 10)));
        halfbyte = by & 0x0F;
      }
      while (two_halfs++ < 1);
    }
    return buf.toString();
  }

  protected final String checkParameterValue(String param) {
    return TextUtils.isEmpty(param) ? "" : param;
  }

  protected final String checkParameterValue(double param) {
    // Zero maps to "", so a real value of 0 cannot be sent as "0"; 2.5 becomes "2.5".
    return param != 0 ? String.valueOf(param) : "";
  }

  protected final String checkParameterValue(int param) {
    return param != 0 ? String.valueOf(param) : "";
  }

  protected final String checkParameterValue(boolean param) {
    return String.valueOf(param);
  }

  protected final String checkParameterValue(Date date) {
    return checkParameterValue(date, true);
  }

  protected final String checkParameterValue(Date date, boolean full) {
    // A null date becomes "". Setting full to false writes only year, month and day in UTC.
    return date != null ? (full ? dfFullDate.format(date) : dfDate.format(date)) : "";
  }

}
