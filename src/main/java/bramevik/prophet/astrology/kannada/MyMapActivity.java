/*
 * Lets the user pick a place and returns it to the calling activity as a text holding a name, a
 * position and a time zone. The place field can be filled in four ways: the local suggestion list,
 * the Places autocomplete screen, the GPS button, or a long press on the map. Autocomplete and
 * long press both go through ShowPlace, which asks a web service for the zone off the UI thread,
 * then marks the map and sets the field. The map object exists only after onMapReady, and the OK
 * button returns whatever the field holds at that moment.
 */
package bramevik.prophet.astrology.kannada;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class MyMapActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs. The GPS button checks for null, but ShowPlace uses it directly
     * on the UI thread.
     */
    private GoogleMap mMap;

    private Spinner    spinner;
    /**
     * A new tracker is created on every GPS button press and once in onMapReady.
     */
    GPSTracker            gps;
    private AutoCompleteTextView PlaceView;

         /**
          * Last chosen position in millionths of a degree, truncated toward zero. For example,
          * 12.9716 becomes 12971600, and the largest longitude, 180, gives 180000000, well inside
          * the int range.
          */
         int latitude;
         int longitude;

    private Toolbar toolbar;

    /**
     * Checked in onActivityResult to tell the autocomplete result apart from any other result.
     */
    int        PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
              /**
               * Written from the long-press background thread with the Geocoder's answer.
               */
              private List<Address>  list_addr = null;
              private ProgressDialog progress;
    /**
     * Gives anonymous listeners and background lambdas a Context for dialogs, the Geocoder and
     * toasts.
     */
    final Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // permitAll turns off every StrictMode thread check, so disk or network work done on the
        // UI thread is neither flagged nor stopped.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_my_map);

        PlaceView = findViewById(R.id.editPlace);
        // Suggestions for the place field come from the fixed list that Latlon.GetLatLon returns,
        // and picking one puts that entry's text in the field.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, Latlon.GetLatLon());
        PlaceView.setAdapter(adapter);

        spinner = findViewById(R.id.spinner_timezone);
        ArrayAdapter<String> dataAdaper = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, GetTimeZone());
        dataAdaper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdaper);

        spinner.setPrompt("Select Time Zone");
        // Index 9 of GetTimeZone is "GMT+5:30, India Standard Time(IST)", which is the default
        // zone.
        spinner.setSelection(9);

        SupportMapFragment supportMapFragment = (SupportMapFragment)
        getSupportFragmentManager().findFragmentById(R.id.map);

        // onMapReady is called later, once the map has loaded, and mMap stays null until then.
        supportMapFragment.getMapAsync(this);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String sp = parent.getItemAtPosition(pos).toString();
                // Drops the leading "GMT", so "GMT+5:30, India Standard Time(IST)" becomes "+5:30,
                // India Standard Time(IST)", which still contains one comma.
                sp = sp.substring(3);
                   String[] arr = PlaceView.getText().toString().split(",");
                   // Only a five-part field is rewritten. For "Home,a,b,+1:00, European Central
                   // Time(ECT)", the first three parts are kept and the last two are replaced by
                   // sp, which gives five parts again. An empty field splits into one part and is
                   // left alone.
                   if(arr.length == 5)
                   {
                       PlaceView.setText(arr[0] + "," + arr[1] + "," +arr[2] + "," +sp);
                   }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ImageButton button_OK = findViewById(R.id.buttonSelect);
        button_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent conf = new Intent();
                // The caller reads the chosen text under the key SelectedPlace. The field is
                // returned as it stands, even when empty.
                conf.putExtra("SelectedPlace", PlaceView.getText().toString());
                setResult(RESULT_OK, conf);
                finish();
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(view -> {
            gps = new GPSTracker(MyMapActivity.this);

            // check if GPS getting permision enabled or not
            // if GPS Enabled get lat/lon using gps services
            if (gps.canGetLocation() ) {
                // Scaled to millionths of a degree to match the integer form that
                // LatLonIntegerToString takes.
                latitude = (int)( gps.getLatitude() * 1E6);
                longitude = (int)( gps.getLongitude() * 1E6);

                // Here the zone comes from the spinner's current entry, not from the web service
                // that ShowPlace uses.
                String fullname = "My Location" + "," +General.LatLonIntegerToString(latitude, longitude, spinner.getSelectedItem().toString());

                // Before onMapReady there is no map to mark yet; the text is set all the same.
                if (mMap != null) {
                    LatLng myLocation = new LatLng(gps.getLatitude(), gps.getLongitude());
                    mMap.addMarker(new MarkerOptions().position(myLocation).title(fullname));
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(myLocation));
                }

                PlaceView.setText(fullname);

            } else {
                gps.showSettingsAlert();

                // On API level 23 (M) and above, a permission prompt also follows the settings
                // prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    gps.showGrandGPS_PermissionAlert();
                }
            }

        });

        fab = findViewById(R.id.fabh);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Place selection");
                alertDialog.setMessage("Follow any of the these methods listed below for the selection of Place, Latitude, Longitude and Time zone.\n\n" +
                                       " 1. Type the starting letters of place and select it from the pop-up window list.\n\n" +
                                       " 2. Type the name of the place and press the search button to search it on Google map.\n\n" +
                                       " 3. Current Location : Press the circled icon which is at the right bottom corner.\n\n" +
                                       "4. Long-press on Google Map to select a place from map."
                                     );
                alertDialog.setIcon(R.drawable.help);

                // The listener does nothing, so pressing OK only closes the dialog.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertDialog.show();



            }
        });


        ImageButton button_SearchPlace = findViewById(R.id.buttonSearchPlace);
        button_SearchPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callPlaceAutocompleteActivityIntent();

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Method 4 of the help text: the pressed point, named by the Geocoder's locality.
        // The Geocoder may ask the network, so it runs off the UI thread.
        mMap.setOnMapLongClickListener(point -> new Thread(() -> {
            // Stays empty when the Geocoder returns no address or no locality, or throws, so
            // ShowPlace still runs with an empty name.
            String name = "";
            try {
                list_addr = new Geocoder(context).getFromLocation(point.latitude, point.longitude, 1);
                if (list_addr != null && !list_addr.isEmpty() && list_addr.get(0).getLocality() != null) {
                    name = list_addr.get(0).getLocality();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Copied into a final local because the lambda below can capture only effectively
            // final variables.
            final String place = name;
            runOnUiThread(() -> ShowPlace(place, point));
        }).start());

        // On start, the map is centred on the GPS position when one is available. Otherwise it
        // keeps its default view.
        gps = new GPSTracker(MyMapActivity.this);

        // check if GPS enabled
        if(gps.canGetLocation()){

            LatLng myLocation = new LatLng(gps.getLatitude(), gps.getLongitude());
            mMap.addMarker(new MarkerOptions().position(myLocation).title("My Location"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(myLocation));

            // Zooms in by ten levels from the current zoom, around the position the camera has
            // just moved to.
            mMap.animateCamera(CameraUpdateFactory.zoomBy(10));

        }

    }

    private void callPlaceAutocompleteActivityIntent() {

        // ShowPlace uses the NAME and LAT_LNG fields from the result; ID and ADDRESS are requested
        // as well.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                                                 Place.Field.ADDRESS,Place.Field.LAT_LNG) ;

        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields).build(MyMapActivity.this) ;

        // The result comes back through onActivityResult with PLACE_AUTOCOMPLETE_REQUEST_CODE.
        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE) ;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // A cancelled autocomplete returns neither RESULT_OK nor RESULT_ERROR, so it leaves the
            // map and text unchanged.
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                // The chosen name and position go through the same zone lookup and marking as a
                // long press.
                ShowPlace(place.getName(), place.getLatLng());

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);

            }

        }
    }

    /**
     * Marks the place on the map and fills the field with its name, position and the time zone
     * that the web service gives for it.
     */
    private void ShowPlace(String name, LatLng latLng) {
                // Stored before the lookup, so these fields hold this place even if the zone
                // lookup fails and the field keeps the old text.
                latitude  = (int)( latLng.latitude * 1E6);
                longitude = (int)( latLng.longitude * 1E6);
                // Final copies for the lambda below, taken now because the fields can change if
                // another place is shown before the thread runs.
                final int lat = latitude, lon = longitude;
                final String apiKey = getResources().getString(R.string.google_api_key);

                // The web lookup runs off the UI thread; the marker and text follow on the UI
                // thread. If the lookup throws, the user is told, and the map and the place field
                // stay as they were.
                new Thread(() -> {
                    String fullname = null;
                    try {
                        // Elements 0 and 1 of the service's answer are passed on, with the
                        // microdegree position, to build the text that follows the name.
                        String[] timezone = General.GetTimeZoneValuStr(latLng.latitude, latLng.longitude, apiKey);
                        fullname = name + "," + General.LatLonIntegerToStringLong(lat, lon, timezone[0], timezone[1]);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                    // A null value here means the lookup threw JSONException.
                    final String title = fullname;
                    runOnUiThread(() -> {
                        if (title == null) {
                            Toast.makeText(context, R.string.time_zone_failed, Toast.LENGTH_LONG).show();
                            return;
                        }
                        mMap.addMarker(new MarkerOptions().position(latLng).title(title));
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

                        PlaceView.setText(title);
                    });
                }).start();
    }

    private String[] GetTimeZone() {

        // Each entry is "GMT" plus an offset, then a comma and the zone name. The spinner listener
        // relies on the three-letter prefix and the single comma, and onCreate relies on the IST
        // entry sitting at index 9.
        return new String[]{ "GMT+0:00, Greenwich Mean Time(GMT)",
                             "GMT+0:00, Universal Coordinated Time(UTC)",
                             "GMT+1:00, European Central Time(ECT)",
                             "GMT+2:00, Eastern European Time(EET)",
                             "GMT+2:00, (Arabic) Egypt Standard Time(ART)",
                             "GMT+3:00, Eastern African Time(EAT)",
                             "GMT+3:30, Middle East Time(MET)",
                             "GMT+4:00, Near East Time(NET)",
                             "GMT+5:00, Pakistan Lahore Time(PLT)",
                             "GMT+5:30, India Standard Time(IST)",
                             "GMT+6:00, Bangladesh Standard Time(BST)",
                             "GMT+7:00, Vietnam Standard Time(VST)",
                             "GMT+8:00, China Taiwan Time(CTT)",
                             "GMT+9:00, Japan Standard Time(JST)",
                             "GMT+9:30, Australia Central Time(ACT)",
                             "GMT+10:00, Australia Eastern Time(AET)",
                             "GMT+11:00, Solomon Standard Time(SST)",
                             "GMT+12:00, New Zealand Standard Time(NST)",
                             "GMT-11:00, Midway Islands Time(MIT)",
                             "GMT-10:00, Hawaii Standard Time(HST)",
                             "GMT-9:00, Alaska Standard Time(AST)",
                             "GMT-8:00, Pacific Standard Time(PST)",
                             "GMT-7:00, Phoenix Standard Time(PNT)",
                             "GMT-7:00, Mountain Standard Time(MST)",
                             "GMT-6:00, Central Standard Time(CST)",
                             "GMT-5:00, Eastern Standard Time(EST)",
                             "GMT-5:00, Indiana Eastern Standard Time(IET)",
                             "GMT-4:00, Puerto Rico and US Virgin Islands Time(PRT)",
                             "GMT-3:30, Canada Newfoundland Time(CNT)",
                             "GMT-3:00, Argentina Standard Time(AGT)",
                             "GMT-3:00, Brazil Eastern Time(BET)",
                             "GMT-1:00, Central African Time(CAT)",
                            };

    }

}
