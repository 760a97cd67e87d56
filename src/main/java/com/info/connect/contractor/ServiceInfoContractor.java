/*
 * Declares the request for one service's details, taking JSON and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.ServiceInfoModel;

import org.json.JSONObject;

public interface ServiceInfoContractor {
    interface ServiceInfoPresenter
    {
        void viewServiceDetail(JSONObject jsonObject, Context context);
    }

    interface ServiceInfoView
    {
        /**
         * The detail arrives as a single ServiceInfoModel.
         */
        void viewServiceDetailOnSuccess(ServiceInfoModel serviceInfoModel);
        void showToast(String message,String errorId);
    }
}
