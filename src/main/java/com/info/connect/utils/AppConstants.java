/*
 * Gathers app-wide constants: intent and bundle keys for location results, location update
 * intervals, alert type codes, request field names, function and sub-function ids, and regular
 * expressions for input checks. Some fields are not final: hasEnabled, hasDataChanged, trackFrom,
 * trackActionPosition, the alert codes, PAGE_COUNT, serviceId and tripId. Any class can change
 * these, which makes them shared mutable state for the whole process. Nothing resets them except a
 * fresh process, so code that reads them depends on whoever wrote them last.
 */
package com.info.connect.utils;

public class AppConstants {
    public static final String PACKAGE_NAME = "com.google.android.gms.location.sample"
            + ".locationaddress";

    /**
     * Each extra key is built by appending a suffix to PACKAGE_NAME, so the keys share that prefix
     * and cannot clash with plain keys.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";

    public static final String LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LONGITUDE_DATA_EXTRA";
    public static final String LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LATITUDE_DATA_EXTRA";

    /**
     * The two result codes differ by one; they are plain ints, not an enum.
     */
    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    public static final int RESPONSE_6_LOCATION = 182;
    public static final int REQUEST_CHECK_SETTINGS = 1;

    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates";

    public static final String KEY_LOCATION = "location";

    public static final String KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string";

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * Derived as half the normal interval: 10000 / 2 = 5000 ms.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    public static final String PERMISSION_LOC = "Allow permission to access your location.";
    /**
     * Three flags, all false at start; the array is mutable and shared, so a write by one caller
     * is seen by every other.
     */
    public static boolean hasEnabled[] = new boolean[]{false, false, false};
    public static String trackActionPosition = "GEOFENCE";

    /**
     * Starts true and is not final, so it reads as "changed" until some code sets it false.
     */
    public static boolean hasDataChanged = true;
    public static String trackFrom = "GRID";
    /**
     * Alert codes are plain non-final ints, so code comparing against them sees any reassignment.
     */
    public static int SECURITY_ALERT_TYPE = 40;

    public static int CURFEW_ALERT_TYPE_FIVE = 5;
    public static int CURFEW_ALERT_TYPE_TWENTYFOUR = 24;
    public static int CURFEW_ALERT_TYPE_TWENTYFIVE = 25;

    public static int GEOFENCE_ALERT_TYPE_SIX = 6;
    public static int GEOFENCE_ALERT_TYPE_TWENTYSIX = 26;
    public static int GEOFENCE_ALERT_TYPE_TWENTYSEVEN = 27;

    public static int VALET_ALERT_TYPE_ID = 8;
    public static int TOWAWAY_START_ALERT_TYPE_ID = 7;
    /**
     * Both tow-away codes hold 7, so a value of 7 alone cannot tell start from end.
     */
    public static int TOWAWAY_END_ALERT_TYPE_ID = 7;
    public static int SPEED_ALERT_TYPE_ID = 1;
    public static int IMPACT_ALERT_TYPE_ID = 2;
    public static int SOS_ALERT_TYPE_ID = 21;


    public static int SAFETY_ALERT_TYPE = 39;
    public static int HARSH_BREAK_ALERT_TYPE = 3;
    public static int HARSH_ACCELERATION_ALERT_TYPE = 4;
    public static int HARSH_TURN_ALERT_TYPE = 14;

    public static int IDLE_TURN_ALERT_TYPE = 9;
    public static int BATTERY_OK_ALERT_TYPE = 10;
    public static int LOW_BATTERY_ALERT_TYPE = 22;

