/*
 * Shows a general enquiry form prefilled from the server and sends it back with the user's edits.
 * onCreate asks the presenter for the customer's details using only the session's auth token.
 * onFetchResponseSuccess copies the reply into the fields and keeps the model. onClick builds the
 * save request from the fields plus the kept model's dealer id, and a successful save shows the
 * reference number and closes the screen.
 */
package com.info.connect.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.connect.R;
import com.info.connect.contractor.GeneralEnquiryContractor;
import com.info.connect.model.CustomerEnquiry;
import com.info.connect.presenter.GeneralEnquiryPresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * General enquiry form: generalEnquiryOnload fills the customer's details and dealer, the user
 * edits them and adds remarks, and generalEnquiry sends the form.
 */
public class GeneralEnquiry extends AppCompatActivity implements GeneralEnquiryContractor.GeneralEnquiryView, View.OnClickListener {

    String TAG = getClass().getSimpleName();
    Toolbar toolbar;
    EditText edtEnquiryName, edtEnquiryEmail, edtEnquiryMobile, edtEnquiryCarName, edtEnquiryRemarks;
    TextView txtEnquiryDealer;
    Button btnSendEnquiry;
    MySessionManager mySessionManager;
    /**
     * Starts as an empty model, so a send before the fetch has answered still has an object to
     * read the dealer id from. onFetchResponseSuccess replaces it with the fetched model.
     */
    CustomerEnquiry customerEnquiry = new CustomerEnquiry();
    private GeneralEnquiryContractor.GeneralEnquiryPresenter generalEnquiryPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_enquiry_screen);
        mySessionManager = new MySessionManager(this);
        generalEnquiryPresenter = new GeneralEnquiryPresenterImpl(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("General Enquiry");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edtEnquiryName = findViewById(R.id.edtEnquiryName);
        edtEnquiryEmail = findViewById(R.id.edtEnquiryEmail);
        edtEnquiryMobile = findViewById(R.id.edtEnquiryMobile);
        edtEnquiryCarName = findViewById(R.id.edtEnquiryCarName);
        txtEnquiryDealer = findViewById(R.id.txtEnquiryDealer);
        edtEnquiryRemarks = findViewById(R.id.edtEnquiryRemarks);
        btnSendEnquiry = findViewById(R.id.btnSendEnquiry);
        btnSendEnquiry.setOnClickListener(this);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppConstants.AUTH_TOKEN, mySessionManager.getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer arrives later through onFetchResponseSuccess or showToast. Until then the
        // fields are empty, but they can already be edited and sent.
        generalEnquiryPresenter.processFetchRequest(jsonObject, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onFetchResponseSuccess(CustomerEnquiry customerEnquiry) {
        this.customerEnquiry = customerEnquiry;
        edtEnquiryName.setText(customerEnquiry.getName());
        edtEnquiryEmail.setText(customerEnquiry.getEmailId());
        edtEnquiryMobile.setText(customerEnquiry.getMobileNo());
        edtEnquiryCarName.setText(customerEnquiry.getCarName());
        // The dealer is shown in a TextView, not an EditText, so the user cannot change it. The
        // dealer id sent in onClick comes from the kept model, not from this text.
        txtEnquiryDealer.setText(customerEnquiry.getDealerInfo());
        edtEnquiryRemarks.setText(customerEnquiry.getRemarks());
    }

    @Override
    public void onClick(View v) {
        // Nothing is checked before sending. Each field goes as typed, empty or not, and only the
        // remarks are trimmed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppConstants.AUTH_TOKEN, mySessionManager.getAuthToken());
            jsonObject.put(AppConstants.NAME, edtEnquiryName.getText().toString());
            jsonObject.put(AppConstants.EMAIL_ID, edtEnquiryEmail.getText().toString());
            jsonObject.put(AppConstants.MOBILE_NUMBER, edtEnquiryMobile.getText().toString());
            jsonObject.put(AppConstants.CAR_NAME, edtEnquiryCarName.getText().toString());
            jsonObject.put(AppConstants.DEALER_ID, customerEnquiry.getDealerId());
            jsonObject.put(AppConstants.REMARKS, edtEnquiryRemarks.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        generalEnquiryPresenter.processSaveRequest(jsonObject, this);
    }

    @Override
    public void onSaveResponseSuccess(String referenceNo) {
        // The reference number from the save reply is shown in the success toast just before the
        // form closes.
        Toasty.success(getApplicationContext(), "Enquiry sent. Reference No : " + referenceNo, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showToast(String message, String errorId) {
        // Presenter errors land here as an error toast, and the form stays open with what the user
        // typed.
        MyLibrary.showToastErrorMessage(message, this);
    }
}
