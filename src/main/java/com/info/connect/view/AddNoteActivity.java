/*
 * Lets the user pick a date and type a note, then returns both to the caller as a MyEventDay
 * result and closes. Only a tap on the add button produces a RESULT_OK result; leaving any other
 * way returns none.
 */
package com.info.connect.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.applandeo.materialcalendarview.CalendarView;
import com.info.connect.R;
import com.info.connect.model.MyEventDay;

public class AddNoteActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_note_activity);

        CalendarView datePicker = findViewById(R.id.datePicker);
        Button addNoteButton = findViewById(R.id.addNoteButton);

        final EditText noteEditText = findViewById(R.id.noteEditText);

        addNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // Stored under CallMainActivity.RESULT, the key that its onActivityResult reads.
                // The pin drawable travels with the event so the calendar can show it on that day.
                returnIntent.putExtra(CallMainActivity.RESULT,
                        new MyEventDay(datePicker.getSelectedDate(), R.drawable.map_circle_pin,
                                noteEditText.getText().toString()));
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

    }
}
