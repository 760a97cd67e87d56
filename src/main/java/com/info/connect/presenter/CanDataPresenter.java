/*
 * Fetches CAN readings and turns the canData object of the reply into an ordered list of label and
 * value rows for CanDataView. Status 400, 500 or 600 shows errorDetail's message and id as a
 * toast. Any other status is parsed as data, with the track time reformatted and on/off signals
 * rendered as text. Any exception while parsing is logged under the class name and the view
 * receives nothing, while a failed request shows a fixed busy message.
 */
package com.info.connect.presenter;

import android.content.Context;
import android.util.Log;

import com.info.connect.R;
import com.info.connect.contractor.CanDataContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.CanDataModel;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CanDataPresenter implements CanDataContractor.CanDataPresenter {

    /**
     * The log tag is the runtime simple class name.
     */
    private String TAG = getClass().getSimpleName();
    int status;
    String message, errorId, authToken;
    MySessionManager mySessionManager;
    private APICallHandler apiCallHandler = new APICallHandler();
    private CanDataContractor.CanDataView canDataView;

    public CanDataPresenter(CanDataContractor.CanDataView canDataView) {
        this.canDataView = canDataView;

    }

    @Override
    public void processCanDataRequest(JSONObject jsonObject, Context context) {

        apiCallHandler.sendRequest(jsonObject, APIClass.canData, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    mySessionManager = new MySessionManager(context);
                    status = jsonObject.getJSONObject("response").getInt("status");
                    // errorDetail is read before the status check, so even a success reply must
                    // carry it, or the catch swallows the whole response.
                    JSONObject errorObject = jsonObject.getJSONObject("response").getJSONObject("errorDetail");
                    Log.e(TAG, "onSuccess: " + jsonObject);
                    // Unlike the other presenters here, 600 is also treated as an error status.
                    if (status == 400 || status == 500 || status == 600) {
                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        canDataView.showToast(message, errorId);
                    } else {
                        List<CanDataModel> canDataModels = new ArrayList<>();
                        JSONObject canDataObject = jsonObject.getJSONObject("response").getJSONObject("canData");

                        Log.e(TAG, "onSuccess Tracktime: "+canDataObject.getString("trackTime"));

                            // Rows are added in this fixed order, which is the order the view
                            // receives them; the empty-string prefix only forces String
                            // conversion.
                            canDataModels.add(new CanDataModel("Vehicle Name", "" + canDataObject.getString("vehicleNo"), R.drawable.ic_right_arrow));

                            // unitNo is read as a long, so unit numbers beyond the int range still
                            // display in full.
                            canDataModels.add(new CanDataModel("Unit No", "" + canDataObject.getLong("unitNo"), R.drawable.ic_right_arrow));


                            // The input pattern expects year-first text with a fractional-second
                            // part. A trackTime without that part makes parse throw
                            // ParseException, which the catch below logs, so no rows reach the
                            // view.
                            SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                            Date dateTrackTime = simpleDateFormat.parse(canDataObject.getString("trackTime"));

                            // The output is day-first and drops the fraction. Both formats use the
                            // device's default time zone, so the hours and minutes are carried
                            // over unchanged.
                            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            String changedTrackTime = simpleDateFormat2.format(dateTrackTime);


                            canDataModels.add(new CanDataModel("Track Time",""+changedTrackTime, R.drawable.ic_right_arrow));

                            // Only the value 1 reads as ON; 0, 2 or any other int shows OFF.
                            canDataModels.add(new CanDataModel("Ignition", "" + (canDataObject.getInt("ignition") == 1 ? "ON" : "OFF"), R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("Brake Switch", "" + (canDataObject.getInt("breakSwitch") == 1 ? "ON" : "OFF"), R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("Hand Brake", "" + (canDataObject.getInt("handBrake") == 1 ? "ON" : "OFF"), R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("High Beam Lights", "" + (canDataObject.getInt("highBeamLights") == 1 ? "ON" : "OFF"), R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("Low Beam Lights", "" + (canDataObject.getInt("lowBeamLights") == 1 ? "ON" : "OFF"), R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("Parking Lights", "" + (canDataObject.getInt("parkingLights") == 1 ? "ON" : "OFF"), R.drawable.ic_right_arrow));
                            // Numeric readings use getInt, so a decimal such as 45.7 for fuelLevel
                            // would show as "45 %".
                            canDataModels.add(new CanDataModel("Wheel Speed", canDataObject.getInt("wheelSpeed") + " rpm", R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("Fuel Level", canDataObject.getInt("fuelLevel") + " %", R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("Total Distance", canDataObject.getInt("totalDistance") + " KMs", R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("Engine Temperature", canDataObject.getInt("engineTemperature") + " °C", R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("Engine Speed", canDataObject.getInt("engineSpeed") + " rpm", R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("Ignition State", "" + (canDataObject.getInt("ignitionState") == 1 ? "ON" : "OFF"), R.drawable.ic_right_arrow));
                            canDataModels.add(new CanDataModel("GPS Speed", canDataObject.getInt("gpsSpeed") + " kph", R.drawable.ic_right_arrow));
                            canDataView.onCanDataSuccess(canDataModels);
                    }


                } catch (Exception e) {
                    // The broad catch covers JSONException and ParseException alike; only the
                    // message is logged, and the view gets neither rows nor a toast.
                    Log.e(TAG, "onSuccess: " + e.getMessage());
                }

            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                canDataView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);

    }
}
