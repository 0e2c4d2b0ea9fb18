/*
 * Fetches text by URL over HTTP or HTTPS and keeps each response in a DiskLruCache entry with two
 * files: the body and a metadata record of URL, method, status and headers. The constructor only
 * checks connectivity and finds the cache directory; initDiskCacheInternal opens the cache, and
 * processData blocks until that has run. processData sends a conditional GET built from the cached
 * Last-modified value, stores a 200 body, and otherwise reads whatever the cache holds, returning
 * the text wrapped in a Model. All cache work, including the clear, flush and close overrides that
 * extend the superclass's, runs under mHttpDiskCacheLock.
 */
package com.valrenex.library.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.jakewharton.disklrucache.DiskLruCache;
import com.valrenex.library.R;
import com.valrenex.library.bitmapworkers.ImageCache;
import com.valrenex.library.dataworkers.DataWorker;
import com.valrenex.library.httpconnection.CachedHeaders;
import com.valrenex.library.httpconnection.Charsets;
import com.valrenex.library.model.Model;
import com.valrenex.library.util.Helper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Fetches data using HTTP Requests.
 *
 */
public class DataFetcher extends DataWorker {
	private static final String TAG = "DataFetcher";
    private static final int VERSION = 1001;
	private static final String HTTP_CACHE_DIR = "http";
    private static final int HTTP_CACHE_SIZE = 10 * 1024 * 1024; // 10MB
    /**
     * File index of the response body within each cache entry; ENTRY_COUNT of 2 covers this and
     * META_DATA_INDEX.
     */
    private static final int DISK_CACHE_INDEX = 0;
    private static final int META_DATA_INDEX = 1;

    private static final String LINEFEED = "\n";
    private static final int BUFFERSIZE = 8192;
    
    private static final int IO_BUFFER_SIZE = 8 * 1024; // 8k IO Buffer
 
    private static final int ENTRY_COUNT = 2;

	private DiskLruCache mHttpDiskCache;
	private File mHttpCacheDir;
	/**
	 * Stays true until initHttpDiskCache finishes; processData waits on the lock while it is true,
	 * so it must start true.
	 */
	private boolean mHttpDiskCacheStarting = true;
	private final Object mHttpDiskCacheLock = new Object();
	private Context mContext;

	
	/**
	 * Opens nothing; the HTTP cache exists only after initDiskCacheInternal runs.
	 */
	public DataFetcher(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
        //Check connectivity and locate the HTTP cache directory
		mContext = context;
		checkConnection(context);
		mHttpCacheDir = ImageCache.getDiskCacheDir(context, HTTP_CACHE_DIR);
	}
		
	@Override
	protected void initDiskCacheInternal() {
		super.initDiskCacheInternal();
		initHttpDiskCache();
	}
	
	private void initHttpDiskCache() {
		if (!mHttpCacheDir.exists()) {
			mHttpCacheDir.mkdirs();
		}
		// The lock is reentrant, so clearCacheInternal can call this method while already holding
		// it.
		synchronized (mHttpDiskCacheLock) {
			// The cache is opened only if more than 10MB is free; otherwise it stays null and
			// processData returns null models.
			if (ImageCache.getUsableSpace(mHttpCacheDir) > HTTP_CACHE_SIZE) {
				try {
					mHttpDiskCache = DiskLruCache.open(mHttpCacheDir, VERSION, ENTRY_COUNT, HTTP_CACHE_SIZE);
					Log.d(TAG, "HTTP cache initialized");
				} catch (IOException e) {
					mHttpDiskCache = null;
				}
			}
			// Cleared and announced even when opening was skipped or failed, so waiting callers
			// wake up and see a null cache instead of blocking forever.
			mHttpDiskCacheStarting = false;
			mHttpDiskCacheLock.notifyAll();
		}
	}
	
	@Override
	protected void clearCacheInternal() {
		super.clearCacheInternal();
		synchronized (mHttpDiskCacheLock) {
			// Only an open cache is wiped; it is then reset to the starting state and reopened
			// empty in the same locked section, so readers never see it half-initialized.
			if (mHttpDiskCache != null && !mHttpDiskCache.isClosed()) {
				try {
					mHttpDiskCache.delete();
					Log.d(TAG, "HTTP cache cleared");
				} catch (IOException e) {
					Log.e(TAG, "clearCacheInternal - " +e);
				}
				mHttpDiskCache = null;
				mHttpDiskCacheStarting = true;
				initHttpDiskCache();
			}
		}
	}
	
