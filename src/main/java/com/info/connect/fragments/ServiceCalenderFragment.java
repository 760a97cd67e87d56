/*
 * Shows the current month's booked services on a calendar with a list beneath it, and lets the
 * user pick a free day to book. onCreate builds the presenter and session manager, onAttach takes
 * the host as the OnDataPass receiver, and onCreateView wires the list and calendar and sends the
 * month's fetch request. fetchBookedServiceOnSuccess stores the result, marks each entry as a
 * calendar event and lists them all. Tapping an event day narrows the list to that day's entries,
 * while tapping any other day runs date checks and may pass the date to the host. A row tap opens
 * ServiceInfoActivity, whose result triggers a refetch.
 */
package com.info.connect.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.info.connect.R;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.adapters.ServiceStatusListAdapter;
import com.info.connect.contractor.ServiceCalenderContractor;
import com.info.connect.model.ServiceCalenderModel;
import com.info.connect.presenter.ServiceCalenderPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;
import com.info.connect.view.ServiceInfoActivity;

import es.dmoral.toasty.Toasty;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCalenderFragment extends Fragment implements ServiceCalenderContractor.ServiceCalenderView {

    private View rootView;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    CalendarView calendarView;
    private RecyclerView serviceStatusList;
    private ServiceCalenderContractor.ServiceCalenderPresenter serviceCalenderPresenter;
    MySessionManager mySessionManager;
    /**
     * serviceCalenderModels holds everything fetched for the month. serviceCalenderModelList holds
     * only the entries of the last tapped event day; it is null until such a day is tapped and
     * again after each fetch, which shows the whole month.
     */
    List<ServiceCalenderModel> serviceCalenderModels, serviceCalenderModelList;
    /**
     * Events handed to the calendar; cleared on each successful fetch so entries from an earlier
     * response do not stay marked.
     */
    List<EventDay> myEvents = new ArrayList<>();
    /**
     * Set from the host context in onAttach and cleared in onDetach, so the day-click code can
     * only pass a date while the fragment is attached.
     */
    OnDataPass dataPasser;
    private boolean isItMore = false;
    MyLibrary myLibrary = new MyLibrary();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so both exist before onCreateView sends the fetch request that needs them.
        serviceCalenderPresenter = new ServiceCalenderPresenter(this);
        mySessionManager = new MySessionManager(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the hosting context implements OnDataPass, so
        // any activity showing this fragment must implement it.
        dataPasser = (OnDataPass) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dataPasser = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.service_calender_fragment, container, false);

        calendarView = rootView.findViewById(R.id.calendarView);
        serviceStatusList = rootView.findViewById(R.id.rclServiceStatusList);

        // Item click
        serviceStatusList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), serviceStatusList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Once an event day has been tapped, positions refer to the filtered day list.
                // Before that, and after a fetch, they refer to the full month list.
                if (serviceCalenderModelList!=null) {
                    // The selected id is shared through the static AppConstants.serviceId instead
                    // of an intent extra; each tap overwrites it.
                    AppConstants.serviceId = serviceCalenderModelList.get(position).getId();
                } else {
                    AppConstants.serviceId = serviceCalenderModels.get(position).getId();
                }

                Intent intent = new Intent(getActivity(), ServiceInfoActivity.class);
                // Request code 1 is what onActivityResult checks before reloading the month.
                startActivityForResult(intent, 1);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // CalendarView
        Calendar currentDate = Calendar.getInstance();
        try {
            // Opens the calendar on today; an OutOfDateRangeException for a date outside the
            // calendar's range is only logged.
            calendarView.setDate(currentDate.getTime());
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        //Event on click
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                System.out.println("Inside the event..");
                Calendar clickedDayCalendar = eventDay.getCalendar();

                // A non-zero image resource marks the day as carrying an event icon; such days
                // filter the list instead of going through the booking checks.
                if (eventDay.getImageResource() != 0) {
                    Date clickedDate = clickedDayCalendar.getTime();
                    // Formats the tapped day as dd-MM-yyyy to match getDateOfService, so day 5 of
                    // month 3 becomes 05-03 followed by the four-digit year; the comparison below
                    // ignores case.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate = sdf.format(clickedDate);

                    serviceCalenderModelList = new ArrayList<>();
                    for (int i=0; i<serviceCalenderModels.size(); i++) {
                        // Only booking status and id are copied into each fresh model, and only
                        // matching entries are added; the row click reads just the id.
                        ServiceCalenderModel serviceCalenderModel = new ServiceCalenderModel(null);
                        if (serviceCalenderModels.get(i).getDateOfService().equalsIgnoreCase(formattedDate)) {
                            serviceCalenderModel.setBookingStatus(serviceCalenderModels.get(i).getBookingStatus());
                            serviceCalenderModel.setId(serviceCalenderModels.get(i).getId());

                            serviceCalenderModelList.add(serviceCalenderModel);
                        }
                    }

                    // Replaces the month list on screen with the day's entries; an event day with
                    // no matching date shows an empty list.
                    ServiceStatusListAdapter serviceStatusListAdapter = new ServiceStatusListAdapter(getActivity(), serviceCalenderModelList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    serviceStatusList.setLayoutManager(mLayoutManager);
                    serviceStatusList.setItemAnimator(new DefaultItemAnimator());
                    serviceStatusList.setAdapter(serviceStatusListAdapter);

                } else {

                    // get the date object Time
                    Date clickedDate = clickedDayCalendar.getTime();

                    // format the time
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

                    // Now format the date
                    String date = df.format(clickedDate);
                    // Today is formatted the same way so both strings can go to the MyLibrary
                    // comparisons.
                    String currentDate = df.format(Calendar.getInstance().getTime());

                    // The checks run in order and the first that holds wins: compareCalanderDates
                    // leads to the current-or-future message and compareDates to the no-slots
                    // message. Otherwise a getDifferenceDays result of 30 passes the date on,
                    // while 31 or more shows the within-30-days message.
                    if (myLibrary.compareCalanderDates(date, currentDate)) {
                        Toasty.info(getActivity(), "Choose current and future date").show();
                    } else if (myLibrary.compareDates(date, currentDate)) {
                        Toasty.info(getActivity(), "No slots to book a service.").show();
                    } else if (myLibrary.getDifferenceDays(currentDate, date)<=30) {
                        // The host receives the date string in dd-MM-yyyy form; dataPasser is null
                        // once the fragment has been detached.
                        dataPasser.onDataPass(date);
                    } else {
                        Toasty.info(getActivity(), "Please choose service date within 30 days.").show();
                    }


                }

            }
        });

        //Fetch Service From Server
        JSONObject jsonObject = new JSONObject();
        try {
            // Requests the current month only, formatted as MM-yyyy, so month 3 is sent as 03
            // followed by the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy");
            String monthYear = sdf.format(Calendar.getInstance().getTime());
            jsonObject.put("functionId", "F05");
            jsonObject.put("subFunctionId", "F05S01");
            jsonObject.put("monthYear", monthYear);
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            // The answer arrives through fetchBookedServiceOnSuccess; this view's showToast
            // callback does nothing.
            serviceCalenderPresenter.fetchBookedService(jsonObject, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        getArguments();

    }

    @Override
    public void showToast(String title, String message) {

    }

    @Override
    public void fetchBookedServiceOnSuccess(List<ServiceCalenderModel> listServiceCalenderModel) {

        try {
            // Keeps the month's full list for later day filtering.
            serviceCalenderModels = listServiceCalenderModel;
            serviceCalenderModelList = null;
            myEvents.clear();

            // The try wraps the whole loop, so an OutOfDateRangeException on one entry stops the
            // remaining entries from being added as events. setDate moves the calendar to each
            // entry's day in turn, and setEvents receives the growing list on every pass.
            for (int itemCount = 0; itemCount <listServiceCalenderModel.size(); itemCount++) {
                ServiceCalenderModel calenderItem = listServiceCalenderModel.get(itemCount);
                calendarView.setDate(calenderItem.getEventDay());
                // Accepted into a List<EventDay>, so each ServiceCalenderModel is itself an
                // EventDay.
                myEvents.add(calenderItem);
                calendarView.setEvents(myEvents);
            }
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        // CalendarView
        Calendar currentDate2 = Calendar.getInstance();
        try {
            // Moves the calendar back to today after the loop left it on the last entry's day.
            calendarView.setDate(currentDate2.getTime());
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        // The list shows every entry of the month, with positions matching serviceCalenderModels,
        // which the row click uses while serviceCalenderModelList is null.
        ServiceStatusListAdapter serviceStatusListAdapter = new ServiceStatusListAdapter(getActivity(), listServiceCalenderModel);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        serviceStatusList.setLayoutManager(mLayoutManager);
        serviceStatusList.setItemAnimator(new DefaultItemAnimator());
        serviceStatusList.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 1));
        serviceStatusList.setAdapter(serviceStatusListAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for request code 1 with a returned Intent, building the request the same
        // way as onCreateView for the month current at the time of the reload.
        if (requestCode==1 && data!=null) {

            //Fetch Service From Server
            JSONObject jsonObject = new JSONObject();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy");
                String monthYear = sdf.format(Calendar.getInstance().getTime());
                jsonObject.put("functionId", "F05");
                jsonObject.put("subFunctionId", "F05S01");
                jsonObject.put("monthYear", monthYear);
                jsonObject.put("authToken", mySessionManager.getAuthToken());
                serviceCalenderPresenter.fetchBookedService(jsonObject, getActivity());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Interface to pass the chosen calendar date to the host
    public interface OnDataPass {
        /**
         * Called with the tapped day as a dd-MM-yyyy string, only after that day has passed the
         * checks in the day-click listener.
         */
        public void onDataPass(String data);
    }

}
