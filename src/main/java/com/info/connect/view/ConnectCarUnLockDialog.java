/*
 * Shows a dialog that asks for a vehicle unlock code, checks the entry locally and sends verify or
 * resend requests through a presenter. The presenter reports back through the view callbacks
 * below. showConnectCarUnLockDialog must run first, because it sets the context, session manager,
 * presenter and dialog that those callbacks use. A successful verification closes the dialog and
 * opens ChangeConnectCarPin, while a successful resend only shows a message and leaves the dialog
 * open.
 */
package com.info.connect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.info.connect.contractor.ConnectCarUnlockContractor;
import com.info.connect.presenter.ConnectCarUnlockPresenter;
import com.info.connect.sessions.MySessionManager;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View side of the unlock contract. The presenter is built with this instance, so its results
 * arrive in showToast and the two success methods.
 */
public class ConnectCarUnLockDialog implements ConnectCarUnlockContractor.ConnectCarUnlockControllerView {
    /**
     * Kept as a field so the cancel button and the verify callback can dismiss the dialog. It
     * stays null until showConnectCarUnLockDialog has run.
     */
    Dialog connectCarUnLockDialog;
    Context context;
    MySessionManager mySessionManager;
    EditText edtUnlockCode;
    private ConnectCarUnlockContractor.ConnectCarUnlockControllerPresenter connectCarUnlockControllerPresenter;

    /**
     * Builds, shows and wires the dialog. msg becomes the text of txtUnlockMessage. A fresh
     * presenter and dialog are created on every call.
     */
    public void showConnectCarUnLockDialog(String msg,Context context) {
        try {
            this.context = context;
            mySessionManager = new MySessionManager(context);
            // Passing this makes the presenter call back into this object rather than into the
            // caller.
            connectCarUnlockControllerPresenter = new ConnectCarUnlockPresenter(this);
            connectCarUnLockDialog = new Dialog(context);
            connectCarUnLockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            connectCarUnLockDialog.setContentView(R.layout.dialog_connectcar_unlock);
            connectCarUnLockDialog.setCanceledOnTouchOutside(true);
            connectCarUnLockDialog.setCancelable(true);
            connectCarUnLockDialog.show();

            // The window is adjusted after show(): it is centred, its width matches the parent and
            // its height wraps the content.
            Window window = connectCarUnLockDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            connectCarUnLockDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            edtUnlockCode = connectCarUnLockDialog.findViewById(R.id.edtUnlockCode);

            TextView txtUnlockMessage = connectCarUnLockDialog.findViewById(R.id.txtUnlockMessage);
            txtUnlockMessage.setText(msg);

            Button btnUnlockSubmit = connectCarUnLockDialog.findViewById(R.id.btnUnlockSubmit);
            Button btnUnlockCancel = connectCarUnLockDialog.findViewById(R.id.btnUnlockCancel);
            Button btnUnlockResend = connectCarUnLockDialog.findViewById(R.id.btnUnlockResend);

            btnUnlockSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Rejects empty input and input shorter than four characters, with
                        // different messages. For example, "" asks for a code, "123" asks for a
                        // valid PIN and "1234" is sent. There is no upper length limit and no
                        // digit check.
                        if (edtUnlockCode.getText().toString().length() == 0) {
                            edtUnlockCode.requestFocus();
                            Toasty.custom(context, "Please enter unlock code", null,
                                    Color.parseColor("#D50000"), Toast.LENGTH_SHORT, false, true).show();
                        } else if (edtUnlockCode.getText().toString().length() < 4) {
                            edtUnlockCode.requestFocus();
                            Toasty.custom(context, "Please enter valid PIN", null,
                                    Color.parseColor("#D50000"), Toast.LENGTH_SHORT, false, true).show();
                        } else {
                            // The request body carries the session auth token and the code exactly
                            // as typed.
                            JSONObject jsonObjectVerify = new JSONObject();
                            jsonObjectVerify.put("authToken", mySessionManager.getAuthToken());
                            jsonObjectVerify.put("unlockCode", edtUnlockCode.getText().toString());

                            // The outcome comes back through showToast on failure or
                            // connectCarUnLockPinVerifySuccess on success.
                            connectCarUnlockControllerPresenter.verifyConnectCarUnLockPin(jsonObjectVerify, context);

                        }
                    } catch (JSONException e) {

                    }
                }
            });

            btnUnlockCancel.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       if (connectCarUnLockDialog != null) {
                                                           connectCarUnLockDialog.dismiss();
                                                       }
                                                   }
                                               });

            btnUnlockResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // A resend needs only the auth token. On success,
                        // connectCarUnLockPinSendSuccess is called and the dialog stays open for
                        // the new code.
                        JSONObject jsonObjectSend = new JSONObject();
                        jsonObjectSend.put("authToken", mySessionManager.getAuthToken());

                        connectCarUnlockControllerPresenter.sendConnectCarUnLockPin(jsonObjectSend, context);

                    } catch (JSONException e) {

                    }
                }
            });
            connectCarUnLockDialog.show();
        } catch (Exception exception) {

        }
    }

    @Override
    public void showToast(String msg, String errorId) {
        // errorId is not used. Every error is shown as a long toast in the same colour as the
        // input checks.
        Toasty.custom(context, msg, null, Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();
    }

    @Override
    public void connectCarUnLockPinVerifySuccess() {
        // The dialog is closed before the change-PIN screen starts, so it is not left over the new
        // screen.
        if (connectCarUnLockDialog != null)
            connectCarUnLockDialog.dismiss();

        // Open change pin screen
        Intent intent = new Intent(context, ChangeConnectCarPin.class);
        // Tells ChangeConnectCarPin which flow it was opened from.
        intent.putExtra("FROM_WHERE", "AFTER_LOGIN");
        context.startActivity(intent);

    }

    @Override
    public void connectCarUnLockPinSendSuccess(String message) {
        // Only confirms the resend. The dialog stays open, so the user can type the code that was
        // just sent.
        Toasty.success(context, message, Toast.LENGTH_LONG).show();
    }
}
