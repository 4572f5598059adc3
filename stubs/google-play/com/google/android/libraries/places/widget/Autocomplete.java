// Stand-in for Google Places (not served on the registry): builds the Intent that starts the
// Places screen, and reads the place or the status that its result Intent carries.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    public static final String ACTION = "com.google.android.libraries.places.widget.AUTOCOMPLETE";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_FIELDS = "fields";
    public static final String EXTRA_PLACE = "place";
    public static final String EXTRA_STATUS = "status";

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) {
                names.add(field.name());
            }
            return new Intent(ACTION).setPackage(context.getPackageName())
                    .putExtra(EXTRA_MODE, mode.name()).putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    /** The error text that a failed Places screen hands back. */
    public static String getStatusFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_STATUS);
    }
}
