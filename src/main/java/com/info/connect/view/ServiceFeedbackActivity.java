/*
 * Collects a rating and a comment for one service booking and sends them through the presenter.
 * onCreate reads the booking id from the intent. onClick builds the request from the session's
 * auth token, the id, the stars and the trimmed comment. A success reply is shown as a toast
 * before the screen closes.
 */
package com.info.connect.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.connect.R;
import com.info.connect.contractor.ServiceFeedbackContractor;
import com.info.connect.presenter.ServiceFeedbackPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback on a delivered service: a star rating and a comment for the booking whose id arrives
 * in the int extra "serviceId".
 */
public class ServiceFeedbackActivity extends AppCompatActivity implements View.OnClickListener, ServiceFeedbackContractor.ServiceFeedbackView {
    String TAG = getClass().getSimpleName();
    public Toolbar toolbar;
    TextView toolbar_title;
    RatingBar ratingServiceFeedback;
    EditText edtServiceFeedback;
    Button btnSubmitFeedback;
    MySessionManager mySessionManager;
    private ServiceFeedbackContractor.ServiceFeedbackPresenter serviceFeedbackPresenter;
    int serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_feedback_activity);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Service Feedback");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ratingServiceFeedback = findViewById(R.id.ratingServiceFeedback);
        edtServiceFeedback = findViewById(R.id.edtServiceFeedback);
        btnSubmitFeedback = findViewById(R.id.btnSubmitFeedback);
        btnSubmitFeedback.setOnClickListener(this);

        mySessionManager = new MySessionManager(this);
        serviceFeedbackPresenter = new ServiceFeedbackPresenter(this);
        // A missing "serviceId" extra leaves 0, which is then sent as the booking id.
        serviceId = getIntent().getIntExtra("serviceId", 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmitFeedback) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("authToken", mySessionManager.getAuthToken());
                jsonObject.put("id", serviceId);
                // getRating returns a float and the cast drops any fraction, so 3.5 stars is sent
                // as 3.
                jsonObject.put("serviceRating", (int) ratingServiceFeedback.getRating());
                jsonObject.put("serviceFeedback", edtServiceFeedback.getText().toString().trim());
                // The request is sent from inside the try, so nothing goes out if building the
                // JSON fails.
                serviceFeedbackPresenter.ServiceFeedback(jsonObject, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ServiceFeedbackOnSuccess(String msg) {
        // The message shown comes from the presenter's success reply rather than from fixed text.
        Toasty.success(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showToasty(String message, String errorId) {
        // Errors show as a toast and keep the screen open with the rating and comment intact.
        MyLibrary.showToastErrorMessage(message, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen without sending anything.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
