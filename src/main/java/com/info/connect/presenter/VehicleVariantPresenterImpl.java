/*
 * Fetches a vehicle model's variant list and a variant's technical specifications, each for its
 * own view. Both callbacks parse leniently with the opt* getters. A missing "response" object
 * shows the busy toast, a missing status reads as 0 and counts as success, and missing strings
 * become empty text. The list path builds VehicleVariant objects field by field, while the details
 * path hands the "specList" object to Gson to build a map of Spec lists. Which view is set depends
 * on the constructor used.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.VehicleContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.Spec;
import com.info.connect.model.TechnicalSpecification;
import com.info.connect.model.VehicleModel;
import com.info.connect.model.VehicleVariant;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleVariantPresenterImpl implements VehicleContractor.VehicleVariantPresenter {
    /**
     * Status, id and message are overwritten by every reply that either method handles.
     */
    int status;
    String errorId, message, authToken;

    MySessionManager mySessionManager;

    VehicleContractor.VehicleVariantListView vehicleVariantListView;
    VehicleContractor.VehicleVariantDetailsView vehicleVariantDetailsView;
    private APICallHandler apiCallHandler = new APICallHandler();

    /**
     * Sets only the details view, so vehicleVariantListView stays null; a presenter built this way
     * is for fetchVariantDetails.
     */
    public VehicleVariantPresenterImpl(VehicleContractor.VehicleVariantDetailsView vehicleVariantDetailsView) {
        this.vehicleVariantDetailsView = vehicleVariantDetailsView;
    }

    /**
     * Sets only the list view, for use with fetchVariantListRequest; vehicleVariantDetailsView
     * stays null.
     */
    public VehicleVariantPresenterImpl(VehicleContractor.VehicleVariantListView vehicleVariantListView) {
        this.vehicleVariantListView = vehicleVariantListView;
    }

    @Override
    public void fetchVariantListRequest(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.GET_VARIANTS, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject getVariantListResponse) {

                mySessionManager = new MySessionManager(context);
                // optJSONObject returns null instead of throwing when "response" is absent or not
                // an object, and the else branch below turns that into the busy toast.
                JSONObject response = getVariantListResponse.optJSONObject("response");

                if(response != null) {

                    // optInt gives 0 when "status" is missing or not a number, so such a reply
                    // falls through to the success branch.
                    status = response.optInt("status");
                    // This is only dereferenced for status 400 or 500, so an error reply is
                    // expected to carry it.
                    JSONObject errorDetails = response.optJSONObject("errorDetail");

                    if (status == 400) {
                        errorId = errorDetails.optString("id");
                        message = errorDetails.optString("message");
                        vehicleVariantListView.showToast(message, errorId);
                    } else if (status == 500) {
                        errorId = errorDetails.optString("id");
                        message = errorDetails.optString("message");
                        vehicleVariantListView.showToast(message, errorId);
                    } else {
                        VehicleModel vehicleModel = new VehicleModel();
                        ArrayList<VehicleVariant> variantList = new ArrayList<>();
                        JSONArray variantListArray = response.optJSONArray("variantList");
                        String modelName = response.optString("modelName");
                        vehicleModel.setModelName(modelName);

                        // A missing or empty "variantList" still yields a VehicleModel with an
                        // empty list, not an error.
                        if (variantListArray != null && variantListArray.length() > 0) {
                            for (int i = 0; i < variantListArray.length(); i++) {
                                JSONObject object = variantListArray.optJSONObject(i);

                                // Entries that are not JSON objects are skipped, so the list can
                                // be shorter than the array. For example, [{…}, 5, {…}] gives two
                                // variants.
                                if(object != null) {
                                    VehicleVariant variant = new VehicleVariant();
                                    variant.setModelCode(object.optString("modelCode"));
                                    variant.setVariantCode(object.optString("variantCode"));
                                    // Read under the key "varinatName" exactly. As with the other
                                    // fields, a missing key gives empty text, not an error.
                                    variant.setVarinatName(object.optString("varinatName"));
                                    variant.setImageUrl(object.optString("imageUrl"));
                                    variant.setPrice(object.optString("price"));
                                    // The JSON key "default" is stored as text through
                                    // setDefaultValue.
                                    variant.setDefaultValue(object.optString("default"));
                                    variantList.add(variant);
                                }
                            }
                        }

                        vehicleModel.setModelName(modelName);
                        vehicleModel.setVariantList(variantList);
                        // The view receives the model name and all parsed variants in one call.
                        vehicleVariantListView.onResponseSuccess(vehicleModel);
                    }
                }else {
                    vehicleVariantListView.showToast("Server is busy. Please try after some time.", "404");
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                vehicleVariantListView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }


    @Override
    public void fetchVariantDetails(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.GET_CAR_SPEC, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject getVariantDetailsResponse) {

                mySessionManager = new MySessionManager(context);
                JSONObject response = getVariantDetailsResponse.optJSONObject("response");

                if(response != null) {

                    // Reads the status as leniently as the list path does: a missing status is 0
                    // and goes on to build the specification.
                    status = response.optInt("status");
                    JSONObject errorDetails = response.optJSONObject("errorDetail");

                    if (status == 400) {
                        errorId = errorDetails.optString("id");
                        message = errorDetails.optString("message");
                        vehicleVariantDetailsView.showToast(message, errorId);
                    } else if (status == 500) {
                        errorId = errorDetails.optString("id");
                        message = errorDetails.optString("message");
                        vehicleVariantDetailsView.showToast(message, errorId);
                    }
                    else {
                        TechnicalSpecification model = new TechnicalSpecification();
                        ArrayList<Spec> list = new ArrayList<>();
                        // "specList" is an object whose keys each hold an array of specs. For
                        // example, {"A":[{…},{…}]} becomes a map with one key holding two Spec
                        // objects. A reply without it gives an empty map, as a missing
                        // "variantList" gives an empty list above.
                        JSONObject specListJson = response.optJSONObject("specList");
                        // TypeToken keeps the generic map-of-lists type at runtime, so Gson builds
                        // lists of Spec inside the map instead of untyped maps. The cast only
                        // restates that type.
                        Type type = new TypeToken<HashMap<String,ArrayList<Spec>>>(){}.getType();
                        // toString re-serializes the org.json object so Gson can parse it. When
                        // "specList" is missing, the empty object "{}" is parsed instead, giving
                        // an empty map.
                        model.setSpecList((HashMap<String, ArrayList<Spec>>) new Gson().fromJson(specListJson == null ? "{}" : specListJson.toString(), type));
                        vehicleVariantDetailsView.onResponseSuccess(model);
                    }
                }else {
                    vehicleVariantDetailsView.showToast("Server is busy. Please try after some time.", "404");
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                vehicleVariantDetailsView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }

    private Spec setValues(JSONObject object){

        Spec spec = new Spec();

        spec.setVehicleSpecificationId(object.optString("vehicleSpecificationId"));
        spec.setModelCode(object.optString("modelCode"));
        spec.setVariantCode(object.optString("variantCode"));
        spec.setDescription(object.optString("description"));
        spec.setImageURI(object.optString("imageURI"));
        spec.setItem(object.optString("item"));
        spec.setItemDetail(object.optString("itemDetail"));
        spec.setDisplayName(object.optString("displayName"));

        return spec;
    }
}
