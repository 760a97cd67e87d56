/*
 * Holds the service root URL and the operation names the app uses with it, all as static strings.
 * Most fields are not final, so any code can reassign them at runtime and change what later
 * requests use. Several of the names differ from their values: currentVehicleProfile holds
 * "setCurrentVehicleProfile", CHANGE_PIN holds "changeConnectedCarPassword", GET_CAR_SPEC holds
 * "carSpec" and verifyConnectedCarPassword holds "checkConnectedCarPassword". When you look for a
 * server operation, search for the value and not the field name.
 */
package com.info.connect.utils;

public class APIClass {
    /**
     * The root that the operation names are used with; it is not final, so it can be pointed
     * elsewhere at runtime.
     */
    public static String base_url = "https://staging.vehicle-portal.example/mapp/connect/services/";
    public static String login = "login";
    public static String sendOtpForNewDevice = "sendOtpForNewDevice";
    public static String verifyOtpForNewDevice = "verifyOtpForNewDevice";
    public static String guestLogin = "guestLogin";
    public static String resetPassword = "resetPassword";
    public static String allCarsInfo = "allCarsInfo";
    public static String signout = "signout";
    public static String sendOtp = "sendOtp";
    public static String sendUnlockCode = "sendUnlockCode";
    public static String verifyUnlockCode = "verifyUnlockCode";
    public static String otpVerification = "otpVerification";
    public static String forgotPIN = "forgotPIN";
    public static String SEND_SOS_ALERT = "sendSOSAlert";
    public static String GET_VARIANTS = "getVariants";
    public static String UPDATE_DEVICE_PROFILE = "updateDeviceProfile";
    public static String updateDisclaimer = "updateDisclaimer";
    public static String speedReport = "speedReport";
    public static String connectedCarPassword = "connectedCarPassword";
    public static String saveAlertsAndSettings = "saveAlertsAndSettings";
    public static String fetchAlertsAndSettings = "fetchAlertsAndSettings";
    public static String viewNotifications = "viewNotifications";
    public static String MY_NOTIFICATIONS = "myNotifications";
    public static String viewHistory = "viewHistory";
    public static String loadAppointment = "loadAppointment";
    public static String cancelAppointment = "cancelAppointment";
    public static String rescheduleBooking = "rescheduleBooking";
    public static String serviceBooking = "serviceBooking";
    public static String serviceFeedback = "serviceFeedback";
    /**
     * The value names a password operation even though the field says PIN.
     */
    public static String CHANGE_PIN = "changeConnectedCarPassword";
    public static String FORGET_PASSWORD = "forgetPassword";
    public static String FORGET_PASSWORD_OTP = "forgetPasswordOtp";
    public static String CHANGE_PASSWORD = "changePassword";
    public static String SAVE_EMERGENCY_CONTACT = "saveEmergencyContacts";
    public static String FETCH_EMERGENCY_CONTACT = "fetchEmergencyContact";
    public static String GET_CAR_SPEC = "carSpec";
    public static String fetchServiceBooking = "fetchServiceBooking";
    public static String fetchBookedService = "fetchBookedService";
    public static String fetchPitStopList = "fetchPitStopList";
    public static String cancelBooking = "cancelBooking";
    public static String currentVehicleProfile = "setCurrentVehicleProfile";
    public static String LOAD_CATEGORY = "loadCategory";
    public static String LOAD_CITY = "loadCity";
    /**
     * Holds the same value as deleteMyNotifications further down, so either field names the same
     * operation.
     */
    public static String DELETE_MY_NOTIFICATION = "deleteMyNotifications";
    public static final String GET_CURRENT_LOCATION = "getCurrentLocation";
    public static String LOAD_USER_PROFILE = "loadUserProfile";
    public static String GET_USER_ID = "getUserId";
    public static String GET_NOTIFICATION_COUNT = "getNotificationCount";
    /**
     * The value is "updateNotificationReadStatus" even though the field name talks about a count.
     */
    public static String UPDATE_NOTIFICATION_COUNT = "updateNotificationReadStatus";
    public static String deleteMyNotifications = "deleteMyNotifications";
    public static String GENERAL_ENQUIRY = "generalEnquiry";
    public static String GENERAL_ENQUIRY_LOAD = "generalEnquiryOnload";
    /**
     * Holds the same value as fetchPitStopList above; this copy is final and that one is not.
     */
    public static final String FETCH_PIT_STOP_LIST = "fetchPitStopList";
    public static String SEND_FEEDBACK = "sendFeedback";

    public static String SAVE_USER_PROFILE = "saveUserProfile";
    //Driving Score API
    public static String vehicleTracking = "vehicleTracking";
    public static String ecoScore = "ecoScore";
    public static String driveAnalysis = "driveAnalysis";
    /**
     * The field is canData but the value carries a "get" prefix.
     */
    public static String canData = "getCanData";

    public static String addAppointment = "addAppointment";
    public static String updateAppointment = "updateAppointment";
    public static String viewServiceDetail = "viewServiceDetail";
    public static String mytriplist = "mytriplist";
    /**
     * One of the few final entries, along with GET_CURRENT_LOCATION and FETCH_PIT_STOP_LIST, so
     * only these names cannot be reassigned.
     */
    public static final String GET_CURFEW_AND_GEOFENCE_DETAILS = "getCurfewAndGeofenceDetails";

    public static String verifyConnectedCarPassword = "checkConnectedCarPassword";
    public static String idleEngineRunTimeHistory = "idleEngineRunTimeHistory";

    public static String getSOSDrivePattern = "getSOSDrivePattern";
    public static String getEcoAndSafetyDrivePattern = "getEcoAndSafetyDrivePattern";
    public static String getChaufferDrivePattern = "getChaufferDrivePattern";
}
