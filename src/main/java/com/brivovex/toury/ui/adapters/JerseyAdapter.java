package com.brivovex.toury.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrenex.library.customviews.NetworkImageView;
import com.brivovex.toury.R;
import com.brivovex.toury.model.Trui;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for jerseys. Each row shows the image, the description and the points.
 */
public class JerseyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;

    private ArrayList<Trui> mItems;

    public JerseyAdapter(Context context, List<Trui> jerseys) {
        mContext = context;
        prepareData(jerseys);
    }

    /**
     * The list is cast to ArrayList, so any other List implementation throws ClassCastException
     * here. The caller's list is kept rather than copied, so changes to it show up after a notify.
     */
    private void prepareData(List<Trui> jerseys) {
        mItems = (ArrayList<Trui>) jerseys;
    }

    /* Create new item views (called by the layout manager). */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jersey, parent, false);
        return new ViewHolder(v);
    }

    /* Replace the contents of an item view (called by the layout manager). */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        /* Get the current item. */
        Trui item = mItems.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        // The progress bar is passed along so the image view can show it while the image loads.
        viewHolder.ivJersey.loadImage(mContext, item.getImage(), viewHolder.pbLoadingIndicator);
        viewHolder.tvDesription.setText(item.getUitleg());
        // Points are turned into text before setText, because an int argument would be read as a
        // string resource id.
        viewHolder.tvPoints.setText(item.getPunten() + "");
    }

    /* Return the size of your dataset (called by the layout manager). */
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /* Provide a reference to the views for each data item. */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public NetworkImageView ivJersey;
        public ProgressBar pbLoadingIndicator;
        public TextView tvDesription;
        public TextView tvPoints;

        public ViewHolder(View v) {
            super(v);
            ivJersey = (NetworkImageView) v.findViewById(R.id.ivJersey);
            pbLoadingIndicator = (ProgressBar) v.findViewById(R.id.pbProgressBar);
            tvDesription = (TextView) v.findViewById(R.id.tvDescription);
            tvPoints = (TextView) v.findViewById(R.id.tvPoints);
        }
    }

}
