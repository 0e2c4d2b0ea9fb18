/*
 * Array adapter base that keeps the row layout id and an inflater for subclasses to build rows
 * with, and adds a bulk data swap. updateData replaces every item and sends a single change
 * notification. addAll ignores a null collection, and it adds items one by one when
 * Utils.hasHoneycomb() is false.
 */
package com.brivovex.toury.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.valrenex.library.bitmapworkers.Utils;

import java.util.Collection;
import java.util.List;

public class BaseArrayAdapter<E> extends ArrayAdapter<E> {

    protected Context mContext;
    protected int mResource;
    protected LayoutInflater inflater;

    /**
     * Leaves mContext, mResource and inflater unset, so subclass getView code that inflates rows
     * needs the three-argument constructor.
     */
    public BaseArrayAdapter(Context context) {
        super(context, 0);
    }

    public BaseArrayAdapter(Context context, int resource, List<E> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(List<E> objects) {
        // With notification off, clear and addAll do not each notify; the final
        // notifyDataSetChanged sends one update and turns notification back on. A null list just
        // empties the adapter.
        setNotifyOnChange(false);
        clear();

        if (objects != null) {
            addAll(objects);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    @Override
    public void addAll(Collection<? extends E> collection) {
        if (collection != null) {
            if (Utils.hasHoneycomb()) {
                super.addAll(collection);
            } else {
                for (E entry : collection) {
                    add(entry);
                }
            }
        }
    }
}
