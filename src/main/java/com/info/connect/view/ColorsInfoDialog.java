/*
 * Builds and shows a titleless, cancelable dialog from the color-info layout, centered and
 * stretched to full width, whose OK button dismisses it. All steps run inside one try block that
 * swallows any exception, so callers get no signal of failure.
 */
package com.info.connect.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.info.connect.R;

public class ColorsInfoDialog {

    /**
     * The OK listener reads this field at click time, so it dismisses whichever dialog the last
     * call stored.
     */
    Dialog colorsInfoDialog;
    Context context;

    public void showColorsInfoDialog(Context mContext) {

        try {
            context = mContext;
            colorsInfoDialog = new Dialog(context);
            colorsInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            colorsInfoDialog.setContentView(R.layout.dialog_calendar_color_info);
            colorsInfoDialog.setCanceledOnTouchOutside(true);
            colorsInfoDialog.setCancelable(true);
            // The dialog is shown before its window attributes are edited, and the attributes are
            // applied to that live window.
            colorsInfoDialog.show();

            Window window = colorsInfoDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // Clears the blur-behind flag and leaves every other window flag as it was.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);

            // Full screen width, with height sized to the layout's content.
            colorsInfoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Button btnOk = colorsInfoDialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorsInfoDialog.dismiss();
                }
            });
            colorsInfoDialog.show();

        } catch (Exception e) {
        }
    }
}
