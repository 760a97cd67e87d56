package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.AlertHistoryModel;
import com.info.connect.model.DrivePatternEntity;

import java.util.List;

import org.json.JSONObject;

public interface AlertHistoryContractor
{
    /**
     * Both requests take a caller-supplied alert type along with the JSON body and Context.
     */
    interface AlertHistoryPresenter
    {
        /**
         * Alert history and the speed report both take the same three arguments: the JSON body, a
         * Context, and a type string.
         */
        void fetchAlertHistory(JSONObject jsonObject, Context context,String type);
        void speedReport(JSONObject jsonObject, Context context, String type);
    }
    interface AlertHistoryView
    {
        /**
         * History results come back as AlertHistoryModel items.
         */
        void fetchAlertsHistorySuccess(List<AlertHistoryModel> alertHistory);
        /**
         * Speed-report results use DrivePatternEntity instead, the same type the drive-pattern
         * screens use.
         */
        void speedReportSuccess(List<DrivePatternEntity> drivePattern);
        void showToast(String message, String errorId);
    }
}
