/*
 * Keeps alert configurations in a local SQLite database with two tables of identical layout,
 * SECURITY_ALERT_TBL and ALERT_TBL. Insert methods flatten a SecurityModel and its
 * AlertConfigModel into one row, and the read methods select rows by ALERT_ID and rebuild the same
 * pair of objects by column position. Updates change chosen columns of SECURITY_ALERT_TBL rows
 * matched by ALERT_ID, and getAllAlertsandSettings turns that whole table into a JSON request body
 * carrying the session's auth token. Each insert, query, update and delete method catches its own
 * exceptions, so failures are printed or dropped and never reach callers.
 */
package com.info.connect.sessions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.info.connect.model.AlertConfigModel;
import com.info.connect.model.SecurityModel;
import com.info.connect.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opens the INFO_CONNECT database through SQLiteOpenHelper, which runs onCreate on the first open
 * and onUpgrade when DATABASE_VERSION is higher than the version stored on the device.
 */
public class DBHelper extends SQLiteOpenHelper {


/**
 * Does not open the database itself; SQLiteOpenHelper opens it on the first getReadableDatabase or
 * getWritableDatabase call. The session manager is built here because getAllAlertsandSettings
 * reads the auth token from it.
 */
public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mySessionManager= new MySessionManager(context);
        }
@Override
public void onCreate(SQLiteDatabase db) {
        // Both tables have to exist before any insert or query, since no other method in this
        // class creates them.
        db.execSQL(SECURITY_ALERT_TBL);
        db.execSQL(ALERT_TBL);
        }

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading throws away every stored row in both tables and rebuilds them empty, so rows
        // saved under the old version are gone after an upgrade.
        db.execSQL("DROP TABLE IF EXISTS SECURITY_ALERT_TBL");
    db.execSQL("DROP TABLE IF EXISTS ALERT_TBL");
        // Reusing onCreate keeps the upgraded schema identical to that of a fresh install.
        onCreate(db);
     }

        /**
         * Column order here fixes the cursor positions used by every reader: ID is 0, ALERT_ID 1,
         * ALERT_DISPLAY_NAME 2, and so on up to HAS_ENABLED at 21, so adding or moving a column
         * shifts all of those indexes. ALERT_ID has no unique constraint, so several rows may
         * share one alert id.
         */
        public static String SECURITY_ALERT_TBL= "CREATE TABLE SECURITY_ALERT_TBL(ID INTEGER PRIMARY KEY AUTOINCREMENT,ALERT_ID INTEGER,ALERT_DISPLAY_NAME TEXT,ALERT_CONFIG_ID INTEGER,NOTIFICATION_ALERT INTEGER,VOICE_ALERT INTEGER,SMS_ALERT INTEGER,EMAIL_ALERT INTEGER,POPUP_ALERT INTEGER,MOBILE_NO TEXT,EMAIL_ID TEXT,ALERT_CONFIG_DETAIL_ID INTEGER,START_TIME TEXT,END_TIME TEXT,IDLE_TIME_LIMIT INTEGER,AREA_LIMIT REAL,DISTANCE_LIMIT INTEGER,SPEED_LIMIT INTEGER,LATITUDE REAL,LONGITUDE REAL,ALERT_TITLE REAL,HAS_ENABLED INT )";
        /**
         * Same column list as SECURITY_ALERT_TBL, which is what lets both tables share the same
         * positional reads; a change to one schema has to be mirrored in the other or the shared
         * index mapping no longer lines up.
         */
        public static String ALERT_TBL= "CREATE TABLE ALERT_TBL(ID INTEGER PRIMARY KEY AUTOINCREMENT,ALERT_ID INTEGER,ALERT_DISPLAY_NAME TEXT,ALERT_CONFIG_ID INTEGER,NOTIFICATION_ALERT INTEGER,VOICE_ALERT INTEGER,SMS_ALERT INTEGER,EMAIL_ALERT INTEGER,POPUP_ALERT INTEGER,MOBILE_NO TEXT,EMAIL_ID TEXT,ALERT_CONFIG_DETAIL_ID INTEGER,START_TIME TEXT,END_TIME TEXT,IDLE_TIME_LIMIT INTEGER,AREA_LIMIT REAL,DISTANCE_LIMIT INTEGER,SPEED_LIMIT INTEGER,LATITUDE REAL,LONGITUDE REAL,ALERT_TITLE REAL,HAS_ENABLED INT )";

        /**
         * Used in this class only to supply the auth token for the JSON built by
         * getAllAlertsandSettings.
         */
        MySessionManager mySessionManager;
        private static final String DATABASE_NAME = "INFO_CONNECT";
        /**
         * Raising this makes onUpgrade drop and recreate both tables the next time the database is
         * opened.
         */
        private static final int DATABASE_VERSION = 1;

