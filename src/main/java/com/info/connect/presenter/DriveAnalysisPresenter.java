/*
 * Fetches three kinds of driving data: a single trip report, an eco score summary, and a list of
 * eco and safety drive-pattern points. Each is handed to the view as model objects. Each method
 * posts to its own endpoint through one shared APICallHandler, and its callback reads
 * response.status: 400 and 500 show the errorDetail id and message, and any other status is parsed
 * into a DriveAnalysisModel, an EcoScoreModel or a DrivePatternEntity list. All reads use the
 * throwing getters, so any missing key ends in the catch and the view gets nothing. The status,
 * errorId and message fields are shared, so a later reply overwrites an earlier one's values.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.DriveAnalysisContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.DriveAnalysisModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.model.EcoScoreModel;
import com.info.connect.model.SmartDriveScoreModel;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriveAnalysisPresenter implements DriveAnalysisContractor.DriveAnalysisPresenter {

    private APICallHandler apiCallHandler;
    private DriveAnalysisContractor.DriveAnalysisView driveAnalysisView;
    /**
     * Written by each of the three callbacks; holds the status of the most recent reply.
     */
    int status;
    String errorId, message;



    public DriveAnalysisPresenter(DriveAnalysisContractor.DriveAnalysisView driveAnalysisView) {
        this.apiCallHandler=new APICallHandler();
        this.driveAnalysisView=driveAnalysisView;
    }

    @Override
    public void driveAnalysis(JSONObject reqObj, Context context) {


        apiCallHandler.sendRequest(reqObj, APIClass.driveAnalysis, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The four reads before the branch also run for error replies. Every reply
                    // must therefore carry errorDetail and the ecoScoreValueOutputEntity array, or
                    // it is swallowed by the catch.
                    status=response.getJSONObject("response").getInt("status");

                    JSONObject errorDetailJson =response.getJSONObject("response").getJSONObject("errorDetail");

                    // This is the same object as the one read for status; the trip fields below
                    // come from its top level, not from a nested object.
                    JSONObject driveAnalysisResponseJson = response.getJSONObject("response");

                    // This array, stored under the key ecoScoreValueOutputEntity, becomes the
                    // SmartDriveScoreModel list attached to the model.
                    JSONArray smartDriveScoreJson=response.getJSONObject("response").getJSONArray("ecoScoreValueOutputEntity");

                    // Only 400 and 500 are errors; a status of 200, 204 or 0 takes the success
                    // path.
                    if(status==400){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        driveAnalysisView.showToast(message,errorId);

                    }else if(status==500){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        driveAnalysisView.showToast(message,errorId);

                    }else{
                        int driveReportId;
                        int tripReportId;
                        String tripName;
                        String tripDate;
                        String distance;
                        String duration;
                        int speed;
                        String hardBreaking;
                        String hardAcceleration;
                        String suddenTurn;
                        String idleEngineRunTime;

                        // Filled in array order. It stays empty when the array has no elements and
                        // is attached to the model either way.
                        List<SmartDriveScoreModel> smartDriveScoreModel= new ArrayList<>();

                        DriveAnalysisModel driveAnalysisModel= new DriveAnalysisModel();

                        driveReportId=driveAnalysisResponseJson.getInt("driveReportId");
                        tripReportId=driveAnalysisResponseJson.getInt("tripReportId");
                        tripName=driveAnalysisResponseJson.getString("tripName");
                        tripDate=driveAnalysisResponseJson.getString("tripDate");
                        // Distance, duration and the event fields are kept as text; getString
                        // turns a numeric value such as 12.5 into "12.5".
                        distance=driveAnalysisResponseJson.getString("distance");
                        duration=driveAnalysisResponseJson.getString("duration");
                        // getInt truncates a fractional value, so a speed of 42.7 is stored as 42.
                        speed=driveAnalysisResponseJson.getInt("speed");
                        hardBreaking=driveAnalysisResponseJson.getString("hardBreaking");
                        hardAcceleration=driveAnalysisResponseJson.getString("hardAcceleration");
                        suddenTurn=driveAnalysisResponseJson.getString("suddenTurn");
                        idleEngineRunTime=driveAnalysisResponseJson.getString("idleEngineRunTime");



                        driveAnalysisModel.setDriveReportId(driveReportId);
                        driveAnalysisModel.setTripReportId(tripReportId);
                        driveAnalysisModel.setTripName(tripName);
                        driveAnalysisModel.setTripDate(tripDate);
                        driveAnalysisModel.setDistance(distance);
                        driveAnalysisModel.setDuration(duration);
                        driveAnalysisModel.setSpeed(speed);
                        driveAnalysisModel.setHardBreaking(hardBreaking);
                        driveAnalysisModel.setHardAcceleration(hardAcceleration);
                        driveAnalysisModel.setSuddenTurn(suddenTurn);
                        driveAnalysisModel.setIdleEngineRunTime(idleEngineRunTime);


                        // One SmartDriveScoreModel per element, for example [{id:3,ecoScore:71}]
                        // gives a single model with id 3 and ecoScore 71. An element missing
                        // either key aborts the whole parse.
                        for (int i=0;i<smartDriveScoreJson.length();i++){
                            int id;
                            int ecoScore;
                            JSONObject objScore=smartDriveScoreJson.getJSONObject(i);
                            SmartDriveScoreModel model= new SmartDriveScoreModel();
                                 id= objScore.getInt("id");
                                ecoScore= objScore.getInt("ecoScore");

                                model.setId(id);
                                model.setEcoScore(ecoScore);
                                smartDriveScoreModel.add(model);
                        }

                        driveAnalysisModel.setSmartDriveScoreModel(smartDriveScoreModel);

                        // The view receives the model only after every trip field and every score
                        // element has been read.
                        driveAnalysisView.driveAnalysisSuccess(driveAnalysisModel);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject response) {
                driveAnalysisView.showToast("Server is busy. Please try after some time.", "404");

            }
        },1);

    }

    @Override
    public void ecoScore(JSONObject reqObj, Context context) {

        apiCallHandler.sendRequest(reqObj, APIClass.ecoScore, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // errorDetail is read before the branch, so even a successful reply must
                    // include it.
                    status=response.getJSONObject("response").getInt("status");

                    JSONObject errorDetailJson =response.getJSONObject("response").getJSONObject("errorDetail");

                    JSONObject ecoScoreResponseJson = response.getJSONObject("response");


                    if(status==400){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        driveAnalysisView.showToast(message,errorId);

                    }else if(status==500){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        driveAnalysisView.showToast(message,errorId);

                    }else{

                        // Every score, count and coordinate below is read with getDouble, which
                        // also accepts whole numbers, so 80 becomes 80.0. The dates and the
                        // distance stay as strings.
                        EcoScoreModel ecoScoreModel = new EcoScoreModel();

                        ecoScoreModel.setId(ecoScoreResponseJson.getInt("id"));

                        ecoScoreModel.setStartDate(ecoScoreResponseJson.getString("startDate"));
                        ecoScoreModel.setEndDate(ecoScoreResponseJson.getString("endDate"));
                        ecoScoreModel.setDistance(ecoScoreResponseJson.getString("distance"));

                        ecoScoreModel.setEcoScore(ecoScoreResponseJson.getDouble("ecoScore"));
                        ecoScoreModel.setAcceleration(ecoScoreResponseJson.getDouble("acceleration"));
                        ecoScoreModel.setCruising(ecoScoreResponseJson.getDouble("cruising"));
                        ecoScoreModel.setDeceleration(ecoScoreResponseJson.getDouble("deceleration"));

                        ecoScoreModel.setSafetyHAScore(ecoScoreResponseJson.getDouble("safetyHAScore"));
                        ecoScoreModel.setSafetyHBScore(ecoScoreResponseJson.getDouble("safetyHBScore"));
                        ecoScoreModel.setSafetyHTScore(ecoScoreResponseJson.getDouble("safetyHTScore"));
                        ecoScoreModel.setSafetyScore(ecoScoreResponseJson.getDouble("safetyScore"));
                        ecoScoreModel.setVehicleScore(ecoScoreResponseJson.getDouble("vehicleScore"));


                        // The three counts are stored as doubles like the scores, so a count of 3
                        // arrives as 3.0.
                        ecoScoreModel.setCountHA(ecoScoreResponseJson.getDouble("countHA"));
                        ecoScoreModel.setCountHB(ecoScoreResponseJson.getDouble("countHB"));
                        ecoScoreModel.setCountHT(ecoScoreResponseJson.getDouble("countHT"));


                        // Start and end coordinates are required; if any one is missing, the read
                        // throws and the view never receives the score.
                        ecoScoreModel.setStartLatitude(ecoScoreResponseJson.getDouble("startLatitude"));
                        ecoScoreModel.setStartLongitude(ecoScoreResponseJson.getDouble("startLongitude"));
                        ecoScoreModel.setEndLatitude(ecoScoreResponseJson.getDouble("endLatitude"));
                        ecoScoreModel.setEndLongitude(ecoScoreResponseJson.getDouble("endLongitude"));

                        // Reached only when every one of the keys above was present and of a
                        // convertible type.
                        driveAnalysisView.ecoScoreSuccess(ecoScoreModel);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject response) {
                driveAnalysisView.showToast("Server is busy. Please try after some time.", "404");

            }
        },1);

    }

    @Override
    public void getEcoAndSafetyDrivePattern(JSONObject reqObj, Context context) {

        apiCallHandler.sendRequest(reqObj, APIClass.getEcoAndSafetyDrivePattern, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // drivePattern must be present on every reply, error ones included, because it
                    // is read before the status check.
                    status=response.getJSONObject("response").getInt("status");

                    JSONObject errorDetailJson =response.getJSONObject("response").getJSONObject("errorDetail");

                    JSONArray drivePatternResponseArray =response.getJSONObject("response").getJSONArray("drivePattern");


                    if(status==400){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        driveAnalysisView.showToast(message,errorId);

                    }else if(status==500){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        driveAnalysisView.showToast(message,errorId);

                    }else{

                        // One entity per element, in server order. An empty array gives an empty
                        // list, which is still passed to the view.
                        List<DrivePatternEntity> list= new ArrayList<>();

                        for(int i=0;i<drivePatternResponseArray.length();i++){
                            DrivePatternEntity ent = new DrivePatternEntity();
                            JSONObject obj = drivePatternResponseArray.getJSONObject(i);

                            ent.setUnitNo(obj.getString("unitNo"));

                            // The reply's eventDate key is stored as the entity's track time.
                            ent.setTrackTime(obj.getString("eventDate"));

                            // lat and lon become latitude and longitude as doubles; a numeric
                            // string such as "12.97" is parsed as well.
                            ent.setLatitude(obj.getDouble("lat"));
                            ent.setLongitude(obj.getDouble("lon"));

                            ent.setDriveType(obj.getString("driveType"));

                            list.add(ent);

                        }


                        driveAnalysisView.getEcoAndSafetyDrivePatternSuccess(list);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject response) {
                // Every transport failure in this presenter gets the same fixed text with "404" as
                // the error id.
                driveAnalysisView.showToast("Server is busy. Please try after some time.", "404");

            }
        },1);



    }
}
