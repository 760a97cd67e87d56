// Stand-in for the Toasty library: a real android.widget.Toast made with Toast.makeText (so its
// text is the toast's text), given a view with the tint colour as background and, if asked, an icon.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Each toast's view is one padded, rounded TextView in the tint colour with Android's built-in
 * icons, not Toasty's own inflated layout and icon drawables.
 */
public final class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");

    private Toasty() {
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, context.getDrawable(android.R.drawable.ic_dialog_info),
                INFO_COLOR, duration, true, true);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, context.getDrawable(android.R.drawable.checkbox_on_background),
                SUCCESS_COLOR, duration, true, true);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setCompoundDrawablePadding(padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(padding * 2);
        background.setColor(shouldTint ? tintColor : NORMAL_COLOR);
        view.setBackground(background);
        // With withIcon true and a null icon, this stub just leaves the icon off, whereas Toasty
        // throws IllegalArgumentException.
        if (withIcon && icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        toast.setView(view);
        return toast;
    }
}
