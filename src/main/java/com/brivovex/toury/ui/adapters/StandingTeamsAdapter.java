/*
 * List adapter for team standings that shows each team's score and a numbered name; for example,
 * index 2 gives "3 . name". One row, chosen with setRank, can use a separate highlight layout.
 * Both layouts must hold the same score and name views, since one Holder serves them.
 */
package com.brivovex.toury.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.model.PloegKlassement;

import java.util.List;

public class StandingTeamsAdapter extends BaseArrayAdapter<PloegKlassement> {

    static class Holder {
        public TextView tvScore;
        public TextView tvName;
    }

    /**
     * -1 matches no position, so until setRank is called every row uses the normal layout.
     */
    private int rank = -1;

    public StandingTeamsAdapter(Context context) {
        super(context);
    }

    public StandingTeamsAdapter(Context context, int resource, List<PloegKlassement> objects) {
        super(context, resource, objects);
    }

    @Override
    public int getViewTypeCount() {
        // There are two types: 0 for normal rows and 1 for the ranked row.
        return 2;
    }

    /**
     * The rank row has a type of its own, so a recycled view always has the row's layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position == rank ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // The layout is chosen only when a new view is inflated.
            if(position == rank){
                convertView = inflater.inflate(R.layout.item_user_position_rank, null);
            } else {
                convertView = inflater.inflate(mResource, null);
            }
            holder = new Holder();
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvStandingUserScore);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvStandingUserName);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Object object = getItem(position);
        // A null item fails this check and leaves the recycled texts as they were.
        if (object instanceof PloegKlassement) {
            holder.tvScore.setText(String.valueOf(((PloegKlassement) object).getScore()));
            holder.tvName.setText(String.format("%d . %s", position + 1, ((PloegKlassement) object).getNaam()));
        }

        return convertView;
    }

    /**
     * Notifying makes the list rebind, so the newly ranked row gets its own view type and layout.
     */
    public void setRank(int rank){
        this.rank = rank;
        this.notifyDataSetChanged();
    }
}
