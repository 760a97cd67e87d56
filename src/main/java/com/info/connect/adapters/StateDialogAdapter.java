package com.info.connect.adapters;

import android.content.Context;

import com.info.connect.model.State;

import java.util.ArrayList;

/**
 * Shows each state's name in the state dialog of the profile form.
 */
public class StateDialogAdapter extends TextListAdapter<State> {

    /**
     * id, the field the dialog fills, is not needed here: the caller handles the row click.
     */
    public StateDialogAdapter(Context context, int id, ArrayList<State> stateList) {
        super(context, stateList);
    }

    @Override
    String textOf(State state) {
        return state.getName();
    }
}
