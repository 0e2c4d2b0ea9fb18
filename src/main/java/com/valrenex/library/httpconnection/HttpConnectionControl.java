/*
 * Sends HTTP GET, POST and PUT requests through Apache HttpClient and hands the response body back
 * as a buffered stream, keeping GET responses in a disk cache shared by all callers. A GET opens
 * the cache on first use, adds If-Modified-Since from the stored headers, and on 200 copies the
 * metadata and body into a cache entry before serving that cached copy. A 304, or an offline
 * device while caching is on, serves the stored entry. The POST and PUT overloads all end in one
 * method that builds the body from JSON or form pairs and never touches the cache. closeDiskCache
 * resets the shared cache so the next GET reopens it.
 */
package com.valrenex.library.httpconnection;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;
import com.valrenex.library.bitmapworkers.Utils;
import com.valrenex.library.dao.Dao;
import com.valrenex.library.util.Helper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

/**
 * Handling http connections, with an optional disk cache for GET responses.
 * 
 * use {@link #getInputBody(String, Context)} method to get content.
 * 
 */
public class HttpConnectionControl {

	private static final String TAG = "HttpConnectionControl";
	/**
	 * Buffer size in bytes for every stream and writer here, and the chunk size for the body copy
	 * loop.
	 */
	private static final int BUFFERSIZE = 8192;

	// cache stuff
	private static final String LINEFEED = "\n";
	/**
	 * Passed to DiskLruCache.open as the app version; the library discards an existing cache
	 * written under a different value.
	 */
	private static final int VERSION = 1001;
	private static final int ENTRY_METADATA = 0;
	private static final int ENTRY_BODY = 1;
	/**
	 * Each cache entry holds two values: index 0 is the header metadata and index 1 is the raw
	 * body.
	 */
	private static final int ENTRY_COUNT = 2;
	/**
	 * Shared by every GET call; null means the cache is not open, and the next caching GET then
	 * opens it.
	 */
	public static DiskLruCache cache = null;

	/**
	 * Same as {@link #getInputBody(String, Context)}; the last parameter is ignored.
	 * 
	 * @return InputStream of the raw body of the requested url
	 */
	public static final BufferedInputStream getInputBody(String url, Context mContext, String lastModified)
			throws IOException, URISyntaxException, Exception {
		return getInputBody(url, mContext);
	}

	public static final BufferedInputStream getInputBody(String url, Context mContext) throws IOException,
			URISyntaxException, Exception {
		// Caching stays on, so this overload may return a cached body.
		return getInputBody(url, mContext, false);
	}


