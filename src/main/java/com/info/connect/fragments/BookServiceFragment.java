/*
 * Builds a service booking form and sends the booking. onCreate makes the session manager and
 * booking presenter, and onCreateView uses them to fetch the prefilled booking.
 * fetchServiceBookingSuccess fills the dealer and station names, then getLastLocation asks for
 * nearby stations, which serviceStationsOnSuccess puts in a tappable list. A station can also be
 * chosen through ServiceStationsActivity, and isResultFromServiceStation records which path chose
 * it. The book button checks the fields in order and the date window before sending, and OK on the
 * success dialog calls openCalender on the host activity, which must implement OpenCalenderView.
 */
package com.info.connect.fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.info.connect.R;
import com.info.connect.adapters.DealerAdapter;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.adapters.ServiceTimeAdapter;
import com.info.connect.contractor.ServiceBookingContractor;
import com.info.connect.contractor.ServiceStationContractor;
import com.info.connect.controllers.AppController;
import com.info.connect.model.ServiceStationModel;
import com.info.connect.presenter.ServiceBookingPresenter;
import com.info.connect.presenter.ServiceStationPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;
import com.info.connect.utils.Validation;
import com.info.connect.view.MessageDialogs;
import com.info.connect.view.ServiceStationsActivity;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookServiceFragment extends Fragment implements View.OnClickListener, ServiceBookingContractor.ServiceBookingView, ServiceStationContractor.ServiceStationView {

    private View rootView;
    private Button btnBookAService;
    private EditText edtDateOfService;
    private EditText edtSelectTime;
    private EditText edtServiceStation;
    public Toolbar toolbar;
    private ServiceBookingContractor.ServiceBookingPresenter serviceBookingPresenter;
    MySessionManager mySessionManager;
    private ServiceStationContractor.ServiceStationPresenter serviceStationPresenter;
    private EditText edtServiceRequest;
    private ServiceTimeAdapter serviceTimeAdapter;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Station the booking is for: set by fetchServiceBookingSuccess or by
     * ServiceStationsActivity's result, while list taps write into its centreTypeId rather than
     * replacing it.
     */
    ServiceStationModel serviceStationModel;
    private Location mCurrentLocation;
    /**
     * Host activity, cast in onAttach and cleared in onDetach; only the success dialog's OK button
     * calls it.
     */
    private OpenCalenderView openCalenderView;
    private RecyclerView mRecyclerViewServiceStation;
    /**
     * Stations in the tappable list; it starts empty and serviceStationsOnSuccess replaces it, and
     * list taps read this field, so a position indexes the latest list.
     */
    private List<ServiceStationModel> mServiceStationModel;
    private DealerAdapter mDealerAdapter;
    private TextInputLayout txtTILServiceStation;
    MessageDialogs messageDialogs = new MessageDialogs();
    private EditText edtDealerName;
    /**
     * Decides which id is sent as centreId. When true, it sends getId() of the station returned by
     * ServiceStationsActivity. When false, it sends getCentreTypeId(), which list taps overwrite.
     * A list tap sets this flag to false, so the last station chosen is the one booked.
     */
    public boolean isResultFromServiceStation = true;
    MyLibrary myLibrary = new MyLibrary();
    private AutoCompleteTextView actvServiceStation;
    private String[] serviceStations;
    /**
     * Kept so the next onResume can remove exactly the listener it added last time.
     */
    private RecyclerItemClickListener stationClickListener;
    private TextWatcher serviceRequestWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.book_service_fragment, container, false);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        serviceStationPresenter= new ServiceStationPresenter(this);

        actvServiceStation = rootView.findViewById(R.id.actvServiceStation);
        mRecyclerViewServiceStation = rootView.findViewById(R.id.recylcer_view_service_station);
        txtTILServiceStation = rootView.findViewById(R.id.tilServiceStationName);
        edtServiceStation =  rootView.findViewById(R.id.edtServiceStationName);
        edtDealerName = rootView.findViewById(R.id.edtDealerName);
        edtDateOfService = rootView.findViewById(R.id.edtServiceDate);
        edtSelectTime = rootView.findViewById(R.id.edtServiceTime);
        edtServiceRequest = rootView.findViewById(R.id.edtServiceRequest);

        mServiceStationModel = new ArrayList<ServiceStationModel>();

        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        mRecyclerViewServiceStation.setLayoutManager(mLayoutManager1);
        // Starts over an empty list so the RecyclerView has an adapter before any stations arrive.
        mDealerAdapter = new DealerAdapter(getActivity(),mServiceStationModel);
        mRecyclerViewServiceStation.setAdapter(mDealerAdapter);

        btnBookAService = rootView.findViewById(R.id.btnBookAService);

        // Needs mySessionManager and serviceBookingPresenter from onCreate, which runs before
        // onCreateView; fetchServiceBookingSuccess takes the answer and starts the station lookup.
        JSONObject object = new JSONObject();
        try {
            object.put("authToken",mySessionManager.getAuthToken());
            object.put("functionId", "F05");
            object.put("subFunctionId", "F05S04");
            serviceBookingPresenter.fetchServiceBooking(object,getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; setOnClickListener replaces the previous listener, so these do not
        // stack.
        edtServiceStation.setOnClickListener(this);
        btnBookAService.setOnClickListener(this);
        edtDateOfService.setOnClickListener(this);
        edtSelectTime.setOnClickListener(this);

        // Each resume replaces the list listener and the text watcher of the one before, so they
        // do not pile up.
        mRecyclerViewServiceStation.removeOnItemTouchListener(stationClickListener);
        mRecyclerViewServiceStation.addOnItemTouchListener(stationClickListener =
                new RecyclerItemClickListener(getActivity(), mRecyclerViewServiceStation, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped station's id goes into centreTypeId of the current model, and
                        // clearing the flag makes the book button send that value as centreId.
                        serviceStationModel.setCentreTypeId(mServiceStationModel.get(position).getId());
                        isResultFromServiceStation = false;
                        actvServiceStation.setText(mServiceStationModel.get(position).getCentreName());

                        // A tap toggles the list, so picking a station from the open list hides
                        // it.
                        if(mRecyclerViewServiceStation.getVisibility() == View.VISIBLE )
                            mRecyclerViewServiceStation.setVisibility(View.GONE);
                        else
                            mRecyclerViewServiceStation.setVisibility(View.VISIBLE);

                        Log.e(AppController.TAG, "onItemClick: "+position);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));

        // Tapping the station text field toggles the list through onClick.
        actvServiceStation.setOnClickListener(BookServiceFragment.this);

        // Keep the service description to at most three lines
        edtServiceRequest.removeTextChangedListener(serviceRequestWatcher);
        edtServiceRequest.addTextChangedListener(serviceRequestWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // getLayout() is null until the view has been laid out, so no trim happens before
                // then; past three lines the final character of the text is removed, wherever the
                // cursor was.
                if (edtServiceRequest.getLayout() != null && edtServiceRequest.getLayout().getLineCount() > 3) {
                    edtServiceRequest.getText().delete(edtServiceRequest.getText().length() - 1, edtServiceRequest.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Contract for the host activity: openCalender gets "Success" when the user confirms the
     * booking dialog.
     */
    public interface OpenCalenderView{
        void openCalender(String message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity does not implement OpenCalenderView.
        openCalenderView = (OpenCalenderView) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        openCalenderView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySessionManager = new MySessionManager(getActivity());
        serviceBookingPresenter = new ServiceBookingPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.actvServiceStation:
                if(mRecyclerViewServiceStation.getVisibility() == View.VISIBLE )
                    mRecyclerViewServiceStation.setVisibility(View.GONE);
                else
                    mRecyclerViewServiceStation.setVisibility(View.VISIBLE);
                break;

            case R.id.edtServiceStationName:
                Intent intent = new Intent(getActivity(), ServiceStationsActivity.class);
                // Request code 2 is what onActivityResult matches to read the chosen station back.
                intent.putExtra("id", 33);
                startActivityForResult(intent,2);
                break;

            case R.id.btnBookAService:
                // Needs a filled station name and autocomplete text that passes
                // Validation.validateString; then dealer, date, time and trimmed description are
                // checked in that order, and only the first missing one is reported.
                if(edtServiceStation.getText().toString().length() !=0 && Validation.validateString(actvServiceStation.getText().toString()))
                {
                    if(edtDealerName.getText().toString().length() == 0)
                    {
                        showToastMessage("Please choose dealer.");
                    }
                    else if(edtDateOfService.getText().toString().length() == 0)
                    {
                        showToastMessage("Please select date of service.");
                    }
                    else if(edtSelectTime.getText().toString().length() == 0)
                    {
                        showToastMessage("Please choose service time.");
                    }
                    else if(edtServiceRequest.getText().toString().trim().length() == 0)
                    {
                        showToastMessage("Please provide service description.");
                    }
                    else if(edtDateOfService.getText().toString().length() != 0)
                    {
                        // Today is formatted as dd-MM-yyyy, while the picker writes day and month
                        // without padding, e.g. "05-03-" against "5-3-" for the same day; both
                        // strings go to myLibrary for comparison.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        String selectedDate = edtDateOfService.getText().toString();
                        String currentDate = dateFormat.format(Calendar.getInstance().getTime());

                        // When compareDates returns true for the selected and current dates,
                        // nothing is sent and a no-slots message shows instead.
                        if(myLibrary.compareDates(selectedDate, currentDate))
                        {
                            Toasty.info(getActivity(), "No slots to book a service.").show();
                        }
                        else {
                            // A booking goes out only when getDifferenceDays from today to the
                            // chosen date is at most 30; otherwise the user is asked for a date
                            // within 30 days.
                            if(myLibrary.getDifferenceDays(currentDate,selectedDate) <=30){
                                JSONObject jsonObject = new JSONObject();
                                JSONObject serviceJsonObject = new JSONObject();
                                try {
                                    // Request shape: authToken at the top level and the booking
                                    // fields nested under serviceBooking, with status always 1.
                                    jsonObject.put("authToken", mySessionManager.getAuthToken());
                                    serviceJsonObject.put("serviceRequestDate", edtDateOfService.getText().toString());

                                    if(isResultFromServiceStation)
                                    {
                                        serviceJsonObject.put("centreId", serviceStationModel.getId());
                                    }else{
                                        serviceJsonObject.put("centreId", serviceStationModel.getCentreTypeId());
                                    }

                                    serviceJsonObject.put("faultDescription", edtServiceRequest.getText().toString().trim());
                                    // The whole slot label is sent, e.g. "09:00 AM to 10:00 AM".
                                    serviceJsonObject.put("time", edtSelectTime.getText().toString());
                                    serviceJsonObject.put("status", 1);
                                    jsonObject.put("serviceBooking", serviceJsonObject);

                                    serviceBookingPresenter.serviceBookingRequest(jsonObject,getActivity());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                Toasty.info(getActivity(), "Please choose service date within 30 days.").show();
                            }
                        }
                    }
                }
                else
                {
                    showToastMessage("Please choose service station.");
                }

                break;

            case R.id.edtServiceDate:
                // The picker opens on today's date.
                Calendar cal = Calendar.getInstance();
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, hence the +1; nothing is zero-padded,
                                // so the 7th of the third month becomes "7-3-" followed by the
                                // year.
                                edtDateOfService.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                // Sets the earliest selectable moment to one second before now, so days before
                // today cannot be picked while today still can.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;

            case R.id.edtServiceTime:
                // Nine one-hour slots from 08:00 AM to 05:00 PM; list rows map to this array by
                // index.
                final String[] times = {"08:00 AM to 09:00 AM", "09:00 AM to 10:00 AM", "10:00 AM to 11:00 AM", "11:00 AM to 12:00 PM",
                                        "12:00 PM to 01:00 PM", "01:00 PM to 02:00 PM", "02:00 PM to 03:00 PM", "03:00 PM to 04:00 PM",
                                        "04:00 PM to 05:00 PM"};
                serviceTimeAdapter =  new ServiceTimeAdapter(getActivity() ,times);
                final Dialog serviceTimeDialog = new Dialog(getActivity());
                serviceTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                serviceTimeDialog.setContentView(R.layout.service_time_dialog);
                serviceTimeDialog.setCanceledOnTouchOutside(true);
                serviceTimeDialog.setCancelable(true);
                serviceTimeDialog.show();
                Window window           = serviceTimeDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity             = Gravity.CENTER;
                // Clears the blur flag so the screen behind the dialog is not blurred.
                wlp.flags               &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                // The dialog spans the full width and its height wraps the list.
                serviceTimeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ListView serviceTimeList = serviceTimeDialog.findViewById(R.id.serviceTimeList);
                serviceTimeList.setAdapter(serviceTimeAdapter);
                serviceTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        serviceTimeDialog.dismiss();
                        // Row index i picks the matching entry from times, because the adapter was
                        // built from this same array.
                        edtSelectTime.setText(times[i]);
                    }
                });
                serviceTimeDialog.show();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Only request code 2, the station picker, is handled; the result code is not checked,
            // but a null Intent leaves the form as it was.
            if(requestCode == 2)
            {
                if(data!=null)
                {
                    // The booking will now send this station's getId() as centreId, and the
                    // station and dealer names are copied into the form.
                    isResultFromServiceStation = true;
                    serviceStationModel = data.getParcelableExtra("serviceStationInfo");
                    edtServiceStation.setText(serviceStationModel.getCentreName());
                    edtDealerName.setText(serviceStationModel.getDealerName());
                }
            }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        if(args!=null && edtDateOfService.getText().length() == 0)
        {
            // The "serviceDate" argument fills the field only while it is empty, so a date picked
            // since stays when the screen starts again (e.g. back from the station picker).
            edtDateOfService.setText(args.getString("serviceDate"));
        }
    }

    /**
     * Only message is shown, through MessageDialogs under the BOOK_SERVICE tag; code is ignored.
     */
    @Override
    public void showToast(String message, String code) {
        messageDialogs.showMessageDialog(message,null,getActivity(),"BOOK_SERVICE",null);
    }

    @Override
    public void serviceStationsOnSuccess(List<ServiceStationModel> serviceStationAddressList) {

        // Replaces both the list field and the adapter; the tap handler reads the field, so
        // positions match the new list.
        this.mServiceStationModel = serviceStationAddressList;
        mDealerAdapter = new DealerAdapter(getActivity(),this.mServiceStationModel);
        mRecyclerViewServiceStation.setAdapter(mDealerAdapter);

    }

    @Override
    public void onServiceBookingSuccess(String message) {
        showMessageDialog(message,getContext());
    }

    /**
     * One-button dialog that back and outside touches cannot close; only OK does, and it also
     * calls openCalender("Success") on the host. Any exception while building or showing it is
     * caught and dropped, and then no dialog appears.
     */
    public  void showMessageDialog(final String message, Context context)
    {
        try {
            final Dialog messageDialog = new Dialog(context);
            messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            messageDialog.setContentView(R.layout.dialog_show_message);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setCancelable(false);
            messageDialog.show();
            Window window = messageDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final Button btnPositive = messageDialog.findViewById(R.id.btnPositive);


            Button btnNegative = messageDialog.findViewById(R.id.btnNegative);
            btnPositive.setText("OK");
            // The negative button is hidden, so a tap cannot trigger its dismiss listener below.
            btnNegative.setVisibility(View.GONE);

            TextView txtMessage = messageDialog.findViewById(R.id.txtMessage);
            // A null message keeps whatever text the layout defines.
            if (message != null)
            {
                txtMessage.setText(message);
            }

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                    openCalenderView.openCalender("Success");
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
            messageDialog.show();
        } catch (Exception e)
        {
        }
}

    @Override
    public void fetchServiceBookingSuccess(ServiceStationModel serviceBookingModel) {
        // The fetched model becomes the station to book and the flag turns false, so centreId
        // comes from its getCentreTypeId() until the user picks another station.
        isResultFromServiceStation = false;
        this.serviceStationModel = serviceBookingModel;
        edtDealerName.setText(serviceBookingModel.getDealerName());
        edtServiceStation.setText(serviceBookingModel.getCentreName());

        // The station lookup starts only once this model exists, because its request reads the
        // model's dealer code.
        getLastLocation();
    }

    private void showToastMessage(String message) {
        Toasty.info(getActivity(),message,Toast.LENGTH_LONG).show();
    }


    /**
     * The lint warning is suppressed because permission goes through myLibrary.check6Compact; the
     * location is read only when that returns true.
     */
    @SuppressWarnings("MissingPermission")
    private void getLastLocation() {

        if (myLibrary.check6Compact((AppCompatActivity) getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.RESPONSE_6_LOCATION, R.string.permission_loc))
            mFusedLocationClient.getLastLocation().addOnCompleteListener(getActivity(),new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {

                    // Without a successful, non-null last location, only a warning is logged and
                    // the station list stays as it was.
                    if (task.isSuccessful() && task.getResult() != null) {
                        mCurrentLocation = task.getResult();

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("authToken",mySessionManager.getAuthToken());
                            // centreType 33 is the same value passed as "id" to
                            // ServiceStationsActivity; radius, page number and page size go as
                            // strings.
                            jsonObject.put("centreType", 33);
                            jsonObject.put("pageNumber", "1");
                            jsonObject.put("latitude", mCurrentLocation.getLatitude());
                            jsonObject.put("longitude", mCurrentLocation.getLongitude());
                            jsonObject.put("radius", "1000");
                            jsonObject.put("pageSize","0");
                            jsonObject.put("serviceCentreFlag","true");
                            // The dealer code comes from the model set in
                            // fetchServiceBookingSuccess.
                            jsonObject.put("dealerCode",serviceStationModel.getDealerCode());
                            jsonObject.put("functionId", "F04");
                            jsonObject.put("subFunctionId", "F04S03");

                            // serviceStationsOnSuccess receives the stations this request yields.
                            serviceStationPresenter.fetchServiceStations(jsonObject,getActivity());
                        }
                        catch (JSONException e)
                        {
                            // A JSONException is only logged, and no station request is sent.
                            Log.e(AppController.TAG, "onComplete: "+e.getMessage());
                        }

                    } else {
                        Log.w(AppController.TAG, "getLastLocation:exception", task.getException());
                    }
                }
            });
    }

}
