/*
 * Runs an Android screen where a user views and edits up to three personal emergency contacts,
 * plus a preferred dealer and a service station. After the view is inflated, init binds the fields
 * and sends a fetch request through the presenter. onFetchResponseSuccess then stores the returned
 * EmergencyContacts, builds the contact-type labels and fills the fields. Until that callback
 * arrives, onClick ignores taps, because the type dialog, the centre picker results and the save
 * all read that shared model. A save runs validateData first, then updateEmergencyContactObj, then
 * builds a JSON contact list that is sent through the presenter.
 */
package com.info.connect.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.info.connect.R;
import com.info.connect.adapters.ContactTypeAdapter;
import com.info.connect.contractor.EmergencyContactContractor;
import com.info.connect.model.Contact;
import com.info.connect.model.EmergencyContacts;
import com.info.connect.model.ServiceStationModel;
import com.info.connect.presenter.EmergencyContactPresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;
import com.info.connect.view.ServiceStationsActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view and as the contract's view, receiving the
 * fetch result, the save result and messages.
 */
public class Emergency extends Fragment implements View.OnClickListener, EmergencyContactContractor.EmergencyContactView {

    /**
     * Captured in onCreate and reused for the session manager, toasts, intents and both presenter
     * requests.
     */
    private Context context;
    /**
     * Inflated in onCreateView; init looks up every widget from it, so init must run after
     * inflation.
     */
    View rootView;

    /**
     * Each numbered group of three fields is one personal contact row, matching index 0, 1 or 2 of
     * the model's contact list.
     */
    private EditText edtContactType1, edtContactNumber1, edtEmail1;
    private EditText edtContactType2, edtContactNumber2, edtEmail2;
    private EditText edtContactType3, edtContactNumber3, edtEmail3;
    /**
     * These fields show the preferred dealer and service station, filled from the fetch result or
     * from a ServiceStationsActivity result.
     */
    private EditText edtPreferredDealer, edtPreferredContactNumber, edtServiceStation, edtServiceStationContactNumber;
    private ImageView btnCancelContact1, btnCancelContact2, btnCancelContact3;
    private Button btnSave;

    /**
     * Labels from the model's contact-type map, in the map's iteration order; a row position in
     * the type dialog indexes into this list.
     */
    private ArrayList<String> contactTypeList;
    /**
     * Null until the fetch succeeds. After that, picker results and updateEmergencyContactObj
     * change it in place, and the save serialises it.
     */
    private EmergencyContacts emergencyContacts;
    private EmergencyContactContractor.EmergencyContactPresenter emergencyContactPresenter;
    /**
     * Reset to true at the start of each save; any failing validation check sets it to false.
     */
    private boolean isValidated = true;
    private ContactTypeAdapter contactTypeAdapter;
    private ServiceStationModel serviceStationModel;