	/**
	 * Requests the url via GET, using the disk cache unless nocache is set.
	 * 
	 * @return InputStream of the raw body of the requested url
	 */
	public static final BufferedInputStream getInputBody(String url, Context mContext, boolean nocache)
			throws IOException, URISyntaxException, Exception {

		HttpResponse response;
		HttpEntity entity;
		BufferedInputStream bis = null;
		boolean usecache = true;
		DiskLruCache.Editor editor = null;

		try {
			// Opens the cache lazily on the first caching request; an IOException from opening it
			// propagates out of this call.
			if (!nocache && cache == null) {
				openDiskCache(mContext);
				if (cache == null) {
					Log.i(TAG, "Can not use caching for http connections. Caching disabled.");
				}
			}

			if (cache == null || nocache) {
				usecache = false;
			}

			HttpGet request = new HttpGet(url);

			if (usecache) {
				// Entries are keyed by Helper.stringToKey(url), so the same key is used to read,
				// write and re-read the entry below.
				DiskLruCache.Snapshot snapshot = cache.get(Helper.stringToKey(url));
				CachedHeaders headers = null;
				if(snapshot != null){
					headers = new CachedHeaders(snapshot.getInputStream(ENTRY_METADATA));
					snapshot.close();
				}
				// Starts empty so that a missing entry, or a stored header that is null or blank,
				// adds no conditional header.
				String lastModifiedTime = "";
				if (headers != null) {
					lastModifiedTime = headers.get("Last-modified");
				}
				if (lastModifiedTime != null && !lastModifiedTime.equalsIgnoreCase("")) {
					lastModifiedTime = lastModifiedTime.trim();
					request.addHeader("If-Modified-Since", lastModifiedTime);
				}
			}
			
			request.addHeader("User-Agent", "Android/m3-rc37a");
			// Sends the app version code and SDK level; Locale.US keeps the numbers in ASCII
			// digits.
			request.addHeader("com.valrenex-app-identifier",
					String.format(Locale.US, "os:android;appv:%1$s;osv:%2$s", Helper.getAppVersionCode(mContext),
							Build.VERSION.SDK_INT));

			HttpClient httpclient;
			if (url.startsWith("http://")) {
				httpclient = Dao.createHttpClient();
			} else {
				httpclient = Dao.createHttpsClient(mContext);
			}
			response = httpclient.execute(request);

			int responseCode;
			// When caching is on and the network status is 0, the real status is replaced by -600.
			// The response is then handled like a 304 and the stored entry is served.
			if (usecache && (Helper.getNetworkStatus(mContext) == 0)) {
				responseCode = -600; // offline mode
			} else {
				responseCode = response.getStatusLine().getStatusCode();
			}
			switch (responseCode) {
				case -600:
				case HttpStatus.SC_NOT_MODIFIED:
					Log.i(TAG, "Response read from cache");
					break;

				case HttpStatus.SC_OK:
					Log.i(TAG, "Response through a network connection");
					entity = response.getEntity();
					// With caching on, this stream is read to the end by the copy below, and the
					// caller receives the cached copy instead.
					bis = new BufferedInputStream(entity.getContent(), BUFFERSIZE);

					if (usecache) {
						Header[] headers = response.getAllHeaders();
						String key = Helper.stringToKey(url);
						editor = cache.edit(key);
						OutputStream out = editor.newOutputStream(ENTRY_METADATA);
						Writer writer = new BufferedWriter(new OutputStreamWriter(out, Charsets.UTF_8), BUFFERSIZE);

						// Metadata layout: the url, the method, the status code, the header count,
						// then one "Name: value" line per header.
						writer.write(url + LINEFEED);
						writer.write("GET" + LINEFEED); // RequestMethod.GET
						writer.write(String.valueOf(response.getStatusLine().getStatusCode()) + LINEFEED);
						writer.write(String.valueOf(headers.length) + LINEFEED);
						for (Header header : headers) {
							key = header.getName();
							writer.write(key + ": ");
							writer.write(String.valueOf(header.getValue()));
							writer.write(LINEFEED);
						}
						writer.flush();
						writer.close();

						BufferedOutputStream bout = new BufferedOutputStream(editor.newOutputStream(ENTRY_BODY),
								BUFFERSIZE);

						byte[] data = new byte[BUFFERSIZE];
						int bytesRead;
						// Copies in chunks of up to BUFFERSIZE bytes until read returns -1 at end
						// of stream.
						while ((bytesRead = bis.read(data)) > 0) {
							bout.write(data, 0, bytesRead);
						}
						bout.flush();
						bout.close();
						// The entry becomes readable only after commit; until then cache.get for
						// this key sees the previous entry or none.
						editor.commit();
					}
					break;

				case HttpStatus.SC_BAD_REQUEST:
				case HttpStatus.SC_UNAUTHORIZED:
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					entity = response.getEntity();
					// Error bodies are returned so the caller can read the server's message,
					// though a cached entry replaces them below when caching is on.
					bis = new BufferedInputStream(entity.getContent(), BUFFERSIZE);
					break;

				case -1:
					Log.i(TAG, String.format("No response, no network available. ResponseCode: %d", responseCode));
					throw new IOException("No network available");

				default:
					// No stream is set here, so without a cached entry the method returns null.
					Log.i(TAG, String.format("Unexpected response%s. ResponseCode: %d",
							usecache ? ", try to read response from cache" : "", responseCode));
					break;
			}
			// Whenever caching is on, any entry found here replaces bis, whatever the status was.
			// This covers a fresh 200, a 304, offline mode and unexpected codes.
			DiskLruCache.Snapshot snapshot = null;
			if (usecache) {
				String key = Helper.stringToKey(url);
				snapshot = cache.get(key);
			}

			if (snapshot != null) {
				// The caller closes the body; the metadata is not read here.
				snapshot.getInputStream(ENTRY_METADATA).close();
				// The snapshot is not closed here; the caller must close the returned stream to
				// release the body stream.
				bis = new BufferedInputStream(snapshot.getInputStream(ENTRY_BODY), BUFFERSIZE);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// An entry whose copy failed is given up, so it is not left locked for later edits.
			if (editor != null) {
				// After a successful commit this call has no effect; it only releases an edit that
				// stopped partway.
				editor.abortUnlessCommitted();
			}
		}

		return bis;
	}

	public enum HttpType {
		POST,
		PUT
	};

	/**
	 * Shared POST/PUT path: jsonEntity wins over inEntity, and if both are null the request is
	 * sent without a body.
	 */
	public static final BufferedInputStream getInputBody(String url, Context mContext, HttpEntity inEntity,
			String jsonEntity, HttpType httpType) throws IOException,
			URISyntaxException, Exception {

		HttpResponse response;
		HttpEntity outEntity;
		BufferedInputStream bis = null;

		try {
			HttpEntityEnclosingRequestBase request = null;

			// The request stays null for any other httpType value.
			if (httpType == HttpType.POST) {
				request = new HttpPost(url);
			}
			else if (httpType == HttpType.PUT) {
				request = new HttpPut(url);
			}
			request.addHeader("User-Agent", "Android/m3-rc37a");

			HttpClient httpclient;
			if (url.startsWith("http://")) {
				httpclient = Dao.createHttpClient();
			}
			else {
				httpclient = Dao.createHttpsClient(mContext);
			}

			if (jsonEntity != null) {
				// setHeader replaces any Content-Type already on the request, so the JSON type is
				// the only one sent.
				request.setHeader("Content-Type", "application/json; charset=UTF-8");
				StringEntity se = new StringEntity(jsonEntity, "UTF-8");
				request.setEntity(se);
			}
			else if (inEntity != null) {
				request.setEntity(inEntity);
			}

			// Every HttpEntityEnclosingRequestBase is an HttpUriRequest, so the cast only picks
			// the execute overload.
			response = httpclient.execute((HttpUriRequest) request);

			int responseCode = response.getStatusLine().getStatusCode();
			switch (responseCode) {
				case HttpStatus.SC_OK:
					Log.i(TAG, "Response through a network connection");
					outEntity = response.getEntity();
					bis = new BufferedInputStream(outEntity.getContent(), BUFFERSIZE);
					break;

				case HttpStatus.SC_BAD_REQUEST:
				case HttpStatus.SC_UNAUTHORIZED:
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					outEntity = response.getEntity();
					bis = new BufferedInputStream(outEntity.getContent(), BUFFERSIZE);
					break;

				case -1:
					Log.i(TAG, String.format("No response, no network available. ResponseCode: %d", responseCode));
					throw new IOException("No network available");
				default:
					// Codes other than 200, 400, 401 and 500 leave bis null, and the caller
					// receives null.
					Log.i(TAG, String.format("Unexpected response. ResponseCode: %d", responseCode));
					break;
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return bis;
	}

	public static final BufferedInputStream getInputBody(String url, Context mContext, List<NameValuePair> nameValuePairs)
			throws IOException, URISyntaxException, Exception {

		// Plain form POST; a null list sends no body.
		return getInputBody(url, mContext, nameValuePairs, (String) null);
	}

	public static final BufferedInputStream getInputBody(String url, Context mContext,
			List<NameValuePair> nameValuePairs, String jsonEntity) throws IOException, URISyntaxException, Exception {

		return getInputBody(url, mContext, nameValuePairs, jsonEntity, HttpType.POST);
	}

	public static final BufferedInputStream getInputBody(String url, Context mContext,
			List<NameValuePair> nameValuePairs, String jsonEntity, HttpType httpType) throws IOException,
			URISyntaxException, Exception {

		HttpEntity entity = null;
		if (nameValuePairs != null) {
			// Pairs are URL-encoded as UTF-8, e.g. a=1 and b=x y become "a=1&b=x+y".
			entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
		}

		return getInputBody(url, mContext, entity, jsonEntity, httpType);
	}
	
	public static final BufferedInputStream getInputBody(String url, Context mContext, HttpEntity entity)
			throws IOException, URISyntaxException, Exception {

		// Sends a prebuilt entity with POST and no JSON body.
		return getInputBody(url, mContext, entity, (String) null, HttpType.POST);
	}

	public static void openDiskCache(long requiredSize, File cacheDir) throws IOException {
		try {
			// Replaces the shared cache reference; requiredSize is the byte limit past which
			// DiskLruCache evicts the least recently used entries.
			cache = DiskLruCache.open(cacheDir, VERSION, ENTRY_COUNT, requiredSize);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Opens a 10 MiB cache in the "datacache" subdirectory of the disk cache dir.
	 */
	public static void openDiskCache(Context context) throws IOException {
		final String cacheDirName = "datacache";
		// 1024 * 1024 * 10 = 10,485,760 bytes.
		long requiredSize = 1024 * 1024 * 10; // 10 MiB

		File cacheDir = getDiskCacheDir(context, cacheDirName);

		openDiskCache(requiredSize, cacheDir);
	}

	// Creates a unique subdirectory of the designated app cache directory. Tries to use external
	// but if not mounted, falls back on internal storage.
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// Check if media is mounted or storage is built-in, if so, try and use
		// external cache dir
		// otherwise use internal cache dir

		final File externalCacheDir = getExternalCacheDir(context);
		// External storage is used only when its cache dir exists and storage is either mounted or
		// not removable; otherwise the internal cache dir is used.
		final String cachePath = externalCacheDir != null
				&& (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable()) ? externalCacheDir
				.getPath() : context.getCacheDir().getPath();

		return new File(cachePath + File.separator + uniqueName);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean isExternalStorageRemovable() {
		if (Utils.hasGingerbread()) {
			// Before Gingerbread, storage counts as removable, so external storage is then used
			// only while mounted.
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context context) {
		if (Utils.hasFroyo()) {
			return context.getExternalCacheDir();
		}

		// Before Froyo, build the path to the external cache dir manually:
		// <external storage>/Android/data/<package_name>/cache/
		final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}

	public static void closeDiskCache() throws IOException {
		// Flushes pending journal writes before closing; the field is nulled either way, so a
		// later caching GET reopens the cache.
		if (cache != null) {
			cache.flush();
			cache.close();
		}
		cache = null;
	}

}
