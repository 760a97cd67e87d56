/*
 * Shows one eco score per RecyclerView row, taken from a list of SmartDriveScoreModel objects.
 * Each holder finds the lstEcoScore text view once, when eco_score_list_adapter is inflated.
 * onBindViewHolder then writes the score for its position as text. The list is kept by reference,
 * so its current size sets the row count on every layout pass.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.model.SmartDriveScoreModel;

import java.util.List;

public class EcoScoreListAdapter extends RecyclerView.Adapter<EcoScoreListAdapter.MyViewHolder> {

    Context context;
    /**
     * Overwritten on every bind and shared by all rows, so it only ever holds the item drawn last.
     */
    SmartDriveScoreModel smartDriveScoreModel = new SmartDriveScoreModel();
    List<SmartDriveScoreModel> smartDriveScoreModelsList;

    public EcoScoreListAdapter(Context context, List<SmartDriveScoreModel> smartDriveScoreModelsList){
        this.context = context;
        this.smartDriveScoreModelsList = smartDriveScoreModelsList;

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eco_score_list_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        smartDriveScoreModel = smartDriveScoreModelsList.get(position);
        // String.valueOf turns the score into text before setText, because setText with a bare int
        // would treat the number as a string resource id.
        holder.lstEcoScore.setText(String.valueOf(smartDriveScoreModel.getEcoScore()));
    }

    @Override
    public int getItemCount() {
        return smartDriveScoreModelsList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView lstEcoScore;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            lstEcoScore = itemView.findViewById(R.id.lstEcoScore);
        }
    }
}
