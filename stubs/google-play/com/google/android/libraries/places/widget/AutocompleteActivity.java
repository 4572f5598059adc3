// Stand-in for Google Places (not served on the registry): called members only.
package com.google.android.libraries.places.widget;

public class AutocompleteActivity {
    /** The result code of a Places screen that failed; its result Intent carries the status. */
    public static final int RESULT_ERROR = 2;
}
