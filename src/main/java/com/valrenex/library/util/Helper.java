package com.valrenex.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers shared by the library and the app.
 */
public class Helper {

    /**
     * Turns any string, such as a URL, into a key that is safe as a cache or file name: the hex
     * MD5 of its UTF-8 bytes.
     */
    public static String stringToKey(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(value.getBytes("UTF-8"));
            StringBuilder key = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff turns the signed byte into 0..255, e.g. -1 becomes "ff". The 16 bytes
                // give 32 lower case hex characters.
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java requires every platform to have MD5 and UTF-8, so this branch is not reached on
            // a conforming platform.
            return String.valueOf(value.hashCode());
        }
    }

    /**
     * The app's version code from its package, or 0 when the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 0 without a network connection, otherwise the type of the active network plus one
     * (ConnectivityManager.TYPE_MOBILE + 1, TYPE_WIFI + 1, ...).
     */
    public static int getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, such as in flight mode.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // TYPE_MOBILE is 0 and TYPE_WIFI 1, so mobile gives 1 and Wi-Fi gives 2. The plus one
        // keeps 0 free for no connection.
        return network != null && network.isConnected() ? network.getType() + 1 : 0;
    }

    /**
     * True when some activity on the device handles the action.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        // MATCH_DEFAULT_ONLY counts only activities with CATEGORY_DEFAULT, the ones an implicit
        // startActivity can reach.
        return !context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static void showToast(Context context, String message) {
        // Like any Toast, call this from a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the image at the URL in the view through Universal Image Loader, trying a failed load
     * again until it has been tried the given number of times; the listener hears the outcome.
     */
    public static void uilLoadImage(final Context context, final ImageView imageView, final String imageUrl, final int attempts,
            final DisplayImageOptions options, final ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // With attempts 3 there is one load and up to two more, and 1 or less means a
                // single try. The listener hears onLoadingStarted for every attempt and
                // onLoadingFailed only after the last. It must not be null.
                if (attempts > 1) {
                    uilLoadImage(context, imageView, imageUrl, attempts - 1, options, listener);
                } else {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        });
    }
}
