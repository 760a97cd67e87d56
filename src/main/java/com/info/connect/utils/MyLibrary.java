/*
 * Static and instance helpers for the app: a location-service check with a settings prompt,
 * runtime permission checks and requests, conversions and comparisons of date and time strings,
 * input validators, toasts and dialogs, and a distance calculation. No state is shared between
 * calls. Each date method builds its own SimpleDateFormat, so the instance methods can be called
 * on any instance. Dates are expected as dd-MM-yyyy, and times as HH:mm or hh:mm a. The three
 * public check6Compact overloads all funnel into one private method. It returns true when
 * everything is granted, and otherwise starts a request whose answer arrives through the caller's
 * permission-result callback under the given request code.
 */
package com.info.connect.utils;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import es.dmoral.toasty.Toasty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyLibrary {

    /**
     * IT will check gps is available or not
     * @param mContext
     * @return true if gps available otherwise false
     */
    public boolean isgpsavailable(Context mContext) {
        // Only the GPS provider is asked, so a device using network-only location still counts as
        // unavailable here.
        final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Alert dialog to ask gps enable
     * @param context
     */
    public void showGPSDisabledAlertToUser(final Context context) {
        // The builder needs a context that can host a dialog, in practice an activity; the
        // Settings button then opens the system location settings screen from that same context.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Turn ON Location Service")
                .setMessage("Location service is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                context.startActivity(intent);
                            }
                        });
        final AlertDialog alert = builder.create();
        // This runs after create(), so it overrides the builder's setCancelable(false): the
        // finished dialog can be dismissed with back or an outside tap.
        alert.setCancelable(true);
        alert.show();
    }


    /**
     * Marshmallow Permission check
     *
     * @param mAppCompatActivity
     * @param permissions
     * @return true if all permissions are granted
     */
    public boolean checkpermission(AppCompatActivity mAppCompatActivity, String[] permissions) {
        // Below API 23 permissions are granted at install time, so the method reports success
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result;
            List<Integer> listPermissionsNeeded = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                result = mAppCompatActivity.checkSelfPermission(permissions[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(i);
                }
            }
            // Only the count of denied entries matters here; an empty input array therefore
            // returns true.
            return listPermissionsNeeded.size() == 0;
        } else {
            return true;
        }
    }


    /**
     * Library for handle permission
     *
     * @param mAppCompatActivity
     * @param Permissions
     * @param REQUEST_CODE
     * @param Message
     */
    public boolean check6Compact(AppCompatActivity mAppCompatActivity, String[] Permissions, int REQUEST_CODE, int Message) {
        // The activity goes into the second slot of the private method, so only the activity
        // branches run.
        return check6Compact(null, mAppCompatActivity, null, null, null, Permissions, REQUEST_CODE, Message);
    }

    /**
     * The fragment is passed in the fourth slot (mFragmentV4), so its checks go through
     * getActivity() and its requests through the fragment itself.
     */
    public boolean check6Compact(Fragment fragment, String[] Permissions, int REQUEST_CODE, int Message) {
        return check6Compact(null, null, null, fragment, null, Permissions, REQUEST_CODE, Message);
    }

    /**
     * A service cannot show dialogs or request permissions, so this overload only checks: it
     * returns true when all are granted and false otherwise, without asking the user.
     */
    public boolean check6Compact(Service service, String[] Permissions, int REQUEST_CODE, int Message) {
        return check6Compact(null, null, null, null, service, Permissions, REQUEST_CODE, Message);
    }


    /**
     * Exactly one of the five host arguments is expected to be non-null; when several are set, the
     * later branches overwrite result and res, so the last one wins. Returns true when every
     * permission is already held. Returns false after launching a request, either directly or
     * after an explanatory dialog.
     */
    private boolean check6Compact(Context mcontext, AppCompatActivity act, Fragment mFragment, Fragment mFragmentV4, Service mService, String[] Permissions, int REQUEST_CODE, int Message) {
        String[] permissions = Permissions;
        boolean res = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Starting at -1 rather than PERMISSION_GRANTED (0) means a permission counts as
            // missing when no host is set.
            int result = -1;
            List<Integer> listPermissionsNeeded = new ArrayList<>();
            for (int i = 0, listSize = permissions.length; i < listSize; i++) {
                if (act != null) {
                    result = act.checkSelfPermission(permissions[i]);
                }
                if (mFragment != null) {
                    result = mFragment.getActivity().checkSelfPermission(permissions[i]);
                }
                if (mFragmentV4 != null) {
                    result = mFragmentV4.getActivity().checkSelfPermission(permissions[i]);
                }
                if (mService != null) {
                    result = mService.checkSelfPermission(permissions[i]);
                }
                if (mcontext != null) {
                    result = mcontext.checkSelfPermission(permissions[i]);
                }
                // Indices rather than names are collected, so the names of the missing permissions
                // can be picked back out of the original array below.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(i);

                }
            }

            // Check for Rationale Option
            if (mcontext != null) {
                // With a plain context the meaning is inverted compared with the other paths: true
                // here means at least one permission is missing.
                return listPermissionsNeeded.size() > 0;
            } else {
                // This builds a compacted array of only the missing names. For example, if entries
                // 0 and 2 of three are denied, it becomes {Permissions[0], Permissions[2]}.
                permissions = new String[listPermissionsNeeded.size()];
                int ii = 0;
                for (int i = 0, listSize = listPermissionsNeeded.size(); i < listSize; i++, ii++) {
                    permissions[ii] = Permissions[listPermissionsNeeded.get(i)];
                }

                // res stays true only if the rationale check answers true for every missing
                // permission. The loop stops at the first false, and a service host leaves it true
                // because no branch runs.
                res = true;
                if (permissions.length > 0) {
                    for (int i = 0, length = permissions.length; i < length; i++) {
                        if (act != null) {
                            res = act.shouldShowRequestPermissionRationale(permissions[i]);
                        }
                        if (mFragment != null) {
                            res = mFragment.shouldShowRequestPermissionRationale(permissions[i]);
                        }
                        if (mFragmentV4 != null) {
                            res = mFragmentV4.shouldShowRequestPermissionRationale(permissions[i]);
                        }
                        // Stopping at the first false keeps res false, which selects the dialog
                        // path below.
                        if (!res)
                            break;
                    }
                    final String[] finalPermissions = permissions;
                    // On this path the user first sees the Message string resource in a
                    // non-cancelable dialog. The request is made only when OK is pressed, so the
                    // caller's result callback fires after that tap.
                    if (!res) {

                        Context context = act != null ? act : null;
                        context = mFragment != null ? mFragment.getActivity() : context;
                        context = mFragmentV4 != null ? mFragmentV4.getActivity() : context;
                        final AppCompatActivity finalAct = act;
                        // The dialog context comes from the fragment when one is set and otherwise
                        // from the activity. Message must be a valid string resource id.
                        showMessageOKCancel(context, context.getResources().getString(Message), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (finalAct != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    finalAct.requestPermissions(finalPermissions, REQUEST_CODE);
                                }
                                if (mFragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    mFragment.requestPermissions(finalPermissions, REQUEST_CODE);
                                }
                                if (mFragmentV4 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    mFragmentV4.requestPermissions(finalPermissions, REQUEST_CODE);
                                }

                            }
                        });
                    } else {

                        // When every missing permission has a rationale flag, the request is made
                        // immediately, with no dialog.
                        if (act != null) {
                            act.requestPermissions(finalPermissions, REQUEST_CODE);
                        }
                        if (mFragment != null) {
                            mFragment.requestPermissions(finalPermissions, REQUEST_CODE);
                        }
                        if (mFragmentV4 != null) {
                            mFragmentV4.requestPermissions(finalPermissions, REQUEST_CODE);
                        }
                    }
                    // A request has been started (or, for a service, only detected), so the caller
                    // must wait for onRequestPermissionsResult before proceeding.
                    return false;
                }
                // Reached when the compacted array is empty, meaning every permission was already
                // granted.
                return true;
            }
        } else {
            // Pre-Marshmallow devices grant everything at install, so no request is needed.
            return true;
        }


    }


    /**
     * The dialog has only an OK button and cannot be cancelled, so the listener always runs before
     * the user can continue.
     */
    private void showMessageOKCancel(Context mContext, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setCancelable(false)
                .create()
                .show();
    }


    /**
     * This will convert the 24 hours time to 12 hours
     *
     * @param mHours   - hours
     * @param mMinutes - minutes
     * @return - string like 10:00 AM,2:00 PM
     */
    public static String updateTime(int mHours, int mMinutes) {
        String timeSet = "AM";
        int hours = mHours;
        // Three cases: hours 13–23 drop by 12 and become PM, 0 becomes 12 AM, and 12 stays 12 but
        // becomes PM. For example, (13, 5) gives "1:05 PM", (0, 30) gives "12:30 AM" and (12, 0)
        // gives "12:00 PM".
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
        } else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";

        String minutes = "";
        // Minutes are zero-padded to two digits, but hours are not, so 9:05 AM prints as "9:05
        // AM", not "09:05 AM".
        if (mMinutes < 10)
            minutes = "0" + mMinutes;
        else
            minutes = String.valueOf(mMinutes);

        // Append in a StringBuilder
        return new StringBuilder().append(hours).append(':').append
                (minutes).append(" ").append(timeSet).toString();
    }


    /**
     * This will convert string TO Calender
     *
     * @param dateString - date String like 12-03-2017
     * @return the calendar, or null if the string can't be parsed
     */
    public static Calendar convertStringToCalender(String dateString) {

        Calendar cal = null;
        DateFormat formatter;
        // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over into
        // the next month or year instead of failing. Only text the parser cannot read produces the
        // null return.
        formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateString);
            cal = Calendar.getInstance();
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;

    }


    /**
     * This will convert 12-07-2017 11:00 AM to 11:00 AM
     *
     * @param time
     * @return the time part, or null if the string can't be parsed
     */
    public static String convertDateTimeToTime(String time) {
        // The input must carry both the date and an hh:mm a time. The output keeps the two-digit
        // hour and the AM/PM marker, and it returns null when parsing fails. These formatters use
        // the device's default locale, so the AM/PM text depends on it.
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        Date dateObj = null;
        String newDateStr;
        try {
            dateObj = curFormater.parse(time);
            SimpleDateFormat postFormater = new SimpleDateFormat("hh:mm a");
            newDateStr = postFormater.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
            newDateStr = null;
        }
        return newDateStr;
    }

    public static String getDateFromString(String dateTime) {

        // This takes the same date-time shape as convertDateTimeToTime and keeps only the
        // dd-MM-yyyy part, returning null on a parse failure.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        Date value = null;
        String dt;
        try {
            value = formatter.parse(dateTime);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            dt = dateFormatter.format(value);
        } catch (ParseException e) {
            e.printStackTrace();
            dt = null;
        }

        return dt;
    }


    /**
     * This is used for display info toaster messages
     *
     * @param message - show toaster Message
     * @param context -context
     */
    public static void showToastMessage(String message, Context context) {

        Toasty.info(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * This is used for display Error toaster Messages
     *
     * @param message - error message
     * @param context - context
     */
    public static void showToastErrorMessage(String message, Context context) {

        // The custom toast is given no icon, and the two flags are passed as they stand to the
        // Toasty library along with the fixed background colour.
        Toasty.custom(context, message, null,
                Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();

    }


    /**
     * Method is used to validate the string (Not null and empty or "null")
     *
     * @param value - input string
     * @return boolean value true/false
     */
    public static boolean validateString(String value) {
        // Besides null and "", the literal text "null" is rejected, which catches values that were
        // turned into strings from a missing field.
        if (value != null && !value.isEmpty() && !value.equals("null")) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isEmailValid(String email) {
        if (validateString(email)) {
            if (TextUtils.isEmpty(email)) {
                return false;
            } else {
                // The local part allows letters, digits, underscore and hyphen, in dot-separated
                // groups. The domain has dot-separated alphanumeric labels and must end in a dot
                // followed by at least two letters.
                String emailRegex = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                Pattern p = Pattern.compile(emailRegex);
                Matcher m = p.matcher(email);
                return m.matches();
            }
        } else {
            return false;
        }
    }


    public static boolean isValidMail(String email) {
        if (isEmailValid(email)) {
            String e = email.trim();
            if (e.contains("@")) {
                String[] splitEmail = e.split("@");
                // The regex check above already guarantees exactly one @ with text on both sides,
                // so index 1 exists.
                if (splitEmail[0].length() >= 3) {
                    if (splitEmail[1].contains(".")) {
                        String[] splitDomain = splitEmail[1].split("\\.");
                        if (splitDomain.length > 0 && splitDomain[0].length() >= 3) {
                            if (splitDomain[1] != null) {
                                if (splitDomain[1].length() >= 3) {
                                    return true;
                                }
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so only 10 to 15 digits with no plus sign, spaces
        // or dashes pass.
        if (phone.matches("\\d{10,15}$"))
            return true;
        return false;
    }


    public static boolean isValidName(String name) {
        if (name.matches("^[ A-z]+$")) {
            return true;
        }
        return false;
    }


    public static boolean isValidPin(String pincode) {
        // Only a 5- or 6-digit number passes, and the whole string must match.
        if (pincode.matches("\\d{5,6}$")) return true;
        return false;
    }


    /**
     * Returns true when d1 is on or before d2, and false when it is later or when either date
     * fails to parse.
     */
    public boolean checkDates(String d1, String d2) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        boolean b = false;
        try {
            if (sdf.parse(d1).before(sdf.parse(d2))) {
                b = true;//If start date is before end date
            } else if (sdf.parse(d1).equals(sdf.parse(d2))) {
                b = true;//If two dates are equal
            } else {
                b = false; //If start date is after the end date
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return b;
    }


    /**
     * This accepts only a strictly increasing pair of times. Equal times, a later opening time, or
     * unparseable text all give false.
     */
    public boolean checkSavetimings(String openingTime, String closingTime) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date dd1 = df.parse(openingTime);
            Date dd2 = df.parse(closingTime);
            if (dd1.compareTo(dd2) < 0) {
                return true; //If start date is before end date
            } else if (dd1.equals(dd2)) {
                return false; //If two dates are equal
            } else {
                return false; //If start date is after the end date
            }
        } catch (ParseException e1) {
        }
        return false;
    }


    /**
     * Returns true only when both dd-MM-yyyy strings parse to the same day. A parse failure
     * returns false.
     */
    public boolean compareDates(String selectedDate, String presentDate) {
        boolean b = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            if (sdf.parse(presentDate).equals(sdf.parse(selectedDate))) {
                b = true;//If two dates are equal
            } else {
                b = false; //If the dates differ
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return b;
    }


    /**
     * The input is like "02:30 PM", and the output is the 24-hour form "14:30".
     */
    public String convertTo24Hour(String twelveHourTime) {
        SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a");
        Date date = null;
        try {
            date = parseFormat.parse(twelveHourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
        return displayFormat.format(date);
    }


    /**
     * Unlike checkDates, equal dates give false here: only a strictly earlier d1 returns true.
     */
    public boolean compareCalanderDates(String d1, String d2) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        boolean b = false;
        try {
            if (sdf.parse(d1).compareTo(sdf.parse(d2)) < 0) {
                b = true;//If start date is before end date
            } else {
                b = false; //If start date is on or after the end date
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return b;
    }


    /**
     * The count is inclusive of both end days, and it returns 0 when parsing fails. A d2 earlier
     * than d1 gives a value of zero or below.
     */
    public int getDifferenceDays(String d1, String d2) {
        int daysdiff = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date1 = sdf.parse(d1);
            Date date2 = sdf.parse(d2);
            long diff = date2.getTime() - date1.getTime();
            // Rounding absorbs 23- or 25-hour days across daylight-saving changes, and the +1
            // counts the start day. For example, dates two days apart give diff = 172,800,000 ms,
            // which is 2.0 days, so the result is 3.
            daysdiff = (int) (Math.round(diff / (24 * 60 * 60 * 1000.0)) + 1);
            System.out.println("Inside the day diff=" + daysdiff);
        } catch (Exception e1) {
            System.out.println("Inside the Exception=" + e1);
        }
        return daysdiff;
    }


    /**
     * Returns the day and abbreviated English month name, for instance "05 Mar", from a full
     * date-time string, or null if parsing fails.
     */
    public static String getMonthString(String dateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        Date value = null;
        String month;
        try {
            value = formatter.parse(dateTime);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
            month = dateFormatter.format(value);
        } catch (ParseException e) {
            e.printStackTrace();
            month = null;
        }

        return month;
    }


    /**
     * OK runs the caller's listener, while CANCEL only cancels the dialog.
     */
    public static void showAlert(AppCompatActivity activity, DialogInterface.OnClickListener onClickListener, String title, String message) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("OK", onClickListener);
        builder.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }



    /**
     * The answer is signed and has no day wrap. For example, "09:30" to "11:15" gives 105, and
     * "23:00" to "01:00" gives -1320. Unparseable input gives 0.
     */
    public long getDifferenceMinutes(String startTime, String endTime) {
        long minutes = 0;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try{
            Date date1 = format.parse(startTime);
            Date date2 = format.parse(endTime);
            long difference = date2.getTime() - date1.getTime();
            // Integer division truncates any seconds, but HH:mm input has none, so whole minutes
            // are exact.
            minutes =(difference/1000)/60;
            System.out.println("Inside the min diff="+minutes);
        }catch(Exception e){

        }
        return minutes;
    }


    /**
     * Great-circle distance in kilometres by the spherical law of cosines, on coordinates first
     * rounded to 4 decimals. Identical rounded points return 0 early.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, double el1, double el2) {
        lat1 = converted(lat1);
        lat2 = converted(lat2);
        lon1 = converted(lon1);
        lon2 = converted(lon2);
        double theta, dist;
        if ((lat1 == lat2) && (lon1 == lon2)) {
            return 0;
        } else {
            theta = lon1 - lon2;
            // This is the cosine of the central angle between the two points. acos then turns it
            // into an angle, which is converted to degrees.
            dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(theta));
            dist = Math.acos(dist);
            dist = Math.toDegrees(dist);
            // One degree of arc is 60 nautical miles, and one nautical mile is 1.1515 statute
            // miles. The next line turns statute miles into kilometres at 1.609344 km per mile.
            dist = dist * 60 * 1.1515;
            dist = dist * 1.609344;
            return (dist);
        }
    }

    public static boolean checkIntersection(double X1, double Y1, double X2, double Y2, double rad1, double rad2) {

        X1 = converted(X1);
        Y1 = converted(Y1);
        X2 = converted(X2);
        Y2 = converted(Y2);

        double v = (X1 - Y1);
        double w = (X2 - Y2);

        double x = v * v;
        double y = w * w;

        double z = (rad1 + rad2);
        double u = z * z;

        if ((x + y) == u) {
            return false;
        } else if ((x + y) > u) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rounds to 4 decimal places by formatting and re-parsing. Locale.US makes the separator a
     * dot, so parseDouble can read it back. For example, 12.345678 becomes "12.3457", which
     * becomes 12.3457.
     */
    public static double converted(double x) {
        return Double.parseDouble(String.format(Locale.US, "%.4f", x));
    }



    public boolean isDateToday(String beforeDate, String afterDate) {
        boolean isTimeToday = false;

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            if (sdf.parse(beforeDate).before(sdf.parse(beforeDate))) {
                isTimeToday = false;
            } else if (sdf.parse(afterDate).equals(sdf.parse(beforeDate))) {
                isTimeToday = true;//If 2 dates r equal
            } else {
                isTimeToday = false;//If the dates differ
            }
        } catch (ParseException ex) {
            ex.printStackTrace();

        }
        return isTimeToday;
    }



    /**
     * Returns true only when selectedTime is strictly later than curTime. Equal times, an earlier
     * time, or a parse failure give false.
     */
    public boolean isBeforeCurrentTime(String selectedTime, String curTime) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date dd1 = df.parse(selectedTime);
            Date dd2 = df.parse(curTime);
            if (dd1.compareTo(dd2) < 0) {
                return false; //If start date is before end date
            } else if (dd1.equals(dd2)) {
                return false; //If two dates are equal
            } else {
                return true; //If start date is after the end date
            }
        } catch (ParseException e1) {
        }
        return false;
    }



}