	@Override
	protected void flushCacheInternal() {
		super.flushCacheInternal();
		synchronized (mHttpDiskCacheLock) {
			if (mHttpDiskCache != null) {
				try {
					mHttpDiskCache.flush();
					Log.d(TAG, "HTTP cache flushed");
				} catch (IOException e) {
					Log.e(TAG, "flush - " +e);
				}
			}
		}
	}
	
	@Override
	protected void closeCacheInternal() {
		super.closeCacheInternal();
		synchronized (mHttpDiskCacheLock) {
			if (mHttpDiskCache != null) {
				try {
					if (!mHttpDiskCache.isClosed()) {
						mHttpDiskCache.close();
						// Set to null only after a successful close; if close throws, the field
						// keeps the old cache.
						mHttpDiskCache = null;
						Log.d(TAG, "HTTP cache closed");
					}
				} catch (IOException e) {
					Log.e(TAG, "closeCacheInternal - "+e);
				}
			}
		}
	}
	
    /**
     * Checks if a network connection is available.
     * Shows an error message if there is no connection.
     *
     * @param context the {@link android.content.Context}
     */

	private void checkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Only warns the user; construction continues without a network.
		if (ni == null || !ni.isConnectedOrConnecting()) {
			Toast.makeText(context, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
			Log.e(TAG, "checkConnection - no connection found");
		}
	}
	
	
	@Override
	protected Model processData(Object input) {
		// String.valueOf turns a null input into the text "null", which is then hashed and
		// requested like any URL.
		return processData(String.valueOf(input));
	}

	private Model processData(String arg) {
        // The URL is hashed so it can serve as a cache file key.
        final String key = ImageCache.hashKeyForDisk(arg);
        FileInputStream fileInputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        StringBuilder sb = null;
        String last = "";
        synchronized (mHttpDiskCacheLock) {
            // Wait for disk cache to initialize
            while (mHttpDiskCacheStarting) {
                try {
                    mHttpDiskCacheLock.wait();
                } catch (InterruptedException e) {}
            }

         	if (mHttpDiskCache != null) {
         		try {
         			snapshot = mHttpDiskCache.get(key);

         			DataFetcher.disableConnectionReuseIfNecessary();
         			HttpGet request = new HttpGet(arg);

         			CachedHeaders cacheHeader = null;

         			// The metadata file of a previous response supplies the Last-modified value
         			// for a conditional request.
         			if (snapshot != null) {
         				cacheHeader = new CachedHeaders(snapshot.getInputStream(META_DATA_INDEX));
         			}
         			if (cacheHeader != null) {
         				last = cacheHeader.get("Last-modified");
         			}

         			//Add If-Modified-Since Header
         			if (last == null || (last != null && last.equalsIgnoreCase(""))) {
         				//ignore
         			}
         			else {
         				request.addHeader("If-Modified-Since", last.trim());
         			}
         			request.addHeader("User-Agent", "Android/m3-rc37a");
         			//Get the HttpResponse
         			HttpClient client = null;
         			if (arg.startsWith("http://")) {
         				client = Dao.createHttpClient();
         			}
         			else {
         				client = Dao.createHttpsClient(mContext);
         			}

         			HttpResponse response = client.execute(request);
         			 
         			int responseCode = -1; 
         			// The request has already been sent; when Helper.getNetworkStatus returns 0,
         			// the real status is ignored and -600 routes the call to the cached copy like
         			// a 304.
         			if (mHttpDiskCache != null && Helper.getNetworkStatus(mContext) == 0) {
         				responseCode = -600;
         			}
         			else {
         				responseCode = response.getStatusLine().getStatusCode();
         			}

					// Any status other than 200 leaves the existing snapshot in place; for example
					// a 500 with an older cached entry still returns the old body.
					switch(responseCode){
         			case -600: 
         			case Dao.HTTP_STATUS_CODE_304:
         				Log.i(TAG, "Response read from cache");
         				break;
         			case Dao.HTTP_STATUS_CODE_200:
         				Log.d(TAG, "processBitmap, not found in http cache, downloading...");
         				// DiskLruCache returns null while another edit of this key is open; then
         				// nothing is written and the entry is simply re-read.
         				DiskLruCache.Editor editor = mHttpDiskCache.edit(key);

         				if (editor != null) {
         					if (downloadUrlToStream(arg, response, editor.newOutputStream(DISK_CACHE_INDEX), editor.newOutputStream(META_DATA_INDEX))) {
         						editor.commit();
         					} else {
         						editor.abort();
         					}
         				}         	    	  	   			  
         				// The old snapshot is closed before re-reading so the result reflects the
         				// entry as committed now.
         				if (snapshot != null) {
         					snapshot.close();
         				}
         				snapshot = mHttpDiskCache.get(key);
         				break;
         			case -1:
         				Log.i(TAG, String.format("No response, no network available. ResponseCode: %d", responseCode));
         				throw new IOException("No network available");
         			default:
         				Log.i(TAG, String.format("Unexpected response, try to read response from cache. ResponseCode: %d", responseCode));
         			}

         			if (snapshot != null) {
         				fileInputStream = (FileInputStream) snapshot.getInputStream(DISK_CACHE_INDEX);
         				BufferedReader in = new BufferedReader(new InputStreamReader(fileInputStream));
         				String inputLine;

         				sb = new StringBuilder();
         				// readLine drops line terminators and the lines are appended with no
         				// separator, so a body "a\nb" becomes "ab".
         				while ((inputLine = in.readLine()) != null) {
         					sb.append(inputLine);
         				}
         			}
         		} catch (IOException ex) {
        			Log.e(TAG, "IO processBitmap - "+ex);
        		} catch (IllegalStateException ise) {
        			Log.e(TAG, "Illegal processBitmap - "+ise);
        		} catch (Exception ex) {
         			Log.e(TAG, "Exception processBitmap - "+ex);
        		} finally {
                    // The stream is closed here only when the read did not finish. A completed
                    // read is closed after the lock is released. The snapshot's other files are
                    // closed here.
                    if (sb == null && fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {}
                    }
                    if (snapshot != null) {
                        snapshot.close();
                    }
         		}
         	}
        }
        // No model is returned when the cache is absent, no entry exists, or a failure happens
        // before reading starts.
        Model model = null;
        if (sb != null) {
        	model = new Model();
    		model.setData(sb.toString());
        }
        if (fileInputStream != null) {
            try {
            	fileInputStream.close();
            } catch (IOException e) {}
        }
		return model;
	}
	

