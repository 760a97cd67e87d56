// Stand-in for the Places SDK's autocomplete screen: a search field over the places that
// setPlaces made known (the stand-in's place data, set by the harness); tapping a match returns
// it in the result intent as extras name, address, lat, lng. Back returns RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutocompleteActivity extends Activity {
    static final String EXTRA_COUNTRY = "country";
    static final String EXTRA_NAME = "name";
    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_LAT = "lat";
    static final String EXTRA_LNG = "lng";

    private static final List<Place> places = new ArrayList<>();
    private final List<Place> matches = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** The places a search can find. */
    public static void setPlaces(List<Place> known) {
        places.clear();
        places.addAll(known);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        String country = getIntent().getStringExtra(EXTRA_COUNTRY);
        search.setHint(country == null ? "Search" : "Search (" + country + ")");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(search);
        root.addView(list);
        setContentView(root);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMatches(s.toString());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Place place = matches.get(position);
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_NAME, place.getName())
                    .putExtra(EXTRA_ADDRESS, place.getAddress())
                    .putExtra(EXTRA_LAT, place.getLatLng().latitude)
                    .putExtra(EXTRA_LNG, place.getLatLng().longitude));
            finish();
        });
    }

    /** Places whose name or address contains the query, ignoring case; none for an empty query. */
    private void showMatches(String query) {
        matches.clear();
        adapter.clear();
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (Place place : places) {
            if (!q.isEmpty() && (place.getName() + " " + place.getAddress()).toLowerCase(Locale.ROOT).contains(q)) {
                matches.add(place);
                adapter.add(place.getName() + ", " + place.getAddress());
            }
        }
    }
}
