/*
 * List adapter for player standings that shows each player's score, then their ranking followed by
 * their name. Players flagged as highlighted get their own view type and a separate layout. The
 * list therefore recycles rows only into views that have the matching layout.
 */
package com.brivovex.toury.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.model.RankingPlayer;

import java.util.List;

public class StandingUserAdapter extends BaseArrayAdapter<RankingPlayer> {

	/**
	 * Must cover both type values, 0 and 1, returned by getItemViewType.
	 */
	private static final int VIEW_TYPE_COUNT = 2;
	private static final int GENERAL_TYPE       = 0;
	private static final int PLAYER_TYPE       = 1;

    static class Holder {
        public TextView tvScore;
        public TextView tvName;
    }

    private int rank = -1;

    public StandingUserAdapter(Context context) {
        super(context);
    }

    public StandingUserAdapter(Context context, int resource, List<RankingPlayer> objects) {
        super(context, resource, objects);
    }
    
    @Override
    public int getViewTypeCount() {
    	return VIEW_TYPE_COUNT;
    }
    
    @Override
    public int getItemViewType(int position) {
    	RankingPlayer player = getItem(position);
    	// A null item counts as a general row.
    	return (player != null && player.isHighlighted()) ? PLAYER_TYPE : GENERAL_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
        	holder = new Holder();
        	// The layout is picked once, when the view is made. Later binds reuse it, which works
        	// because recycled views come only from rows of the same type.
        	if (getItemViewType(position) == PLAYER_TYPE) {
        		convertView = inflater.inflate(R.layout.item_user_position_rank, null);
        	} else {
        		convertView = inflater.inflate(mResource, null);
        	}
        	
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvStandingUserScore);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvStandingUserName);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        RankingPlayer player = getItem(position);
        holder.tvScore.setText(player.getScore());
        // The name text is the ranking, then the name, separated by one space.
        holder.tvName.setText(String.format("%s %s", player.getRanking(), player.getNaam()));

        return convertView;
    }
}