    /**
     * Supplies the auth token placed in both the fetch and the save requests.
     */
    MySessionManager mySessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here so the session manager exists before onCreateView triggers the fetch, which
        // needs the token.
        context = getContext();
        mySessionManager = new MySessionManager(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_emergency, container, false);
        init();
        return rootView;
    }

    private void init() {

        edtContactType1 = rootView.findViewById(R.id.edtContactType1);
        edtContactNumber1 = rootView.findViewById(R.id.edtContactNumber1);
        edtEmail1 = rootView.findViewById(R.id.edtEmail1);

        edtContactType2 = rootView.findViewById(R.id.edtContactType2);
        edtContactNumber2 = rootView.findViewById(R.id.edtContactNumber2);
        edtEmail2 = rootView.findViewById(R.id.edtEmail2);

        edtContactType3 = rootView.findViewById(R.id.edtContactType3);
        edtContactNumber3 = rootView.findViewById(R.id.edtContactNumber3);
        edtEmail3 = rootView.findViewById(R.id.edtEmail3);

        edtPreferredDealer = rootView.findViewById(R.id.edtPreferredDealer);
        edtPreferredContactNumber = rootView.findViewById(R.id.edtPreferredContactNumber);
        edtServiceStation = rootView.findViewById(R.id.edtServiceStation);
        edtServiceStationContactNumber = rootView.findViewById(R.id.edtServiceStationContactNumber);

        btnCancelContact1 = rootView.findViewById(R.id.btnCancelContact1);
        btnCancelContact2 = rootView.findViewById(R.id.btnCancelContact2);
        btnCancelContact3 = rootView.findViewById(R.id.btnCancelContact3);

        btnSave = rootView.findViewById(R.id.btnSave);

        // A cancel button clears only its row's type field; the number and email stay.
        btnCancelContact1.setOnClickListener(this);
        btnCancelContact2.setOnClickListener(this);
        btnCancelContact3.setOnClickListener(this);

        // Taps on the type fields open the label dialog, and taps on the two centre fields open
        // the centre picker.
        edtContactType1.setOnClickListener(this);
        edtContactType2.setOnClickListener(this);
        edtContactType3.setOnClickListener(this);
        edtPreferredDealer.setOnClickListener(this);
        edtServiceStation.setOnClickListener(this);

        btnSave.setOnClickListener(this);

        // Created with this fragment as its view, before the fetch that uses it.
        emergencyContactPresenter = new EmergencyContactPresenterImpl(this);
        // Fetching only after every field is bound means onFetchResponseSuccess always has widgets
        // to fill.
        fetchEmergecyContactData();
    }

    private void fetchEmergecyContactData() {
        // A JSONException from any put is only printed, and the request is still sent with
        // whatever keys were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionId", "F02");
            jsonObject.put("subFunctionId", "F02S04");
            jsonObject.put("authToken", mySessionManager.getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emergencyContactPresenter.processFetchRequest(jsonObject, context);
    }

    @Override
    public void onClick(View view) {
        // Until the contacts have loaded, a tap does nothing: the save, the type dialog and the
        // centre pickers' results all read them.
        if (emergencyContacts == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnCancelContact1:
                // Clearing the type alone leaves number and email, so validation will then ask for
                // a contact type if either is still filled.
                edtContactType1.setText("");
                break;
            case R.id.btnCancelContact2:
                edtContactType2.setText("");
                break;
            case R.id.btnCancelContact3:
                edtContactType3.setText("");
                break;
            case R.id.btnSave:
                saveEmergencyContactData();
                break;
            case R.id.edtContactType1:
                showContactTypeDialog(edtContactType1);
                break;
            case R.id.edtContactType2:
                showContactTypeDialog(edtContactType2);
                break;
            case R.id.edtContactType3:
                showContactTypeDialog(edtContactType3);
                break;
            case R.id.edtPreferredDealer:
                Intent intent = new Intent(context, ServiceStationsActivity.class);
                // Request code 2 routes the picked centre to the dealer branch of
                // onActivityResult; code 3 below routes it to the service station branch.
                intent.putExtra("id", 32);
                startActivityForResult(intent, 2);
                break;
            case R.id.edtServiceStation:
                Intent intent1 = new Intent(context, ServiceStationsActivity.class);
                intent1.putExtra("id", 33);
                startActivityForResult(intent1, 3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned Intent with data is applied.
        if (requestCode == 2 && data != null) {
            // The picked centre is copied both into the visible fields and into the model's dealer
            // Contact, so the next save sends its name, number, email and centre id.
            serviceStationModel = data.getParcelableExtra("serviceStationInfo");
            edtPreferredDealer.setText(serviceStationModel.getCentreName());
            edtPreferredContactNumber.setText(serviceStationModel.getContactNumber());
            emergencyContacts.getPreferredDealer().setEmailId(serviceStationModel.getEmailId());
            emergencyContacts.getPreferredDealer().setContactName(serviceStationModel.getCentreName());
            emergencyContacts.getPreferredDealer().setContactNumber(serviceStationModel.getContactNumber());
            emergencyContacts.getPreferredDealer().setCentreId(serviceStationModel.getId());
        } else if (requestCode == 3 && data != null) {
            // Same as the dealer branch, but it updates the service station Contact and fields.
            serviceStationModel = data.getParcelableExtra("serviceStationInfo");
            edtServiceStation.setText(serviceStationModel.getCentreName());
            edtServiceStationContactNumber.setText(serviceStationModel.getContactNumber());
            emergencyContacts.getServiceStation().setEmailId(serviceStationModel.getEmailId());
            emergencyContacts.getServiceStation().setContactName(serviceStationModel.getCentreName());
            emergencyContacts.getServiceStation().setContactNumber(serviceStationModel.getContactNumber());
            emergencyContacts.getServiceStation().setCentreId(serviceStationModel.getId());
        }
    }

    private void showContactTypeDialog(final EditText editText) {

        // The adapter is rebuilt on every open from the current labels.
        contactTypeAdapter = new ContactTypeAdapter(getActivity(), editText.getId(), contactTypeList);

        final Dialog contactTypeDialog = new Dialog(getActivity());
        // The dialog is shown before its window attributes are changed, and those changes are
        // applied to the live window.
        contactTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contactTypeDialog.setContentView(R.layout.contact_type_dialog);
        contactTypeDialog.setCanceledOnTouchOutside(true);
        contactTypeDialog.setCancelable(true);
        contactTypeDialog.show();

        Window window = contactTypeDialog.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();

        windowAttributes.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the screen behind the dialog is not blurred.
        windowAttributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(windowAttributes);

        // The dialog spans the full screen width and is as tall as its list needs.
        contactTypeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // This local ListView shadows the field of the same name, which is why the click handler
        // reaches the labels through Emergency.this.
        ListView contactTypeList = contactTypeDialog.findViewById(R.id.contactTypeList);
        contactTypeList.setAdapter(contactTypeAdapter);

        contactTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                contactTypeDialog.dismiss();
                // Row 3 clears the field instead of copying a label. Any other row copies the
                // label at that position; for example, row 0 writes contactTypeList.get(0).
                if (position == 3) {
                    editText.setText("");
                } else {
                    editText.setText(Emergency.this.contactTypeList.get(position));
                }
            }
        });

        contactTypeDialog.show();
    }

    /**
     * Writes the three on-screen contacts into emergencyContacts before a save. Each index is
     * read only after the matching entry exists: a missing first entry (a user with no saved
     * contacts) is added first, and missing second or third entries are appended. After one pass
     * the list always holds at least three entries, and later saves overwrite them in place.
     */
    private void updateEmergencyContactObj() {

        // A user with no saved contacts gets an empty list, so index 0 must be created before it
        // is written.
        if (emergencyContacts.getContactList().isEmpty()) {
            emergencyContacts.getContactList().add(new Contact());
        }
        emergencyContacts.getContactList().get(0).setContactTypeId(getContactTypeId(edtContactType1.getText().toString()));
        emergencyContacts.getContactList().get(0).setEmailId(edtEmail1.getText().toString());
        emergencyContacts.getContactList().get(0).setContactNumber(edtContactNumber1.getText().toString());

        // A row whose three fields are all blank gets type id 1. That is the same id
        // getContactTypeId returns for unmatched text, and the fetch path shows it as an empty
        // type field.
        if (edtContactType1.getText().toString().equals("") && edtEmail1.getText().toString().equals("") && edtContactNumber1.getText().toString().equals("")) {
            emergencyContacts.getContactList().get(0).setContactTypeId(1);
        }

        // With two or more entries, row 1 is overwritten in place and row 0 is rewritten with the
        // same values. Otherwise a new Contact is appended with centre id 0 and a placeholder
        // name. For a fresh user, the list goes from 0 to 1 entries above, to 2 here, and to 3 at
        // the next branch.
        if (emergencyContacts.getContactList().size() >= 2) {
            emergencyContacts.getContactList().get(0).setContactTypeId(getContactTypeId(edtContactType1.getText().toString()));
            emergencyContacts.getContactList().get(0).setEmailId(edtEmail1.getText().toString());
            emergencyContacts.getContactList().get(0).setContactNumber(edtContactNumber1.getText().toString());

            emergencyContacts.getContactList().get(1).setContactTypeId(getContactTypeId(edtContactType2.getText().toString()));
            emergencyContacts.getContactList().get(1).setEmailId(edtEmail2.getText().toString());
            emergencyContacts.getContactList().get(1).setContactNumber(edtContactNumber2.getText().toString());
        } else {
            Contact contact = new Contact();
            contact.setCentreId(0);
            contact.setContactTypeId(getContactTypeId(edtContactType2.getText().toString()));
            contact.setEmailId(edtEmail2.getText().toString());
            contact.setContactNumber(edtContactNumber2.getText().toString());
            contact.setContactName("Name2");

            emergencyContacts.getContactList().add(contact);
        }

        // These values are read only for the debug log lines below.
        String secondcontact = edtContactNumber2.getText().toString();
        String Secondcontacttype = edtContactType2.getText().toString();
        String secondemail = edtEmail2.getText().toString();
        Log.d("com", "validateSecondContact: " + secondcontact);
        Log.d("com", "validateSecondContact: " + Secondcontacttype);
        Log.d("com", "validateSecondContact: " + secondemail);

        // Index 1 is guaranteed here because the branch above either found it or appended it.
        if (edtContactType2.getText().toString().equals("") && edtEmail2.getText().toString().equals("") && edtContactNumber2.getText().toString().equals("")) {
            emergencyContacts.getContactList().get(1).setContactTypeId(1);
        }

        // Same pattern as for row 1: overwrite index 2 when it exists, otherwise append a third
        // Contact.
        if (emergencyContacts.getContactList().size() >= 3) {
            emergencyContacts.getContactList().get(0).setContactTypeId(getContactTypeId(edtContactType1.getText().toString()));
            emergencyContacts.getContactList().get(0).setEmailId(edtEmail1.getText().toString());
            emergencyContacts.getContactList().get(0).setContactNumber(edtContactNumber1.getText().toString());

            emergencyContacts.getContactList().get(1).setContactTypeId(getContactTypeId(edtContactType2.getText().toString()));
            emergencyContacts.getContactList().get(1).setEmailId(edtEmail2.getText().toString());
            emergencyContacts.getContactList().get(1).setContactNumber(edtContactNumber2.getText().toString());

            emergencyContacts.getContactList().get(2).setContactTypeId(getContactTypeId(edtContactType3.getText().toString()));
            emergencyContacts.getContactList().get(2).setEmailId(edtEmail3.getText().toString());
            emergencyContacts.getContactList().get(2).setContactNumber(edtContactNumber3.getText().toString());
        } else {
            Contact contact = new Contact();
            contact.setCentreId(0);
            contact.setContactTypeId(getContactTypeId(edtContactType3.getText().toString()));
            contact.setEmailId(edtEmail3.getText().toString());
            contact.setContactNumber(edtContactNumber3.getText().toString());
            contact.setContactName("Name3");

            emergencyContacts.getContactList().add(contact);
        }

        // Index 2 exists here because the branch above guarantees it.
        if (edtContactType3.getText().toString().equals("") && edtEmail3.getText().toString().equals("") && edtContactNumber3.getText().toString().equals("")) {
            emergencyContacts.getContactList().get(2).setContactTypeId(1);
        }
    }

    /**
     * Scans the label map and returns the key of the first label equal to the text, ignoring case;
     * unmatched text returns 1. For example, "home" matches a stored label "Home" and returns that
     * label's key.
     */
    private int getContactTypeId(String contactType) {

        for (Map.Entry<Integer, String> entry : emergencyContacts.getContactTypeEntity().entrySet()) {
            if (contactType.equalsIgnoreCase(entry.getValue())) {
                return entry.getKey();
            }
        }
        return 1;
    }

    /**
     * Labels are added in the map's iteration order, so dialog positions and map entries line up
     * only as long as this order is stable.
     */
    private void getContactTypeList() {
        contactTypeList = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : emergencyContacts.getContactTypeEntity().entrySet()) {
            contactTypeList.add(entry.getValue());
        }
    }

    private void saveEmergencyContactData() {

        // validateData only ever clears the flag, so without this reset one failed save would
        // block every later save.
        isValidated = true;
        // Each contact row and the centre chain are checked separately, so one save attempt can
        // show several toasts.
        validateData();
        if (isValidated) {

            // update data
            updateEmergencyContactObj();

            JSONObject requestObj = new JSONObject();
            try {
                requestObj.put("authToken", mySessionManager.getAuthToken());

                JSONArray jsonArray = new JSONArray();

                ArrayList<Contact> contactList = emergencyContacts.getContactList();

                // Only the first three list entries are sent, each with a fixed name "Name1" to
                // "Name3" rather than its stored name.
                if (contactList.size() == 1) {
                    JSONObject jsonObject = new JSONObject();

                    Contact contact = contactList.get(0);
                    jsonObject.put("contactId", contact.getContactId());
                    jsonObject.put("contactTypeId", contact.getContactTypeId());
                    jsonObject.put("emailId", contact.getEmailId());
                    jsonObject.put("contactNumber", contact.getContactNumber());
                    jsonObject.put("contactName", "Name1");

                    jsonArray.put(jsonObject);

                } else if (contactList.size() == 2) {
                    JSONObject jsonObject = new JSONObject();

                    Contact contact = contactList.get(0);
                    jsonObject.put("contactId", contact.getContactId());
                    jsonObject.put("contactTypeId", contact.getContactTypeId());
                    jsonObject.put("emailId", contact.getEmailId());
                    jsonObject.put("contactNumber", contact.getContactNumber());
                    jsonObject.put("contactName", "Name1");

                    jsonArray.put(jsonObject);

                    JSONObject jsonObject2 = new JSONObject();

                    Contact contact2 = contactList.get(1);
                    jsonObject2.put("contactId", contact2.getContactId());
                    jsonObject2.put("contactTypeId", contact2.getContactTypeId());
                    jsonObject2.put("emailId", contact2.getEmailId());
                    jsonObject2.put("contactNumber", contact2.getContactNumber());
                    jsonObject2.put("contactName", "Name2");

                    jsonArray.put(jsonObject2);

                } else if (contactList.size() >= 3) {

                    JSONObject jsonObject = new JSONObject();

                    Contact contact = contactList.get(0);
                    jsonObject.put("contactId", contact.getContactId());
                    jsonObject.put("contactTypeId", contact.getContactTypeId());
                    jsonObject.put("emailId", contact.getEmailId());
                    jsonObject.put("contactNumber", contact.getContactNumber());
                    jsonObject.put("contactName", "Name1");

                    jsonArray.put(jsonObject);

                    JSONObject jsonObject2 = new JSONObject();

                    Contact contact2 = contactList.get(1);
                    jsonObject2.put("contactId", contact2.getContactId());
                    jsonObject2.put("contactTypeId", contact2.getContactTypeId());
                    jsonObject2.put("emailId", contact2.getEmailId());
                    jsonObject2.put("contactNumber", contact2.getContactNumber());
                    jsonObject2.put("contactName", "Name2");

                    jsonArray.put(jsonObject2);

                    JSONObject jsonObject3 = new JSONObject();

                    Contact contact3 = contactList.get(2);
                    jsonObject3.put("contactId", contact3.getContactId());
                    jsonObject3.put("contactTypeId", contact3.getContactTypeId());
                    jsonObject3.put("emailId", contact3.getEmailId());
                    jsonObject3.put("contactNumber", contact3.getContactNumber());
                    jsonObject3.put("contactName", "Name3");

                    jsonArray.put(jsonObject3);

                }

                // The dealer and service station go after the personal contacts, each with its
                // centre id, so the array holds the personal entries first and these two last.
                JSONObject jsonObject4 = new JSONObject();
                JSONObject jsonObject5 = new JSONObject();

                Contact preferredDealer = emergencyContacts.getPreferredDealer();
                Contact serviceStation = emergencyContacts.getServiceStation();

                jsonObject4.put("contactId", preferredDealer.getContactId());
                jsonObject4.put("contactTypeId", preferredDealer.getContactTypeId());
                jsonObject4.put("emailId", preferredDealer.getEmailId());
                jsonObject4.put("contactNumber", preferredDealer.getContactNumber());
                jsonObject4.put("contactName", preferredDealer.getContactName());
                jsonObject4.put("centreId", preferredDealer.getCentreId());

                jsonArray.put(jsonObject4);

                jsonObject5.put("contactId", serviceStation.getContactId());
                jsonObject5.put("contactTypeId", serviceStation.getContactTypeId());
                jsonObject5.put("emailId", serviceStation.getEmailId());
                jsonObject5.put("contactNumber", serviceStation.getContactNumber());
                jsonObject5.put("contactName", serviceStation.getContactName());
                jsonObject5.put("centreId", serviceStation.getCentreId());

                jsonArray.put(jsonObject5);

                // If any earlier put threw, this key can be missing, and the request below is
                // still sent.
                requestObj.put("contactList", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The outcome comes back through onSaveResponseSuccess or showToast.
            emergencyContactPresenter.processSaveRequest(requestObj, context);
        }
    }

    /**
     * Row 1 is all-or-nothing: if any of its fields is filled, all three must be, and the email
     * and number must pass MyLibrary's checks. Only the first failing check for the row shows a
     * toast; for example, type "Home" with an empty email gives "Enter Email ID".
     */
    private void validateData() {

        if (!edtContactType1.getText().toString().isEmpty() || !edtEmail1.getText().toString().isEmpty() || !edtContactNumber1.getText().toString().isEmpty()) {
            if (edtContactType1.getText() == null || edtContactType1.getText().toString().isEmpty()) {
                MyLibrary.showToastMessage("Enter Contact Type", context);
                isValidated = false;
            } else if (edtEmail1.getText() == null || edtEmail1.getText().toString().isEmpty()) {
                MyLibrary.showToastMessage("Enter Email ID", context);
                isValidated = false;
            } else if (edtContactNumber1.getText() == null || edtContactNumber1.getText().toString().isEmpty()) {
                MyLibrary.showToastMessage("Enter Contact Number", context);
                isValidated = false;
            } else if (!MyLibrary.isValidMail(edtEmail1.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Email ID", context);
                isValidated = false;
            } else if (!MyLibrary.isValidPhone(edtContactNumber1.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Contact Number", context);
                isValidated = false;
            }
        }

        // Rows 2 and 3 are checked only when at least one of their fields holds text; fully blank
        // rows pass.
        if ((edtContactType2.getText() != null && !edtContactType2.getText().toString().isEmpty()) || (edtEmail2.getText() != null && !edtEmail2.getText().toString().isEmpty()) || (edtContactNumber2.getText() != null && !edtContactNumber2.getText().toString().isEmpty())) {
            validateSecondContact();
        }

        if ((edtContactType3.getText() != null && !edtContactType3.getText().toString().isEmpty()) || (edtEmail3.getText() != null && !edtEmail3.getText().toString().isEmpty()) || (edtContactNumber3.getText() != null && !edtContactNumber3.getText().toString().isEmpty())) {
            validateThirdContact();
        }

        // The dealer and service station checks form one chain, so at most one of their toasts
        // appears, with the dealer checked first. Both centres must always be present.
        if (edtPreferredDealer != null && edtPreferredDealer.getText().toString().isEmpty()) {
            MyLibrary.showToastMessage("Enter Dealer", context);
            isValidated = false;
        } else if (edtPreferredContactNumber.getText() != null && edtPreferredContactNumber.getText().toString().isEmpty()) {
            MyLibrary.showToastMessage("Enter Dealer Contact No.", context);
            isValidated = false;
        } else if (!MyLibrary.isValidPhone(edtPreferredContactNumber.getText().toString())) {
            MyLibrary.showToastMessage("Enter Valid Dealer Contact No.", context);
            isValidated = false;
        } else if (edtServiceStation != null && edtServiceStation.getText().toString().isEmpty()) {
            MyLibrary.showToastMessage("Enter Service Station", context);
            isValidated = false;
        } else if (edtServiceStationContactNumber.getText() != null && edtServiceStationContactNumber.getText().toString().isEmpty()) {
            MyLibrary.showToastMessage("Enter Service Station Contact No.", context);
            isValidated = false;
        } else if (!MyLibrary.isValidPhone(edtServiceStationContactNumber.getText().toString())) {
            MyLibrary.showToastMessage("Enter Valid Service Station Contact No.", context);
            isValidated = false;
        }

    }

    /**
     * Requires a type. The first two checks skip empty fields, but the last two run isValidMail
     * and isValidPhone on whatever text is present, even empty text, so acceptance of a blank
     * email or number depends on those validators.
     */
    private void validateSecondContact() {
        if (!edtContactType2.getText().toString().isEmpty() || !edtEmail2.getText().toString().isEmpty() || !edtContactNumber2.getText().toString().isEmpty()) {
            if (edtContactType2.getText() == null || edtContactType2.getText().toString().isEmpty()) {
                MyLibrary.showToastMessage("Enter Contact Type", context);
                isValidated = false;
            } else if (!edtEmail2.getText().toString().isEmpty() && !MyLibrary.isValidMail(edtEmail2.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Email ID", context);
                isValidated = false;
            } else if (!edtContactNumber2.getText().toString().isEmpty() && !MyLibrary.isValidPhone(edtContactNumber2.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Contact Number", context);
                isValidated = false;
            } else if (!MyLibrary.isValidMail(edtEmail2.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Email ID", context);
                isValidated = false;
            } else if (!MyLibrary.isValidPhone(edtContactNumber2.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Contact Number", context);
                isValidated = false;
            }
        }
    }

    /**
     * Same rules as validateSecondContact, applied to row 3.
     */
    private void validateThirdContact() {
        if (!edtContactType3.getText().toString().isEmpty() || !edtEmail3.getText().toString().isEmpty() || !edtContactNumber3.getText().toString().isEmpty()) {
            if (edtContactType3.getText() == null || edtContactType3.getText().toString().isEmpty()) {
                MyLibrary.showToastMessage("Enter Contact Type", context);
                isValidated = false;
            } else if (!edtEmail3.getText().toString().isEmpty() && !MyLibrary.isValidMail(edtEmail3.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Email ID", context);
                isValidated = false;
            } else if (!edtContactNumber3.getText().toString().isEmpty() && !MyLibrary.isValidPhone(edtContactNumber3.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Contact Number", context);
                isValidated = false;
            } else if (!MyLibrary.isValidMail(edtEmail3.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Email ID", context);
                isValidated = false;
            } else if (!MyLibrary.isValidPhone(edtContactNumber3.getText().toString())) {
                MyLibrary.showToastMessage("Enter Valid Contact Number", context);
                isValidated = false;
            }
        }
    }

    @Override
    public void showToast(String msg, String toastType) {
        // Every message from the presenter appears as a long red custom toast, whatever toastType
        // is passed.
        Toasty.custom(context, msg, null, Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();
    }

    @Override
    public void onFetchResponseSuccess(EmergencyContacts emergencyContacts) {
        // Once this is set, onClick stops ignoring taps and the type dialog and save become
        // usable.
        this.emergencyContacts = emergencyContacts;

        // Built here, before any tap can open the type dialog, since onClick waits for this model.
        getContactTypeList();
        ArrayList<Contact> contactList = emergencyContacts.getContactList();

        // Only the first three entries are displayed; any further entries are left as they are.
        for (int i = 0; i < contactList.size(); i++) {
            if (i == 0) {
                int contactType = contactList.get(i).getContactTypeId();
                // Type id 1 is shown as an empty field, matching the save path, which writes 1 for
                // blank or unmatched types. Other ids are looked up in the label map.
                if (contactType != 1) {
                    edtContactType1.setText(emergencyContacts.getContactTypeEntity().get(contactType));
                } else {
                    edtContactType1.setText("");
                }

                // Concatenating with "" lets setText take the value whatever its declared type.
                edtContactNumber1.setText(contactList.get(i).getContactNumber() + "");
                edtEmail1.setText(contactList.get(i).getEmailId());
            } else if (i == 1) {
                int contactType = contactList.get(i).getContactTypeId();
                if (contactType != 1) {
                    edtContactType2.setText(emergencyContacts.getContactTypeEntity().get(contactType));
                } else {
                    edtContactType2.setText("");
                }

                edtContactNumber2.setText(contactList.get(i).getContactNumber() + "");
                edtEmail2.setText(contactList.get(i).getEmailId());
            } else if (i == 2) {
                int contactType = contactList.get(i).getContactTypeId();
                if (contactType != 1) {
                    edtContactType3.setText(emergencyContacts.getContactTypeEntity().get(contactType));
                } else {
                    edtContactType3.setText("");
                }

                edtContactNumber3.setText(contactList.get(i).getContactNumber() + "");
                edtEmail3.setText(contactList.get(i).getEmailId());
            }
        }

        // The centre fields are filled whether or not the personal contact list is empty.
        edtPreferredDealer.setText(emergencyContacts.getPreferredDealer().getContactName());
        edtPreferredContactNumber.setText(emergencyContacts.getPreferredDealer().getContactNumber() + "");

        edtServiceStation.setText(emergencyContacts.getServiceStation().getContactName());
        edtServiceStationContactNumber.setText(emergencyContacts.getServiceStation().getContactNumber() + "");
    }

    @Override
    public void onSaveResponseSuccess(String msg) {
        // Shows the server's message as a long success toast; the model is not reloaded after a
        // save.
        Toasty.success(context, msg, Toast.LENGTH_LONG).show();
    }
}
