package com.info.connect.adapters;

import android.content.Context;

import com.info.connect.model.Gender;

import java.util.ArrayList;

/**
 * Shows each gender's name in the gender dialog of the profile form.
 */
public class GenderDialogAdapter extends TextListAdapter<Gender> {

    /**
     * id, the field the dialog fills, is not needed here: the caller handles the row click.
     */
    public GenderDialogAdapter(Context context, int id, ArrayList<Gender> genderList) {
        super(context, genderList);
    }

    @Override
    String textOf(Gender gender) {
        return gender.getName();
    }
}