/**
 * Adds one new row per call; because ID autoincrements and ALERT_ID is not unique, inserting the
 * same alert twice leaves two rows, and the list readers then return both while the single-model
 * readers keep whichever row the cursor yields last.
 */
public void insertSecurityAlert(SecurityModel obj) {
       try {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ALERT_ID", obj.getAlertId());
        values.put("ALERT_DISPLAY_NAME", obj.getAlertDisplayName());
        // getAlertConfigModel has to be non-null here; otherwise this call throws, the catch below
        // prints it, and no row is written.
        values.put("ALERT_CONFIG_ID", obj.getAlertConfigModel().getAlertConfigId());
        // SQLite has no boolean type, so each flag is stored as 1 or 0 and later read back with a
        // greater-than-zero test.
        values.put("NOTIFICATION_ALERT", obj.getAlertConfigModel().isNotificationAlert()?1:0);
        values.put("VOICE_ALERT", obj.getAlertConfigModel().isVoiceAlert()?1:0);
        values.put("SMS_ALERT", obj.getAlertConfigModel().isSmsAlert()?1:0);
        values.put("EMAIL_ALERT", obj.getAlertConfigModel().isEmailAlert()?1:0);
        values.put("POPUP_ALERT", obj.getAlertConfigModel().isPopupAlert()?1:0);
        values.put("MOBILE_NO", obj.getAlertConfigModel().getMobileNo());
        values.put("EMAIL_ID", obj.getAlertConfigModel().getEmailId());
        values.put("ALERT_CONFIG_DETAIL_ID", obj.getAlertConfigModel().getAlertConfigDetailId());
        values.put("START_TIME", obj.getAlertConfigModel().getStartTime());
        values.put("END_TIME", obj.getAlertConfigModel().getEndTime());
        values.put("IDLE_TIME_LIMIT", obj.getAlertConfigModel().getIdleTimeLimit());
        values.put("AREA_LIMIT", obj.getAlertConfigModel().getAreaLimit());
        values.put("DISTANCE_LIMIT", obj.getAlertConfigModel().getDistanceLimit());
        values.put("SPEED_LIMIT", obj.getAlertConfigModel().getSpeedLimit());
        values.put("LATITUDE", obj.getAlertConfigModel().getLatitude());
        values.put("LONGITUDE", obj.getAlertConfigModel().getLongitude());
        values.put("ALERT_TITLE", obj.getAlertConfigModel().getAlertTitle());
        values.put("HAS_ENABLED", (obj.getAlertConfigModel().isHasEnabled()?1:0));

        db.insert("SECURITY_ALERT_TBL", null, values);

       }catch (Exception e){
           System.out.println("Exception inside="+e);
       }
    }
    /**
     * Same field mapping as insertSecurityAlert; only the target table differs, so rows added here
     * are seen by getAlertInfo but not by the SECURITY_ALERT_TBL readers, updates or JSON export.
     */
    public void insertAlertInfo(SecurityModel obj) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ALERT_ID", obj.getAlertId());
            values.put("ALERT_DISPLAY_NAME", obj.getAlertDisplayName());
            values.put("ALERT_CONFIG_ID", obj.getAlertConfigModel().getAlertConfigId());
            values.put("NOTIFICATION_ALERT", obj.getAlertConfigModel().isNotificationAlert()?1:0);
            values.put("VOICE_ALERT", obj.getAlertConfigModel().isVoiceAlert()?1:0);
            values.put("SMS_ALERT", obj.getAlertConfigModel().isSmsAlert()?1:0);
            values.put("EMAIL_ALERT", obj.getAlertConfigModel().isEmailAlert()?1:0);
            values.put("POPUP_ALERT", obj.getAlertConfigModel().isPopupAlert()?1:0);
            values.put("MOBILE_NO", obj.getAlertConfigModel().getMobileNo());
            values.put("EMAIL_ID", obj.getAlertConfigModel().getEmailId());
            values.put("ALERT_CONFIG_DETAIL_ID", obj.getAlertConfigModel().getAlertConfigDetailId());
            values.put("START_TIME", obj.getAlertConfigModel().getStartTime());
            values.put("END_TIME", obj.getAlertConfigModel().getEndTime());
            values.put("IDLE_TIME_LIMIT", obj.getAlertConfigModel().getIdleTimeLimit());
            values.put("AREA_LIMIT", obj.getAlertConfigModel().getAreaLimit());
            values.put("DISTANCE_LIMIT", obj.getAlertConfigModel().getDistanceLimit());
            values.put("SPEED_LIMIT", obj.getAlertConfigModel().getSpeedLimit());
            values.put("LATITUDE", obj.getAlertConfigModel().getLatitude());
            values.put("LONGITUDE", obj.getAlertConfigModel().getLongitude());
            values.put("ALERT_TITLE", obj.getAlertConfigModel().getAlertTitle());
            values.put("HAS_ENABLED", (obj.getAlertConfigModel().isHasEnabled()?1:0));

            db.insert("ALERT_TBL", null, values);

        }catch (Exception e){
            System.out.println("Exception inside="+e);
        }
    }
