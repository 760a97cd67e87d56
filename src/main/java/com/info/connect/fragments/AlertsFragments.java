/*
 * Shows a list of alert types (speed, tow, idle and others), lets the user edit one alert at a
 * time in a dialog, and sends the whole set of alert settings to the server on confirmation. The
 * lifecycle sets things up in order: onAttach stores the host callback, onCreate builds the
 * session and the three presenters, and onCreateView sends the fetch request.
 * fetchAlertsAndSettingsSuccess binds the list, wires row clicks and registers an update callback
 * with the host activity. Dialog Save writes edits into the fetched SecurityModel objects in
 * place, and saveChanges later serialises that same list. The static AppConstants.hasDataChanged
 * flag decides whether the save paths ask for confirmation first.
 */
package com.info.connect.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.adapters.AlertHistoryAdapter;
import com.info.connect.adapters.AlertsOptionsItems;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.contractor.AlertHistoryContractor;
import com.info.connect.contractor.AlertsContractor;
import com.info.connect.contractor.IFragmentToActivity;
import com.info.connect.contractor.SaveAlertsAndSettingsContractor;
import com.info.connect.model.AlertConfigModel;
import com.info.connect.model.AlertHistoryModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.model.SecurityModel;
import com.info.connect.presenter.AlertHistoryPresenter;
import com.info.connect.presenter.AlertsPresenter;
import com.info.connect.presenter.SaveAlertsAndSettingsPresenter;
import com.info.connect.sessions.DBHelper;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;
import com.info.connect.view.GenericTextWatcher;
import com.info.connect.view.GeofenceAndAlertsSettings;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for three presenters, each created with this as its view: alert fetch, settings
 * save and alert history. It is also the click listener for the save button, the history button
 * and the four channel checkboxes in the edit dialog.
 */
public class AlertsFragments extends Fragment implements AlertsContractor.AlertsView, SaveAlertsAndSettingsContractor.SaveAlertsAndSettingsView, View.OnClickListener, AlertHistoryContractor.AlertHistoryView {