    public static final String CENTRE_CODE = "centreCode";
    public static final String CONTACT_NUMBER = "contactNumber";
    public static final String ADDRESS = "address";
    public static final String MOBILE_NUMBER = "mobileNumber";
    public static final String TYPE = "type";
    public static final String FUNCTION_ID = "functionId";
    public static final String SUB_FUNCTION_ID = "subFunctionId";
    public static final String AUTH_TOKEN = "authToken";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String EMAIL_ID = "emailId";
    public static final String DEALER_ID = "dealerId";
    public static final String ID = "id";
    public static final String USER_NAME = "userName";
    public static final String RADIUS = "radius";
    /**
     * Each sub-function id here is its function id followed by S and two digits, e.g. "F04S01"
     * under "F04".
     */
    public static final String SEARCH_FID = "F04";
    public static final String SEARCH_PIT_STOP_PSSFID = "F04S01";
    public static final String SEARCH_DEALER_PSSFID = "F04S02";
    public static final String SEARCH_SERVICE_STATION_PSSFID = "F04S03";
    public static final String SEARCH_FUEL_STATION_PSSFID = "F04S04";
    public static final String SECURITY_ALERT_FID = "F02";
    public static final String SECURITY_ALERT_SFID = "F02S01";
    public static final String SERVICE_LOG_FID = "F05";
    public static final String SERVICE_LOG_SFID = "F05S02";
    public static final String CALENDER_FID = "F05";
    public static final String CALENDER_SFID = "F05S01";
    public static final String SERVICE_STATION_FID = "F04";
    public static final String USER_PROFILE_FID = "F17";
    public static final String USER_PROFILE_SFID = "F17S01";
    /**
     * Holds the same value as SEARCH_SERVICE_STATION_PSSFID.
     */
    public static final String SERVICE_STATION_SFID = "F04S03";

    public static final String WAY_TO_CAR_FID = "F03";
    public static final String WAY_TO_CAR_SFID = "F03S01";
    public static final String FETCH_EMERGENCY_CONTACT_SFID = "F02S04";
    public static final String CURFEW_SFID = "F03S04";
    public static final String GEOFENCE_SFID = "F03S05";
    public static final String FEEDBACK_LOAD_FID = "F18";
    public static final String CAR_NAME = "carName";
    public static final String REFERENCE_NO = "referenceNo";
    public static final String USER_FEEDBACK = "userFeedback";
    public static final String DEALER_NAME = "dealerName";
    public static final String DEALER_EMAIL_ID = "dealerEmailId";
    /**
     * With String.matches the whole input must be 4 to 10 digits; with Matcher.find only the
     * trailing $ anchors, so a longer string ending in such digits also matches.
     */
    public static final String PIN_REGEX = "\\d{4,10}$";
    /**
     * Same pattern as the PIN check but for 10 to 15 digits.
     */
    public static final String PHONE_REGEX = "\\d{10,15}$";
    public static final String PINCODE_REGEX = "\\d{5,6}$";
    public static final String FULL_NAME_REGEX = "^[ A-z]+$";
    /**
     * The three lookaheads need at least one digit, one uppercase letter and one character from
     * the listed symbol set, and .{8,} needs at least eight characters in all; "Abcdefg1!" passes,
     * while "abcdefg1!" fails for lack of an uppercase letter.
     */
    public static final String PASSWORD_REGEX = "((?=.*\\d)(?=.*[A-Z])(?=.*[ !\"#$%&'()+,-.:;<=>?@[\\\\]^_`{|}~]).{8,})";
    public static final String NAME = "name";
    public static final String CITY_NAME = "cityName";
    public static final String PAGE_NUMBER = "pageNumber";
    public static final String PAGE_SIZE = "pageSize";
    /**
     * Default page size of 10, not final, so a reassignment changes the page size for every later
     * user.
     */
    public static int PAGE_COUNT = 10;
    public static final String DESCRIPTION = "description";
    public static final String CATEGORY_LIST = "categoryList";
    public static final String CENTRE_TYPE = "centreType";
    public static final String CENTRE_NAME = "centreName";
    public static final String CENTRE_TYPE_ID = "centreTypeId";
    public static final String REMARKS = "remarks";
    public static final String PIN_CODE = "pinCode";
    /**
     * Both ids start at 0 and are shared mutable state; they keep whatever value was last written.
     */
    public static int serviceId = 0;
    public static int tripId = 0;

}
