/*
 * Shows the details of one service booking and lets the user cancel it, or accept or reject a new
 * date the booking was moved to. onCreate sends the auth token and AppConstants.serviceId to the
 * detail presenter. viewServiceDetailOnSuccess stores the returned model in serviceInfoModel,
 * fills the text views and shows or hides the cancel, reschedule and feedback sections according
 * to the booking's status. The button handlers read that stored model, so they need the detail
 * callback to have run first. Cancel and reject both open a confirmation dialog that calls the
 * cancel presenter, while accept calls the reschedule presenter; the success callbacks of both
 * close the activity.
 */
package com.info.connect.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.info.connect.R;
import com.info.connect.contractor.ServiceCancelContractor;
import com.info.connect.contractor.ServiceInfoContractor;
import com.info.connect.contractor.ServiceRescheduledContractor;
import com.info.connect.model.ServiceInfoModel;
import com.info.connect.presenter.ServiceCancelPresenter;
import com.info.connect.presenter.ServiceInfoPresenter;
import com.info.connect.presenter.ServiceReschedulePresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.Validation;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements all three presenter view contracts itself, because each presenter is
 * built with this activity and reports its results back through these callbacks.
 */
public class ServiceInfoActivity extends AppCompatActivity implements View.OnClickListener, ServiceInfoContractor.ServiceInfoView, ServiceCancelContractor.ServiceCancelView, ServiceRescheduledContractor.ServiceRescheduledView {
    /**
     * Only used as the log tag in the accept branch of onClick.
     */
    private String TAG = getClass().getSimpleName();
    TextView txtCustomerId, txtPrimaryDealer, txtServiceStation, txtReschedule, txtDiscountAmount, txtServiceRequested, txtReferenceNo, txtServiceRequestDate, txtServiceType, txtDeliveryDate,
            txtInvoiceNumber, txtInvoiceDate, txtClaimNumber, txtClaimAmount, txtInvoiceAmount, txtDateOfService, txtStatus, txtToolBarTitle, txtServiceFeedback;
    Button btnCancelService, mButtonAccept, mButtonReject;
    EditText edtServiceComments;
    MySessionManager mySessionManager;
    private ServiceInfoContractor.ServiceInfoPresenter serviceInfoPresenter;
    /**
     * Assigned only in viewServiceDetailOnSuccess and null until then; the cancel, accept and
     * reject handlers dereference it to build their messages and requests.
     */
    ServiceInfoModel serviceInfoModel;
    private ServiceCancelContractor.ServiceCancelPresenter serviceCancelPresenter;
    private ServiceRescheduledContractor.ServiceRescheduledPresenter serviceReschedulePresenter;
    Toolbar toolbar;
    TextView mTextReasonCancel;
    /**
     * Holds the accept and reject controls; it is visible only when the status is Rescheduled or
     * the status id is 20.
     */
    private LinearLayout mLinearResedule;
    /**
     * Visible only for delivered bookings (status Delivered or id 78) that have feedback text.
     */
    private LinearLayout mLinearServiceFeedback;
    private RatingBar simpleRatingBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_info_activity);
        toolbar = findViewById(R.id.toolbar);
        txtToolBarTitle = toolbar.findViewById(R.id.toolbar_title);
        txtToolBarTitle.setText("Service Info");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here; the up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binds every field that viewServiceDetailOnSuccess writes to, so it must run before the
        // detail request can call back.
        inIt();
        simpleRatingBar = findViewById(R.id.simpleRatingBar); // initiate a rating bar
        // Starts at 5 stars until a delivered booking with feedback supplies its own rating.
        simpleRatingBar.setRating(5);

        // The session manager must exist before the request body below reads the auth token from
        // it.
        mySessionManager = new MySessionManager(this);
        serviceInfoPresenter = new ServiceInfoPresenter(this);
        serviceCancelPresenter = new ServiceCancelPresenter(this);
        serviceReschedulePresenter = new ServiceReschedulePresenter(this);
        JSONObject nJsonObject = new JSONObject();
        // If a put throws JSONException, the detail request is never sent and the screen stays
        // empty with no message.
        try {
            nJsonObject.put("authToken", mySessionManager.getAuthToken());
            // The booking id comes from the static AppConstants.serviceId, not from an Intent
            // extra.
            nJsonObject.put("id", AppConstants.serviceId);
            serviceInfoPresenter.viewServiceDetail(nJsonObject, this);
        } catch (JSONException e) {
        }
    }

    /**
     * Looks up the views and makes this activity the click listener for the cancel, accept and
     * reject buttons, so all three are handled in onClick.
     */
    private void inIt() {
        mLinearResedule = findViewById(R.id.linear_resedule);
        mLinearServiceFeedback = findViewById(R.id.linear_service_feedback);
        mTextReasonCancel = findViewById(R.id.text_reason_for_cancel);

        txtServiceFeedback = findViewById(R.id.txtServiceFeedback);
        txtCustomerId = findViewById(R.id.txtCustomerId);
        txtPrimaryDealer = findViewById(R.id.txtPrimaryDealer);
        txtServiceStation = findViewById(R.id.txtServiceStation);
        txtDiscountAmount = findViewById(R.id.txtDiscountAmount);

        txtReferenceNo = findViewById(R.id.txtReferenceNo);
        txtStatus = findViewById(R.id.txtStatus);
        txtServiceRequestDate = findViewById(R.id.txtServiceRequestDate);
        txtDateOfService = findViewById(R.id.txtDateOfService);
        txtServiceType = findViewById(R.id.txtServiceType);

        txtDeliveryDate = findViewById(R.id.txtDeliveryDate);
        txtInvoiceNumber = findViewById(R.id.txtInvoiceNumber);
        txtInvoiceDate = findViewById(R.id.txtInvoiceDate);
        txtInvoiceAmount = findViewById(R.id.txtInvoiceAmount);
        txtClaimNumber = findViewById(R.id.txtClaimNumber);
        txtClaimAmount = findViewById(R.id.txtClaimAmount);
        txtReschedule = findViewById(R.id.txtReschedule);
        txtServiceRequested = findViewById(R.id.txtServiceRequested);
        edtServiceComments = findViewById(R.id.edtServiceComments);
        btnCancelService = findViewById(R.id.btnCancelService);
        btnCancelService.setOnClickListener(this);
        //Accept and Reject
        mButtonAccept = findViewById(R.id.btnAcceptService);
        mButtonAccept.setOnClickListener(this);
        mButtonReject = findViewById(R.id.btnRejectService);
        mButtonReject.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the calling activity receives RESULT_CANCELED.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen in the same way as the back button.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked button; all three buttons were given this listener
        // in inIt.
        switch (v.getId()) {
            case R.id.btnCancelService:
                // The reason is checked after trimming: empty input gets one prompt, and fewer
                // than 5 characters gets another. For example "  ok  " trims to "ok", which has
                // length 2 and gets the minimum-length prompt.
                if (edtServiceComments.getText().toString().trim().length() == 0) {
                    Toasty.info(getApplicationContext(), "Please provide the reason for cancellation.", Toast.LENGTH_SHORT).show();
                } else if (edtServiceComments.getText().toString().trim().length() < 5) {
                    Toasty.info(getApplicationContext(), "Cancellation reason should be minimum 5 characters.", Toast.LENGTH_SHORT).show();
                } else {
                    // The confirmation text quotes the original service date and reference number
                    // from the stored model.
                    String lConfirmationMessage = "The service booked on " + serviceInfoModel.getDateOfService() + " with reference id " + serviceInfoModel.getReferenceNo() + " will be cancelled." + "Please confirm.";
                    JSONObject nJsonObject = new JSONObject();
                    try {
                        nJsonObject.put("authToken", mySessionManager.getAuthToken());
                        nJsonObject.put("id", AppConstants.serviceId);
                        nJsonObject.put("reasonForCancellation", edtServiceComments.getText().toString());
                        // The same body, including the reason, is also sent to the detail
                        // presenter. The cancellation itself is only requested when the dialog's
                        // positive button is pressed.
                        serviceInfoPresenter.viewServiceDetail(nJsonObject, this);
                    } catch (JSONException e) {
                    }
                    // The "CANCEL" argument is passed, but showServiceCancelDialog does not read
                    // its type parameter.
                    showServiceCancelDialog(this, lConfirmationMessage, "CANCEL", nJsonObject);

                }
                break;
            case R.id.btnAcceptService:
                // Accepting sends the rescheduled date and time from the stored model to the
                // reschedule presenter; no reason is needed.
                JSONObject nJsonObject = new JSONObject();
                try {
                    nJsonObject.put("authToken", mySessionManager.getAuthToken());
                    nJsonObject.put("id", AppConstants.serviceId);
                    nJsonObject.put("serviceRequestDate", "" + serviceInfoModel.getRescheduledDate());
                    // Every hyphen in the time range is replaced, so "10:00-11:00" is sent as
                    // "10:00to11:00".
                    nJsonObject.put("time", "" + serviceInfoModel.getRescheduledTime().replace("-", "to"));
                    // Fixed function and sub-function identifiers sent with the reschedule
                    // request.
                    nJsonObject.put("functionId", "F05");
                    nJsonObject.put("subFunctionId", "F05S08");
                    Log.e(TAG, "onClick: " + nJsonObject.toString());
                    // On success the presenter calls fetchServiceRescheduledOnSuccess, which
                    // closes this screen.
                    serviceReschedulePresenter.fetchServiceRescheduled(nJsonObject, ServiceInfoActivity.this);
                } catch (JSONException e) {
                    Log.e(TAG, "onClick: " + e.getMessage());
                }
                break;
            case R.id.btnRejectService:
                // Rejection applies the same empty and 5-character checks as cancellation.
                if (edtServiceComments.getText().toString().trim().length() == 0) {
                    Toasty.info(getApplicationContext(), "Please provide the reason for cancellation.", Toast.LENGTH_SHORT).show();
                } else if (edtServiceComments.getText().toString().trim().length() < 5) {
                    Toasty.info(getApplicationContext(), "Cancellation reason should be minimum 5 characters.", Toast.LENGTH_SHORT).show();
                } else {
                    // Unlike the cancel branch, this message quotes the rescheduled date rather
                    // than the original service date.
                    String lConfirmationMessage = "The service booked on " + serviceInfoModel.getRescheduledDate() + " with reference id " + serviceInfoModel.getReferenceNo() + " will be cancelled." + "Please confirm.";
                    JSONObject nJsonObject1 = new JSONObject();
                    try {
                        nJsonObject1.put("authToken", mySessionManager.getAuthToken());
                        nJsonObject1.put("id", AppConstants.serviceId);
                        nJsonObject1.put("reasonForCancellation", edtServiceComments.getText().toString());
                        serviceInfoPresenter.viewServiceDetail(nJsonObject1, this);
                    } catch (JSONException e) {
                    }
                    // Rejecting a reschedule goes through the same cancel dialog and cancel
                    // presenter, so it cancels the booking.
                    showServiceCancelDialog(this, lConfirmationMessage, "CANCEL", nJsonObject1);

                }
                break;
        }
    }

    @Override
    public void showToast(String message, String typeOfError) {
        // typeOfError is ignored and every message is shown as a success toast.
        Toasty.success(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToasty(String message, String typeOfError) {
        // typeOfError is ignored here as well, and the message is shown with the success style.
        Toasty.success(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void fetchServiceRescheduledOnSuccess() {
        // Closes the screen without setting a result, unlike cancelBookingOnSuccess.
        Toasty.success(getApplicationContext(), "Rescheduled Successfully..", Toast.LENGTH_SHORT).show();
        finish();
    }

    /*************************************************************************************************************
     *******************************************Service Cancel******************************************************
     **************************************************************************************************************/
    @Override
    public void cancelBookingOnSuccess(String message) {
        // Result code 1 (the value of RESULT_FIRST_USER) tells the calling activity that the
        // booking was cancelled.
        setResult(1, new Intent());
        Toasty.success(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /*************************************************************************************************************
     *******************************************Service Detail******************************************************
     **************************************************************************************************************/
    @Override
    public void viewServiceDetailOnSuccess(ServiceInfoModel serviceInfo) {
        // The model is stored before any view is filled, because the button handlers read it
        // later.
        serviceInfoModel = serviceInfo;
        txtCustomerId.setText(serviceInfo.getCustomerId());
        txtPrimaryDealer.setText(serviceInfo.getPrimaryDealer());
        txtServiceStation.setText(serviceInfo.getServiceStation());
        txtDiscountAmount.setText(String.valueOf(serviceInfo.getDiscountAmount()));
        // Only the reference number is checked for null. The five fields below call length()
        // directly, so they expect non-null strings and show "Not Available" only when the string
        // is empty.
        if (serviceInfo.getReferenceNo() != null) {
            txtReferenceNo.setText(serviceInfo.getReferenceNo());
        } else {
            txtReferenceNo.setText("Not Available");
        }
        if (serviceInfo.getServiceType().length() != 0) {
            txtServiceType.setText(serviceInfo.getServiceType());
        } else {
            txtServiceType.setText("Not Available");
        }
        if (serviceInfo.getDeliveryDate().length() != 0) {
            txtDeliveryDate.setText(serviceInfo.getDeliveryDate());
        } else {
            txtDeliveryDate.setText("Not Available");
        }
        if (serviceInfo.getInvoiceNumber().length() != 0) {
            txtInvoiceNumber.setText(serviceInfo.getInvoiceNumber());
        } else {
            txtInvoiceNumber.setText("Not Available");
        }
        if (serviceInfo.getClaimNumber().length() != 0) {
            txtClaimNumber.setText(serviceInfo.getClaimNumber());
        } else {
            txtClaimNumber.setText("Not Available");
        }
        if (serviceInfo.getInvoiceDate().length() != 0) {
            txtInvoiceDate.setText(serviceInfo.getInvoiceDate());
        } else {
            txtInvoiceDate.setText("Not Available");
        }
        txtStatus.setText(serviceInfo.getStatus());
        txtDateOfService.setText(serviceInfo.getDateOfService());
        txtServiceRequestDate.setText(serviceInfo.getServiceRequestDate());
        txtInvoiceAmount.setText(String.valueOf(serviceInfo.getInvoiceAmount()));
        txtClaimAmount.setText(String.valueOf(serviceInfo.getClaimAmount()));
        // This sentence is always built, but the user sees it only when mLinearResedule is made
        // visible below.
        txtReschedule.setText("Your service has been reschedule on " + serviceInfo.getRescheduledDate() + " at " + serviceInfo.getRescheduledTime() + ", Please accept or reject your confirmation?");
        txtServiceRequested.setText(serviceInfo.getServiceRequests());

        // The two status blocks run in order, and the second one can override the first. For
        // "Pending" the cancel controls are shown and the reschedule box is hidden. For
        // "Rescheduled" the first block hides all three cancel controls, then the second block
        // shows the comment box and the reschedule box again while leaving the cancel button
        // hidden.
        if (serviceInfo.getStatus().equalsIgnoreCase("Pending")) {
            btnCancelService.setVisibility(View.VISIBLE);
            mTextReasonCancel.setVisibility(View.VISIBLE);
            edtServiceComments.setVisibility(View.VISIBLE);
        } else {
            mTextReasonCancel.setVisibility(View.GONE);
            edtServiceComments.setVisibility(View.GONE);
            btnCancelService.setVisibility(View.GONE);
        }

        // Either the status text or a status id of 20 is enough to show the reschedule controls.
        if (serviceInfo.getStatus().equalsIgnoreCase("Rescheduled") || serviceInfo.getStatusId() == 20) {
            mTextReasonCancel.setVisibility(View.GONE);
            edtServiceComments.setVisibility(View.VISIBLE);
            mLinearResedule.setVisibility(View.VISIBLE);

        } else {
            mLinearResedule.setVisibility(View.GONE);
        }

        if (serviceInfo.getStatus().equalsIgnoreCase("Delivered")||serviceInfo.getStatusId() == 78) {
            // The feedback section is shown only when Validation.validateString accepts the
            // feedback text; otherwise it stays hidden even for delivered bookings.
            if (Validation.validateString(serviceInfo.getServiceFeedback())) {
                // Ratings below 6 are used as they are, for example 4 becomes 4.0; any rating of 6
                // or more, such as 7, is shown as 5.
                if (serviceInfo.getServiceRating()<6){
                    simpleRatingBar.setRating(Float.parseFloat(""+serviceInfo.getServiceRating()));
                }else{
                    simpleRatingBar.setRating(Float.parseFloat("5"));
                }
                txtServiceFeedback.setText("" + serviceInfo.getServiceFeedback());
                mLinearServiceFeedback.setVisibility(View.VISIBLE);
            }else{
                mLinearServiceFeedback.setVisibility(View.GONE);
            }
        } else {
            mLinearServiceFeedback.setVisibility(View.GONE);
        }
    }


    /*********************************************************************************************************
     ********************************** show confirmation dialog *******************************************
     **********************************************************************************************************/
    public void showServiceCancelDialog(Context mContext, String pMessage, String type, final JSONObject params) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_message);
        // Tapping outside the dialog or pressing back closes it, and nothing is sent.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Makes the dialog as wide as the screen and as tall as its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnPositive = dialog.findViewById(R.id.btnPositive);
        Button btnNegative = dialog.findViewById(R.id.btnNegative);
        TextView txtmessage = dialog.findViewById(R.id.txtMessage);
        // With a null message, the dialog keeps whatever text the layout defines.
        if (pMessage != null)
            txtmessage.setText(pMessage);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is made; the result arrives later
                // through cancelBookingOnSuccess.
                dialog.dismiss();
                serviceCancelPresenter.cancelBooking(params, mContext);
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows an alert popup with the title and message of each NOTIFICATION_BROADCAST it receives;
     * it only receives while the activity is between onResume and onPause.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is registered in onResume, so any other intent is ignored.
            if (intent.getAction().equals("NOTIFICATION_BROADCAST")) {
                String TitleMessage = intent.getStringExtra("title");
                String BodyMessage = intent.getStringExtra("message");
                String Date = intent.getStringExtra("publishedDate");
                ShowAlertPopups.showAlertPopups(BodyMessage, TitleMessage, ServiceInfoActivity.this);
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFICATION_BROADCAST");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering in onPause pairs with the registration in onResume, so the receiver is
        // registered once for each visible period. Any exception, such as the one thrown when the
        // receiver is not registered, is caught and ignored.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }
}
