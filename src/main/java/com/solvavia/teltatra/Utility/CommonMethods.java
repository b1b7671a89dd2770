/*
 * Shared helpers for the app's screens: hiding the keyboard, clearing notifications, reading the
 * device's Android ID, great-circle distance in miles, HTML read-more text, share intents, date
 * reformatting, star ratings and Google Map markers. Static helpers need only a Context passed in,
 * while the instance methods rely on the Context given to the constructor. Map pins for business
 * lists come from getBitmap. It first looks for a cached PNG in getCacheFolder. Otherwise it runs
 * TheTask to download the image, blocks on its result and stores it with writeFile, so later calls
 * for the same URL read from disk.
 */
package com.solvavia.teltatra.Utility;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.StringTokenizer;

public class CommonMethods {
    /**
     * The constructor is the only place this is set. The map-loading methods pass it to getBitmap,
     * where it selects the cache folder and backs TheTask's progress dialog.
     */
    Context mContext;
    public CommonMethods(Context mContext){
        this.mContext=mContext;
    }
    public static void hideSoftKeyBoard(Context mContext, EditText mCbpin4) {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so the field must be attached to a window; flags 0
        // passes no hide flags.
        imm.hideSoftInputFromWindow(mCbpin4.getWindowToken(), 0);
    }

