/*
 * Lets the user pick a branch location on a map, then sends the picked point and address back to
 * the add-branch or edit-branch form. The map arrives asynchronously. initilizeMap's ready
 * callback places a rose marker on the geocoded model address, or on the device location when the
 * address is empty, and installs a tap handler. A second getMapAsync callback installs a
 * long-press handler. Both handlers clear the map, drop a new marker, store its coordinates in
 * fields and reverse-geocode it into the branch model. The back arrow replaces this fragment with
 * the form fragment and passes the model fields and coordinates in a bundle.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.Constants;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class AddBranchGoogleMapFragment extends Fragment
{

	/**
	 * Assigned only in initilizeMap's ready callback. The long-press handler draws through this
	 * field rather than its own map argument, so it relies on that callback having run first.
	 */
	private GoogleMap googleMap;

	/**
	 * The last chosen point. It starts from the geocoded address or the device location, is
	 * overwritten by each tap or long press, and is what goes into the bundle.
	 */
	private double latitude, longitude;

	private LatLng longPressedLatLng;

	private View v;

	ImageView mImageViewBackArrow;

	TextView mTitleTextView;

	/**
	 * The constructor replaces this with the caller's model. Its address is overwritten after each
	 * successful reverse geocode, so the back arrow sends the latest one.
	 */
	BranchListModel branchListModel = new BranchListModel();

	Context mContext;

	String title;

	boolean isAddBranch;

	BusinessInfoActivity businessInfoActivity;

	/**
	 * Compared against "1"; the negation of that comparison is passed to the next fragment as its
	 * boolean argument.
	 */
	String isMain;

	/**
	 * This constructor leaves the context, title, flags, model source and activity unset.
	 */
	public AddBranchGoogleMapFragment()
	{
	}


	public AddBranchGoogleMapFragment(Context mContext,
			String title,
			boolean isAddBranch,
			BranchListModel branchListModel,
			String isMain,
			BusinessInfoActivity activityInfo)
	{

		this.mContext = mContext;
		this.title = title;
		this.isAddBranch = isAddBranch;
		this.branchListModel = branchListModel;
		this.businessInfoActivity = activityInfo;
		this.isMain = isMain;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.add_branch_google_map_layout, container, false);
		mTitleTextView = (TextView) v.findViewById(R.id.addBranchTitle);
		mImageViewBackArrow = (ImageView) v.findViewById(R.id.googleMapAddBranchBackArrow);
		mTitleTextView.setText(title);

		try {
			// getMapAsync hands the map over later, so the long-press listener below is registered
			// once the map is ready.
			initilizeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap map) {
				map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
					// Kept across long presses so that this handler's previous marker can be
					// removed. googleMap.clear() also drops every other marker, including one
					// placed by a tap.
					Marker marker;

					@Override
					public void onMapLongClick(LatLng latLng) {
						if (marker != null)
							marker.remove();
						// Creating a marker
						googleMap.clear();

						marker = googleMap.addMarker(new MarkerOptions()
								.position(
										new LatLng(latLng.latitude,
												latLng.longitude)).draggable(
												true).visible(true));

						longPressedLatLng = marker.getPosition();
						latitude = latLng.latitude;
						longitude = latLng.longitude;
						// Only the first line of the first address is used; a null or empty result
						// leaves the model's address unchanged.
						List<Address> addressList = Utils.getAddressFromLatLong(
								getActivity(), longPressedLatLng);
						if (addressList != null && !addressList.isEmpty()) {
							String address = addressList.get(0).getAddressLine(0);
							branchListModel.setAddress(address);
						}

					}
				});
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		mImageViewBackArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isAddBranch)
				{
					FragmentTransaction transection = getActivity().getSupportFragmentManager().beginTransaction();
					// The bundle carries the model fields, including any address and point picked on
					// this map, so the form can refill itself.
					BusinessAddNewBranchFragment mfragment = new BusinessAddNewBranchFragment(mContext,!isMain.equalsIgnoreCase("1"),businessInfoActivity);
					Bundle bundle = new Bundle();
					bundle.putString("email",branchListModel.getEmail());
					bundle.putString("pass",branchListModel.getPassword());
					bundle.putString("mPin",branchListModel.getmPin());
					bundle.putString("branchName", branchListModel.getBranchName());
					bundle.putString("areaName",branchListModel.getAreaName());
					bundle.putString("telephone",branchListModel.getPhoneNumber());
					bundle.putString("address",branchListModel.getAddress());
					bundle.putString("main",isMain);
					bundle.putDouble("latitude", latitude);
					bundle.putDouble("longitude", longitude);
					mfragment.setArguments(bundle);
					transection.replace(R.id.business_replace_fragment, mfragment);
					transection.commit();
				}
				else
				{
					FragmentTransaction transection = getActivity().getSupportFragmentManager().beginTransaction();
					// The edit path also sends the branch id and hands the model object itself to
					// the edit fragment.
					BusinessEditBranchFragment mfragment = new BusinessEditBranchFragment(mContext,branchListModel,!isMain.equalsIgnoreCase("1"),businessInfoActivity);
					Bundle bundle = new Bundle();
					bundle.putString("email", branchListModel.getEmail());
					bundle.putString("pass", branchListModel.getPassword());
					bundle.putString("mPin", branchListModel.getmPin());
					bundle.putString("branchName", branchListModel.getBranchName());
					bundle.putString("areaName", branchListModel.getAreaName());
					bundle.putString("telephone", branchListModel.getPhoneNumber());
					bundle.putString("address",branchListModel.getAddress());
					bundle.putString("main",isMain);
					bundle.putString("branchID",branchListModel.getBranchID());
					bundle.putDouble("latitude", latitude);
					bundle.putDouble("longitude", longitude);
					mfragment.setArguments(bundle);
					transection.replace(R.id.business_replace_fragment, mfragment);
					transection.commit();
				}


			}
		});

		return v;
	}

	/**
	 * function to load map. If map is not created it will create it for you
	 * */
	private void initilizeMap()
	{
		if (googleMap == null)
		{
			SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager()
					.findFragmentById(R.id.map));
			mapFragment.getMapAsync(new OnMapReadyCallback() {

				@Override
				public void onMapReady(GoogleMap map) {
					googleMap = map;

					// The stored address is geocoded first. The result is read as comma-separated
					// fields, "true" then latitude then longitude, so "true,12.5,77.6" gives 12.5
					// and 77.6. Any other first field keeps the current coordinates, which start
					// at 0.
					if(!branchListModel.getAddress().equalsIgnoreCase(""))
					{
						String inputAddress=branchListModel.getAddress();
						String result=Utils.getAddressFromLocation(mContext, inputAddress.trim());
						String[] resultList = result.split(",");

						if (resultList[0].equalsIgnoreCase("true"))
						{
							try
							{
								latitude = Double.parseDouble(resultList[1]);
							}
							catch (Exception e)
							{
								// An unparseable field falls back to 0 for that coordinate alone.
								latitude = 0d;
							}
							try
							{
								longitude = Double.parseDouble(resultList[2]);
							}
							catch (Exception e)
							{
								longitude = 0d;
							}
						}
					}
					else {
						GPSTracker mgpsTracker = new GPSTracker(mContext);
						if (mgpsTracker.canGetLocation()) {
							latitude = mgpsTracker.getLatitude();
							longitude = mgpsTracker.getLongitude();
						} else {

							// Without a location, a settings prompt is shown and the marker below
							// goes at the current coordinates, 0,0 on first load with no earlier
							// pick.
							PopUp popup = new PopUp(mContext);
							popup.showSettingsAlert(mContext);

						}
					}

					// The marker options

					MarkerOptions marker = new MarkerOptions().position(
							new LatLng(latitude, longitude)).draggable(true);

					float color = BitmapDescriptorFactory.HUE_ROSE;
					marker.icon(BitmapDescriptorFactory.defaultMarker(color));

					googleMap.addMarker(marker);
					// The position comes from the marker options, so it equals the point set just
					// above.
					longPressedLatLng = marker.getPosition();
					List<Address> addressList = Utils.getAddressFromLatLong(
							getActivity(), longPressedLatLng);
					if (addressList != null && !addressList.isEmpty()) {
						String address = addressList.get(0).getAddressLine(0);
						branchListModel.setAddress(address);
					}

					// Zoom in the Google Map
					CameraPosition cameraPosition = new CameraPosition.Builder()
							.target(new LatLng(latitude, longitude)).zoom(Constants.MAP_ZOOM_LEVEL)
							.build();
					googleMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(cameraPosition));
					// This throws a SecurityException unless location permission has already been
					// granted; the map then shows without the my-location layer.
					try {
						googleMap.setMyLocationEnabled(true);
					} catch (SecurityException e) {
					}
					googleMap.getUiSettings().setMyLocationButtonEnabled(true);
					googleMap.getUiSettings().setZoomControlsEnabled(true);
					googleMap.getUiSettings().setZoomGesturesEnabled(true);
					googleMap.getUiSettings().setCompassEnabled(false);

					googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
						@Override
						public void onMapClick(LatLng point) {
							// Clearing the map also removes a marker placed by a long press, so
							// only one marker shows at a time.
							googleMap.clear();
							latitude = point.latitude;
							longitude = point.longitude;

							MarkerOptions marker = new MarkerOptions()
									.position(new LatLng(latitude, longitude))
									.draggable(true);

							float color = BitmapDescriptorFactory.HUE_ROSE;
							marker.icon(BitmapDescriptorFactory
									.defaultMarker(color));

							googleMap.addMarker(marker);
							// The field stays in step with the tapped point, and the reverse
							// geocode below updates the model's address the same way the
							// long-press handler does.
							longPressedLatLng = marker.getPosition();
							List<Address> addressList = Utils
									.getAddressFromLatLong(getActivity(),
											longPressedLatLng);
							if (addressList != null && !addressList.isEmpty()) {
								String address = addressList.get(0)
										.getAddressLine(0);
								branchListModel.setAddress(address);
							}
						}
					});




					if (googleMap == null)
						Toast.makeText(mContext, "Sorry! unable to create maps",
								Toast.LENGTH_SHORT).show();
				}
			});
		}
	}



}
