package com.info.connect.adapters;

import android.content.Context;

import com.info.connect.model.City;

import java.util.ArrayList;

/**
 * Shows each city's name in the city dialog of the profile form.
 */
public class CityDialogAdapter extends TextListAdapter<City> {

    /**
     * id, the field the dialog fills, is not needed here: the caller handles the row click.
     */
    public CityDialogAdapter(Context context, int id, ArrayList<City> cityList) {
        super(context, cityList);
    }

    @Override
    String textOf(City city) {
        return city.getName();
    }
}