/**
 * Reads ALERT_TBL rows whose ALERT_ID is one of six fixed ids and maps each into a new
 * SecurityModel with its own AlertConfigModel. The query has no ORDER BY, so the order of the IN
 * list does not set the order of the returned list.
 */
public List<SecurityModel> getAlertInfo() {
        SecurityModel obj;
        AlertConfigModel configModel;
        List<SecurityModel> mList= new ArrayList<>();
    try {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ALERT_TBL where ALERT_ID IN (1,7,2,22,23,9)", null);
        cursor.getCount();

        // The cursor starts before the first row, so moveToNext both advances and tests; an empty
        // result skips the loop and an empty list is returned.
        while (cursor.moveToNext()) {
            obj= new SecurityModel();
            configModel=new AlertConfigModel();
            // Indexes follow the CREATE TABLE column order; index 0, the ID primary key, is never
            // read.
            obj.setAlertId(cursor.getInt(1));
            obj.setAlertDisplayName(cursor.getString(2));
            configModel.setAlertConfigId(cursor.getInt(3));
            configModel.setNotificationAlert((cursor.getInt(4) > 0));
            configModel.setVoiceAlert((cursor.getInt(5) > 0));
            configModel.setSmsAlert((cursor.getInt(6) > 0));
            configModel.setEmailAlert((cursor.getInt(7) > 0));
            configModel.setPopupAlert((cursor.getInt(8) > 0));
            configModel.setMobileNo(cursor.getString(9));
            configModel.setEmailId(cursor.getString(10));
            configModel.setAlertConfigDetailId(cursor.getInt(11));
            configModel.setStartTime(cursor.getString(12));
            configModel.setEndTime(cursor.getString(13));
            configModel.setIdleTimeLimit(cursor.getInt(14));
            configModel.setAreaLimit(cursor.getDouble(15));
            configModel.setDistanceLimit(cursor.getInt(16));
            configModel.setSpeedLimit(cursor.getInt(17));
            configModel.setLatitude(cursor.getDouble(18));
            configModel.setLongitude(cursor.getDouble(19));
            configModel.setAlertTitle(cursor.getString(20));
            configModel.setHasEnabled((cursor.getInt(21) > 0));

            obj.setAlertConfigModel(configModel);
            mList.add(obj);
            }
            // If an exception occurs part way through, the catch returns the rows already added,
            // so the list can be partial rather than empty.
            cursor.close();
        }catch (Exception e){
        System.out.println("Exception inside="+e);
    }
        return mList;
    }
    /**
     * Same mapping as getAlertInfo but against SECURITY_ALERT_TBL, limited to the three curfew
     * alert ids from AppConstants, which are joined into the IN list as text.
     */
    public List<SecurityModel> getCurfewAlertInfo() {
        SecurityModel obj;
        AlertConfigModel configModel;
        List<SecurityModel> mList= new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM SECURITY_ALERT_TBL where ALERT_ID IN (" + AppConstants.CURFEW_ALERT_TYPE_FIVE + "," + AppConstants.CURFEW_ALERT_TYPE_TWENTYFOUR + "," + AppConstants.CURFEW_ALERT_TYPE_TWENTYFIVE + ")", null);
            cursor.getCount();

            while (cursor.moveToNext()) {
                obj= new SecurityModel();
                configModel=new AlertConfigModel();
                obj.setAlertId(cursor.getInt(1));
                obj.setAlertDisplayName(cursor.getString(2));
                configModel.setAlertConfigId(cursor.getInt(3));
                configModel.setNotificationAlert((cursor.getInt(4) > 0));
                configModel.setVoiceAlert((cursor.getInt(5) > 0));
                configModel.setSmsAlert((cursor.getInt(6) > 0));
                configModel.setEmailAlert((cursor.getInt(7) > 0));
                configModel.setPopupAlert((cursor.getInt(8) > 0));
                configModel.setMobileNo(cursor.getString(9));
                configModel.setEmailId(cursor.getString(10));
                configModel.setAlertConfigDetailId(cursor.getInt(11));
                configModel.setStartTime(cursor.getString(12));
                configModel.setEndTime(cursor.getString(13));
                configModel.setIdleTimeLimit(cursor.getInt(14));
                configModel.setAreaLimit(cursor.getDouble(15));
                configModel.setDistanceLimit(cursor.getInt(16));
                configModel.setSpeedLimit(cursor.getInt(17));
                configModel.setLatitude(cursor.getDouble(18));
                configModel.setLongitude(cursor.getDouble(19));
                configModel.setAlertTitle(cursor.getString(20));
                configModel.setHasEnabled((cursor.getInt(21) > 0));

                obj.setAlertConfigModel(configModel);
                mList.add(obj);
            }
            cursor.close();
        }catch (Exception e){
            System.out.println("Exception inside="+e);
        }
        return mList;
    }

    /**
     * Geofence counterpart of getCurfewAlertInfo, selecting the three geofence ids from
     * AppConstants; each row's LATITUDE, LONGITUDE and AREA_LIMIT come back as doubles.
     */
    public List<SecurityModel> getGeofenceAlert() {
        SecurityModel obj;
        AlertConfigModel configModel;
        List<SecurityModel> mList= new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM SECURITY_ALERT_TBL where ALERT_ID IN (" + AppConstants.GEOFENCE_ALERT_TYPE_SIX + "," + AppConstants.GEOFENCE_ALERT_TYPE_TWENTYSIX + "," + AppConstants.GEOFENCE_ALERT_TYPE_TWENTYSEVEN + ")", null);
            cursor.getCount();

            while (cursor.moveToNext()) {
                obj= new SecurityModel();
                configModel=new AlertConfigModel();
                obj.setAlertId(cursor.getInt(1));
                obj.setAlertDisplayName(cursor.getString(2));
                configModel.setAlertConfigId(cursor.getInt(3));
                configModel.setNotificationAlert((cursor.getInt(4) > 0));
                configModel.setVoiceAlert((cursor.getInt(5) > 0));
                configModel.setSmsAlert((cursor.getInt(6) > 0));
                configModel.setEmailAlert((cursor.getInt(7) > 0));
                configModel.setPopupAlert((cursor.getInt(8) > 0));
                configModel.setMobileNo(cursor.getString(9));
                configModel.setEmailId(cursor.getString(10));
                configModel.setAlertConfigDetailId(cursor.getInt(11));
                configModel.setStartTime(cursor.getString(12));
                configModel.setEndTime(cursor.getString(13));
                configModel.setIdleTimeLimit(cursor.getInt(14));
                configModel.setAreaLimit(cursor.getDouble(15));
                configModel.setDistanceLimit(cursor.getInt(16));
                configModel.setSpeedLimit(cursor.getInt(17));
                configModel.setLatitude(cursor.getDouble(18));
                configModel.setLongitude(cursor.getDouble(19));
                configModel.setAlertTitle(cursor.getString(20));
                configModel.setHasEnabled((cursor.getInt(21) > 0));

                obj.setAlertConfigModel(configModel);
                mList.add(obj);
            }
            cursor.close();
        }catch (Exception e){
            System.out.println("Exception inside="+e);
        }
        return mList;
    }

    /**
     * Returns every SECURITY_ALERT_TBL row carrying the valet alert id, one model per row, unlike
     * getValetAlertInfo, which folds them into a single object.
     */
    public  List<SecurityModel> getValetAlertInfoList () {
        SecurityModel obj;
        AlertConfigModel configModel;
        List<SecurityModel> mList= new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM SECURITY_ALERT_TBL where ALERT_ID IN (" + AppConstants.VALET_ALERT_TYPE_ID + ")", null);
            cursor.getCount();

            while (cursor.moveToNext()) {
                obj= new SecurityModel();
                configModel=new AlertConfigModel();
                obj.setAlertId(cursor.getInt(1));
                obj.setAlertDisplayName(cursor.getString(2));
                configModel.setAlertConfigId(cursor.getInt(3));
                configModel.setNotificationAlert((cursor.getInt(4) > 0));
                configModel.setVoiceAlert((cursor.getInt(5) > 0));
                configModel.setSmsAlert((cursor.getInt(6) > 0));
                configModel.setEmailAlert((cursor.getInt(7) > 0));
                configModel.setPopupAlert((cursor.getInt(8) > 0));
                configModel.setMobileNo(cursor.getString(9));
                configModel.setEmailId(cursor.getString(10));
                configModel.setAlertConfigDetailId(cursor.getInt(11));
                configModel.setStartTime(cursor.getString(12));
                configModel.setEndTime(cursor.getString(13));
                configModel.setIdleTimeLimit(cursor.getInt(14));
                configModel.setAreaLimit(cursor.getDouble(15));
                configModel.setDistanceLimit(cursor.getInt(16));
                configModel.setSpeedLimit(cursor.getInt(17));
                configModel.setLatitude(cursor.getDouble(18));
                configModel.setLongitude(cursor.getDouble(19));
                configModel.setAlertTitle(cursor.getString(20));
                configModel.setHasEnabled((cursor.getInt(21) > 0));
                obj.setAlertConfigModel(configModel);
                mList.add(obj);
            }
            cursor.close();
        }catch (Exception e){
            System.out.println("Exception inside="+e);
        }
        return mList;
    }

    /**
     * Returns a model that exists even when nothing matches: with zero rows none of its setters
     * run, so callers get a blank SecurityModel rather than null.
     */
    public  SecurityModel getValetAlertInfo() {
        SecurityModel obj= new SecurityModel();
        AlertConfigModel configModel;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM SECURITY_ALERT_TBL where ALERT_ID IN (" + AppConstants.VALET_ALERT_TYPE_ID + ")", null);
            cursor.getCount();

            // Each row overwrites the same model, so the last row wins
            while (cursor.moveToNext()) {

                configModel=new AlertConfigModel();
                obj.setAlertId(cursor.getInt(1));
                obj.setAlertDisplayName(cursor.getString(2));
                configModel.setAlertConfigId(cursor.getInt(3));
                configModel.setNotificationAlert((cursor.getInt(4) > 0));
                configModel.setVoiceAlert((cursor.getInt(5) > 0));
                configModel.setSmsAlert((cursor.getInt(6) > 0));
                configModel.setEmailAlert((cursor.getInt(7) > 0));
                configModel.setPopupAlert((cursor.getInt(8) > 0));
                configModel.setMobileNo(cursor.getString(9));
                configModel.setEmailId(cursor.getString(10));
                configModel.setAlertConfigDetailId(cursor.getInt(11));
                configModel.setStartTime(cursor.getString(12));
                configModel.setEndTime(cursor.getString(13));
                configModel.setIdleTimeLimit(cursor.getInt(14));
                configModel.setAreaLimit(cursor.getDouble(15));
                configModel.setDistanceLimit(cursor.getInt(16));
                configModel.setSpeedLimit(cursor.getInt(17));
                configModel.setLatitude(cursor.getDouble(18));
                configModel.setLongitude(cursor.getDouble(19));
                configModel.setAlertTitle(cursor.getString(20));
                configModel.setHasEnabled((cursor.getInt(21) > 0));

                obj.setAlertConfigModel(configModel);
            }
            cursor.close();
        }catch (Exception e){
            System.out.println("Exception inside="+e);
        }
        return obj;
    }
    /**
     * Looks up one alert in SECURITY_ALERT_TBL by ALERT_ID; because id is an int, the concatenated
     * IN list always holds a single number. As in getValetAlertInfo, several matching rows leave
     * the last one in the model and no match gives back a blank model.
     */
    public SecurityModel getParticularAlertInfo(int id) {
        SecurityModel obj= new SecurityModel();
        AlertConfigModel configModel;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM SECURITY_ALERT_TBL where ALERT_ID IN (" + id + ")", null);
            cursor.getCount();

            while (cursor.moveToNext()) {
                configModel=new AlertConfigModel();
                obj.setAlertId(cursor.getInt(1));
                obj.setAlertDisplayName(cursor.getString(2));
                configModel.setAlertConfigId(cursor.getInt(3));
                configModel.setNotificationAlert((cursor.getInt(4) > 0));
                configModel.setVoiceAlert((cursor.getInt(5) > 0));
                configModel.setSmsAlert((cursor.getInt(6) > 0));
                configModel.setEmailAlert((cursor.getInt(7) > 0));
                configModel.setPopupAlert((cursor.getInt(8) > 0));
                configModel.setMobileNo(cursor.getString(9));
                configModel.setEmailId(cursor.getString(10));
                configModel.setAlertConfigDetailId(cursor.getInt(11));
                configModel.setStartTime(cursor.getString(12));
                configModel.setEndTime(cursor.getString(13));
                configModel.setIdleTimeLimit(cursor.getInt(14));
                configModel.setAreaLimit(cursor.getDouble(15));
                configModel.setDistanceLimit(cursor.getInt(16));
                configModel.setSpeedLimit(cursor.getInt(17));
                configModel.setLatitude(cursor.getDouble(18));
                configModel.setLongitude(cursor.getDouble(19));
                configModel.setAlertTitle(cursor.getString(20));
                configModel.setHasEnabled((cursor.getInt(21) > 0));
                obj.setAlertConfigModel(configModel);
            }
            cursor.close();
        }catch (Exception e){
            System.out.println("Exception inside="+e);
        }
        return obj;
    }


    /**
     * Builds a request body describing every row of SECURITY_ALERT_TBL, optionally after saving
     * new enabled flags from mList. The result holds authToken, alertTypeId as the string "40",
     * and an alertConfigEntityOnSave array with one object per row. callBy must be non-null
     * whenever mList is non-null: otherwise equalsIgnoreCase throws, the catch runs, and an empty
     * object comes back.
     */
    public JSONObject getAllAlertsandSettings(List<SecurityModel> mList,String callBy) {
        JSONObject jsonObj= new JSONObject();
        JSONObject alertConfigEntityOnSave;
        JSONArray array= new JSONArray();
        try {
            // When called from the dialog, store the enabled flags first
            if(mList!=null && callBy.equalsIgnoreCase("DIALOG")){
                // Each alert's flag is written before the SELECT below, so the JSON reflects the
                // dialog's choices; every entry needs a non-null config model, and an entry whose
                // alert id has no row changes nothing.
                for(int i=0;i<mList.size();i++){
                    updateAlertHasEnabled(mList.get(i).getAlertConfigModel().isHasEnabled(),mList.get(i).getAlertId());
                }
            }

           // If anything above throws, none of these keys are set and an empty object is returned.
           jsonObj.put("authToken", mySessionManager.getAuthToken());
            jsonObj.put("alertTypeId", "40");
            // When the updates above have run, this returns the same open connection they wrote
            // through, so their changes are visible to the SELECT.
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM SECURITY_ALERT_TBL", null);
            cursor.getCount();

            // Only some columns are sent: the notification flag, config detail id, idle time,
            // distance limit and speed limit are stored but left out of each object.
            while (cursor.moveToNext()) {
               alertConfigEntityOnSave= new JSONObject();
                // Flags go out as JSON booleans converted from the stored 1 or 0, so a row with
                // HAS_ENABLED of 1 yields "hasEnabled": true.
                alertConfigEntityOnSave.put("hasEnabled", (cursor.getInt(21) > 0));
                alertConfigEntityOnSave.put("alertId", cursor.getInt(1));
                alertConfigEntityOnSave.put("alertConfigId", cursor.getInt(3));
                alertConfigEntityOnSave.put("voiceAlert",(cursor.getInt(5) > 0));
                alertConfigEntityOnSave.put("smsAlert", (cursor.getInt(6) > 0));
                alertConfigEntityOnSave.put("emailAlert", (cursor.getInt(7) > 0));
                alertConfigEntityOnSave.put("popupAlert", (cursor.getInt(8) > 0));
                alertConfigEntityOnSave.put("mobileNo", cursor.getString(9));
                alertConfigEntityOnSave.put("emailId", cursor.getString(10));
                alertConfigEntityOnSave.put("startTime", cursor.getString(12));
                alertConfigEntityOnSave.put("endTime", cursor.getString(13));
                alertConfigEntityOnSave.put("areaLimit", cursor.getDouble(15));
                alertConfigEntityOnSave.put("alertTitle", cursor.getString(20));
                alertConfigEntityOnSave.put("latitude", cursor.getDouble(18));
                alertConfigEntityOnSave.put("longitude", cursor.getDouble(19));
                array.put(alertConfigEntityOnSave);
            }
            cursor.close();
            // The array is attached only after the loop finishes, so a failure while reading rows
            // leaves authToken and alertTypeId in place but no alertConfigEntityOnSave key.
            jsonObj.put("alertConfigEntityOnSave",array);

        }catch (Exception e){
            System.out.println("Exception inside="+e);
        }
        return jsonObj;
    }

    /**
     * Counts rows by running a full SELECT and reading the cursor's row count; returns 0 if the
     * query fails.
     */
    public int getSecurityAlertConfigCount(){
        int count=0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM SECURITY_ALERT_TBL", null);
            count = cursor.getCount();
            cursor.close();
        }catch (Exception e){
            System.out.println("Exception inside="+e);
        }
        System.out.println("Exception inside="+count);
        return count;
    }
    /**
     * Empties both tables but keeps their schema, then closes the connection; SQLiteOpenHelper
     * opens a fresh one on the next getReadableDatabase or getWritableDatabase call. A failure
     * after the first delete leaves ALERT_TBL as it was, and the caller is not told.
     */
    public void deleteSecurityAlertConfig() {
        try{
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from SECURITY_ALERT_TBL");
        db.execSQL("delete from ALERT_TBL");
        db.close();
        }catch (Exception e){

        }
    }

    /**
     * Overwrites the editable columns of every SECURITY_ALERT_TBL row whose ALERT_ID matches; ids,
     * display name, notification flag and the idle, distance and speed limits keep their stored
     * values. If no row matches, nothing is inserted, and ALERT_TBL is never touched.
     */
    public void updateSecurityAlertInfo(SecurityModel model){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("VOICE_ALERT", model.getAlertConfigModel().isVoiceAlert()?1:0);
            values.put("SMS_ALERT", model.getAlertConfigModel().isSmsAlert()?1:0);
            values.put("EMAIL_ALERT", model.getAlertConfigModel().isEmailAlert()?1:0);
            values.put("POPUP_ALERT", model.getAlertConfigModel().isPopupAlert()?1:0);
            values.put("MOBILE_NO", model.getAlertConfigModel().getMobileNo());
            values.put("EMAIL_ID", model.getAlertConfigModel().getEmailId());
            values.put("LATITUDE", model.getAlertConfigModel().getLatitude());
            values.put("LONGITUDE", model.getAlertConfigModel().getLongitude());
            values.put("START_TIME", model.getAlertConfigModel().getStartTime());
            values.put("END_TIME", model.getAlertConfigModel().getEndTime());
            values.put("ALERT_TITLE", model.getAlertConfigModel().getAlertTitle());
            values.put("AREA_LIMIT", model.getAlertConfigModel().getAreaLimit());
            values.put("HAS_ENABLED", model.getAlertConfigModel().isHasEnabled()?1:0);

            // The id goes in as a text bind argument; the INTEGER affinity of ALERT_ID lets it
            // match the stored number.
            db.update("SECURITY_ALERT_TBL", values, "ALERT_ID = ?",
                    new String[]{Integer.toString(model.getAlertId())});
        } catch (Exception e) {
        }
    }
    /**
     * Sets only HAS_ENABLED on all SECURITY_ALERT_TBL rows with this alert id;
     * getAllAlertsandSettings calls it once per list entry before reading the table back.
     */
    public void updateAlertHasEnabled(boolean isEnabled,int alert_id){
      try{
          SQLiteDatabase db = this.getWritableDatabase();
          ContentValues values = new ContentValues();
          values.put("HAS_ENABLED", isEnabled?1:0);
          db.update("SECURITY_ALERT_TBL", values,  "ALERT_ID = ?",
                  new String[]{Integer.toString(alert_id)});
      }catch (Exception ee){
        System.out.println("Inside the exception"+ ee);
      }
    }
}