    /**
     * Function will return device unique ID of the device
     *
     * @param mContext - Context of the calling class
     * @return will return device unique ID
     */
    public static String getDeviceUniqueID(Context mContext) {
        // Reads Settings.Secure.ANDROID_ID through the caller's content resolver and returns the
        // value as it comes, with no fallback.
        String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /**
     * This will clear all previous Device Notifications
     */
    public static void clearAllNotifications() {
        // Uses the application-wide instance instead of a caller Context, so it can run without
        // one; cancelAll removes every notification this app has posted.
        NotificationManager notificationManager = (NotificationManager) ApplicationController.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }


    /**
     * Function will calculate the distance between two location given from latitude and lonitude
     *
     * @param latitude1
     * @param longitude1
     * @param latitude2
     * @param longitude2
     * @return Will return the distance between two locations
     */
    public double getDistanceBetweenTwoLocations(double latitude1, double longitude1, double latitude2, double longitude2) {
        // Spherical law of cosines: the cosine of the central angle is built from both latitudes
        // and the longitude gap theta.
        double theta = longitude1 - longitude2;
        double dist = Math.sin(deg2rad(latitude1)) * Math.sin(deg2rad(latitude2))
                + Math.cos(deg2rad(latitude1)) * Math.cos(deg2rad(latitude2))
                * Math.cos(deg2rad(theta));
        // Rounding can push the cosine slightly past plus or minus 1 for equal or very close
        // points, and acos would then give NaN; clamping makes equal points come out as 0.
        dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
        dist = rad2deg(dist);
        // One degree of arc is 60 nautical miles, and a nautical mile is 1.1515 statute miles.
        // Example: two points on one meridian one degree of latitude apart give theta 0, an angle
        // of exactly 1 degree, and 60 * 1.1515 = 69.09 miles.
        double miles = dist * 60 * 1.1515;
        return miles;
    }

    /**
     * This function converts decimal degrees to radians
     *
     * @param deg - location degree
     * @return degree value in radian
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * This function converts radians to decimal degrees
     *
     * @param rad - location in radian
     * @return location degree value
     */
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * This will return the text on Read More button
     *
     * @param mContext - Context of the calling class
     * @return HTML text of the Read More button
     */
    public static String getReadMore(Context mContext) {
        // getColor returns a packed ARGB int, so the font color attribute is written as that
        // decimal number, not a hex code; the label is trimmed before the bold and small tags wrap
        // it.
        return ("<font color=" + mContext.getResources().getColor(R.color.read_more_color) + "><b><small>" + mContext.getString(R.string.read_more).trim() + "</small></b></font>");
    }
    /**
     * This will call when user press a Share icon button
     *  @param activity - Activity of the calling class
     * @param businessName - Name of the Business
     * @param firstname - First name of the Customer
     * @param typeOfCoupon - Type of the Coupon like Punch Card / Coupon
     * @param Url - Unique URL of the Coupon
     */
    public void shareIconOnClickEvent(Activity activity, String businessName, String firstname, String typeOfCoupon, String Url) {
        // ACTION_SEND with text/plain lets any app that accepts plain text receive the subject and
        // body.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "TeltaTra : " + businessName + ":" + typeOfCoupon);
        // The caller's values are joined in as given, so a null argument appears as the text
        // "null".
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Check out this Coupon\n" +
                "TeltaTra : " + businessName + " : " + typeOfCoupon + "\n" + firstname + " thought you might be interested in following Bonus Coupon.\n" +
                "Business : " + businessName + "\n" +
                "Coupon Type : " + typeOfCoupon + "\n" +
                "Coupon Link : " + Url + "\n\n" +
                "Download TeltaTra now\n" +
                "Android-App Link : \n" +
                "https://play.google.com/store/apps/details?id=teltatra.bonus.com.teltatra\n\n" +
                "iOS-App Link : \n" + "https://itunes.apple.com/in/app/bonus-in/id972543038?mt=8");

        // createChooser makes the system show the app picker each time, not a saved default.
        activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
    /**
     * This method receive date string with format dd/mm/yyyy hh:mm AM/PM and return string with format dd mmm yyyy, hh:mm AM/PM
     * @param date - DateTime in model class format
     * @return Date String in device format
     */
    public String builderDateString(String date){
        try{
            // StringTokenizer splits on whitespace, so the input needs three tokens: date, time
            // and AM/PM. A missing token throws NoSuchElementException, which the catch turns into
            // null.
            StringTokenizer tk1 = new StringTokenizer(date);
            String[] splitedDateArray = tk1.nextToken().split("/");
            String time = tk1.nextToken();
            String amPm = tk1.nextToken();
            // Indexed by month minus one; a month outside 1..12 or a non-numeric month throws and
            // yields null.
            String[] months={"Jan","Feb","Mar","April","May","June","July","Aug","Sept","Oct","Nov","Dec"};
            if(splitedDateArray.length==3){
                // Example: the tokens "dd/3/yyyy", "10:30" and "AM" become "dd Mar yyyy, 10:30
                // AM". Day and year are copied without checks.
                return splitedDateArray[0]+" "+months[Integer.parseInt(splitedDateArray[1])-1]+" "+splitedDateArray[2]+", "+time +" "+amPm;
            }

        }catch(Exception e){
            return null;
        }
        // Reached when the date token does not split into exactly three parts.
        return null;
    }
    /**
     * Function loads remaining data to the Google Map
     *
     * @param mBusinessSecondaryListModels - List of Business Locations
     */
    public void loadMapData(GoogleMap googleMap,List<BusinessListModel> mBusinessSecondaryListModels){
        // Markers are added to the map as it is, without clearing it. A latitude or longitude that
        // fails to parse throws NumberFormatException out of the loop, and the markers added
        // before it stay.
        for (BusinessListModel mBusinessListModel : mBusinessSecondaryListModels) {
            Double lattitude = Double.valueOf(mBusinessListModel.getLatitude());
            Double longitude = Double.valueOf(mBusinessListModel.getLongitude());

            MarkerOptions marker = new MarkerOptions().position(
                    new LatLng(lattitude, longitude));
            marker.draggable(true);
            marker.title(mBusinessListModel.getFirstName());
            marker.snippet(mBusinessListModel.getBranchDescription());

            // A positive bonus pot location ID selects the fixed yellow bonus-spot icon and skips
            // the image download; every other entry gets its category pin from getBitmap.
            if (mBusinessListModel.getBonusPotLocationID() > 0) {
                marker.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.bonus_spot_icon_yellow));
            } else {
                try {
                    Bitmap bmp = getBitmap(mBusinessListModel.getMapPinCategoryPicture(), mContext);
                    marker.icon(BitmapDescriptorFactory.fromBitmap(bmp));
                } catch (Exception e) {
                    // If the icon cannot be built, the exception is only logged and the marker
                    // keeps the default pin.
                    e.printStackTrace();
                }
            }
            googleMap.addMarker(marker);
        }
    }

    public TextView starsRating(String rating,ImageView mStar1,ImageView mStar2,ImageView mStar3,
                                ImageView mStar4,ImageView mStar5) {
        // Empty or "null" text counts as zero stars; any other non-integer text throws
        // NumberFormatException to the caller.
        int maxRat = Integer.parseInt(rating.equalsIgnoreCase("") || rating.equalsIgnoreCase("null") ? "0" : rating);

        // Stars 1 through maxRat are set to full in order; stars above the rating are not touched
        // and keep whatever image they already show.
        for (int i = 1; i <= maxRat; i++) {
            switch (i) {
                case 1:
                    mStar1.setImageResource(R.mipmap.star_full);
                    break;
                case 2:
                    mStar2.setImageResource(R.mipmap.star_full);
                    break;
                case 3:
                    mStar3.setImageResource(R.mipmap.star_full);
                    break;
                case 4:
                    mStar4.setImageResource(R.mipmap.star_full);
                    break;
                case 5:
                    mStar5.setImageResource(R.mipmap.star_full);
                    break;
                default:
                    mStar1.setImageResource(R.mipmap.star_empty);
                    mStar2.setImageResource(R.mipmap.star_empty);
                    mStar3.setImageResource(R.mipmap.star_empty);
                    mStar4.setImageResource(R.mipmap.star_empty);
                    mStar5.setImageResource(R.mipmap.star_empty);
                    break;
            }
        }
        return  null;

    }

    public static void setInputAddressOnMap(GoogleMap googleMap,Context mContext,String currentLocLat, String currentLocLong,String branchDescription,String teleNumber){
        double latitude =0.0;
        double longitude =0.0;
        // A latitude that fails to parse leaves 0.0 in place.
        try {
            latitude = Double.parseDouble(currentLocLat);
        } catch (Exception e) {

        }
        try {
            longitude = Double.parseDouble(currentLocLong);
        } catch (Exception e) {
            latitude = 0.0;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        // Clearing first removes every earlier marker and shape, so the map shows only this one
        // pin.
        googleMap.clear();
        MarkerOptions marker = new MarkerOptions().position(latLng).title(branchDescription).snippet(teleNumber).draggable(true);
        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
        googleMap.addMarker(marker);
        // Animates to the pin at MAP_ZOOM_LEVEL (15) instead of jumping there.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(Constants.MAP_ZOOM_LEVEL).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void loadCheckInMapData(GoogleMap googleMap,List<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModels){
        // Unlike loadMapData, every entry here uses its downloaded category pin, with the branch
        // description as title and the branch address as snippet.
        for (CheckInLoyaltyBusinessListModel mBusinessListModel : checkInLoyaltyBusinessListModels) {
            Double lattitude = Double.valueOf(mBusinessListModel.getLatitude());
            Double longitude = Double.valueOf(mBusinessListModel.getLongitude());

            MarkerOptions marker = new MarkerOptions().position(
                    new LatLng(lattitude, longitude));
            marker.draggable(true);
            marker.title(mBusinessListModel.getBranchDescription());
            marker.snippet(mBusinessListModel.getBranchAddress());

            try {
                Bitmap bmp = getBitmap(mBusinessListModel.getMapPinCategoryPicture(), mContext);
                marker.icon(BitmapDescriptorFactory.fromBitmap(bmp));
            } catch (Exception e) {
                e.printStackTrace();
            }
            googleMap.addMarker(marker);
        }
    }
    public Bitmap getBitmap(String url, Context mContext) {
        Bitmap bitmap=null;
        // The cache file is named after the URL's decimal hash code, which can be negative; a null
        // url throws NullPointerException here, outside the try.
        String filename = String.valueOf(url.hashCode());
        File f = new File(getCacheFolder(mContext), filename);
        // Is the bitmap in our cache?
        bitmap = BitmapFactory.decodeFile(f.getPath());
        // decodeFile returns null when the file is absent or cannot be decoded as an image, so
        // both cases fall through to a download.
        if (bitmap != null) {
            return bitmap;
        }else{

            try {
                // Nope, have to download it
                AsyncTask<Void,Void,Bitmap> mAsyncTask=new TheTask(url,mContext);
                // get() waits until doInBackground has finished, so this call does not return
                // until the download completes or fails.
                bitmap = mAsyncTask.execute().get();
                // save bitmap to cache for later
                writeFile(bitmap, f);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap=null;
            }
        }
        return bitmap;
    }

    /**
     * Downloads one image URL on a background thread while a spinner dialog is shown. onPreExecute
     * runs on the thread that calls execute and creates the dialog; onPostExecute runs on the main
     * thread and dismisses it.
     */
    static class TheTask extends AsyncTask<Void, Void, Bitmap> {
        private final String src;
        private final Context mContext;
        private ProgressDialog progressDialog;

        public TheTask(String src,Context context) {
            this.src=src;
            mContext=context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user cannot close the dialog while the download runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap=null;
            InputStream in = null;
            try {
                URL url = new URL(src);
                in = url.openConnection()
                        .getInputStream();
                // A failure in URL parsing, connecting or decoding is logged and yields a null
                // bitmap, not an exception.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap=null;
            } finally {
                // Closing in finally releases the stream whether or not decoding succeeded; errors
                // on close are ignored.
                try {
                    if (in != null)
                        in.close();
                } catch (Exception e) {
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result){
            super.onPostExecute(result);
            progressDialog.dismiss();
        }

    }
    private File getCacheFolder(Context context) {
        File cacheDir = null;
        // External storage is used only when mounted; "cachefolder" sits at its root and is
        // created on first use.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(),
                    "cachefolder");
            if (!cacheDir.isDirectory()) {
                cacheDir.mkdirs();
            }
        }
        // Fall back to the app cache when external storage is unavailable
        if (cacheDir == null || !cacheDir.isDirectory()) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }
    private void writeFile(Bitmap bmp, File f) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 80 is ignored; opening the stream this way
            // overwrites any earlier file with the same name.
            bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }
        }
    }
}
