/*
 * Shows the technical specification of one vehicle variant. onCreate takes the model and variant
 * codes from the intent, sets up the toolbar and asks VehicleVariantPresenterImpl for the details
 * with a JSON request. The presenter reports back through onResponseSuccess, which builds the rows
 * in code, or through showToast for errors. Each specification group becomes a heading followed by
 * label/value rows inside the layout's linear_layout container.
 */
package com.info.connect.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.connect.R;
import com.info.connect.contractor.VehicleContractor;
import com.info.connect.model.Spec;
import com.info.connect.model.TechnicalSpecification;
import com.info.connect.presenter.VehicleVariantPresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleInfo extends AppCompatActivity implements VehicleContractor.VehicleVariantDetailsView{
    private Context context;
    private String modelCode;
    private String variantCode;
    private VehicleContractor.VehicleVariantPresenter vehicleVariantPresenter;
    private MySessionManager mySessionManager;
    private LinearLayout linearLayout;

    Toolbar toolbar;
    TextView toolbar_title;
    Typeface textFonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_info);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title=toolbar.findViewById(R.id.txtToolBarTitle);
        toolbar_title.setText("Technical Data");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textFonts=Typeface.createFromAsset(getAssets(),"opensans_bold.ttf");
        context=this;
        // Supplies the auth token that fetchVehicleVariantDetails puts in the request.
        mySessionManager=new MySessionManager(context);

        Intent intent=getIntent();
        modelCode=intent.getStringExtra("modelCode");
        variantCode=intent.getStringExtra("variantCode");

        linearLayout=findViewById(R.id.linear_layout);

        // The presenter is given this activity as its view; the fetch starts only after
        // linearLayout is bound, because the success callback adds rows to it.
        vehicleVariantPresenter=new VehicleVariantPresenterImpl(this);
        fetchVehicleVariantDetails();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void fetchVehicleVariantDetails() {
        // A JSONException from put is only logged, and the presenter still gets whatever keys were
        // added; org.json's put with a null value drops the key, so a missing intent extra leaves
        // that code out of the request.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("authToken",mySessionManager.getAuthToken());
            jsonObject.put("modelCode",modelCode);
            jsonObject.put("variantCode",variantCode);
            jsonObject.put("functionId","F16");
            jsonObject.put("subFunctionId","F16S01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        vehicleVariantPresenter.fetchVariantDetails(jsonObject,context);
    }

    /**
     * The code argument is ignored; every failure is shown the same way, as a toast of the
     * message.
     */
    @Override
    public void showToast(String message,String code) {
        MyLibrary.showToastErrorMessage(message,context);
    }

    @Override
    public void onResponseSuccess(TechnicalSpecification technicalSpecification) {
        TextView txtItem=null,txtItemDetail=null;
        // Rows are appended to linearLayout without removing earlier ones, so a second success
        // callback would add a full second copy of the specification.
        Set<Map.Entry<String, ArrayList<Spec>>> groups = technicalSpecification.getSpecList().entrySet();
        for (Map.Entry<String, ArrayList<Spec>> group:groups){
            txtItem=new TextView(context);
            txtItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            txtItem.setTypeface(textFonts);
            txtItem.setText(group.getKey());
            txtItem.setTextColor(getResources().getColor(R.color.textColorPrimary));
            // Padding here is in pixels, not dp, unlike the 18 dp text size set above.
            txtItem.setPadding(5,15,5,15);
            linearLayout.addView(txtItem);
            for (int i=0;i<group.getValue().size();i++){
                Spec item=group.getValue().get(i);
                txtItem=new TextView(context);
                txtItemDetail=new TextView(context);
                txtItem.setTextColor(getResources().getColor(R.color.textColorPrimary));
                txtItemDetail.setTextColor(getResources().getColor(R.color.textColorPrimary));
                txtItem.setPadding(5,5,5,5);
                txtItemDetail.setPadding(5,5,5,5);
                // Width 0 with weights 0.6 and 0.4 against a weight sum of 1 splits each row's
                // width between label and value; on a 1000 px row the label gets 600 px and the
                // value 400 px, whatever the lengths of their text.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,0.6f);
                LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,0.4f);
                txtItem.setLayoutParams(layoutParams);
                txtItemDetail.setLayoutParams(layoutParams1);
                txtItem.setTypeface(textFonts);
                txtItemDetail.setTypeface(textFonts);

                LinearLayout linearLayoutItem=new LinearLayout(context);
                linearLayoutItem.setWeightSum(1);
                linearLayoutItem.setOrientation(LinearLayout.HORIZONTAL);
                txtItem.setText(item.getItem());
                txtItemDetail.setText(item.getItemDetail());
                linearLayoutItem.addView(txtItem);
                linearLayoutItem.addView(txtItemDetail);
                linearLayout.addView(linearLayoutItem);

            }

        }

    }
}
