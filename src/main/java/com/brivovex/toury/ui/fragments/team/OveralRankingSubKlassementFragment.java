/*
 * Renders one page of the standings: a title and icon from resource ids, the user's own position
 * line, and two lists of RankingPlayer rows built from a SubKlassement. These three values arrive
 * as fragment arguments from newInstance and are read in onCreate, and onViewCreated then draws
 * them through updateData. onRefreshData later redraws the page from a list of SubKlassement
 * values, choosing the entry by the page's title resource.
 */
package com.brivovex.toury.ui.fragments.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.model.RankingPlayer;
import com.brivovex.toury.model.SubKlassement;
import com.brivovex.toury.session.TRSession;
import com.brivovex.toury.ui.adapters.StandingUserAdapter;
import com.brivovex.toury.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OveralRankingSubKlassementFragment extends BaseFragment implements OveralRankingFragment.RefreshData {

    private LinearLayout lvUser;
    private LinearLayout lvTop10;
    private int resourceAvatar;
    private int resourceTitle;
    private TextView tvMijn;
    private TextView tvTitle;
    private ImageView ivIco;
    private SubKlassement mSubKlassement;

    private StandingUserAdapter standingUserAdapter;
    private StandingUserAdapter top10Adapter;
    private RelativeLayout rlKlassement;

    private final static String ARG_AVATAR = "ARG_AVATAR";
    private final static String ARG_TITLE = "ARG_TITLE";
    private final static String ARG_SUBKLASSEMENT = "ARG_SUBKLASSEMENT";

    /**
     * Index into the list given to onRefreshData: 1 for the team_standing page, 0 otherwise.
     */
    private int positionStanding = 0;


    public static OveralRankingSubKlassementFragment newInstance(int resourceAvatar, int resourceTitle, SubKlassement subKlassement) {
        OveralRankingSubKlassementFragment fragment = new OveralRankingSubKlassementFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_AVATAR, resourceAvatar);
        args.putInt(ARG_TITLE, resourceTitle);
        // The SubKlassement is stored as a Parcelable so it is kept in the arguments Bundle
        // together with the two resource ids.
        args.putParcelable(ARG_SUBKLASSEMENT, subKlassement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTrackingPageName() {
        return AppConstants.GA_STANDING_VIEW;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            resourceAvatar = bundle.getInt(ARG_AVATAR);
            resourceTitle = bundle.getInt(ARG_TITLE);
            mSubKlassement = bundle.getParcelable(ARG_SUBKLASSEMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_standing_detail, container, false);
        lvUser = (LinearLayout) rootView.findViewById(R.id.lvStandingUser);
        lvTop10 = (LinearLayout) rootView.findViewById(R.id.lvTop10);
        tvMijn = (TextView) rootView.findViewById(R.id.tvMijn);
        tvTitle = (TextView) rootView.findViewById(R.id.tvStandingDetailTitle);
        ivIco = (ImageView) rootView.findViewById(R.id.ivStandingDetail);
        rlKlassement = (RelativeLayout) rootView.findViewById(R.id.rlKlassement);
        // Both adapters start with empty lists and are only used here to produce row views;
        // neither is attached to a list widget.
        standingUserAdapter = new StandingUserAdapter(TRApplication.getAppContext(), R.layout.item_user_position, new ArrayList<RankingPlayer>());
        top10Adapter = new StandingUserAdapter(TRApplication.getAppContext(), R.layout.item_user_position, new ArrayList<RankingPlayer>());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle.setText(getString(resourceTitle));
        ivIco.setImageResource(resourceAvatar);
        updateData(mSubKlassement);
    }

    /**
     * Being synchronized keeps two calls on the same fragment from interleaving their
     * removeAllViews and addView steps.
     */
    private synchronized void updateData(SubKlassement mSubKlassement) {
        // The user's own position block is hidden when the session has no user team or the player
        // ranking is 0 or below; for example, ranking 12 with a team shows it and ranking 0 hides
        // it. The position text is set either way.
        boolean playerHasNolClassment = false;
        if (TRSession.getInstance().getUserTeam() == null) {
            playerHasNolClassment = true;
        } else if (mSubKlassement.getPlayerRanking() <= 0) {
            playerHasNolClassment = true;
        }
        rlKlassement.setVisibility(playerHasNolClassment ? View.GONE : View.VISIBLE);
        tvMijn.setText(getString(R.string.min_position, mSubKlassement.getPlayerRanking()));

        List<RankingPlayer> subKlassementPlayers = mSubKlassement.getPlayer();
        standingUserAdapter.updateData(subKlassementPlayers);
        // Rows are built one per adapter item into a plain LinearLayout, and old rows are cleared
        // first so a repeated update replaces them instead of adding to them; null is passed as
        // convertView, so no earlier row is offered for reuse.
        lvUser.removeAllViews();
        for (int i = 0, count = standingUserAdapter.getCount(); i < count; i++) {
            View view = standingUserAdapter.getView(i, null, null);
            lvUser.addView(view);
        }

        // The top list is filled the same way from getTop().
        List<RankingPlayer> top10 = mSubKlassement.getTop();
        top10Adapter.updateData(top10);
        lvTop10.removeAllViews();
        for (int i = 0, count = top10Adapter.getCount(); i < count; i++) {
            View view = top10Adapter.getView(i, null, null);
            lvTop10.addView(view);
        }
    }

    @Override
    public void onRefreshData(final ArrayList<SubKlassement> subKlassements) {
        // The title resource set at creation decides the index, so a team page always reads the
        // second entry of subKlassements.
        if (resourceTitle == R.string.team_standing) {
            positionStanding = 1;
        }

        // Moves the update onto the UI thread because the views are touched there; a detached
        // fragment has no activity and nothing to update.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list must hold at least positionStanding + 1 entries for this lookup.
                    updateData(subKlassements.get(positionStanding));
                }
            });
        }
    }
}
