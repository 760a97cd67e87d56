/*
 * Every screen change goes through showFragment, which sets the toolbar title and swaps the one
 * fragment held in service_container. The bottom buttons, the calendar's date callback and the
 * booking form's completion callback all call it with a new fragment instance, so no page keeps
 * state from an earlier visit. The activity shares nothing with its fragments except the two
 * callback interfaces it implements. Through those interfaces the calendar hands over a date and
 * the form asks to go back to the calendar. The toolbar's up arrow closes the whole screen.
 */
package com.info.connect.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.info.connect.R;
import com.info.connect.fragments.BookServiceFragment;
import com.info.connect.fragments.ServiceCalenderFragment;
import com.info.connect.fragments.ServiceLogFragment;

/**
 * Service screen: the buttons at the bottom switch between the bookings calendar, the booking
 * form and the service history. A free day tapped in the calendar opens the booking form for that
 * day, and a finished booking returns to the calendar.
 */
public class ServiceMainActivity extends AppCompatActivity implements View.OnClickListener,
        ServiceCalenderFragment.OnDataPass, BookServiceFragment.OpenCalenderView {
    String TAG = getClass().getSimpleName();
    public Toolbar toolbar;
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_main_activity);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so this line
        // must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All three buttons share this activity's onClick, which picks the page by view id.
        findViewById(R.id.btnServiceCalender).setOnClickListener(this);
        findViewById(R.id.btnBookService).setOnClickListener(this);
        findViewById(R.id.btnServiceLog).setOnClickListener(this);

        // The calendar is the first page shown, under the same title its button uses.
        showFragment(new ServiceCalenderFragment(), "Service Calendar");
    }

    /**
     * Because replace removes whatever fragment the container holds, only one page is ever
     * attached. The title changes at once, but the fragment appears only when the transaction
     * runs, since commit only schedules it on the main thread.
     */
    private void showFragment(Fragment fragment, String title) {
        toolbar_title.setText(title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.service_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // An id matching none of the cases leaves the current page and title as they are.
        switch (v.getId()) {
            case R.id.btnServiceCalender:
                showFragment(new ServiceCalenderFragment(), "Service Calendar");
                break;
            case R.id.btnBookService:
                showFragment(new BookServiceFragment(), "Book Service");
                break;
            case R.id.btnServiceLog:
                showFragment(new ServiceLogFragment(), "Service History");
                break;
        }
    }

    /**
     * Called by the calendar with the tapped day. The day reaches the new form as the argument
     * "serviceDate", so that key must match what BookServiceFragment reads.
     */
    @Override
    public void onDataPass(String date) {
        Bundle args = new Bundle();
        args.putString("serviceDate", date);
        BookServiceFragment bookServiceFragment = new BookServiceFragment();
        bookServiceFragment.setArguments(args);
        showFragment(bookServiceFragment, "Book Service");
    }

    /**
     * The message from the form is not used here; only the switch back to the calendar happens.
     */
    @Override
    public void openCalender(String message) {
        // A new calendar fetches the month again, so the new booking shows.
        showFragment(new ServiceCalenderFragment(), "Service Calendar");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
