// Stand-in for the Applandeo calendar's CalendarView (old Java API): a month title with previous/
// next buttons over a grid of day cells (TextViews, one row per week). A day with an event shows
// the event's image under its number; tapping a day selects it and reports that day's event, or a
// plain EventDay.
// No minimum or maximum date is set here, so setDate never finds a date out of range.
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarView extends LinearLayout {
    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final LinearLayout grid;
    private final List<EventDay> events = new ArrayList<>();
    private OnDayClickListener onDayClickListener;
    private Calendar selectedDate = Calendar.getInstance();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> showMonth(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> showMonth(1));
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(next);
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        showMonth(0);
    }

    /** Shows the month of the given date. */
    public void setDate(Calendar date) throws OutOfDateRangeException {
        month.setTimeInMillis(date.getTimeInMillis());
        showMonth(0);
    }

    public void setDate(Date date) throws OutOfDateRangeException {
        month.setTime(date);
        showMonth(0);
    }

    public void setEvents(List<EventDay> eventDays) {
        events.clear();
        events.addAll(eventDays);
        showMonth(0);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        onDayClickListener = listener;
    }

    /** The day that was last tapped; today before any tap. */
    public Calendar getSelectedDate() {
        return selectedDate;
    }

    /** A user's tap on a day: pages to that day's month, then taps its cell. */
    public void clickDay(Calendar day) {
        month.setTimeInMillis(day.getTimeInMillis());
        showMonth(0);
        LinearLayout week = (LinearLayout) grid.getChildAt(findWeek(day));
        week.getChildAt(findColumn(day)).performClick();
    }

    /** Moves by a number of months and rebuilds the grid; days are at midnight, as the library makes them. */
    private void showMonth(int offset) {
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        month.add(Calendar.MONTH, offset);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        grid.removeAllViews();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int dayOfMonth = 1; dayOfMonth <= days; dayOfMonth++) {
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (week == null || findColumn(day) == 0) {
                week = new LinearLayout(getContext());
                grid.addView(week);
                for (int column = 0; column < 7; column++) {
                    week.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
            }
            TextView cell = (TextView) week.getChildAt(findColumn(day));
            cell.setText(String.valueOf(dayOfMonth));
            cell.setGravity(Gravity.CENTER);
            EventDay event = findEvent(day);
            cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, event == null ? 0 : event.getImageResource());
            cell.setOnClickListener(v -> {
                selectedDate = day;
                if (onDayClickListener != null) {
                    onDayClickListener.onDayClick(event != null ? event : new EventDay(day));
                }
            });
        }
    }

    private int findColumn(Calendar day) {
        return (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
    }

    private int findWeek(Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return (findColumn(first) + day.get(Calendar.DAY_OF_MONTH) - 1) / 7;
    }

    private EventDay findEvent(Calendar day) {
        for (EventDay event : events) {
            Calendar c = event.getCalendar();
            if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return event;
            }
        }
        return null;
    }
}
