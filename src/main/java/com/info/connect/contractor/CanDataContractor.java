/*
 * Declares one request for CanData records, sent as a JSON body together with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.CanDataModel;

import java.util.List;

import org.json.JSONObject;

public interface CanDataContractor {

    interface CanDataPresenter {
        void processCanDataRequest(JSONObject jsonObject, Context context);
    }

    interface CanDataView
    {
        /**
         * Results arrive as a list of CanDataModel rather than a single object.
         */
        void onCanDataSuccess(List<CanDataModel> canDataModelList);
        void showToast(String message, String errorId);
    }
}
