/*
 * Shows a calendar opened at today, lets the user add notes through AddNoteActivity, and opens a
 * tapped day's note in NotePreviewActivity. addNote starts AddNoteActivity with request code
 * ADD_NOTE. onActivityResult takes the returned MyEventDay, moves the calendar to its date and
 * appends it to mEventDays, and the whole list is then passed to setEvents. The list lives only in
 * this activity instance.
 */
package com.info.connect.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.info.connect.R;
import com.info.connect.model.MyEventDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CallMainActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult to tell note results apart from other results.
     */
    private static final int ADD_NOTE = 44;
    /**
     * Extra keys shared with the other screens: RESULT with AddNoteActivity and EVENT with the
     * preview screen.
     */
    public static final String EVENT = "event";
    public static final String RESULT = "result";
    /**
     * In-memory list of added notes. Nothing here saves it, so it starts empty each time the
     * activity is created.
     */
    private List<EventDay> mEventDays = new ArrayList<>();
    private CalendarView mCalendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cal_activity_main);
        mCalendarView = findViewById(R.id.calendarView);
        Calendar calendar = Calendar.getInstance();
        try {
            mCalendarView.setDate(calendar);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        FloatingActionButton mFloatingActionButton = findViewById(R.id.floatingActionButton);
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNote();
            }
        });
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                previewNote(eventDay);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other requests, and a cancelled add, are ignored.
        if (requestCode == ADD_NOTE && resultCode == RESULT_OK) {
            MyEventDay event = data.getParcelableExtra(RESULT);
            try {
                // If the date is outside the calendar's range, the exception is printed and the
                // event is still added.
                mCalendarView.setDate(event.getCalendar());
            } catch (OutOfDateRangeException e) {
                e.printStackTrace();
            }
            mEventDays.add(event);
            mCalendarView.setEvents(mEventDays);
        }
    }

    private void addNote() {
        Intent intent = new Intent(this, AddNoteActivity.class);
        startActivityForResult(intent, ADD_NOTE);
    }

    private void previewNote(EventDay eventDay) {
        Intent intent = new Intent(this, NotePreviewActivity.class);
        // Only days added through this screen are MyEventDay instances; other days open the
        // preview without the EVENT extra.
        if (eventDay instanceof MyEventDay) {
            intent.putExtra(EVENT, ((MyEventDay) eventDay));
        }
        startActivity(intent);
    }
}
