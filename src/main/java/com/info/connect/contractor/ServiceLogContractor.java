/*
 * Declares the request for service history, taking JSON and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.ServiceLogModel;

import java.util.List;

import org.json.JSONObject;

public interface ServiceLogContractor
{
    interface ServiceLogPresenter
    {
        void fetchViewHistory(JSONObject jsonObject, Context context);
    }

    interface ServiceLogView
    {
        /**
         * History arrives as a list of ServiceLogModel.
         */
        void viewHistoryOnSuccess(List<ServiceLogModel> serviceLogModelList);
        /**
         * This showToast takes no message and no error id.
         */
        void showToast();
    }
}
