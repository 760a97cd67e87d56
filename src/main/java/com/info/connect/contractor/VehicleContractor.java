/*
 * Declares the contract between the vehicle variant presenter and its two views: the presenter
 * takes a JSON request with a Context, and each view receives either its parsed result or a
 * message with its code.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.TechnicalSpecification;
import com.info.connect.model.VehicleModel;

import org.json.JSONObject;

public interface VehicleContractor
{
    interface VehicleVariantPresenter
    {
        void fetchVariantListRequest(JSONObject jsonObject, Context context);

        void fetchVariantDetails(JSONObject jsonObject, Context context);
    }

    /**
     * The two views are unrelated types: the presenter has one constructor for each.
     */
    interface VehicleVariantListView
    {
        void showToast(String message, String code);

        void onResponseSuccess(VehicleModel vehicleModel);
    }

    interface VehicleVariantDetailsView
    {
        void showToast(String message, String code);

        void onResponseSuccess(TechnicalSpecification technicalSpecification);
    }
}