    private AlertsContractor.AlertsPresenter alertsPresenter;
    private SaveAlertsAndSettingsContractor.SaveAlertsAndSettingsPresenter saveAlertsAndSettingsPresenter;
    private AlertHistoryContractor.AlertHistoryPresenter alertHistoryPresenter;
    View rootView;
    /**
     * The list from the last successful fetch. Row positions and the indices 1, 3 and 4 that
     * saveChanges copies from both depend on its order. Dialog edits change its AlertConfigModel
     * objects directly.
     */
    List<SecurityModel> mySecurityModelList;
    private AlertsOptionsItems alertsOptionsItems;
    /**
     * A ListView, even though its layout id names a recycler; AlertsOptionsItems is its adapter.
     */
    private ListView lstAlertOptions;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * The inline list that speedReportSuccess fills; showToast clears its adapter.
     */
    RecyclerView mRecyclerViewAll;
    LinearLayout alertHistoryList;
    TextView txtAlertTitle;
    /**
     * Reassigned each time showSafetyAlertInfo opens a dialog, so these fields always point at the
     * views of the most recent dialog.
     */
    EditText edtSpeed, edtbtmMobile, edtmEmail;
    ImageButton imgBtnSMS, imgBtnEmail, imgBtnPopup, imgBtnVoice;
    Button btnViewHistory, btnSaveData;
    /**
     * The alert selected by the last row click; the history request sends it.
     */
    public int alertId;
    /**
     * Holds the type of the selected row; the history presenter receives it with the request.
     */
    public String alertType;
    CheckBox chbtmEmial, chbtmSMS, chbtmVoice, chbtmPopup;
    DBHelper dbHelper;
    MySessionManager mySessionManager;
    /**
     * The host activity as cast in onAttach; it is told when saving finishes or when there is
     * nothing to save.
     */
    private IFragmentToActivity mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.alert_fragment, container, false);
        lstAlertOptions = rootView.findViewById(R.id.mRecyclerAlertOptions);
        mRecyclerViewAll = rootView.findViewById(R.id.mRecyclerViewAll);
        // The flag is static and shared, so it is cleared here to make a new view start with no
        // pending changes.
        AppConstants.hasDataChanged = false;
        // These defaults stand until the first row click; fetchAlertsAndSettingsSuccess shows row
        // 0 without changing them.
        alertType = "SPEED";
        alertId = 1;
        imgBtnSMS = rootView.findViewById(R.id.imgBtnSMS);
        imgBtnEmail = rootView.findViewById(R.id.imgBtnEmail);
        imgBtnPopup = rootView.findViewById(R.id.imgBtnPopup);
        imgBtnVoice = rootView.findViewById(R.id.imgBtnVoice);
        alertHistoryList = rootView.findViewById(R.id.alertHistoryList);
        txtAlertTitle = rootView.findViewById(R.id.txtAlertTitle);
        btnViewHistory = rootView.findViewById(R.id.btnViewHistory);
        btnSaveData = rootView.findViewById(R.id.btnSaveData);
        // The history button stays hidden and inert until the row at position 5 is chosen.
        btnViewHistory.setClickable(false);
        btnViewHistory.setVisibility(View.GONE);

        // Routed through onClick, which either asks to confirm pending changes or notifies the
        // host.
        btnSaveData.setOnClickListener(this);

        // mySessionManager and alertsPresenter are already set because onCreate runs before
        // onCreateView. The reply is expected through fetchAlertsAndSettingsSuccess.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("alertTypeId", "39");
            requestJson.put("authToken", mySessionManager.getAuthToken());
            requestJson.put("functionId", "F02");
            requestJson.put("subFunctionId", "F02S01");
            alertsPresenter.fetchAlertsAndSettings(requestJson, getActivity());

        } catch (JSONException e) {
            // If building the request fails, no fetch is sent and the option list stays empty.
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        // From here until the next attach mCallback is null. The update callback, the NO button
        // and the save button dereference it, so they assume the fragment is attached;
        // saveAlertsAndSettingsOnSuccess, which a late reply can reach, checks it.
        mCallback = null; // => avoid leaking
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity() is available here because onAttach has already run. These objects must
        // exist before onCreateView builds its request.
        super.onCreate(savedInstanceState);
        mySessionManager = new MySessionManager(getActivity());
        dbHelper = new DBHelper(getActivity());
        alertsPresenter = new AlertsPresenter(this);
        saveAlertsAndSettingsPresenter = new SaveAlertsAndSettingsPresenter(this);
        alertHistoryPresenter = new AlertHistoryPresenter(this);
    }


    @Override
    public void showToast(String message, String code) {
        // The code argument is ignored. Clearing the adapter removes rows left over from an
        // earlier speed report.
        Toasty.info(getActivity(), message, Toast.LENGTH_LONG).show();
        mRecyclerViewAll.setAdapter(null);
    }

    @Override
    public void saveAlertsAndSettingsOnSuccess(String message, String code) {
        // The reply can arrive after onDetach cleared mCallback; there is no screen to tell then.
        if (mCallback != null) {
            mCallback.showToast("Hello from Fragment 1");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host must implement IFragmentToActivity. Otherwise attaching fails with a
            // message that names the context.
            mCallback = (IFragmentToActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IFragmentToActivity");
        }
    }


    @Override
    public void fetchAlertsAndSettingsSuccess(final List<SecurityModel> securityModelList) {
        // Kept for saveChanges; the row-click listener below reads the same list object through
        // the parameter.
        mySecurityModelList = securityModelList;
        alertsOptionsItems = new AlertsOptionsItems(getActivity(), securityModelList);
        lstAlertOptions.setAdapter(alertsOptionsItems);

        // Row 0's settings are shown before any click. An empty list makes get(0) throw, so the
        // fetch must return at least one entry.
        SecurityModel securityModel1 = mySecurityModelList.get(0);
        txtAlertTitle.setText(securityModel1.getAlertDisplayName());
        // Each channel shows its coloured drawable when enabled in the config and its grey
        // drawable when disabled; the same pattern repeats for the other three channels.
        if (securityModel1.getAlertConfigModel().isSmsAlert()) {
            imgBtnSMS.setBackgroundResource(R.drawable.sms);
        } else {
            imgBtnSMS.setBackgroundResource(R.drawable.sms_grey);
        }
        if (securityModel1.getAlertConfigModel().isEmailAlert()) {
            imgBtnEmail.setBackgroundResource(R.drawable.mail);
        } else {
            imgBtnEmail.setBackgroundResource(R.drawable.mail_grey);
        }
        if (securityModel1.getAlertConfigModel().isPopupAlert()) {
            imgBtnPopup.setBackgroundResource(R.drawable.popup);
        } else {
            imgBtnPopup.setBackgroundResource(R.drawable.popup_grey);
        }
        if (securityModel1.getAlertConfigModel().isVoiceAlert()) {
            imgBtnVoice.setBackgroundResource(R.drawable.voice);
        } else {
            imgBtnVoice.setBackgroundResource(R.drawable.voice_grey);
        }

        // Each position is tied to one alert type (0 speed, 1 tow, 2 impact, 3 low battery, 4
        // safety, 5 idle), so the server's list order must match.
        lstAlertOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final SecurityModel securityModel = securityModelList.get(position);
                // Any inline history from an earlier speed report is hidden on every row click.
                alertHistoryList.setVisibility(View.GONE);

                // Speed and tow icons follow the row's own config, and those rows open the edit
                // dialog.
                if (position == 0) {
                    // when clicked on speed alert
                    alertType = "SPEED";
                    btnViewHistory.setClickable(false);
                    btnViewHistory.setVisibility(View.GONE);
                    alertId = securityModel.getAlertId();
                    txtAlertTitle.setText(securityModel.getAlertDisplayName());
                    txtAlertTitle.setText(securityModel.getAlertDisplayName());
                    if (securityModel.getAlertConfigModel().isSmsAlert()) {
                        imgBtnSMS.setBackgroundResource(R.drawable.sms);
                    } else {
                        imgBtnSMS.setBackgroundResource(R.drawable.sms_grey);
                    }
                    if (securityModel.getAlertConfigModel().isEmailAlert()) {
                        imgBtnEmail.setBackgroundResource(R.drawable.mail);
                    } else {
                        imgBtnEmail.setBackgroundResource(R.drawable.mail_grey);
                    }
                    if (securityModel.getAlertConfigModel().isPopupAlert()) {
                        imgBtnPopup.setBackgroundResource(R.drawable.popup);
                    } else {
                        imgBtnPopup.setBackgroundResource(R.drawable.popup_grey);
                    }
                    if (securityModel.getAlertConfigModel().isVoiceAlert()) {
                        imgBtnVoice.setBackgroundResource(R.drawable.voice);
                    } else {
                        imgBtnVoice.setBackgroundResource(R.drawable.voice_grey);
                    }
                    // Opens the editor in SPEED mode, which shows the speed limit field.
                    showSafetyAlertInfo(securityModel, "SPEED");

                }

                if (position == 1) {
                    // when clicked on tow alert
                    alertType = "TOW";
                    btnViewHistory.setClickable(false);
                    btnViewHistory.setVisibility(View.GONE);
                    alertId = securityModel.getAlertId();
                    txtAlertTitle.setText(securityModel.getAlertDisplayName());
                    if (securityModel.getAlertConfigModel().isSmsAlert()) {
                        imgBtnSMS.setBackgroundResource(R.drawable.sms);
                    } else {
                        imgBtnSMS.setBackgroundResource(R.drawable.sms_grey);
                    }
                    if (securityModel.getAlertConfigModel().isEmailAlert()) {
                        imgBtnEmail.setBackgroundResource(R.drawable.mail);
                    } else {
                        imgBtnEmail.setBackgroundResource(R.drawable.mail_grey);
                    }
                    if (securityModel.getAlertConfigModel().isPopupAlert()) {
                        imgBtnPopup.setBackgroundResource(R.drawable.popup);
                    } else {
                        imgBtnPopup.setBackgroundResource(R.drawable.popup_grey);
                    }
                    if (securityModel.getAlertConfigModel().isVoiceAlert()) {
                        imgBtnVoice.setBackgroundResource(R.drawable.voice);
                    } else {
                        imgBtnVoice.setBackgroundResource(R.drawable.voice_grey);
                    }
                    showSafetyAlertInfo(securityModel, "TOW");

                }

                // Positions 2 to 4 set every channel icon to coloured through setAlertIcons
                // whatever the config says, and open no dialog.
                if (position == 2) {
                    // when clicked on impact alert
                    setAlertIcons();
                    alertType = "IMPACT";
                    btnViewHistory.setClickable(false);
                    btnViewHistory.setVisibility(View.GONE);
                    alertId = securityModel.getAlertId();
                    txtAlertTitle.setText(securityModel.getAlertDisplayName());
                }

                if (position == 3) {
                    // when clicked on low battery alert
                    setAlertIcons();
                    alertType = "LOWBATTERY";
                    btnViewHistory.setClickable(false);
                    btnViewHistory.setVisibility(View.GONE);
                    alertId = securityModel.getAlertId();
                    txtAlertTitle.setText(securityModel.getAlertDisplayName());
                }

                if (position == 4) {
                    // when clicked on safety alert
                    setAlertIcons();
                    alertType = "SAFETY";
                    btnViewHistory.setClickable(false);
                    btnViewHistory.setVisibility(View.GONE);
                    alertId = securityModel.getAlertId();
                    txtAlertTitle.setText(securityModel.getAlertDisplayName());
                }

                // The only row that shows the history button, and it makes the button call
                // onClick.
                if (position == 5) {
                    // when clicked on idle alert
                    setAlertIcons();
                    alertType = "IDLE";
                    btnViewHistory.setClickable(true);
                    btnViewHistory.setOnClickListener(AlertsFragments.this);
                    btnViewHistory.setVisibility(View.VISIBLE);
                    alertId = securityModel.getAlertId();
                    txtAlertTitle.setText(securityModel.getAlertDisplayName());
                    // IDLE falls into the final else branch of showSafetyAlertInfo, which shows
                    // the idle time instead of a speed.
                    showSafetyAlertInfo(securityModel, "IDLE");

                }

            }

        });
        ((GeofenceAndAlertsSettings) getActivity()).updateApi(new GeofenceAndAlertsSettings.UpdateFrag() {
            @Override
            public void updatefrag() {
                // The host is cast to GeofenceAndAlertsSettings and gets this callback again on
                // each successful fetch. When the host calls it, pending changes get the confirm
                // dialog, exactly as the save button does; otherwise the host is notified straight
                // away.
                if (AppConstants.hasDataChanged) {
                    showConfirmAlertDialog();
                } else {
                    mCallback.showToast("Hello from Fragment 1");
                }
            }
        });
    }

    /**
     * Used by rows 2 to 5; they ignore the per-channel flags and show all four channels as
     * coloured.
     */
    public void setAlertIcons() {
        imgBtnSMS.setBackgroundResource(R.drawable.sms);
        imgBtnEmail.setBackgroundResource(R.drawable.mail);
        imgBtnPopup.setBackgroundResource(R.drawable.popup);
        imgBtnVoice.setBackgroundResource(R.drawable.voice);
    }


    /**
     * Opens a modal editor for one alert, pre-filled from its AlertConfigModel. Back and outside
     * touches cannot close it, so only Cancel or a valid Save does. Save changes only the model in
     * memory; saveChanges later sends it. The alertType parameter hides the field of the same
     * name.
     */
    public void showSafetyAlertInfo(final SecurityModel securityModel, final String alertType) {
        // Cancel puts the flag back to this, so edits saved in an earlier dialog stay pending.
        final boolean hadDataChanged = AppConstants.hasDataChanged;
        final Dialog alertInfoDialog = new Dialog(getActivity());
        alertInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertInfoDialog.setContentView(R.layout.dialog_safety_alert_info);
        alertInfoDialog.setCanceledOnTouchOutside(false);
        alertInfoDialog.setCancelable(false);
        alertInfoDialog.show();

        LinearLayout layout = alertInfoDialog.findViewById(R.id.bodyContent);
        edtSpeed = alertInfoDialog.findViewById(R.id.edtSpeed);
        edtmEmail = alertInfoDialog.findViewById(R.id.edtbtmEmail);
        edtbtmMobile = alertInfoDialog.findViewById(R.id.edtbtmMobile);
        TextView txtSpeedTitle = alertInfoDialog.findViewById(R.id.txtSpeedTitle);

        chbtmEmial = alertInfoDialog.findViewById(R.id.chbtmEmial);
        chbtmSMS = alertInfoDialog.findViewById(R.id.chbtmSMS);
        chbtmVoice = alertInfoDialog.findViewById(R.id.chbtmVoice);
        chbtmPopup = alertInfoDialog.findViewById(R.id.chbtmPopup);

        // Every checkbox click reaches onClick, which sets the shared flag. In this file these
        // clicks are the only place the flag becomes true.
        chbtmEmial.setOnClickListener(this);
        chbtmSMS.setOnClickListener(this);
        chbtmVoice.setOnClickListener(this);
        chbtmPopup.setOnClickListener(this);

        // A disabled alert opens read-only with a toast. Save checks the same flag again before
        // writing anything.
        if (securityModel.getAlertConfigModel().isHasEnabled() == false) {
            edtSpeed.setEnabled(false);
            edtmEmail.setEnabled(false);
            edtbtmMobile.setEnabled(false);
            txtSpeedTitle.setEnabled(false);
            chbtmEmial.setEnabled(false);
            chbtmPopup.setEnabled(false);
            chbtmSMS.setEnabled(false);
            chbtmVoice.setEnabled(false);
            Toasty.info(getActivity(), "Please enable alert to modify the details.", Toast.LENGTH_LONG).show();
        }

        // SPEED shows the speed limit. TOW hides the number field and retitles it. Any other type,
        // here IDLE, puts the idle time in the same field and hides the bodyContent layout.
        if (alertType.equalsIgnoreCase("SPEED")) {
            edtSpeed.setText(String.valueOf(securityModel.getAlertConfigModel().getSpeedLimit()));
        } else if (alertType.equalsIgnoreCase("TOW")) {
            edtSpeed.setVisibility(View.GONE);
            txtSpeedTitle.setText("Tow away alert");
        } else {
            edtSpeed.setText(String.valueOf(securityModel.getAlertConfigModel().getIdleTimeLimit()));
            layout.setVisibility(View.GONE);
            txtSpeedTitle.setText("Idle engine time in Secs");
        }

        edtmEmail.setText(securityModel.getAlertConfigModel().getEmailId());
        edtbtmMobile.setText(securityModel.getAlertConfigModel().getMobileNo());

        // The checkboxes start from the saved channel flags, so a Save with no clicks writes the
        // same values back.
        chbtmEmial.setChecked(securityModel.getAlertConfigModel().isEmailAlert());
        chbtmSMS.setChecked(securityModel.getAlertConfigModel().isSmsAlert());
        chbtmVoice.setChecked(securityModel.getAlertConfigModel().isVoiceAlert());
        chbtmPopup.setChecked(securityModel.getAlertConfigModel().isPopupAlert());

        // The watchers are added after the fields are filled, so the pre-filled text does not
        // trigger them.
        edtSpeed.addTextChangedListener(new GenericTextWatcher(edtSpeed));
        edtbtmMobile.addTextChangedListener(new GenericTextWatcher(edtbtmMobile));
        edtmEmail.addTextChangedListener(new GenericTextWatcher(edtmEmail));

        Button cancelButton = alertInfoDialog.findViewById(R.id.btnDialogCancel);
        Button saveButton = alertInfoDialog.findViewById(R.id.btnDialogSave);

        // set dialog layout
        Window window = alertInfoDialog.getWindow();
        // Centres the dialog, clears the blur-behind flag and makes it full width with height
        // fitted to its content.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        alertInfoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops only this dialog's changes: the flag goes back to what it was when the
                // dialog opened, so changes saved in an earlier dialog still get the confirm prompt.
                alertInfoDialog.dismiss();
                AppConstants.hasDataChanged = hadDataChanged;

            }
        });

        // The first failed check shows a toast and leaves the dialog open; only a fully valid
        // entry dismisses it and updates the model.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (securityModel.getAlertConfigModel().isHasEnabled() == true) {
                    if (alertType.equalsIgnoreCase("IDLE")) {
                        // While alert is Idle
                        int idlevalue = 0;
                        if (edtSpeed.getText().toString().trim().length() != 0) {
                            idlevalue = Integer.parseInt(edtSpeed.getText().toString());

                        }
                        if (edtSpeed.getText().toString().trim().length() == 0) {
                            Toasty.info(getActivity(), "Please enter idle time", Toast.LENGTH_LONG).show();
                        } else {
                            if (idlevalue < 180 || idlevalue > 600) {
                                Toasty.info(getActivity(), "Please enter the values between 180 to 600 secs", Toast.LENGTH_LONG).show();
                            } else {
                                alertInfoDialog.dismiss();
                                securityModel.getAlertConfigModel().setIdleTimeLimit(Integer.parseInt(edtSpeed.getText().toString()));
                            }
                        }
                    } else if (alertType.equalsIgnoreCase("SPEED")) {
                        // Checks run in this order: mobile empty, mobile shorter than 10
                        // characters, email empty, speed empty, speed outside 35 to 150, email
                        // format. For example, mobile "12345" gives the valid-mobile toast before
                        // the email is looked at.
                        int speed = 0;
                        if (edtSpeed.getText().toString().trim().length() != 0) {
                            speed = Integer.parseInt(edtSpeed.getText().toString());
                        }
                        // While alert is Speed
                        if (edtbtmMobile.getText().toString().length() == 0) {
                            Toasty.info(getActivity(), "Please enter mobile number", Toast.LENGTH_LONG).show();
                        } else if (edtbtmMobile.getText().toString().length() < 10) {
                            Toasty.info(getActivity(), "Please enter valid mobile number", Toast.LENGTH_LONG).show();
                        } else if (edtmEmail.getText().toString().length() == 0) {
                            Toasty.info(getActivity(), "Please enter email id", Toast.LENGTH_LONG).show();
                        } else if (edtSpeed.getText().toString().length() == 0) {
                            Toasty.info(getActivity(), "Please enter speed", Toast.LENGTH_LONG).show();
                        } else {
                            if (speed < 35 || speed > 150) {
                                Toasty.info(getActivity(), "Please enter speed the between 35 to 150 Km/hr", Toast.LENGTH_LONG).show();
                            } else {
                                if (!MyLibrary.isValidMail(edtmEmail.getText().toString())) {
                                    Toasty.info(getActivity(), "Please enter valid email id", Toast.LENGTH_LONG).show();
                                } else {
                                    // After validation every field and all four checkbox states
                                    // are copied into the model. The speed text is parsed again
                                    // here.
                                    alertInfoDialog.dismiss();
                                    securityModel.getAlertConfigModel().setSpeedLimit(Integer.parseInt(edtSpeed.getText().toString()));
                                    securityModel.getAlertConfigModel().setEmailId(edtmEmail.getText().toString());
                                    securityModel.getAlertConfigModel().setMobileNo(edtbtmMobile.getText().toString());
                                    securityModel.getAlertConfigModel().setEmailAlert(chbtmEmial.isChecked());
                                    securityModel.getAlertConfigModel().setSmsAlert(chbtmSMS.isChecked());
                                    securityModel.getAlertConfigModel().setVoiceAlert(chbtmVoice.isChecked());
                                    securityModel.getAlertConfigModel().setPopupAlert(chbtmPopup.isChecked());
                                }
                            }
                        }
                    } else {
                        // TOW and any other type apart from IDLE and SPEED: the same contact
                        // checks without a speed, then the contacts and channels are copied.
                        if (edtbtmMobile.getText().toString().length() == 0) {
                            Toasty.info(getActivity(), "Please enter mobile number", Toast.LENGTH_LONG).show();
                        } else if (edtbtmMobile.getText().toString().length() < 10) {
                            Toasty.info(getActivity(), "Please enter valid mobile number", Toast.LENGTH_LONG).show();
                        } else if (edtmEmail.getText().toString().length() == 0) {
                            Toasty.info(getActivity(), "Please enter email id", Toast.LENGTH_LONG).show();
                        } else {
                            if (!MyLibrary.isValidMail(edtmEmail.getText().toString())) {
                                Toasty.info(getActivity(), "Please enter valid email id", Toast.LENGTH_LONG).show();
                            } else {
                                alertInfoDialog.dismiss();
                                securityModel.getAlertConfigModel().setEmailId(edtmEmail.getText().toString());
                                securityModel.getAlertConfigModel().setMobileNo(edtbtmMobile.getText().toString());
                                securityModel.getAlertConfigModel().setEmailAlert(chbtmEmial.isChecked());
                                securityModel.getAlertConfigModel().setSmsAlert(chbtmSMS.isChecked());
                                securityModel.getAlertConfigModel().setVoiceAlert(chbtmVoice.isChecked());
                                securityModel.getAlertConfigModel().setPopupAlert(chbtmPopup.isChecked());
                            }
                        }
                    }
                } else {
                    Toasty.info(getActivity(), "Please enable alert to modify the details.", Toast.LENGTH_SHORT).show();

                }
            }
        });

        alertInfoDialog.show();

    }

    /**
     * YES sends everything through saveChanges. NO only tells the host and sends nothing. Neither
     * button resets hasDataChanged.
     */
    private void showConfirmAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Update changes!");
        builder.setMessage("Do you want to update the Changes?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveChanges();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                mCallback.showToast("Hello from Fragment 1");

            }
        });
        builder.show();
    }

    /**
     * Builds one request holding an entry for every fetched alert, in list order, and hands it to
     * the save presenter. The reply arrives through saveAlertsAndSettingsOnSuccess.
     */
    private void saveChanges() {
        JSONObject requestJson = new JSONObject();
        JSONArray alertConfigArray = new JSONArray();
        try {
            requestJson.put("authToken", mySessionManager.getAuthToken());
            requestJson.put("alertTypeId", "39");
            for (int i = 0; i < mySecurityModelList.size(); i++) {
                // This is the model object itself, so the copies below change mySecurityModelList
                // too, not only the JSON.
                AlertConfigModel alertConfigModel = mySecurityModelList.get(i).getAlertConfigModel();

                final JSONObject alertItem = new JSONObject();
                alertItem.put("alertId", mySecurityModelList.get(i).getAlertId());
                alertItem.put("alertConfigId", alertConfigModel.getAlertConfigId());
                // An entry with config id 65 takes every setting except areaLimit from list index
                // 1, id 76 from index 3, and ids 55 to 57 from index 4. For example, an entry with
                // id 56 sends index 4's mobile number and channels. The copy happens before the
                // fields are put, so the JSON carries the copied values.
                if (alertConfigModel.getAlertConfigId() == 65) {
                    AlertConfigModel alertConfigModel1 = mySecurityModelList.get(1).getAlertConfigModel();
                    alertConfigModel.setHasEnabled(alertConfigModel1.isHasEnabled());
                    alertConfigModel.setSmsAlert(alertConfigModel1.isSmsAlert());
                    alertConfigModel.setEmailAlert(alertConfigModel1.isEmailAlert());
                    alertConfigModel.setVoiceAlert(alertConfigModel1.isVoiceAlert());
                    alertConfigModel.setPopupAlert(alertConfigModel1.isPopupAlert());
                    alertConfigModel.setEmailId(alertConfigModel1.getEmailId());
                    alertConfigModel.setMobileNo(alertConfigModel1.getMobileNo());
                    alertConfigModel.setSpeedLimit(alertConfigModel1.getSpeedLimit());
                    alertConfigModel.setIdleTimeLimit(alertConfigModel1.getIdleTimeLimit());
                }
                if (alertConfigModel.getAlertConfigId() == 76) {
                    AlertConfigModel alertConfigModel1 = mySecurityModelList.get(3).getAlertConfigModel();
                    alertConfigModel.setHasEnabled(alertConfigModel1.isHasEnabled());
                    alertConfigModel.setSmsAlert(alertConfigModel1.isSmsAlert());
                    alertConfigModel.setEmailAlert(alertConfigModel1.isEmailAlert());
                    alertConfigModel.setVoiceAlert(alertConfigModel1.isVoiceAlert());
                    alertConfigModel.setPopupAlert(alertConfigModel1.isPopupAlert());
                    alertConfigModel.setEmailId(alertConfigModel1.getEmailId());
                    alertConfigModel.setMobileNo(alertConfigModel1.getMobileNo());
                    alertConfigModel.setSpeedLimit(alertConfigModel1.getSpeedLimit());
                    alertConfigModel.setIdleTimeLimit(alertConfigModel1.getIdleTimeLimit());
                }
                if (alertConfigModel.getAlertConfigId() == 55 || alertConfigModel.getAlertConfigId() == 56 || alertConfigModel.getAlertConfigId() == 57) {
                    AlertConfigModel alertConfigModel1 = mySecurityModelList.get(4).getAlertConfigModel();
                    alertConfigModel.setHasEnabled(alertConfigModel1.isHasEnabled());
                    alertConfigModel.setSmsAlert(alertConfigModel1.isSmsAlert());
                    alertConfigModel.setEmailAlert(alertConfigModel1.isEmailAlert());
                    alertConfigModel.setVoiceAlert(alertConfigModel1.isVoiceAlert());
                    alertConfigModel.setPopupAlert(alertConfigModel1.isPopupAlert());
                    alertConfigModel.setEmailId(alertConfigModel1.getEmailId());
                    alertConfigModel.setMobileNo(alertConfigModel1.getMobileNo());
                    alertConfigModel.setSpeedLimit(alertConfigModel1.getSpeedLimit());
                    alertConfigModel.setIdleTimeLimit(alertConfigModel1.getIdleTimeLimit());
                }

                // These ten fields, plus alertId and alertConfigId, are what each entry sends.
                // areaLimit comes from the entry's own config, because the copies above never
                // touch it.
                alertItem.put("hasEnabled", alertConfigModel.isHasEnabled());
                alertItem.put("voiceAlert", alertConfigModel.isVoiceAlert());
                alertItem.put("smsAlert", alertConfigModel.isSmsAlert());
                alertItem.put("emailAlert", alertConfigModel.isEmailAlert());
                alertItem.put("popupAlert", alertConfigModel.isPopupAlert());
                alertItem.put("mobileNo", alertConfigModel.getMobileNo());
                alertItem.put("emailId", alertConfigModel.getEmailId());
                alertItem.put("areaLimit", alertConfigModel.getAreaLimit());
                alertItem.put("speedLimit", alertConfigModel.getSpeedLimit());
                alertItem.put("idleTimeLimit", alertConfigModel.getIdleTimeLimit());
                alertConfigArray.put(alertItem);
            }
            requestJson.put("alertConfigEntityOnSave", alertConfigArray);
            saveAlertsAndSettingsPresenter.saveAlertsAndSettings(requestJson, getActivity());
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, since a single listener serves the save button, the history
        // button and the four checkboxes.
        switch (view.getId()) {
            case R.id.btnViewHistory:
                // Asks for the first page of 10 entries for the selected alertId; pageNo is sent
                // as a string and pageSize as a number.
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("alertId", alertId);
                    requestJson.put("pageNo", "1");
                    requestJson.put("pageSize", 10);
                    requestJson.put("authToken", mySessionManager.getAuthToken());
                    alertHistoryPresenter.fetchAlertHistory(requestJson, getActivity(), alertType);
                } catch (JSONException e) {
                }
                break;

            // A checkbox click only marks data as changed; the model itself changes when the
            // dialog's Save succeeds.
            case R.id.chbtmEmial:
                AppConstants.hasDataChanged = true;
                break;

            case R.id.chbtmSMS:
                AppConstants.hasDataChanged = true;
                break;

            case R.id.chbtmVoice:
                AppConstants.hasDataChanged = true;
                break;

            case R.id.chbtmPopup:
                AppConstants.hasDataChanged = true;
                break;

            case R.id.btnSaveData:
                // The same decision as the host's update callback: ask first when changes are
                // pending, otherwise notify the host.
                if (AppConstants.hasDataChanged) {
                    showConfirmAlertDialog();
                } else {
                    mCallback.showToast("Hello from Fragment 1");
                }
                break;
        }
    }

    /**
     * The most recent history dialog, which its close button dismisses; each successful fetch
     * replaces it.
     */
    AlertDialog dialog;

    @Override
    public void fetchAlertsHistorySuccess(final List<AlertHistoryModel> alertHistoryModels) {
        // A null or empty result shows "No Data Available" through showToast, which also clears
        // the inline list.
        if (alertHistoryModels != null && alertHistoryModels.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.alert_history_info);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();

            // Looked up only after show(), because AlertDialog builds its content view when it is
            // first shown.
            RecyclerView recylerView = dialog.findViewById(R.id.mRecyclerViewAll);
            LinearLayout historyLayout = dialog.findViewById(R.id.alertHistoryList);
            ImageView close_btn = dialog.findViewById(R.id.close_btn);
            historyLayout.setVisibility(View.VISIBLE);

            // Given history rows and null for drive patterns; speedReportSuccess passes the
            // reverse pair.
            RecyclerView.Adapter adapter = new AlertHistoryAdapter(getActivity(), alertHistoryModels, null);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recylerView.setLayoutManager(mLayoutManager);
            recylerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 1));
            recylerView.setAdapter(adapter);
            recylerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerViewAll, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));

            dialog.show();
            // Besides this button, back or an outside touch also closes the dialog, because it is
            // cancelable.
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        } else showToast("No Data Available", "101");

    }

    @Override
    public void speedReportSuccess(List<DrivePatternEntity> drivePatternEntity) {
        // Shows speed report rows in the fragment's inline list rather than in a dialog. The next
        // row click hides that list again.
        if (drivePatternEntity != null && drivePatternEntity.size() > 0) {
            alertHistoryList.setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = new AlertHistoryAdapter(getActivity(), null, drivePatternEntity);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewAll.setLayoutManager(mLayoutManager);
            mRecyclerViewAll.setItemAnimator(new DefaultItemAnimator());
            mRecyclerViewAll.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 1));
            mRecyclerViewAll.setAdapter(adapter);
            mRecyclerViewAll.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerViewAll, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));
        } else showToast("No Data Available", "101");

    }
}
