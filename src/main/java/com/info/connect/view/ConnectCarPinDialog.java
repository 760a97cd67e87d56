/*
 * Asks for the connected-car PIN in a dialog and sends it to the presenter, which reports back
 * through the view callbacks of this class. showConnectCarDialog builds the dialog and forces the
 * keyboard open; submit checks the PIN, closes the dialog and sends the session token with the
 * PIN. A good PIN opens GeofenceAndAlertsSettings, and an error code either shows a red toast or
 * opens the unlock dialog. The forgot-PIN link sends only the token and ends in a success toast.
 */
package com.info.connect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.info.connect.R;
import com.info.connect.contractor.ConnectCarPinContractor;
import com.info.connect.presenter.ConnectCarPinPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.Validation;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectCarPinDialog implements ConnectCarPinContractor.ConnectCarPinControllerView {
    Dialog connectCarPinDialog;
    Button btnPositive, btnNegative;
    EditText edtPin;
    Context context;
    ConnectCarPinContractor.ConnectCarPinControllerPresenter connectCarPinControllerPresenter;
    MySessionManager mySessionManager;
    Toasty mToast;
    Typeface textFonts;
    ConnectCarUnLockDialog connectCarUnLockDialog;
    TextView forgotPin;

    /**
     * Must run before any presenter callback, since it sets the context, the presenter and the
     * dialog that those callbacks use.
     */
    public void showConnectCarDialog(final Context context) {
        try {
            this.context = context;
            connectCarPinControllerPresenter = new ConnectCarPinPresenter(this);
            textFonts = Typeface.createFromAsset(context.getAssets(), "opensans_bold.ttf");

            connectCarPinDialog = new Dialog(context);
            connectCarPinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            connectCarPinDialog.setContentView(R.layout.dialog_connected_car_pin);
            connectCarPinDialog.setCanceledOnTouchOutside(true);
            connectCarPinDialog.setCancelable(true);
            connectCarPinDialog.show();
            Window window = connectCarPinDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            connectCarPinDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            btnPositive = connectCarPinDialog.findViewById(R.id.btnPinSubmit);
            btnNegative = connectCarPinDialog.findViewById(R.id.btnPinCancel);
            forgotPin = connectCarPinDialog.findViewById(R.id.forgotPin);

            edtPin = connectCarPinDialog.findViewById(R.id.edtPin);
            edtPin.setTypeface(textFonts);
            edtPin.setTransformationMethod(new PasswordTransformationMethod());

            edtPin.setFocusable(true);
            edtPin.requestFocus();
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is shown forced here and hidden again with HIDE_IMPLICIT_ONLY by both
            // buttons.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepts any text that passes Validation.validateString and is at least four
                    // characters long: "123" is refused with a toast, while "1234" and "12345" are
                    // both sent.
                    if (Validation.validateString(edtPin.getText().toString()) && edtPin.getText().toString().length() != 0 && edtPin.getText().toString().length() > 3) {

                        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

                        // The dialog is closed before the request goes out, so the reply always
                        // lands after the dialog is gone.
                        connectCarPinDialog.dismiss();
                        mySessionManager = new MySessionManager(context);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("authToken", mySessionManager.getAuthToken());
                            jsonObject.put("password", edtPin.getText().toString());
                            connectCarPinControllerPresenter.verifyConnectCarPin(jsonObject, context);
                        } catch (JSONException e) {
                        }
                    } else {
                        edtPin.requestFocus();
                        Toasty.custom(context, "Please enter 4 digit PIN.", null, Color.parseColor("#D50000"), Toast.LENGTH_SHORT, false, true).show();
                    }
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    connectCarPinDialog.dismiss();
                }
            });
            // Runs for every touch event it receives, not only a completed tap, and returns false
            // so the event is not consumed.
            forgotPin.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        connectCarPinDialog.dismiss();
                        mySessionManager = new MySessionManager(context);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("authToken", mySessionManager.getAuthToken());
                        connectCarPinControllerPresenter.forgotConnectCarPin(jsonObject, context);
                    } catch (JSONException e) {
                    }
                    return false;
                }
            });


        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the dialog if it exists, then sends code "E2085" to the unlock dialog; every other
     * code, "E2079" included, shows the message as a long red toast.
     */
    @Override
    public void showToast(String message, String error_type) {
        if (connectCarPinDialog != null) {
            connectCarPinDialog.dismiss();
        }
        if (error_type.equals("E2079")) {
            Toasty.custom(context, message, null, Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();
        } else if (error_type.equals("E2085")) {
            connectCarUnLockDialog = new ConnectCarUnLockDialog();
            connectCarUnLockDialog.showConnectCarUnLockDialog(message, context);
        } else {
            Toasty.custom(context, message, null, Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();
        }
    }

    @Override
    public void verifyConnectCarPinSuccess() {
        // Starts the settings screen from the context given to showConnectCarDialog.
        Intent intent = new Intent(context, GeofenceAndAlertsSettings.class);
        context.startActivity(intent);
    }

    @Override
    public void forgotConnectCarPinSuccess(String message) {
        Toasty.success(context, message, Toast.LENGTH_LONG).show();
    }
}
