package com.solvavia.teltatra.businessclasses.interfaces;

import android.content.Context;

/***
 This class is about distance pin map
 ***/
public interface IDistancePinMapViewListener {
    /**
     * Coordinates arrive as Strings, so the implementor must parse them and handle bad values.
     */
    void callFragmentForMapView(Context context, String businessName, String address, String latitude, String longitude,String mapPinIcon);
}
