/*
 * Shows a title and a message in a centred, full-width dialog built from R.layout.dialog_alerts,
 * with a transparent window background. The static method needs no instance; a tap outside, back,
 * or the positive button cancels the dialog.
 */
package com.info.connect.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.info.connect.R;

public class ShowAlertPopups {
    Dialog d;
    public static void showAlertPopups(String message, String title, Context mcontext){
        // Each call builds and shows a new Dialog, so several broadcasts stack several popups.
        final Dialog d = new Dialog(mcontext);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_alerts);
        d.setCanceledOnTouchOutside(true);
        d.setCancelable(true);
        d.show();


        // The window attributes are changed after show(): centre gravity is set and the
        // blur-behind flag is cleared.
        Window window = d.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final Button btnYes = d.findViewById(R.id.btnPositive);
        TextView txtTitle = d.findViewById(R.id.txtAlertTitle);
        TextView txtDescription = d.findViewById(R.id.txtAlertDescription);
        txtTitle.setText(title);
        txtDescription.setText(message);


        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.cancel();

            }
        });


    }
}
