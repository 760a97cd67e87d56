/*
 * Shows the pop-up dialogs used around sign-in and password recovery, and receives the OTP
 * presenters' callbacks for them. showMessageDialog displays a server message and, by action type,
 * requests a forgot-password or new-device OTP, or goes straight to OTP confirmation.
 * showMessageForgetDialog asks for a 10-character user name and requests a password-reset OTP.
 * Context, parameters, action type and user id are kept in fields so later success callbacks can
 * pass them to ShowOTPConfirmDialog or ForgetPasswordActivity; each instance therefore tracks only
 * its most recent dialog.
 */
package com.info.connect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.info.connect.R;
import com.info.connect.contractor.ForgetPasswordContractor;
import com.info.connect.contractor.SendOTPContractor;
import com.info.connect.presenter.ForgetPasswordPresenterImpl;
import com.info.connect.presenter.SendOTPPresenter;
import com.info.connect.utils.Validation;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDialogs implements SendOTPContractor.SendOTPView, ForgetPasswordContractor.ForgetPasswordView {

    Dialog messageDialog;
    TextView txtMessage;
    Button btnPositive, btnNegative;
    EditText edtMessage;
    ShowOTPConfirmDialog showOTPConfirmDialog = new ShowOTPConfirmDialog();
    /**
     * Starts as an empty object and is replaced by the params of each showMessageDialog call;
     * showMessageForgetDialog builds its own local body and leaves this unchanged.
     */
    JSONObject jsonObject = new JSONObject();
    Context context;
    private SendOTPContractor.SendOTPPresenter sendOTPPresenter;
    private ForgetPasswordContractor.ForgetPasswordPresenter forgetPasswordPresenter;
    String actionType;
    String userId;

    /**
     * Must run before the OTP callbacks fire, since they read context, jsonObject, actionType and
     * userId from the fields set here.
     */
    public void showMessageDialog(String message, JSONObject params, Context context, String actionType, String userId) {
        try {
            this.context = context;
            jsonObject = params;
            this.actionType = actionType;
            this.userId = userId;
            // A new presenter is created on every call, with this instance as its view.
            sendOTPPresenter = new SendOTPPresenter(this);
            messageDialog = new Dialog(context);
            messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            messageDialog.setContentView(R.layout.dialog_show_message);
            messageDialog.setCanceledOnTouchOutside(true);
            messageDialog.setCancelable(true);
            // The dialog is shown before its window is adjusted and its views are looked up, and
            // show() is called again at the end; calling show() on a dialog that is already
            // showing changes nothing.
            messageDialog.show();

            Window window = messageDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clears only FLAG_BLUR_BEHIND and keeps the other window flags; setLayout then makes
            // the dialog full width and as tall as its content.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            btnPositive = messageDialog.findViewById(R.id.btnPositive);
            btnNegative = messageDialog.findViewById(R.id.btnNegative);

            // ACCOUNT_LOCK and BOOK_SERVICE leave a single OK button; every other type keeps both
            // buttons.
            if (actionType.equalsIgnoreCase("ACCOUNT_LOCK")) {
                btnPositive.setText("OK");
                btnNegative.setVisibility(View.GONE);
            }

            if (actionType.equalsIgnoreCase("BOOK_SERVICE")) {
                btnPositive.setText("OK");
                btnNegative.setVisibility(View.GONE);
            }


            txtMessage = messageDialog.findViewById(R.id.txtMessage);

            // A null message leaves the layout's default text in place.
            if (message != null) {
                txtMessage.setText(message);
            }

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    messageDialog.dismiss();
                    // FORGOT_PASSWORD sends params for a forgot-password OTP, and ACCOUNT_LOCK
                    // opens the OTP confirmation without a server call. Any other type, such as
                    // NEW_DEVICE from the login screen, requests a new-device OTP.
                    if (actionType.equalsIgnoreCase("FORGOT_PASSWORD")) {
                        sendOTPPresenter.sendForgotPasswordOTP(params, context);
                    } else if (actionType.equalsIgnoreCase("ACCOUNT_LOCK")) {
                        showOTPConfirmDialog.showOTPConfirmDialog(jsonObject, message, actionType, context, userId);
                    } else if (actionType.equalsIgnoreCase("BOOK_SERVICE")) {
                        // Only informs the user; nothing further to do
                    } else
                        sendOTPPresenter.sendNewDeviceOTP(params, context);

                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });

            messageDialog.show();

        } catch (Exception e) {

        }

    }

    public void showMessageForgetDialog(Context context, String actionType) {
        try {
            this.context = context;
            this.actionType = actionType;
            forgetPasswordPresenter = new ForgetPasswordPresenterImpl(this);
            messageDialog = new Dialog(context);
            messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            messageDialog.setContentView(R.layout.dialog_enter_message);
            messageDialog.setCanceledOnTouchOutside(true);
            // Applied after setCanceledOnTouchOutside(true), so neither Back nor a touch outside
            // closes the dialog; only its buttons do.
            messageDialog.setCancelable(false);
            messageDialog.show();

            Window window = messageDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            btnPositive = messageDialog.findViewById(R.id.btnPositive);
            btnNegative = messageDialog.findViewById(R.id.btnNegative);
            TextView headerText = messageDialog.findViewById(R.id.text_title);
            headerText.setText("Forgot Password");

            edtMessage = messageDialog.findViewById(R.id.edtMessage);
            edtMessage.setHintTextColor(Color.parseColor("#aeaeae"));

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Accepts only text that passes Validation.validateString and is exactly 10
                    // characters long (more than 9, fewer than 11), measured untrimmed:
                    // "9876543210" passes, while "987654321" and "98765432101" fail.
                    if (Validation.validateString(edtMessage.getText().toString()) && edtMessage.getText().toString().length() > 9 && edtMessage.getText().toString().length() < 11) {

                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("userName", edtMessage.getText().toString());
                        } catch (JSONException e) {
                            Log.e("MESSAGE DIALOGS", "onClick: " + e.getMessage());
                        }
                        // The dialog closes only on valid input; invalid input shows a toast and
                        // leaves the dialog open for correction.
                        messageDialog.dismiss();
                        forgetPasswordPresenter.sendOTP(jsonObject, context);

                    } else {

                        Toasty.custom(context, "Please enter valid mobile number", null, Color.parseColor("#D50000"), Toasty.LENGTH_LONG, false, true).show();
                    }

                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
            messageDialog.show();
        } catch (Exception e) {

        }

    }

    @Override
    public void showToast(String message, String errorCode) {
        // Errors from both presenters arrive here and use the context from the latest show call.
        Toasty.custom(context, message, null, Color.parseColor("#D50000"), Toasty.LENGTH_LONG, false, true).show();
    }

    @Override
    public void onOTPSuccess(String message, String userId) {
        // The callback's message goes into the "OTP" extra, and its userId is passed on alongside
        // it.
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("OTP", message);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void forgotPasswordOTPSuccess(String message, String actionType) {
        // Both OTP callbacks ignore their actionType argument and use the stored field, along with
        // jsonObject and userId from the preceding showMessageDialog call.
        showOTPConfirmDialog.showOTPConfirmDialog(jsonObject, message, this.actionType, context, userId);
    }

    @Override
    public void newDeviceOTPSuccess(String message, String actionType) {

        showOTPConfirmDialog.showOTPConfirmDialog(jsonObject, message, this.actionType, context, userId);
    }

    @Override
    public void onForgetPasswordSuccess() {

    }
}
