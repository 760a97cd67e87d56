/*
 * Works with a presenter in two round trips. onCreate sends a load request, and the presenter
 * answers through onFetchResponseSuccess. A click on the send button builds a save request,
 * answered through onSaveResponseSuccess or showToast. The loaded FeedbackForm and two parallel
 * lists of category ids and names are the state shared between the load and the click. The spinner
 * shows the names, and its position picks the id. Sending reads that form, so it depends on the
 * load reply having arrived.
 */
package com.info.connect.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.connect.R;
import com.info.connect.adapters.CategoryTypeAdapter;
import com.info.connect.contractor.FeedbackContractor;
import com.info.connect.model.FeedbackForm;
import com.info.connect.presenter.FeedbackPresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;
import com.info.connect.utils.Validation;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback form: loadCategory fills the name, reference number and category list, and the typed
 * feedback goes out with the chosen category through sendFeedback.
 */
public class Feedback extends AppCompatActivity implements FeedbackContractor.FeedbackView, View.OnClickListener {

    String TAG = getClass().getSimpleName();
    Toolbar toolbar;
    TextView txtFeedbackUserName, txtFeedbackReferenceNo;
    Spinner spinnerCategory;
    EditText edtFeedback;
    Button btnSendFeedback;
    MySessionManager mySessionManager;
    FeedbackForm feedbackForm;
    /**
     * Kept index-aligned with categoryNames: entry i of each list describes the same category, and
     * the spinner position indexes both.
     */
    ArrayList<Integer> categoryIds = new ArrayList<>();
    ArrayList<String> categoryNames = new ArrayList<>();
    private FeedbackContractor.FeedbackPresenter feedbackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_screen);
        // The session manager supplies the auth token for both the load and the save request.
        mySessionManager = new MySessionManager(this);
        feedbackPresenter = new FeedbackPresenterImpl(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Feedback");
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran just
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtFeedbackUserName = findViewById(R.id.txtFeedbackUserName);
        txtFeedbackReferenceNo = findViewById(R.id.txtFeedbackReferenceNo);
        spinnerCategory = findViewById(R.id.spinnerCategory);
        edtFeedback = findViewById(R.id.edtFeedback);
        btnSendFeedback = findViewById(R.id.btnSendFeedback);
        // The activity is the click listener for this button alone, so onClick does not check
        // which view was clicked.
        btnSendFeedback.setOnClickListener(this);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppConstants.AUTH_TOKEN, mySessionManager.getAuthToken());
            // The load request carries only the token and the function id.
            jsonObject.put(AppConstants.FUNCTION_ID, AppConstants.FEEDBACK_LOAD_FID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        feedbackPresenter.processFetchRequest(jsonObject, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like Back, so the form closes without sending anything.
        onBackPressed();
        return true;
    }

    @Override
    public void onFetchResponseSuccess(FeedbackForm feedbackForm) {
        // Kept for onClick, which copies the user name, reference number and dealer email from it
        // into the save request.
        this.feedbackForm = feedbackForm;
        txtFeedbackUserName.setText(feedbackForm.getUserFeedback().get(AppConstants.USER_NAME));
        txtFeedbackReferenceNo.setText(feedbackForm.getUserFeedback().get(AppConstants.REFERENCE_NO));

        // The categories come in a HashMap; they are listed in id order.
        categoryIds.clear();
        // Both lists are cleared first, so a repeated load replaces the categories instead of
        // appending a second copy.
        categoryNames.clear();
        // TreeMap sorts by Integer key. For example, {3:"Service", 1:"Sales"} gives Sales at
        // position 0 and Service at position 1. Id and name are added in the same step, so the two
        // lists stay aligned.
        for (Map.Entry<Integer, String> category : new TreeMap<>(feedbackForm.getCategoryList()).entrySet()) {
            categoryIds.add(category.getKey());
            categoryNames.add(category.getValue());
        }
        spinnerCategory.setAdapter(new CategoryTypeAdapter(this, categoryNames));
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so leading and trailing spaces are not sent and input made only of spaces
        // reaches the check as an empty string.
        String description = edtFeedback.getText().toString().trim();
        int position = spinnerCategory.getSelectedItemPosition();
        if (!Validation.validateString(description)) {
            edtFeedback.requestFocus();
            Toasty.info(getApplicationContext(), "Please enter feedback", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject userFeedback = new JSONObject();
                userFeedback.put(AppConstants.USER_NAME, feedbackForm.getUserFeedback().get(AppConstants.USER_NAME));
                userFeedback.put(AppConstants.REFERENCE_NO, feedbackForm.getUserFeedback().get(AppConstants.REFERENCE_NO));
                // Sends the category id, not the displayed name: spinner position i maps to
                // categoryIds.get(i) because both lists were built in the same order.
                userFeedback.put("categoryId", categoryIds.get(position));
                userFeedback.put(AppConstants.DESCRIPTION, description);
                jsonObject.put(AppConstants.AUTH_TOKEN, mySessionManager.getAuthToken());
                // The save request uses the same function id as the load request in onCreate.
                jsonObject.put(AppConstants.FUNCTION_ID, AppConstants.FEEDBACK_LOAD_FID);
                jsonObject.put(AppConstants.DEALER_EMAIL_ID, feedbackForm.getDealerEmailId());
                // The nested userFeedback object goes under USER_FEEDBACK, beside the token,
                // function id and dealer email.
                jsonObject.put(AppConstants.USER_FEEDBACK, userFeedback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            feedbackPresenter.processSaveRequest(jsonObject, this);
        }
    }

    @Override
    public void onSaveResponseSuccess(String referenceNo) {
        // Uses the application context because the activity finishes right after the message is
        // shown.
        Toasty.success(getApplicationContext(), "Feedback sent. Reference No : " + referenceNo, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showToast(String message, String errorId) {
        // Failures of either request come here and are passed to MyLibrary. The form stays open,
        // so the typed feedback is kept for another try.
        MyLibrary.showToastErrorMessage(message, this);
    }
}
