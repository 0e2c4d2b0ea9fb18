/*
 * List adapter for team members, each row showing a one-based index, the user name and an avatar.
 * Rows are recycled through a Holder kept as the view's tag. The avatar is either a placeholder
 * drawable or an image loaded from the member's image location.
 */
package com.brivovex.toury.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.NetworkImageView;
import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.model.PloegLid;

import java.util.List;

public class TeamMemberAdapter extends BaseArrayAdapter<PloegLid> {

    static class Holder {
        public NetworkImageView ivAvatar;
        public TextView tvIndex;
        public TextView tvName;
    }

    public TeamMemberAdapter(Context context) {
        super(context);
    }

    public TeamMemberAdapter(Context context, int resource, List<PloegLid> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(mResource, null);
            holder = new Holder();
            holder.ivAvatar = (NetworkImageView) convertView.findViewById(R.id.ivTeamMemberAvatar);
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tvTeamMemberIndex);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvTeamMemberName);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        PloegLid member = getItem(position);
        // A null member skips binding, so a recycled row keeps whatever it showed before.
        if (member != null) {
            holder.tvIndex.setText(String.valueOf(position + 1));
            holder.tvName.setText(member.getGebruikersnaam());
            // A null or empty location gives the placeholder, so no load is started for it;
            // setting the placeholder also replaces an image left over from a recycled row.
            if (TextUtils.isEmpty(member.getImageLocation())) {
                holder.ivAvatar.setImageResource(R.drawable.bg_profile_picture_placeholder);
            } else {
                holder.ivAvatar.loadImage(getContext(), member.getImageLocation());
            }
        }
        return convertView;
    }
}
