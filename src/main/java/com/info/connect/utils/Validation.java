/*
 * Static helpers for form checks, value conversion, location prompts, date and time comparison,
 * toasts and age. Most checks stand alone and take raw text. The date methods share the one static
 * dd/MM/yyyy formatter in sdf, while getCurrentDate builds its own dash-separated formatter.
 * stringDefaultvalid and the stringRemoveEmpty methods form a pair: the first turns null or empty
 * text into the word "Empty", and the others turn that word back into empty text.
 * isLocationEnabled reports the device's location setting, and displayLocationAlert offers a path
 * to the system screen that changes it.
 */
package com.info.connect.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Validation {

    /**
     * True only for non-null text of at least 5 characters; whitespace counts, so five spaces
     * pass.
     */
    public static boolean isUserNameValid(CharSequence userName) {
        if (!TextUtils.isEmpty(userName) && userName.length() >= 5) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same five-character minimum as user names, with no rules on content.
     */
    public static boolean isPasswordValid(CharSequence password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return password.length() >= 5;
    }

    /**
     * Counts characters only, so any 10 characters pass, whether or not they are digits.
     */
    public static boolean isMobileNumberValid(CharSequence mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return mobile.length() == 10;
    }


    /**
     * This EditText variant also shows the reason on the field, with different messages for empty
     * input and wrong length.
     */
    public static boolean isMobileNumberValid(EditText editText) {
        String mobile = editText.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            editText.setError("Please Enter a Valid Mobile Number");
            return false;
        } else if (mobile.length() != 10) {
            editText.setError("Please Enter a Valid 10 Digit Mobile Number");
            return false;
        } else {
            // Replaces an earlier error message once the number is valid.
            editText.setError("");
            return true;
        }
    }

    /**
     * Accepts lengths 4 through 10 inclusive; for example, 3 characters fail, 10 pass and 11 fail.
     */
    public static boolean isValidPin(CharSequence pin) {
        if (TextUtils.isEmpty(pin)) {
            return false;
        } else {
            if (pin.length() < 4) {
                return false;
            } else if (pin.length() <= 10) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Uses equals on the CharSequence, so both values must be the same type with the same content;
     * for two Strings this is a case-sensitive match.
     */
    public static boolean isPasswordCompareValid(CharSequence password, CharSequence conformPassword) {

        if (password.equals(conformPassword)) // checking Password  and confirm password
            return true;

        return false;
    }

    /**
     * Shared by validateDate, isFutureDate and timeValidation, so all three read and compare dates
     * in the dd/MM/yyyy form.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Unlike the other members this is an instance method; it returns true for any non-empty text.
     */
    boolean isEditTextViewValid(CharSequence isEditText) {

        if (TextUtils.isEmpty(isEditText)) {

            return false;
        } else {

            return true;
        }
    }


    /**
     * Null or empty text gives 0. Other text goes to Integer.parseInt, which throws
     * NumberFormatException for text such as "12a" or for values beyond the int range.
     */
    public static int intergerDefaultvalid(String inpute) {
        if (TextUtils.isEmpty(inpute)) {
            return 0;
        } else {

            if (inpute == "") {

                return 0;
            } else {

                return Integer.parseInt(inpute);
            }

        }

    }

    /**
     * Maps null or empty text to the word "Empty"; stringRemoveEmpty reverses this.
     */
    public static String stringDefaultvalid(String inpute) {
        if (TextUtils.isEmpty(inpute)) {

            return "Empty";
        } else {

            return inpute;
        }

    }

    public static String stringRemoveEmpty(String inpute) {


        // Matches "Empty" in any letter case, so "EMPTY" also becomes empty text; all other text
        // is returned unchanged.
        if (inpute.equalsIgnoreCase("Empty")) {

            return "";

        } else {
            return inpute;
        }

    }


    /**
     * Also blanks the text "0", so both "0" and "Empty" become empty text, while "00" is kept.
     */
    public static String stringRemoveEmptyAndZero(String inpute) {


        if (inpute.equalsIgnoreCase("Empty")) {

            return "";

        } else if (inpute.equalsIgnoreCase("0")) {

            return "";

        } else {
            return inpute;
        }

    }


    public static String booleanToString(String inpute) {


        // Only "0" maps to "No"; any other text, such as "1" or "false", maps to "Yes".
        if (inpute.equalsIgnoreCase("0")) {

            return "No";

        } else {
            return "Yes";
        }

    }


    /*******  Function to check location is on or off ****/
    public static boolean isLocationEnabled(Context context) {
        // Stays 0 if the setting is missing. 0 is LOCATION_MODE_OFF, so a missing setting reads as
        // off.
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            // Any mode other than off counts as enabled, including battery-saving and
            // sensors-only.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // On releases before KitKat, any non-empty list of allowed providers counts as
            // enabled.
            return !TextUtils.isEmpty(locationProviders);
        }
    }


    /******* Function to dispaly alert when location is off ****/
    public static void displayLocationAlert(final Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setMessage("Please enable GPS");
        // Taps outside the dialog do not close it; the OK button dismisses it and opens the
        // settings screen.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // Opens the system location settings screen from the given context.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                });
        alertDialog.show();
    }


    /******* Function to get the current date ****/
    public static String getCurrentDate() {

        // Uses dashes, so the result does not match the slash pattern that validateDate and
        // isFutureDate parse.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(new Date());
    }

    /*****Function to validate dates *****/


    public static boolean validateDate(String fromDate, String toDate) {

        // Stays false when either date fails to parse, so unreadable input counts as an invalid
        // range.
        boolean isValid = false;

        Date startDate;
        Date endDate;

        try {

            startDate = sdf.parse(fromDate);
            endDate = sdf.parse(toDate);

            System.out.println(sdf.format(startDate));
            System.out.println(sdf.format(endDate));


            // True when the from date is on or before the to date; equal dates pass here but fail
            // in isFutureDate.
            if (startDate.after(endDate)) {
                isValid = false;
            } else if (startDate.before(endDate)) {
                isValid = true;
            } else if (startDate.equals(endDate)) {

                isValid = true;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isValid;
    }


    public static boolean isFutureDate(String fromDate, String toDate) {

        boolean isValid = false;

        Date startDate;
        Date endDate;

        try {

            startDate = sdf.parse(fromDate);
            endDate = sdf.parse(toDate);

            System.out.println(sdf.format(startDate));
            System.out.println(sdf.format(endDate));


            // Only a strictly earlier from date gives true; equal dates give false.
            if (startDate.after(endDate)) {
                isValid = false;
            } else if (startDate.before(endDate)) {
                isValid = true;
            } else if (startDate.equals(endDate)) {

                isValid = false;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isValid;
    }

    /*****Function to validate time *****/
    public static boolean timeValidation(String mTime, String mDate) {

        int aTime = 0;
        // Today's date in the shared dd/MM/yyyy form. Dates other than today skip the hour check
        // and return true.
        String currentDate = sdf.format(Calendar.getInstance().getTimeInMillis());

        if (mDate.equalsIgnoreCase(currentDate)) {

            // Expects an hour, a space and AM or PM, as in "3 PM". Minutes are not parsed, so
            // "3:30 PM" throws NumberFormatException.
            String[] mTimeStamp = mTime.split(" ");

            int sHour = Integer.parseInt(mTimeStamp[0]);

            String aPmFlag = mTimeStamp[1];

            // An hour of 12 stays 12 for both AM and PM. Other PM hours get 12 added, so "3 PM"
            // becomes 15, while "3 AM" stays 3.
            if (sHour == 12) {

                aTime = Integer.parseInt(mTimeStamp[0]);
            } else if (aPmFlag.equalsIgnoreCase("PM")) {
                aTime = Integer.parseInt(mTimeStamp[0]) + 12;
            } else {
                aTime = Integer.parseInt(mTimeStamp[0]);
            }

            // The current hour in 24-hour form. The check passes only if the chosen hour is later:
            // 15 against 14 passes, and 15 against 15 fails.
            int cHour = Integer.parseInt(new SimpleDateFormat("HH").format(Calendar.getInstance().getTimeInMillis()));

            if (aTime > cHour) {
                return true;
            } else
                return false;

        }


        return true;
    }

    public static boolean isValidText(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // Allows only the letters A to Z and a to z; spaces, digits and accented letters fail.
            String regex = "[a-zA-Z]*";
            Pattern pattern = Pattern.compile(regex);
            return pattern.matcher(target).matches();
        }
    }

    public static String removeWhiteSpace(String target) {
        // Null, empty or "null" text is returned as given; other text is trimmed at both ends
        // only.
        if (!validateString(target))
            return target;
        return target.trim();
    }

    public static String removeAllWhiteSpace(String target) {
        if (!validateString(target))
            return target;
        // Removes only the space character; tabs and newlines remain.
        return target.replaceAll(" ", "");
    }

    public static boolean validateString(String target) {
        // Also rejects the literal four-letter text "null", not just a null reference.
        return target != null && !target.isEmpty() && !target.equals("null");
    }

    /**
     * An exact, case-sensitive match against three values, so "male" fails.
     */
    public static boolean validateGender(String target) {
        return ((target != null && !target.isEmpty() && !target.equals("null")) &&
                (target.equals("Male") ||
                        target.equals("Female") ||
                        target.equals("Other")));
    }

    public static boolean validateBloodGroup(String target) {
        // An exact match against the eight ABO and Rh blood groups.
        return ((target != null && !target.isEmpty() && !target.equals("null")) &&
                (target.equals("A+") ||
                        target.equals("A-") ||
                        target.equals("B+") ||
                        target.equals("B-") ||
                        target.equals("AB+") ||
                        target.equals("AB-") ||
                        target.equals("O+") ||
                        target.equals("O-")));
    }

    public static boolean validateCondtion(String target) {
        // Accepts only "Yes" or "No", the same words booleanToString produces.
        return ((target != null && !target.isEmpty() && !target.equals("null")) &&
                (target.equals("Yes") || target.equals("No")));
    }

    /*******
     * Custom Tosty types
     ****/
    public static void showTosty(Context context, String message, int type) {
        // Every branch, including unknown type values, shows the same short toast, so type has no
        // visible effect.
        if (type == 1) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } else if (type == 2) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } else if (type == 3) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } else if (type == 4) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // month is zero-based, as Calendar.set expects, and the time of day stays at the current
        // time.
        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // Subtracts one while this year's day-of-year is still before the birth day-of-year. For
        // example, a birth day-of-year of 200 checked on day 150 gives one year less.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Returned as text, so an age of 25 becomes "25".
        return age + "";
    }
}
