/*
 * Screen that shows one branch on a map: it marks the branch's latitude and longitude with a
 * titled marker and zooms the camera onto it. The full constructor supplies the coordinates and
 * labels. When no constructor gives a context, onCreateView takes it from the hosting activity.
 * The map arrives asynchronously from the child SupportMapFragment, and googleMap holds it until
 * onDetach clears and drops it, so a later onCreateView requests it again.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ShowMapViewForBranchFragment extends Fragment {

    /**
     * Null until the map is ready. onCreateView only asks for a map while it is null, and onDetach
     * resets it.
     */
    private GoogleMap googleMap = null;
    private String branchDescription;
    private String firstName;
    /**
     * Coordinates as text, parsed when the map is ready. Text that does not parse becomes 0.0.
     */
    private String latitude;
    private String longitude;
    private Context mContext;
    private View v;
    /**
     * Stored and returned by its accessors. Nothing else in this class reads it.
     */
    private String personType;
    private String address = "";

    public ShowMapViewForBranchFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Used when the system recreates the fragment. The coordinates and labels stay null, and
     * onCreateView takes the context from the activity.
     */
    public ShowMapViewForBranchFragment() {

    }

    public ShowMapViewForBranchFragment(Context mContext, String latitude, String longitude, String branchDescription, String firstName, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.branchDescription = branchDescription;
        this.firstName = firstName;
        this.mContext = mContext;
        this.address = address;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A fragment made with the empty constructor has no context yet, so the hosting activity
        // is used for the GPS check and the popups.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Inflate the layout containing a title and body text.
        v = inflater.inflate(R.layout.show_map_view_for_branch_fragment_layout, container, false);

        // In screen back button on-click
        Button button = (Button) v.findViewById(R.id.locationClickBranchViewMapBackButton);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Utils.backArrowOnClickEvent(getActivity(), ShowMapViewForBranchFragment.this);
            }
        });

        //Popup show for location
        GPSTracker gpsTracker = new GPSTracker(mContext);
        // When GPSTracker reports that no location can be had, the settings alert is shown. The
        // map loads either way.
        if (!gpsTracker.canGetLocation()) {
            PopUp popUp = new PopUp(mContext);
            popUp.showSettingsAlert(mContext);
        }


        // Load the map and mark the branch on it
        if (googleMap == null) {
            // The map fragment is a child inside this fragment's layout, so it is looked up
            // through the child fragment manager after inflation.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.locationClickBranchViewMap);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    ShowMapViewForBranchFragment.this.googleMap = googleMap;
                    // Enabling the my-location layer requires location permission; without it, the
                    // maps library throws SecurityException and the map shows without the layer.
                    try {
                        ShowMapViewForBranchFragment.this.googleMap.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                    }
                    ShowMapViewForBranchFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    ShowMapViewForBranchFragment.this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                    ShowMapViewForBranchFragment.this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
                    ShowMapViewForBranchFragment.this.googleMap.getUiSettings().setCompassEnabled(false);
                    // Both default to 0.0. A null coordinate makes parseDouble throw
                    // NullPointerException, and text such as abc throws NumberFormatException.
                    // Either one is caught, so the marker then sits at 0,0. Text such as 12.5
                    // parses to 12.5.
                    Double branchLatitude = 0.0;
                    Double branchLongitude = 0.0;
                    try {
                        branchLatitude = Double.parseDouble(latitude);
                    } catch (Exception e) {
                    }
                    try {
                        branchLongitude = Double.parseDouble(longitude);
                    } catch (Exception e) {
                    }

                    // The marker's title is the first name and its snippet is the branch
                    // description, drawn with the rose default icon.
                    MarkerOptions marker = new MarkerOptions().position(new LatLng(branchLatitude, branchLongitude)).title(firstName).snippet(branchDescription);
                    marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));

                    // Zoom in on the branch, animating the camera.
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(branchLatitude, branchLongitude))      // Sets the center of the map to the branch
                            .zoom(14)                   // Sets the zoom
                            .build();                   // Creates a CameraPosition from the builder
                    // The camera is animated to the branch at zoom 14, and the marker is added on
                    // the same map.
                    ShowMapViewForBranchFragment.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    ShowMapViewForBranchFragment.this.googleMap.addMarker(marker);
                }
            });
        }
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing removes the marker. Setting the field to null lets the next onCreateView
        // request the map and mark the branch again.
        if (googleMap != null) {
            googleMap.clear();
        }

        googleMap = null;
    }

    /**
     * Requests the map held under businessCouponsMap and applies the same controls as
     * onCreateView. It sets no marker or camera, and it does not catch SecurityException from the
     * my-location layer.
     */
    private void initializeMap() {
        if (googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.businessCouponsMap);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    ShowMapViewForBranchFragment.this.googleMap = googleMap;
                    ShowMapViewForBranchFragment.this.googleMap.setMyLocationEnabled(true);
                    ShowMapViewForBranchFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    ShowMapViewForBranchFragment.this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                    ShowMapViewForBranchFragment.this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
                    ShowMapViewForBranchFragment.this.googleMap.getUiSettings().setCompassEnabled(false);

                    // check if map is created successfully or not
                    if (ShowMapViewForBranchFragment.this.googleMap == null) {
                        Toast.makeText(mContext, "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

}
