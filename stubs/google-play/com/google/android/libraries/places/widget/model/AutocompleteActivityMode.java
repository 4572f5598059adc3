// Stand-in for Google Places (not served on the registry): called members only.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { OVERLAY }