    /**
     * Write the response body and its metadata (URL, method, status code and
     * headers) to the given streams.
     *
     * @param urlString The URL that was fetched
     * @param response The response to write
     * @param outputStreamUrl The file which URL data to write
     * @param outputStreamMetaData The file which Meta data to write
     * @return true if successful downloaded, false otherwise
     */
    protected boolean downloadUrlToStream(String urlString, HttpResponse response, OutputStream outputStreamUrl, OutputStream outputStreamMetaData) {
    	HttpEntity entity = null;
    	Header[] headers = null;
        OutputStream responseOut = null;
        BufferedInputStream responseIn = null;
        Writer metaWriter = null;
        
        try {
        	entity = response.getEntity();
			headers = response.getAllHeaders();
			
        	// Metadata is written as UTF-8 lines: URL, "GET", status code, header count, then one
        	// "Name: value" line per header; two headers give six lines.
        	metaWriter = new BufferedWriter(new OutputStreamWriter(outputStreamMetaData, Charsets.UTF_8), BUFFERSIZE);
			metaWriter.write(urlString+LINEFEED);
			metaWriter.write("GET"+LINEFEED);
			metaWriter.write(String.valueOf(response.getStatusLine().getStatusCode())+LINEFEED);
			metaWriter.write(String.valueOf(headers.length)+LINEFEED);

	        for (Header header : headers) {
	        	String name = header.getName();
				metaWriter.write(name+": ");
				metaWriter.write(String.valueOf(header.getValue()));
				metaWriter.write(LINEFEED);
	        }
			// The metadata stream is closed before the body is copied; the second close in finally
			// then has no effect.
			metaWriter.close();

			responseIn = new BufferedInputStream(entity.getContent(), BUFFERSIZE);
            responseOut = new BufferedOutputStream(outputStreamUrl, BUFFERSIZE);

            int b;
            // Bytes are copied one at a time, but both sides are buffered to 8192 bytes, so real
            // reads and writes happen in blocks.
            while ((b = responseIn.read()) != -1) {
                responseOut.write(b);
            }
            // The finally block still runs before this value reaches the caller, and closing
            // responseOut flushes the remaining buffered body bytes before the editor commits.
            return true;
        } catch (final IOException e) {
        	Log.e(TAG, "IO Exception in downloadBitmap - "+e);
        	e.printStackTrace();
        } catch (final Exception e) {
        	Log.e(TAG, "Exception in downloadBitmap - "+e);
        	e.printStackTrace();
        } finally {
        	try{
        		if (metaWriter != null)
        			metaWriter.close();

        		if (responseOut != null)
        			responseOut.close();

        		if (responseIn != null)
        			responseIn.close();
        	}
        	catch (final IOException e) {}
        }
        // Reached only after an exception, which makes the caller abort the cache edit.
        return false;
    }

    /**
     * Disables HTTP keep-alive on platform versions before Froyo.
     */
    public static void disableConnectionReuseIfNecessary() {
        // Keep-alive is turned off only below API level 8; on newer versions this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }
}
