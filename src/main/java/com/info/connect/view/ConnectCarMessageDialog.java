/*
 * Shows a centred, full-width message dialog with a positive and a negative button, both of which
 * close it. The caller passes the text and an action type; "FORGOT_PIN" in any letter case turns
 * it into a single "OK" button, and a null message keeps the layout's own text.
 */
package com.info.connect.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.info.connect.R;

import org.json.JSONObject;

public class ConnectCarMessageDialog {
    Button btnPositive, btnNegative;
    Dialog connectCarMessageDialog;
    Context context;
    TextView txtMessage;
    JSONObject jsonObject = new JSONObject();
    String actionType;

    /**
     * The context and action type are kept in fields so the click listeners can read them after
     * this method returns.
     */
    public void showConnectCarMessageDialog(final String message, final Context context, final String actionType) {
        try {
            this.context = context;
            this.actionType = actionType;

            connectCarMessageDialog = new Dialog(context);
            connectCarMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            connectCarMessageDialog.setContentView(R.layout.dialog_connectcar_message);
            connectCarMessageDialog.setCanceledOnTouchOutside(true);
            connectCarMessageDialog.setCancelable(true);
            connectCarMessageDialog.show();
            // Gravity and width are changed through the window after show(), and both buttons and
            // the text view are looked up from the shown dialog.
            Window window = connectCarMessageDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            connectCarMessageDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            btnPositive = connectCarMessageDialog.findViewById(R.id.btnPositive);
            btnNegative = connectCarMessageDialog.findViewById(R.id.btnNegative);
            txtMessage = connectCarMessageDialog.findViewById(R.id.txtMessage);


            if (actionType.equalsIgnoreCase("FORGOT_PIN")) {
                btnPositive.setText("OK");
                btnNegative.setVisibility(View.GONE);
            }

            if (message != null) {
                txtMessage.setText(message);
            }


            // The positive button always dismisses first; the action-type branches after that do
            // nothing else.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectCarMessageDialog.dismiss();
                    if (actionType.equalsIgnoreCase("FORGOT_PASSWORD")) {

                    } else if (actionType.equalsIgnoreCase("ACCOUNT_LOCK")) {

                    }
                }

            });
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectCarMessageDialog.dismiss();
                }
            });
            connectCarMessageDialog.show();
        } catch (Exception e) {
        }
    }
}
