/*
 * Lists CAN data name-value pairs in a RecyclerView and records which row was last tapped, exposed
 * through getPosition.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.model.CanDataModel;

import java.util.List;

public class CanDataAdapter extends RecyclerView.Adapter<CanDataAdapter.CanDataHolder> {
    public String TAG = getClass().getSimpleName();
    private Context context;
    private List<CanDataModel> mCanDataModels;
    /**
     * Adapter position of the last tapped row; 0 until a row is clicked.
     */
    private int pos = 0;

    public CanDataAdapter(Context context, List<CanDataModel> mCanDataModels) {
        this.context = context;
        this.mCanDataModels = mCanDataModels;
    }

    @Override
    public int getItemCount() {
        return mCanDataModels.size();
    }

    public int getPosition() {
        return pos;
    }

    @Override
    public void onBindViewHolder(CanDataHolder holder, int position) {
        try {
            // Concatenating with an empty string turns each value into text, so a null name or
            // value shows as the word null. Any exception while binding is logged and the row is
            // left as it was.
            holder.txtItemName.setText("" + mCanDataModels.get(position).getName());
            holder.txtItemValue.setText( "" + mCanDataModels.get(position).getValue());
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: " +e.getMessage() );
        }
    }

    @Override
    public CanDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_can_data, parent, false);
        return new CanDataHolder(itemView);
    }


    class CanDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtItemName, txtItemValue;

        CanDataHolder(View view) {
            super(view);
            txtItemName = view.findViewById(R.id.text_item_name);
            txtItemValue = view.findViewById(R.id.text_item_value);

            view.setOnClickListener(this);
            // Marks holders non-recyclable, so RecyclerView does not put them back in its pool for
            // reuse by other rows.
            setIsRecyclable(false);
        }

        @Override
        public void onClick(View v) {
            // Writes to the adapter's shared pos field, which is why this holder is a non-static
            // inner class.
            pos = getAdapterPosition();
        }
    }

}
