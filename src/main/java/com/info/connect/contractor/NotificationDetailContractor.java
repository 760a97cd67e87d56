/*
 * Groups the actions on one notification: delete, view, count update, vehicle tracking, and the
 * SOS and chauffeur drive patterns. Each is sent as JSON with a Context, and each except the count
 * update has a like-named success callback.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.ChaufferDriverPatternModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.model.EventDetailsModel;

import java.util.List;

import org.json.JSONObject;

public interface NotificationDetailContractor {
    /**
     * Every request except updateNotificationCount takes a caller-supplied type tag as its third
     * argument.
     */
    interface NotificationDetailPresenter
    {
        void deleteNotificationOnRequest(JSONObject obj,Context mContext,String type);
        /**
         * No success callback for the count update is declared on the view.
         */
        void updateNotificationCount(JSONObject obj,Context mContext);
        void viewNotificationsOnRequest(JSONObject obj,Context mContext,String type);
        void vehicleTrackingOnRequest(JSONObject obj,Context mContext,String type);
        void getSOSDrivePatternOnRequest(JSONObject obj,Context mContext,String type);
        void getChaufferDrivePatternOnRequest(JSONObject obj,Context mContext,String type);
    }

    interface NotificationDetailView
    {
        void deleteNotificationOnSuccess(String msg);
        /**
         * Viewing and tracking both return one EventDetailsModel.
         */
        void viewNotificationsOnSuccess(EventDetailsModel eventDetailsModels);
        void vehicleTrackingOnSuccess(EventDetailsModel eventDetailsModels);
        /**
         * The SOS pattern is one DrivePatternEntity.
         */
        void getSOSDrivePatternOnSuccess(DrivePatternEntity sosDrivePattern);
        /**
         * The chauffeur pattern is a list of ChaufferDriverPatternModel.
         */
        void getChaufferDrivePatternOnSuccess(List<ChaufferDriverPatternModel> chaufferDrivePattern);
        /**
         * Takes only a message; this view has no error id argument, unlike most others.
         */
        void showToast(String responseMessage);
    }
}
