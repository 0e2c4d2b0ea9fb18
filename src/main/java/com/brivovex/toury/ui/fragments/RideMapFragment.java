/*
 * Draws the route of a ride on a Google map as a blue line, with Start and Finish markers, and
 * then moves the camera to fit it. The points come from the "points" argument and are read only
 * once the map reports it has loaded. The fragment passes its lifecycle calls on to the embedded
 * MapView.
 */
package com.brivovex.toury.ui.fragments;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.brivovex.toury.R;

import java.util.ArrayList;

public class RideMapFragment extends BaseFragment {
    private MapView mMapView;
    private GoogleMap mMap;
    /**
     * Filled from the arguments in drawPath each time the map loads.
     */
    ArrayList<Location> mLocations;

    /**
     * The "points" key must match the one drawPath reads and the one RideFragment writes when it
     * reuses this fragment.
     */
    public static RideMapFragment newInstance(ArrayList<Location> locations)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("points",locations);
        RideMapFragment fragment = new RideMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_ridemap, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mMapView = (MapView) view.findViewById(R.id.mapView);
        // The MapView needs the fragment lifecycle passed on to it by hand. It is resumed here
        // straight away so it starts rendering, and then with the fragment.
        mMapView.onCreate(savedInstanceState);

        mMapView.onResume();

        mMap = mMapView.getMap();

        try {
            // A failure here is only printed and the map setup carries on.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMap.setMyLocationEnabled(true);

        // Drawing waits for the map to load because a bounds camera update needs the map to have a
        // size.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback()
        {
            @Override
            public void onMapLoaded()
            {
                drawPath();
            }
        });


    }

    @Override
    public void onResume()
    {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause()
    {
        // The MapView is paused before the fragment and destroyed before the view is torn down, so
        // it never outlives its host.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        mMapView.onDestroy();
        super.onDestroyView();
    }

    private void drawPath()
    {
        // Read at draw time, so a points list replaced by RideFragment is the one drawn.
        mLocations = getArguments().getParcelableArrayList("points");

        PolylineOptions mOptions = new PolylineOptions()
                .color(Color.BLUE).width(6).geodesic(false);
        // With fewer than two points nothing is drawn and the camera is left where it is.
        if (mLocations != null && mLocations.size() > 1)
        {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < mLocations.size(); i++)
            {
                LatLng pos = new LatLng(mLocations.get(i).getLatitude(), mLocations.get(i).getLongitude());
                builder.include(pos);
                mOptions.add(pos);

                // The first point gets the Start marker and the last gets Finish; both are also
                // part of the line and the bounds.
                if (i == 0)
                {
                    mMap.addMarker(new MarkerOptions().position(pos).title("Start"));
                }

                if (i == mLocations.size() - 1)
                {
                    mMap.addMarker(new MarkerOptions().position(pos).title("Finish"));
                }
            }


            mMap.addPolyline(mOptions);


            LatLngBounds bounds = builder.build();
            CameraUpdate cu;
            // If every point is the same, the bounds have zero size, so the camera centres on that
            // point at zoom 12 instead.
            if (bounds.northeast.equals(bounds.southwest))
                cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(bounds.southwest, 12, 0, 0));
            else {
                // 30 dp of padding converted to pixels, e.g. 90 px on a screen with density 3.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        30, getResources().getDisplayMetrics());
                cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            }

            mMap.animateCamera(cu);
        }
    }
}
