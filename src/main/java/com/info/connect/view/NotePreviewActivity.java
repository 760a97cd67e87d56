/*
 * Shows one calendar entry from the launching intent's "event" extra: a MyEventDay fills the note
 * text with its note and date, while a plain EventDay only sets the action bar title to its date.
 */
package com.info.connect.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applandeo.materialcalendarview.EventDay;
import com.info.connect.R;
import com.info.connect.model.MyEventDay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_preview_activity);
        Intent intent = this.getIntent();

        TextView noteTextView = findViewById(R.id.note);

        if (intent != null) {
            // getParcelableExtra returns null when the extra is missing; null fails both
            // instanceof tests, so nothing is shown.
            Parcelable event =  intent.getParcelableExtra("event");

            if (event instanceof MyEventDay) {
                MyEventDay myEventDay =(MyEventDay) event;

                // The note, a literal "---" and the formatted date are joined with no spaces
                // around the dashes.
                noteTextView.setText(myEventDay.getNote() +"---" + getFormattedDate(myEventDay.getCalendar().getTime()));

            }else if (event instanceof EventDay) {
                EventDay myEventDay =(EventDay) event;

                getSupportActionBar().setTitle(getFormattedDate(myEventDay.getCalendar().getTime()));

            }

        }


    }


    /**
     * Gives a two-digit day, the full month name in the default locale and a four-digit year. A
     * new formatter is built per call, so no SimpleDateFormat instance is shared.
     */
    public static String getFormattedDate(Date d){
        return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(d);
    }


}
