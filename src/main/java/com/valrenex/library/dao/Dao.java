/*
 * Gives DAO subclasses shared request-building state and HTTP client plumbing. Callers fill query
 * parameters, form parameters and an optional JSON body through addParameter and addRequestBody.
 * The two lists accumulate as instance state until resetParameterList replaces them. Static
 * factories build Apache HttpClient instances; the https one uses a bundled keystore unless
 * sslSocketFactory is set beforehand. Subclasses supply the request URL and the JSON parsing, and
 * the Gson from getDefaultGson reads only @Expose fields and treats booleans as integers.
 */
package com.valrenex.library.dao;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valrenex.library.R;
import com.valrenex.library.dao.validation.ValidationAppException;
import com.valrenex.library.model.BooleanAsIntAdapter;
import com.valrenex.library.model.Response;
import com.valrenex.library.sslsocket.AdditionalKeyStoresSSLSocketFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;

/**
 * Base class for DAOs.
 */
public abstract class Dao
{
    protected static final String TAG = "Dao";

    public static final int HTTP_STATUS_CODE_200 = 200;

    public static final int HTTP_STATUS_CODE_304 = 304; 

    protected Handler mProgressHandler;

    protected List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    protected List<NameValuePair> postparams = new ArrayList<NameValuePair>(); // Nameval pairs to be used in POST params.
    
    protected String body = null; // request body text.


    /**
     * Loads the bundled BKS keystore and wraps it in AdditionalKeyStoresSSLSocketFactory. The
     * stream is closed even when load fails, and any failure is rethrown as a RuntimeException, so
     * callers get no checked exception from this step.
     */
    public static SSLSocketFactory createAdditionalCertsSSLSocketFactory(Context ctx)
    {
        try
        {
            final KeyStore ks = KeyStore.getInstance("BKS");
            // keystore password comes from the string resource mykeystorepass
            final InputStream in = ctx.getResources().openRawResource(R.raw.mystore);
            try
            {
                ks.load(in, ctx.getString(R.string.mykeystorepass).toCharArray());
            }
            finally
            {
                in.close();
            }
            
            return new AdditionalKeyStoresSSLSocketFactory(ks);
            
        }
        catch (final Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    // when null, createHttpsClient builds a factory from the bundled keystore
    public static SSLSocketFactory sslSocketFactory = null; 

    public static final String SCHEME = "https";
    
    public static final HttpClient createHttpsClient(Context context) throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException
    {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        BasicHttpParams params = new BasicHttpParams();
        // The static field is read on every call, so a factory set beforehand applies to all later
        // clients; otherwise a new keystore-backed factory is built each time.
        if (sslSocketFactory == null)
        {
            schemeRegistry.register(new Scheme(SCHEME, createAdditionalCertsSSLSocketFactory(context), 443));
        }
        else
        {
            schemeRegistry.register(new Scheme(SCHEME, sslSocketFactory, 443));
        }
        // Only https on port 443 is registered, so this client has no scheme for plain http URLs;
        // the thread-safe manager lets one client serve concurrent requests.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(cm, params);
    }
    
    public static final HttpClient createHttpClient() throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException
    {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        BasicHttpParams params = new BasicHttpParams();
        // Unlike createHttpsClient, this uses the default SSL factory and also registers http on
        // port 80.
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(cm, params);
    }

    
    protected abstract String getRequestUrl();
    
    protected abstract Object readJsonStream(Context context, InputStream is) throws IOException, IllegalStateException,
            DaoException, Exception;
    
    /**
     * Only a non-null response whose error code equals 1008 becomes a ValidationAppException
     * carrying the response's error message; any other code, or a null response, returns normally.
     */
    public void checkForValidationError(Response response) throws ValidationAppException
    {
        if (response != null)
        {
            if (response.getErrorCode() == 1008)
            {
                throw new ValidationAppException(response.getErrorMessage());
            }
        }
    }
    
    public void setProgressHandler(Handler progressHandler)
    {
        mProgressHandler = progressHandler;
    }
    
    public void addParameter(String name, String value)
    {
        this.addParameter(name, value, true);
    }
    
    public void addParameter(String name, String value, boolean encode)
    {
        this.addParameter(name, value, encode, QueryParameter.ParameterType.QUERY);
    }
    
    /**
     * Encoding happens before the list is chosen, so form and query values are encoded alike; for
     * example "a b&c" is stored as "a+b%26c". A null value becomes an empty string only when
     * encoding; with encode false it is stored as null. Duplicate names are kept as separate
     * pairs.
     */
    public void addParameter(String name, String value, boolean encode, QueryParameter.ParameterType paramType)
    {
        if (encode)
        {
            try
            {
                if (value == null)
                {
                    value = "";
                }
                value = URLEncoder.encode(value, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        
        // Only FORMDATA goes to postparams; every other type, null included, lands in the query
        // list.
        if (paramType == QueryParameter.ParameterType.FORMDATA)
        {
            postparams.add(new BasicNameValuePair(name, value));
        }
        else
        {
            params.add(new BasicNameValuePair(name, value));
        }
        
    }
    
    // convert JAVA object into JSON. Saved in text body.
    public void addRequestBody(Query.ContentType contentType, Object value)
    {
        if (contentType != null && value != null)
        {
            // JSON is the only content type handled; any other type, or a null argument, leaves
            // the existing body unchanged.
            switch (contentType)
            {
                case JSON:
                    try
                    {
                        // Serializing with the runtime class keeps subclass fields, and a failure
                        // clears any previous body so it is never left stale.
                        this.body = getDefaultGson().toJson(value, value.getClass());
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG,
                                String.format("%1$s: %2$s", "addRequestBody",
                                        e.getClass().getName()), e);
                        this.body = null;
                    }
                    
                    break;
            }
        }
    }
    
    /**
     * Clear query and form parameters.
     */
    public void resetParameterList()
    {
        // The query and form lists are replaced; the body is replaced by the next one set.
        this.params = new ArrayList<NameValuePair>();
        this.postparams = new ArrayList<NameValuePair>();
    }
    
    public Gson getDefaultGson()
    {
        // A new Gson is built on each call, so a subclass that overrides getGsonBuilder changes
        // the result here.
        Gson gson = getGsonBuilder().create();
        return gson;
    }
    
    public static final String convertStreamToString(InputStream is)
    {
        // Uses the platform default charset and appends a newline to every line, so "a\r\nb"
        // becomes "a\nb\n". A read error is printed and the text read so far is returned; the
        // stream is closed either way.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try
        {
            while ((line = reader.readLine()) != null)
            {
                sb.append(line + "\n");
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    
    public GsonBuilder getGsonBuilder()
    {
        // Create and register custom type adapters. 
        BooleanAsIntAdapter booleanAsIntAdapter = new BooleanAsIntAdapter();

        // Dates use a literal T between date and time and a numeric zone offset; Boolean and
        // boolean share one adapter, so wrapped and primitive fields convert alike.
        GsonBuilder builder = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ") // setting date format for date object
                .excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(Boolean.class, booleanAsIntAdapter) // register custom adapters
                .registerTypeAdapter(boolean.class, booleanAsIntAdapter); // register custom adapters
        return builder;
    }
    
}
