// Stand-in for the Places SDK's Autocomplete (legacy API): builds the intent for the place search
// screen (AutocompleteActivity here) and reads the picked place back from its result intent.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(AutocompleteActivity.EXTRA_NAME),
                intent.getStringExtra(AutocompleteActivity.EXTRA_ADDRESS),
                new LatLng(intent.getDoubleExtra(AutocompleteActivity.EXTRA_LAT, 0),
                        intent.getDoubleExtra(AutocompleteActivity.EXTRA_LNG, 0)));
    }

    public static class IntentBuilder {
        private String country;

        /** The search screen here shows one way and always returns name, address and coordinates. */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(AutocompleteActivity.EXTRA_COUNTRY, country);
        }
    }
}
