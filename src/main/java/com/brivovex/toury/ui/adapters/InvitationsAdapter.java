/*
 * List adapter for Invite rows, each showing a team name with accept and deny buttons. Both
 * buttons share one click listener, which is passed to the four-argument constructor. Each button
 * carries its Invite as its tag, so the listener can tell which invitation was tapped from the
 * clicked view.
 */
package com.brivovex.toury.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.Button;
import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.model.Invite;

import java.util.List;

public class InvitationsAdapter extends BaseArrayAdapter<Invite> {

    static class Holder {
        public TextView tvTeamName;
        public Button btnAccepts;
        public Button btnDeny;
    }

    private View.OnClickListener onClickListener;

    public InvitationsAdapter(Context context) {
        super(context);
    }

    public InvitationsAdapter(Context context, int resource, List<Invite> objects) {
        super(context, resource, objects);
    }

    /**
     * The other constructors leave the listener null, and getView then passes null to both
     * buttons.
     */
    public InvitationsAdapter(Context context, int resource, List<Invite> objects, View.OnClickListener listener) {
        super(context, resource, objects);
        this.onClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a fresh view is inflated and searched for its children; the Holder stored as its
        // tag spares those lookups when the view is recycled.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(mResource, null);
            holder.tvTeamName = (TextView) convertView.findViewById(R.id.tvInvitationTeamName);
            holder.btnAccepts = (Button) convertView.findViewById(R.id.btnTeamAccept);
            holder.btnDeny = (Button) convertView.findViewById(R.id.btnTeamDeny);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Invite invitation = getItem(position);
        holder.tvTeamName.setText(invitation.getPloeg());
        holder.btnAccepts.setOnClickListener(onClickListener);
        holder.btnDeny.setOnClickListener(onClickListener);
        // Tags are reset on every bind, because a recycled row may still carry the previous
        // invitation.
        holder.btnAccepts.setTag(invitation);
        holder.btnDeny.setTag(invitation);

        return convertView;
    }

    /**
     * Reports non-empty even with zero invitations, so a list's empty view is never shown for this
     * adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
