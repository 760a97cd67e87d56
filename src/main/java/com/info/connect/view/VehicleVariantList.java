/*
 * Lists the variants of one vehicle model and opens VehicleInfo for the one the user taps.
 * onCreate reads modelCode from the intent and sends a JSON request through
 * VehicleVariantPresenterImpl. The presenter answers with onResponseSuccess, which binds the
 * returned variant list to a RecyclerView, or with showToast on failure. The same list object
 * backs both the adapter and the click handler, so a tapped position maps straight to its variant.
 */
package com.info.connect.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.adapters.VehicleListAdapter;
import com.info.connect.contractor.VehicleContractor;
import com.info.connect.fragments.MyDividerItemDecoration;
import com.info.connect.model.VehicleModel;
import com.info.connect.model.VehicleVariant;
import com.info.connect.presenter.VehicleVariantPresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleVariantList extends AppCompatActivity implements VehicleContractor.VehicleVariantListView{

    Toolbar toolbar;
    TextView toolbar_title;
    private Context context;
    private String modelCode;
    private VehicleContractor.VehicleVariantPresenter vehicleVariantPresenter;
    private RecyclerView mRecyclerViewVehicle;
    private VehicleListAdapter vehicleListAdapter;
    private ArrayList<VehicleVariant> vehicleVariantsList;
    private MySessionManager mySessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_variant_list);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title=toolbar.findViewById(R.id.txtToolBarTitle);

        toolbar_title.setText("Car Variant");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context=this;
        vehicleVariantPresenter=new VehicleVariantPresenterImpl(this);
        mySessionManager=new MySessionManager(context);
        Intent intent=getIntent();
        modelCode=intent.getStringExtra("modelCode");
        mRecyclerViewVehicle=findViewById(R.id.mRecyclerViewVehicle);
        fetchVehicleVariantList();

    }



    private void fetchVehicleVariantList() {
        // Same request shape as the technical data screen but with sub-function F16F08 and no
        // variantCode; a JSONException is only logged and the request goes out with the keys
        // already added.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("authToken",mySessionManager.getAuthToken());
            jsonObject.put("modelCode",modelCode);
            jsonObject.put("functionId","F16");
            jsonObject.put("subFunctionId","F16F08");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        vehicleVariantPresenter.fetchVariantListRequest(jsonObject,context);
    }

    @Override
    public void showToast(String message,String code) {
        MyLibrary.showToastErrorMessage(message,context);
    }

    @Override
    public void onResponseSuccess(VehicleModel vehicleModel) {
        // Stored in a field because the click listener below reads it by position after this
        // method returns.
        vehicleVariantsList=vehicleModel.getVariantList();
        vehicleListAdapter=new VehicleListAdapter(context,vehicleVariantsList);
        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(context);
        mRecyclerViewVehicle.setLayoutManager(mLayoutManager);
        mRecyclerViewVehicle.setItemAnimator(new DefaultItemAnimator());
        // The decoration and the touch listener are added, not replaced, so another success
        // callback on this activity would stack a second divider and a second click handler.
        mRecyclerViewVehicle.addItemDecoration(new MyDividerItemDecoration(context, 1,1));
        mRecyclerViewVehicle.setAdapter(vehicleListAdapter);
        vehicleListAdapter.notifyDataSetChanged();
        mRecyclerViewVehicle.addOnItemTouchListener(new RecyclerItemClickListener(context, mRecyclerViewVehicle, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // position is an adapter index into vehicleVariantsList; tapping the third row,
                // position 2, opens VehicleInfo with that variant's model and variant codes.
                VehicleVariant vehicleVariant=vehicleVariantsList.get(position);
                Intent intent=new Intent(context, VehicleInfo.class);
                intent.putExtra("modelCode",vehicleVariant.getModelCode());
                intent.putExtra("variantCode",vehicleVariant.getVariantCode());
                startActivity(intent);

            }

            // Long presses have no action.
            @Override public void onLongItemClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
