/*
 * Each call to showOTPConfirmDialog builds a new dialog and a new presenter, and keeps the
 * caller's context for later toasts. Because of that, the presenter callbacks only work after that
 * call has run. On submit, the typed OTP is written into the caller's JSONObject, which is changed
 * in place. The request then goes to one of two presenter calls, chosen by actionType. The
 * presenter reports back through this object's view methods: errors leave the dialog open for
 * another try, and either success dismisses it.
 */
package com.info.connect.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.info.connect.R;
import com.info.connect.contractor.VerifyOTPContractor;
import com.info.connect.presenter.VerifyOTPPresenter;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OTP entry over the login screen. NEW_DEVICE verifies the new-device OTP; ACCOUNT_LOCK (and
 * FORGOT_PASSWORD) verify the OTP that unlocks the account. The payload of the failed sign-in is
 * sent with the typed OTP added under "otp".
 */
public class ShowOTPConfirmDialog implements VerifyOTPContractor.VerifyOTPView {

    /**
     * The callbacks dismiss this field, which always holds the dialog from the latest
     * showOTPConfirmDialog call.
     */
    Dialog otpDialog;
    Context context;
    EditText edtOtp;
    private VerifyOTPContractor.VerifyOTPPresenter verifyOTPPresenter;

    /**
     * jsonObject is the failed sign-in payload. The submit handler gets it and adds "otp" to it,
     * so the caller's object is changed too.
     */
    public void showOTPConfirmDialog(final JSONObject jsonObject, String message, final String actionType, Context context, String userId) {
        this.context = context;
        verifyOTPPresenter = new VerifyOTPPresenter(this);
        otpDialog = new Dialog(context);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setContentView(R.layout.dialog_verify_otp);
        // A touch outside the dialog does not close it, but the back key still does.
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.setCancelable(true);

        Window window = otpDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // The dialog fills the screen's width, takes the height of its content and sits in the
        // centre.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txtOtpMessage = otpDialog.findViewById(R.id.txtOtpMessage);
        txtOtpMessage.setText(message);
        edtOtp = otpDialog.findViewById(R.id.edtOtp);
        Button btnOtpSubmit = otpDialog.findViewById(R.id.btnOtpSubmit);
        Button btnOtpCancel = otpDialog.findViewById(R.id.btnOtpCancel);

        btnOtpSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // put replaces any earlier "otp", so a second submit sends only the newest
                    // code.
                    jsonObject.put("otp", edtOtp.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The match ignores case, and any other action type, ACCOUNT_LOCK included, goes
                // to the forgot-password verification.
                if (actionType.equalsIgnoreCase("NEW_DEVICE")) {
                    verifyOTPPresenter.verifyNewDeviceOTP(jsonObject, ShowOTPConfirmDialog.this.context);
                } else {
                    verifyOTPPresenter.verifyForgotPasswordOTP(jsonObject, ShowOTPConfirmDialog.this.context);
                }
            }
        });

        btnOtpCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends nothing; it only closes the dialog.
                otpDialog.dismiss();
            }
        });
        otpDialog.show();
    }

    @Override
    public void showToast(String message, String errorId) {
        // Errors come as a long custom toast, and the dialog stays up so the user can type the OTP
        // again.
        Toasty.custom(context, message, null, Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();
    }

    /**
     * The new device is registered; the user signs in again on the login screen below.
     */
    @Override
    public void verifyNewDeviceOTPSuccess(String message, String errorId) {
        // The dialog is dismissed before the toast, so the success message shows over the login
        // screen.
        otpDialog.dismiss();
        Toasty.success(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void verifyForgotPasswordOTPSuccess(String message) {
        // Same ending as the new-device case: close the dialog, then show the server's message.
        otpDialog.dismiss();
        Toasty.success(context, message, Toast.LENGTH_LONG).show();
    }
}
