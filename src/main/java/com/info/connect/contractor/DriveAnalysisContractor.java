/*
 * Pairs three drive-analysis requests, each taking JSON and a Context, with matching success
 * callbacks.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.DriveAnalysisModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.model.EcoScoreModel;

import java.util.List;

import org.json.JSONObject;

public interface DriveAnalysisContractor
{
    interface DriveAnalysisView {
        /**
         * The analysis result arrives as one DriveAnalysisModel.
         */
        void driveAnalysisSuccess(DriveAnalysisModel driveAnalysisModel);
        /**
         * The eco score arrives as one EcoScoreModel.
         */
        void ecoScoreSuccess(EcoScoreModel ecoScoreModel);
        /**
         * Eco and safety patterns arrive as a list of DrivePatternEntity.
         */
        void getEcoAndSafetyDrivePatternSuccess(List<DrivePatternEntity> drivePattern);
        void showToast(String message, String errorId);
    }
    interface DriveAnalysisPresenter {
        void driveAnalysis(JSONObject jsonObject, Context context);
        void ecoScore(JSONObject jsonObject, Context context);
        void getEcoAndSafetyDrivePattern(JSONObject jsonObject, Context context);
    }
}
