/*
 * Builds the home screen, which has a pager of car-model images with page dots, a spinner of the
 * user's vehicles, a sliding top panel and tiles that open other screens. onCreateView only looks
 * up views and hooks the pager so the dots follow the selected page. onResume, which runs after
 * it, reads the logged-in user from the session, wires every click handler, starts
 * AllCarsInfoServices with a result receiver and fills the spinner. The service's reply reaches
 * onReceiveResult, which builds the slider pages and dots. The spinner index held in position is
 * shared by the diagnostics tile, the Done button and onVehicleListSuccess, which marks that
 * vehicle as current and saves the user to the session.
 */
package com.info.connect.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.info.connect.R;
import com.info.connect.adapters.HorizontalListAdapter;
import com.info.connect.adapters.ViewPagerAdapter;
import com.info.connect.contractor.VehicleListContractor;
import com.info.connect.model.LoginResponseModel;
import com.info.connect.model.SliderModel;
import com.info.connect.model.VehicleDetails;
import com.info.connect.presenter.AllCarsInfoResultReceiver;
import com.info.connect.presenter.VehicleListPresenter;
import com.info.connect.services.AllCarsInfoServices;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.view.CanDataActivity;
import com.info.connect.view.ConnectCarPinDialog;
import com.info.connect.view.JourneyMainScreen;
import com.info.connect.view.MyProfile;
import com.info.connect.view.ProfileScreen;
import com.info.connect.view.ServiceMainActivity;
import com.info.connect.view.Tracker;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own receiver for the service result, click listener for the six cards, view for the
 * vehicle-list presenter and listener for the spinner.
 */
public class HomeFragment extends Fragment implements AllCarsInfoResultReceiver.Receiver, View.OnClickListener, VehicleListContractor.VehicleListView, AdapterView.OnItemSelectedListener {
    private String TAG = getClass().getSimpleName();

    private static ViewPager mPager;
    /**
     * Length in milliseconds of both slide animations.
     */
    private int anim_duration = 700;

    private View rootView;
    private LinearLayout mLinearWayToVehicle, mLinearRestrictedHour, mLinearGeofenceArea, mLinearEmergency;
    ViewPagerAdapter viewPagerAdapter;
    private CardView mCardInfoSmart, mCardDiagnostics, mCardTracker, mCardJourney, mCardService, mCardProfile;
    MySessionManager mySessionManager;
    private LoginResponseModel loginResponseModel;
    ConnectCarPinDialog connectedCarSettingDialog;
    private LinearLayout sliderDotspanel;

    /**
     * Both are set in onReceiveResult. Until then dotscount is 0, so the page listener's loop
     * touches no dot even though dots is still null.
     */
    private int dotscount;
    private ImageView[] dots;
    /**
     * Chooses the direction of the next onSlideViewButtonClick: true runs slideDown. The flag
     * flips on each call.
     */
    private boolean isLeft;
    private ImageView mImageSwipe;
    private LinearLayout mLinearHide;
    private RelativeLayout mRelativeTop;
    private Button mButtonDone;
    AllCarsInfoResultReceiver allCarsInfoResultReceiver;
    RecyclerView.LayoutManager mLayoutManager;
    HorizontalListAdapter mAdapter;
    GridView actionGrid;
    RecyclerView mRecyclerView;
    private VehicleListContractor.VehicleListPresenter vehicleListPresenter;
    private Spinner mSpinnerVehicleList;
    List<SliderModel> sliderImg;
    private List<String> VehicleList;
    /**
     * Index into both VehicleList and the session's vehicle details list. onResume fills them in
     * the same order, so one index names the same vehicle in each. It is first set from the
     * vehicle marked currently selected and then from the spinner.
     */
    private int position = 0;
    public String authToken;

    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            // An exception anywhere below is only printed, and rootView is still returned,
            // possibly with some fields unset.
            rootView = inflater.inflate(R.layout.home_fragment, container, false);
            mLinearWayToVehicle = rootView.findViewById(R.id.linear_way_to_vehicle);
            mLinearRestrictedHour = rootView.findViewById(R.id.linear_restricted_hour);
            mLinearGeofenceArea = rootView.findViewById(R.id.linear_geofence_area);
            mLinearEmergency = rootView.findViewById(R.id.linear_emergency);


