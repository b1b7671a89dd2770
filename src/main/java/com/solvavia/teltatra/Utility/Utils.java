/*
 * Static helpers used across screens: a double MD5 hex hash, stream copying, date reformatting and
 * interval formatting, geocoding between place names, coordinates and addresses, fragment removal
 * with back-stack popping, Base64 image encoding, a feedback mail chooser, logout with redirect to
 * login, a Play services check and a fade-in animation. Several helpers catch their own
 * exceptions, print the stack trace and return null, an empty string or a partly filled result, so
 * callers must check what comes back. The date helpers expect fixed input patterns and share one
 * twelve-name month table that uses "April", "June", "July" and "Sept". Both getDateDifference
 * overloads delegate to printDifference.
 */
package com.solvavia.teltatra.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static Bitmap mImage;

    /**
     * Hashes the platform-default-charset bytes of s with MD5 and returns the 16-byte digest as 32
     * lowercase hex characters; if MD5 is unavailable, the exception is caught and "" is returned.
     */
    private static String getFirstMD5(String s) throws NoSuchAlgorithmException {
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] md5hash = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMd5hash : md5hash) {
                // Masking with 0xFF maps a negative byte into 0..255, so byte -1 yields "ff" and
                // not "ffffffff".
                String h = Integer.toHexString(0xFF & aMd5hash);
                // Pads single-digit results so each byte gives exactly two characters, e.g. 0x0A
                // becomes "0a" and not "a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            str = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Hashes twice: first the MD5 hex of the input, then the MD5 hex of that 32-character string
     * with a fixed suffix appended, so the same input always gives the same 32-character result.
     */
    public static String getMD5(String md5) throws NoSuchAlgorithmException {
        String str = getFirstMD5(md5);
        return getFirstMD5(str + "SALT_PLACEHOLDER");
    }
    /**
     * Copy Streams
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        // Reads in 1024-byte chunks until read returns -1 and writes only count bytes, because a
        // read may fill just part of the buffer. Neither stream is flushed or closed here, and any
        // exception is rethrown wrapped in a RuntimeException.
        try {
            byte[] bytes = new byte[1024];
            for (; ; ) {
                int count = is.read(bytes, 0, 1024);
                if (count == -1)
                    return;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Looks up three caller-named keys inside the "ResourcePath" object and returns them in the
     * order category icons, deal image, business logo. Once one lookup throws, the remaining slots
     * stay null; for example, a missing second key leaves slots 1 and 2 null.
     */
    public static String[] commonResourcePathLogicForAll(String CategoryIconsPath, String DealImage1,
                                                         String BusinessLogoImagePath, JSONObject jsonObject) {
        String resourcePath[] = new String[3];
        try {
            JSONObject json = jsonObject.getJSONObject("ResourcePath");
            resourcePath[0] = json.getString(CategoryIconsPath);
            resourcePath[1] = json.getString(DealImage1);
            resourcePath[2] = json.getString(BusinessLogoImagePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resourcePath;
    }
    /**
     * Converts a "yyyy-Mon-dd" date into "dd-MM-yyyy"
     */
    public static String dateFormatter(String date) {
        // Maps each month name in the table to its number 1–12. The middle part of the input must
        // match a table name exactly, including case, so "Apr" or "Sep" will not be found.
        HashMap<String, Integer> month = new HashMap<String, Integer>();
        String[] months = {"Jan", "Feb", "Mar", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
        for (int i = 1; i <= 12; i++) {
            month.put(months[i - 1], i);
        }
        // The input is split on "-"; for example, "Y-April-05" gives parts Y, "April" and "05",
        // which become "05-04-Y".
        String splittedDateArray[] = date.split("-");
        Integer val = month.get(splittedDateArray[1]);
        String numericVal = val + "";
        // Months 1–9 get a leading zero, while 10–12 are already two digits.
        if (!val.equals(10) && !val.equals(11) && !val.equals(12)) {
            numericVal = "0" + val;
        }

        return splittedDateArray[2].trim() + "-" + numericVal + "-" + splittedDateArray[0];
    }


    /**
     * Note the argument order, with endDate first. Both strings are parsed as yyyy-MM-dd, and
     * whole days from startDate to endDate are returned as text, e.g. start ...-03-01 and end
     * ...-03-10 give "9". The result is negative if end precedes start, and null if either string
     * fails to parse.
     */
    public static String getDateDifference(String endDate, String startDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateDiff = null;
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = simpleDateFormat.parse(startDate);
            date2 = simpleDateFormat.parse(endDate);
            dateDiff = printDifference(date1, date2, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateDiff;
    }


    /**
     * Measures from now to endDate, which must use the pattern "dd/M/yyyy kk:mm:ss" (kk is hour
     * 1–24), and returns text such as "1 Days 01:01:01", or null on a parse failure.
     */
    public static String getDateDifference(String endDate) {
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy kk:mm:ss", Locale.getDefault());
        // Formatting the current time and parsing it back with the same pattern drops
        // milliseconds, so both dates have whole-second precision.
        String startDate = sdf.format(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy kk:mm:ss", Locale.getDefault());
        String dateDiff = null;
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = simpleDateFormat.parse(startDate);
            date2 = simpleDateFormat.parse(endDate);
            dateDiff = printDifference(date1, date2, false);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateDiff;
    }

    /**
     * Splits the millisecond gap into days, hours, minutes and seconds by repeated division and
     * remainder. For example, 90,061,000 ms gives 1 day and leaves 3,661,000, which gives 1 hour
     * and leaves 61,000, which gives 1 minute and 1 second. If endDate precedes startDate, every
     * part comes out zero or negative, because Java division truncates toward zero.
     */
    private static String printDifference(Date startDate, Date endDate, boolean onlyDaysRequired) {
        String strDifference = null;
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;
        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        long elapsedSeconds = different / secondsInMilli;
        if (onlyDaysRequired) {
            strDifference = elapsedDays + "";
        } else {
            // The pattern "00" pads each part to at least two digits, e.g. 7 becomes "07".
            strDifference = elapsedDays + " Days " + numberRoundingOff("00", elapsedHours + "") + ":" + numberRoundingOff("00", elapsedMinutes + "") + ":" + numberRoundingOff("00", elapsedSeconds + "");
        }
        return strDifference;
    }

    /**
     * Parses number as a double and formats it with the given DecimalFormat pattern, treating null
     * or "" as 0; e.g. ("0.00", "3.456") gives "3.46". Text that does not parse returns "0.00"
     * whatever the pattern.
     */
    public static String numberRoundingOff( String DesiredFormat,String number) {
        DecimalFormat df = new DecimalFormat(DesiredFormat);
        try {
            return df.format(Double.parseDouble( number == null || (number.equalsIgnoreCase(""))   ? "0":number));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return "0.00";
            } catch (Exception e1) {
                e1.printStackTrace();
                return number;
            }
        }
    }

    /**
     * Forward-geocodes to the first match and returns "true,<lat>,<lon>," with a trailing comma.
     * If there is no match, or the geocoder throws IOException, it returns "false", so the first
     * comma-separated token tells whether the lookup succeeded.
     */
    public static String getAddressFromLocation(Context context, String locationAddress) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        boolean status = true;
        String result = null;
        try {
            List<Address> addressList = geocoder.getFromLocationName(locationAddress, 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                Double lat = address.getLatitude();
                Double lon = address.getLongitude();
                result = status + "," + lat + "," + lon + ",";
            }
            if (result != null) {
                return result;
            }
        } catch (IOException e) {
            status = false;
            result = "" + status;
            return result;
        }
        status = false;
        result = "" + status;

        return result;
    }


    /**
     * AppCompatActivity extends FragmentActivity, so an AppCompatActivity argument picks this more
     * specific overload; both overloads do the same thing and do nothing when f is null.
     */
    public static void removeMapFragment(AppCompatActivity activity, SupportMapFragment f) {
        if (f != null)
            activity.getSupportFragmentManager().beginTransaction().remove(f).commit();
    }

    public static void removeMapFragment(FragmentActivity activity, SupportMapFragment f) {
        if (f != null)
            activity.getSupportFragmentManager().beginTransaction().remove(f).commit();
    }

    /**
     * Reverse-geocodes to at most one address. It returns null when the geocoder throws
     * IOException, and the list may be empty when nothing matches.
     */
    public static List<Address> getAddressFromLatLong(Context context, LatLng latLng) {
        List<Address> listAddresses = null;
        try {
            listAddresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            Log.e("e", e.getMessage());
            e.printStackTrace();
        }
        return listAddresses;
    }

    /**
     * convert the image from bitmap to string format Start
     */
    public static String bitMapToString(Bitmap bitmap) {
        // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line
        // breaks into the encoded text.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); // bitmap is the Bitmap instance
        byte[] byteArray = baos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
    //convert the image from bitmap to string format Ends

    /**
     * @param isSingleSeperator true for yyyy-M-d format, otherwise d/M/yyyy
     */
    public static String getCurrentDate(boolean isSingleSeperator) {
        // Calendar.MONTH is zero-based, so 1 is added. Fields are not zero-padded: day 5 of month
        // index 2 gives "Y-3-5" or "5/3/Y".
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        return isSingleSeperator ? mYear + "-" + (mMonth + 1) + "-" + mDay : mDay + "/" + (mMonth + 1) + "/" + mYear;
    }

    public static void sendFeedback(Context mContext) {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle mail. The recipient,
        // subject and body are each Uri-encoded into the query.
        Intent send = new Intent(Intent.ACTION_SENDTO);
        String uriText = "mailto:" + Uri.encode("customercare@mail.example") +
                "?subject=" + Uri.encode("Feedback") +
                "&body=" + Uri.encode("Please, write your feedback here.");
        Uri uri = Uri.parse(uriText);

        send.setData(uri);
        mContext.startActivity(Intent.createChooser(send, "Send mail..."));
    }

    /**
     * Redirect to Login activity on Session expired
     */
    public static void redirectToLoginPage(Context context, int Message, Activity activity) {
        // Resolves the string resource and delegates to the String overload.
        redirectToLoginPage(context, context.getString(Message), activity);
    }

    public static void redirectToLoginPage(Context context, String Message, Activity activity) {
        // The session is logged out before the toast is shown, the current activity finished and
        // LoginActivity started. FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not
        // an Activity.
        ApplicationController.getSessionManager(context).logoutUser();
        Toast.makeText(context, Message, Toast.LENGTH_LONG).show();
        activity.finish();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void backArrowOnClickEvent(AppCompatActivity activity, Fragment destinationFragment) {
        // Removes destinationFragment in one transaction, then pops the top back-stack entry. Both
        // steps are queued, not run at once, and any exception is printed and swallowed.
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        try {
            trans.remove(destinationFragment);
            trans.commit();
            manager.popBackStack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Back Button event pop to previous back stack
     */
    public static void backArrowOnClickEvent(FragmentActivity activity, Fragment destinationFragment) {
        try {
            activity.getSupportFragmentManager().beginTransaction().remove(destinationFragment).commit();
            activity.getSupportFragmentManager().popBackStack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Date builder for vertical seperator
     */
    public static String builderDateStringForVerticalSeparator(String date) {
        // Only the first whitespace-separated token is used, and it must be d/M/yyyy; e.g. "5/4/Y
        // 10:00" gives "5 April Y". It returns null when there are not exactly three parts, and
        // throws when the month is outside 1–12 or not a number.
        StringTokenizer tk1 = new StringTokenizer(date);
        String splitedDateArray[] = tk1.nextToken().split("/");
        String[] months = {"Jan", "Feb", "Mar", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
        return splitedDateArray.length == 3 ? splitedDateArray[0] + " " + months[Integer.parseInt(splitedDateArray[1]) - 1] + " " + splitedDateArray[2] : null;
    }

    /**
     * Date builder
     */
    public static String builderDateStringForHorizontalSeparator(String date, boolean isTimeRequired) {
        // Expects "yyyy-MM-dd" followed by a space and a time; e.g. "Y-06-09 14:30" gives "09 June
        // Y" and, with isTimeRequired, "09 June Y  14:30" with two spaces. A date without three
        // parts leaves only the optional time text. A bad month, or a missing time when one is
        // required, gives null.
        String time[] = date.split(" ");
        StringTokenizer tk1 = new StringTokenizer(date);
        String splitedDateArray[] = tk1.nextToken().split("-");
        String[] months = {"Jan", "Feb", "Mar", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
        String buildDate = "";
        try {
            buildDate = splitedDateArray.length == 3 ? splitedDateArray[2] + " " + months[Integer.parseInt(splitedDateArray[1]) - 1] + " " + splitedDateArray[0] : buildDate;
            buildDate = isTimeRequired ? buildDate + "  " + time[1] : buildDate;
        } catch (Exception ex) {
            ex.printStackTrace();
            buildDate = null;
        }
        return buildDate;
    }

    public static boolean checkPlayServices(Context mContext, Activity activity) {
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 1;
        // Returns true only when Play services report SUCCESS. Otherwise it shows the resolution
        // dialog for a user-recoverable error, passing request code 1, and returns false in both
        // cases.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
                if (dialog != null)
                    dialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * adding animation
     */
    public static void getAnimation(Context mContext, View view) {
        // Fades the view from 30% to full opacity over 4000 ms.
        Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
        animation1.setDuration(4000);
        view.startAnimation(animation1);
    }
}
