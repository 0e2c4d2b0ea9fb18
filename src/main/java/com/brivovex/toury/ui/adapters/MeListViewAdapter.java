/*
 * List adapter for the user's rides that numbers each row from one and shows its score, time and
 * distance. Each row also has a background view that is given the total count and the row's
 * position. Missing or unreadable ride values fall back to zero rather than failing the row.
 */
package com.brivovex.toury.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.customView.TouryMeListItemView;
import com.brivovex.toury.model.Ride;
import com.brivovex.toury.ui.fragments.RideFragment;

import java.util.List;

public class MeListViewAdapter extends BaseArrayAdapter<Ride> {

    static class Holder {
        TouryMeListItemView vBackground;
        TextView tvRideId;
        TextView tvPoints;
        TextView tvTime;
        TextView tvDistance;
    }

    final String distanceMtr = "%d m";
    final String distanceKm = "%1.2f km";
    String distanceTxt;

    private int itemCount;

    public MeListViewAdapter(Context context) {
        super(context);
    }

    /**
     * The list must not be null, since its size is read here.
     */
    public MeListViewAdapter(Context context, int resource, List<Ride> objects) {
        super(context, resource, objects);
        itemCount = objects.size() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(mResource, null);
            holder = new Holder();
            holder.vBackground = (TouryMeListItemView) convertView.findViewById(R.id.vBackground);
            holder.tvRideId = (TextView) convertView.findViewById(R.id.tvRideId);
            holder.tvPoints = (TextView) convertView.findViewById(R.id.tvPoints);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Ride item = getItem(position);
        // Ride numbers start at one, so position 0 is shown as ride 1.
        int id = position + 1;
        int score = 0;
        int time = 0;
        double distance = 0;
        // This is false for a null item, so the zeros set above are shown.
        if (item instanceof Ride) {
            score = item.getScore();
            try {
                // The time is stored as text; anything that is not a whole number leaves time at 0
                // seconds.
                time = Integer.parseInt(item.getTijd());
            } catch (NumberFormatException e) {
            }
            distance = item.getAfstand();
        }

        holder.tvRideId.setText(String.format(getContext().getString(R.string.ride_number), id));
        // Grouping separators follow the default locale; for example, 12345 becomes 12,345 in
        // English.
        holder.tvPoints.setText(String.format("%,d", score));
        holder.tvTime.setText(RideFragment.formatTime(time));
        holder.tvDistance.setText(getContext().getString(R.string.distance_format_2f, distance));

         // The count and position are read fresh on every bind, so a recycled background is
         // updated for its new place.
         holder.vBackground.updateView(getCount(), position);

        return convertView;
    }

    /**
     * Turns a count of seconds into h:mm:ss. For example, "3725" gives 62 minutes, 1 hour and 5
     * seconds, shown as 1:02:05. Unlike getView, it throws on text that is not a number.
     */
    private String formatTime(String time) {
        int timeSecs = Integer.parseInt(time);
        int display_min = timeSecs / 60;
        int display_hrs = display_min / 60;
        timeSecs = timeSecs % 60;

        String timeText = display_hrs + ":" + String.format("%02d", display_min % 60) + ":" + String.format("%02d", timeSecs);
        return timeText;
    }

}