            mCardInfoSmart = rootView.findViewById(R.id.card_info_smart);
            mCardDiagnostics = rootView.findViewById(R.id.card_diagnostics);
            mCardTracker = rootView.findViewById(R.id.card_tracker);
            mCardJourney = rootView.findViewById(R.id.card_journey);
            mCardService = rootView.findViewById(R.id.card_service);
            mCardProfile = rootView.findViewById(R.id.card_profile);
            mButtonDone = rootView.findViewById(R.id.button_done);
            mSpinnerVehicleList = rootView.findViewById(R.id.spinner_vehicle_list);
            mImageSwipe = rootView.findViewById(R.id.image_swipe);
            mLinearHide = rootView.findViewById(R.id.linear_hide);
            mRelativeTop = rootView.findViewById(R.id.relative_top);
            viewPager = rootView.findViewById(R.id.viewPager);
            sliderDotspanel = rootView.findViewById(R.id.SliderDots);
            // Keeps exactly one dot active, the one at the selected page index. Because the loop
            // is bounded by dotscount, nothing is touched before the slider exists.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < dotscount; i++) {
                        dots[i].setImageResource(i == position ? R.drawable.active_dot : R.drawable.nonactive_dot);
                    }
                }
            });
            // Starting at true means the first onSlideViewButtonClick, made at the end of
            // onResume, runs slideDown.
            isLeft = true;

        } catch (Exception e) {
            System.out.println("Inside the Home fragment exception" + e);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The session is read again on each resume, so the token and vehicle list match what
            // it holds now. A failure is only logged.
            mySessionManager = new MySessionManager(getContext());
            loginResponseModel = mySessionManager.getUserInfo();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }

        // The three ring actions all open Tracker and differ only in the static
        // AppConstants.trackActionPosition they set. trackFrom is CIRCLE here and GRID from the
        // tracker tile.
        mLinearWayToVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.trackFrom = "CIRCLE";
                AppConstants.trackActionPosition = "WAY";
                Intent intent = new Intent(getActivity(), Tracker.class);
                startActivity(intent);
            }
        });
        mLinearRestrictedHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.trackFrom = "CIRCLE";
                AppConstants.trackActionPosition = "CURFEW";
                Intent intent = new Intent(getActivity(), Tracker.class);
                startActivity(intent);
            }
        });
        mLinearGeofenceArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.trackFrom = "CIRCLE";
                AppConstants.trackActionPosition = "GEO";
                Intent intent = new Intent(getActivity(), Tracker.class);
                startActivity(intent);
            }
        });
        // Unlike the other ring actions, this one opens MyProfile with calledFrom set to 0.
        mLinearEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyProfile.class);
                intent.putExtra("calledFrom", 0);
                startActivity(intent);
            }
        });

        // All six cards share onClick below, which branches on the view id.
        mCardInfoSmart.setOnClickListener(this);
        mCardDiagnostics.setOnClickListener(this);
        mCardTracker.setOnClickListener(this);
        mCardJourney.setOnClickListener(this);
        mCardService.setOnClickListener(this);
        mCardProfile.setOnClickListener(this);

        // Handler() binds to the looper of the thread running onResume, which is the main thread,
        // so onReceiveResult runs there and may change views.
        allCarsInfoResultReceiver = new AllCarsInfoResultReceiver(new Handler());
        allCarsInfoResultReceiver.setReceiver(this);


        vehicleListPresenter = new VehicleListPresenter(this);

        // This runs on every resume, so the car list is requested again each time the fragment
        // returns to the front, and the slider is rebuilt when the reply comes.
        authToken = loginResponseModel.getAuthToken();
        // An explicit service intent carrying the token, the receiver to report back to, and
        // request id 101.
        Intent intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), AllCarsInfoServices.class);
        intent.putExtra("authToken", authToken);
        intent.putExtra("receiver", allCarsInfoResultReceiver);
        intent.putExtra("requestId", 101);
        getActivity().startService(intent);

        // The list is rebuilt from scratch on each resume so earlier entries are not repeated. If
        // the session has no vehicle details list, it stays empty and the spinner, swipe icon and
        // Done button get no setup.
        VehicleList = new ArrayList<>();
        if (loginResponseModel.getVehicleDetailsList() != null) {
            // Example: with vehicles A, B, C where only B is marked selected, VehicleList becomes
            // [A, B, C] and position becomes 1. If several are marked, the last one wins. If none
            // is marked, position keeps its previous value.
            for (int i = 0; i < loginResponseModel.getVehicleDetailsList().size(); i++) {
                // The empty-string concatenation turns a null vehicle number into the text "null"
                // instead of adding a null entry.
                VehicleList.add((loginResponseModel.getVehicleDetailsList().get(i).getVehicleNumber() + ""));
                if (loginResponseModel.getVehicleDetailsList().get(i).isCurrentlySelected())
                    position = i;
            }
            ArrayAdapter adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, VehicleList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerVehicleList.setAdapter(adapter);
            // The listener is attached before setSelection so the selection made next is reported
            // to onItemSelected.
            mSpinnerVehicleList.setOnItemSelectedListener(this);
            mSpinnerVehicleList.setSelection(position);
            mImageSwipe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSlideViewButtonClick();
                }
            });
            mButtonDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the vehicleProfileId at the selected index, with the auth token read
                    // from the session rather than from the authToken field. With no vehicle
                    // there is nothing to choose.
                    if (VehicleList.isEmpty()) {
                        return;
                    }
                    // If a put fails, the exception is logged and the request is still sent with
                    // whatever fields were added.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("authToken", mySessionManager.getAuthToken());
                        jsonObject.put("vehicleProfileId", loginResponseModel.getVehicleDetailsList().get(position).getVehicleProfileId());
                    } catch (JSONException e) {
                        Log.e(TAG, "mButtonDone onClick: " + e.getMessage());
                    }
                    Log.e(TAG, "************ onClick ************ : vehicleProfileId=" + jsonObject.opt("vehicleProfileId"));
                    // The presenter answers through onVehicleListSuccess or showToast.
                    vehicleListPresenter.processVehicleListRequest(jsonObject, getContext());
                }
            });
            // This is called on every resume that has vehicle details. Because isLeft alternates,
            // consecutive resumes with no tap in between alternate slideDown and slideUp.
            onSlideViewButtonClick();
        }

    }

    public void onSlideViewButtonClick() {
        if (isLeft) {
            slideDown(mLinearHide, mRelativeTop);
        } else {
            slideUp(mLinearHide, mRelativeTop);
        }
        isLeft = !isLeft;
    }

    /**
     * Moves v up by its height minus the swipe icon's height, so a strip as tall as the icon stays
     * visible. Example: a 400 px panel with a 60 px icon ends 340 px higher. setFillAfter keeps it
     * drawn there, although its layout position does not change.
     */
    public void slideUp(View linear_hide, View v) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -v.getHeight() + mImageSwipe.getHeight());
        animate.setDuration(anim_duration);
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }

    public void slideDown(View linear_hide, View v) {
        // The reverse of slideUp: it starts at the same raised offset and ends at 0, the laid-out
        // position.
        TranslateAnimation animate = new TranslateAnimation(0, 0, -v.getHeight() + mImageSwipe.getHeight(), 0);
        animate.setDuration(anim_duration);
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_info_smart:
                connectedCarSettingDialog = new ConnectCarPinDialog();
                connectedCarSettingDialog.showConnectCarDialog(getActivity());
                break;
            case R.id.card_diagnostics:
                Intent intent = new Intent(getActivity(), CanDataActivity.class);
                // With no vehicle in the session the extra is left out; CanDataActivity then
                // finds no CAN data and shows its no-data text.
                if (!VehicleList.isEmpty()) {
                    intent.putExtra("VehicleNumber", VehicleList.get(position) + "");
                }
                startActivity(intent);
                break;
            case R.id.card_tracker:
                // trackActionPosition is not set here, so Tracker sees whatever value the last
                // ring tap left.
                AppConstants.trackFrom = "GRID";
                startActivity(new Intent(getActivity(), Tracker.class));
                break;
            case R.id.card_journey:
                startActivity(new Intent(getActivity(), JourneyMainScreen.class));
                break;
            case R.id.card_service:
                startActivity(new Intent(getActivity(), ServiceMainActivity.class));
                break;
            case R.id.card_profile:
                startActivity(new Intent(getActivity(), ProfileScreen.class));
                break;


        }
    }


    /**
     * Replaces what fills main_container in the host activity and adds the step to the back stack,
     * so Back returns to the previous fragment. Any exception is only logged.
     */
    private void callFragment(Fragment fragment, String fragmentTag) {
        try {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_container, fragment, fragmentTag);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            Log.e(TAG, "callFragment : " + e.getMessage());
        }

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // The allCarsInfo reply: one slider page per car model, with one dot per page.
        if (resultCode == AllCarsInfoServices.STATUS_FINISHED) {
            try {
                // Expects a JSON object whose carList items each have imageUrl and modelCode. A
                // missing key throws before the pager is touched, so the old slider stays. Other
                // result codes are ignored.
                JSONArray carList = new JSONObject(resultData.getString("result")).getJSONArray("carList");
                sliderImg = new ArrayList<>();
                for (int i = 0; i < carList.length(); i++) {
                    SliderModel sliderModel = new SliderModel();
                    sliderModel.setSliderImageUrl(carList.getJSONObject(i).getString("imageUrl"));
                    sliderModel.setModelCode(carList.getJSONObject(i).getString("modelCode"));
                    sliderImg.add(sliderModel);
                }
                viewPagerAdapter = new ViewPagerAdapter(sliderImg, getActivity());
                viewPager.setAdapter(viewPagerAdapter);
                // The dots are sized by the adapter's count, the same bound the page listener
                // loops over.
                dotscount = viewPagerAdapter.getCount();
                dots = new ImageView[dotscount];
                // The panel is cleared first so a later reply replaces the dots instead of adding
                // to them.
                sliderDotspanel.removeAllViews();
                for (int i = 0; i < dotscount; i++) {
                    dots[i] = new ImageView(getContext());
                    // The first dot starts active, matching the first page shown after setAdapter.
                    dots[i].setImageResource(i == 0 ? R.drawable.active_dot : R.drawable.nonactive_dot);
                    sliderDotspanel.addView(dots[i]);
                }
            } catch (Exception e) {
                Log.e(TAG, "onReceiveResult: " + e.getMessage());
            }
        }
    }

    /**
     * Called by the presenter after the Done request succeeds. It clears the flag on every vehicle
     * and sets it only on the one at position, then stores the list as JSON on the model and saves
     * the model with the session manager.
     */
    @Override
    public void onVehicleListSuccess() {
        try {
            Toasty.success(getContext(), "UPDATED SUCCESSFULLY", Toast.LENGTH_SHORT).show();
            for (int i = 0; i < loginResponseModel.getVehicleDetailsList().size(); i++) {
                loginResponseModel.getVehicleDetailsList().get(i).setCurrentlySelected(false);
            }
            loginResponseModel.getVehicleDetailsList().get(position).setCurrentlySelected(true);
            Gson gson = new Gson();
            // The TypeToken gives Gson the full generic type of the list. If the tree is not an
            // array, nothing is saved.
            JsonElement element = gson.toJsonTree(loginResponseModel.getVehicleDetailsList(), new TypeToken<List<VehicleDetails>>() {
            }.getType());
            if (!element.isJsonArray()) {
                Log.e(TAG, "onVehicleListSuccess: fail appropriately ");
                return;
            }
            JsonArray jsonArray = element.getAsJsonArray();
            // Gson's tree is copied into an org.json JSONArray through its text, since that is the
            // type the model's setter takes.
            loginResponseModel.setVehicleDetailsArray(new JSONArray(jsonArray.toString()));
            mySessionManager.saveUserDetails(loginResponseModel);
            Log.e(TAG, "onVehicleListSuccess: " + jsonArray);
        } catch (Exception e) {
            Log.e(TAG, "onVehicleListSuccess: " + e.getMessage());
        }
    }

    @Override
    public void showToast(String message, String title) {
        // Shows the presenter's message as a short red toast. The title is not displayed.
        Toasty.custom(getContext(), message,
                null, Color.parseColor("#D50000"), Toast.LENGTH_SHORT, false, true).show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only records the index. Nothing is sent to the server until Done is pressed.
        this.position = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
