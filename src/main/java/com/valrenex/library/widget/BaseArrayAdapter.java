package com.valrenex.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.valrenex.library.bitmapworkers.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 
 *         Base implementation of ArrayAdapter with updateData and addAll methods
 */
public class BaseArrayAdapter<E> extends ArrayAdapter<E> {

    protected int mResourceId;

    protected Resources mResources;
    
    protected LayoutInflater inflater;
    
    /**
     * Make sure we work with application context!!
     */
    protected Context mContext;

    public BaseArrayAdapter(Context context) {
        this(context, 0, new ArrayList<E>());
    }

    /**
     * resource 0 is passed on unchanged by the single-argument constructor; subclasses must
     * inflate their own layout then.
     */
    public BaseArrayAdapter(Context context, int resource, List<E> objects) {
        super(context, resource, objects);

        // Make sure to work with the application context OR activities will
        // be kept in memory
        if (context instanceof Activity) {
            // An Activity is swapped for the application context so the adapter does not keep the
            // Activity alive.
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }

        this.mResourceId = resource;
        this.mResources = context.getResources();
        // getContext() is the context given to the superclass, which may still be the Activity,
        // not mContext.
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Use this method with care. Have a smart look if you really need it !
     * 
     * @param data the list of elements to update in the current array adapter
     */
    public void updateData(List<E> data) {
        // Notification is switched off so clear and addAll trigger a single notifyDataSetChanged
        // instead of one per change.
        setNotifyOnChange(false);
        clear();
        
        // only add data if there is ..
        if (data != null) {
            addAll(data);
        }
        
        // ArrayAdapter turns notify-on-change back on after this call.
        notifyDataSetChanged();
    }
    
    /**
     * Thhis method will delete all data in the current adapter
     */
    public void empty() {
        setNotifyOnChange(false);
        clear();
        notifyDataSetChanged();
    }
    
    /** 
     * Override for Pre-Honeycomb versions of Android
     * @param collection the collection to add to this adapter
     */
    @SuppressLint("NewApi")
    @Override
    public void addAll(Collection<? extends E> collection) {
        // A null collection is ignored instead of throwing.
        if (collection != null) {
            if (Utils.hasHoneycomb()) {
                super.addAll(collection);
            } else {
                for (E element : collection) {
                    // Before Honeycomb ArrayAdapter had no addAll, so elements are added one by
                    // one.
                    add(element);
                }
            }
        }
    }
}
