/*
 * Shows a remote image in this ImageView and can toggle a separate loading view while the image
 * loads. Each loadImage overload fills in defaults and ends in the four-argument form. That form
 * clears the current image, then hands the URL, this view, the options and a new DisplayListener
 * to Helper.uilLoadImage. The listener shows the indicator when loading starts and hides it when
 * loading is cancelled, fails or completes.
 */
package com.valrenex.library.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valrenex.library.util.Helper;
import com.valrenex.library.util.ui.UiUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class NetworkImageView extends ImageView
{
    
    private ProgressBar mLoading;
    /**
     * Built once and shared by every instance; used whenever loadImage is called without explicit
     * options.
     */
    private static final DisplayImageOptions defaultOptions = UiUtil.getDefaultDisplayImageOptionsBuilder().build();
    
    /**
     * A new listener is created for each load, so each request toggles only the indicator passed
     * with it.
     */
    static class DisplayListener extends SimpleImageLoadingListener
    {
        
        private View vLoadingIndicator;
        
        public DisplayListener(View vLoadingIndicator)
        {
            super();
            this.vLoadingIndicator = vLoadingIndicator;
        }
        
        @Override
        public void onLoadingStarted(String imageUri, View view)
        {
            // A null indicator is allowed; every callback then does nothing.
            if (vLoadingIndicator != null)
            {
                vLoadingIndicator.setVisibility(View.VISIBLE);
            }
        }
        
        @Override
        public void onLoadingCancelled(String imageUri, View view)
        {
            // Cancellation, failure and completion all use GONE rather than INVISIBLE, so the
            // hidden indicator also stops taking layout space.
            if (vLoadingIndicator != null)
            {
                vLoadingIndicator.setVisibility(View.GONE);
            }
        }
        
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
            if (vLoadingIndicator != null)
            {
                vLoadingIndicator.setVisibility(View.GONE);
            }
        }
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            if (vLoadingIndicator != null)
            {
                vLoadingIndicator.setVisibility(View.GONE);
            }
        }
    }
    
    public NetworkImageView(Context context)
    {
        super(context);
        init();
    }
    
    public NetworkImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    public NetworkImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init()
    {
    }
    
    public void loadImage(Context context, String imageUrl)
    {
        loadImage(context, imageUrl, null);
    }
    
    public void loadImage(Context context, String imageUrl, View loadingIndicator)
    {
        loadImage(context, imageUrl, loadingIndicator, defaultOptions);
    }
    
    public void loadImage(Context context, String imageUrl, View loadingIndicator, DisplayImageOptions displayOptions)
    {
        // Clearing first means a view reused for a new URL does not keep showing the old image;
        // with a null URL the view stays empty, no load starts and the indicator is left
        // untouched.
        setImageDrawable(null);
        
        if (imageUrl != null)
        {
            ImageLoadingListener listener = new DisplayListener(loadingIndicator);
            Helper.uilLoadImage(context, NetworkImageView.this, imageUrl, 2, displayOptions, listener);
        }
    }
}
