/*
 * Robolectric tests drive MyMapActivity through its place field, time zone spinner, locate, help,
 * search and select buttons and the map's long-press. They check the field's text, the markers and
 * camera kept by the stub GoogleMap, and the dialogs, toasts and result Intent. A loopback time
 * zone server is started once for the class, and its URL is published in a system property that
 * the code under test reads. One test points that property at a slow socket and restores it
 * afterwards. The helpers fake a GPS fix, start the activity, fetch the map, and poll the main
 * looper while off-thread lookups finish.
 */
package bramevik.prophet.astrology.kannada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import timezoneservice.TimeZoneServer;

@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest {

    @BeforeClass
    public static void startTimeZoneService() throws Exception {
        // Port 0 takes a free port. The property is set before any activity starts, so every test
        // reaches the same server.
        System.setProperty(General.TIME_ZONE_SERVICE_PROPERTY, TimeZoneServer.start(0));
    }

    /**
     * Grants fine location, enables the GPS provider and pushes one fix into the shadow
     * LocationManager. It must run before start() for the map-ready path to find a fix.
     */
    private static void locateAt(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(manager).simulateLocation(location);
    }

    private static MyMapActivity start() {
        // setup() carries the activity through create, start and resume. Idling then runs work
        // posted to the main looper during those steps.
        MyMapActivity activity = Robolectric.buildActivity(MyMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static GoogleMap map(MyMapActivity activity) {
        // The stub posts onMapReady to the main looper, so map[0] stays null until idle() runs.
        // The one-element array lets the lambda hand the map out. Repeated calls return the same
        // map instance.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Lets the main looper run until done holds: the time zone lookup answers off the UI thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 tries of 10 ms, about five seconds, without failing. The assertion
        // that follows then reports the timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String place(Activity activity) {
        return ((AutoCompleteTextView) activity.findViewById(R.id.editPlace)).getText().toString();
    }

    @Test
    public void typedPrefixOffersPlacesAndPickingOneFillsTheField() throws Exception {
        MyMapActivity activity = start();
        AutoCompleteTextView field = activity.findViewById(R.id.editPlace);
        field.setText("YERC");
        // Filtering of the typed prefix completes off the main thread, so this waits up to 100 ×
        // 20 ms for exactly one suggestion.
        for (int i = 0; i < 100 && field.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("YERCAUD,11:48N,78:13E,+5:30,IST", field.getAdapter().getItem(0));
        // The test's window has no focus, so the pop-up is shown by hand; then its first row is picked.
        field.showDropDown();
        // Position 0 in the CompletionInfo selects the first dropdown row.
        field.onCommitCompletion(new CompletionInfo(0, 0, null));
        assertEquals("YERCAUD,11:48N,78:13E,+5:30,IST", place(activity));
    }

    @Test
    public void timeZoneChangeRewritesAFiveFieldPlaceOnly() {
        MyMapActivity activity = start();
        Spinner spinner = activity.findViewById(R.id.spinner_timezone);
        assertEquals("GMT+5:30, India Standard Time(IST)", spinner.getSelectedItem());
        AutoCompleteTextView field = activity.findViewById(R.id.editPlace);
        // Five comma fields: name, latitude, longitude, offset, zone.
        field.setText("ABHA,18:0N,42:34E,+3:0,IST");
        // Index 12 replaces the last two fields with that spinner entry's text.
        spinner.setSelection(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ABHA,18:0N,42:34E,+8:00, China Taiwan Time(CTT)", place(activity));
        field.setText("ADAM'S, PEAK,6:49N,80:30E,+5:30,IST");
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ADAM'S, PEAK,6:49N,80:30E,+5:30,IST", place(activity));
    }

    @Test
    public void okReturnsThePlaceText() {
        MyMapActivity activity = start();
        ((AutoCompleteTextView) activity.findViewById(R.id.editPlace)).setText("ABU,24:40N,72:45E,+5:30,IST");
        // Select finishes the activity with RESULT_OK and the field's text under "SelectedPlace".
        activity.findViewById(R.id.buttonSelect).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ABU,24:40N,72:45E,+5:30,IST", shadowOf(activity).getResultIntent().getStringExtra("SelectedPlace"));
    }

    @Test
    public void mapReadyAndLocateButtonMarkTheCurrentLocation() {
        // The fix exists before start, so onMapReady adds the "My Location" marker and sets zoom
        // to 10.
        locateAt(12.9716, 77.5946);
        MyMapActivity activity = start();
        GoogleMap map = map(activity);
        assertEquals("My Location", map.markers.get(0).title);
        assertEquals(10f, map.zoom, 0);
        activity.findViewById(R.id.fab).performClick();
        // Minutes are truncated: 0.9716 × 60 = 58.3 gives 12:58N, and 0.5946 × 60 = 35.7 gives
        // 77:35E. The zone is the spinner's entry text.
        assertEquals("My Location,12:58N,77:35E,GMT+5:30, India Standard Time(IST)", place(activity));
        assertEquals(place(activity), map.markers.get(1).title);
        assertEquals(77.5946, map.cameraTarget.longitude, 0);
    }

    @Test
    public void locateButtonBeforeTheMapIsReadyFillsTheText() {
        locateAt(12.9716, 77.5946);
        // Only create() runs and the map is never fetched. This shows the locate button fills the
        // text without a map.
        MyMapActivity activity = Robolectric.buildActivity(MyMapActivity.class).create().get();
        activity.findViewById(R.id.fab).performClick();
        assertEquals("My Location,12:58N,77:35E,GMT+5:30, India Standard Time(IST)", place(activity));
    }

    @Test
    public void locateButtonWithoutAFixAlertsAndAsksPermission() {
        // There is no locateAt here, so there is no fix and no marker. The locate button requests
        // permission and shows an alert.
        MyMapActivity activity = start();
        assertTrue(map(activity).markers.isEmpty());
        activity.findViewById(R.id.fab).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Drops any earlier starts, so the next started activity is the settings Intent from the
        // alert's positive button.
        shadowOf(activity).clearNextStartedActivities();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("", place(activity));
    }

    @Test
    public void helpButtonShowsTheHelp() {
        MyMapActivity activity = start();
        activity.findViewById(R.id.fabh).performClick();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        assertEquals("Place selection", shadowOf(help).getTitle());
        assertTrue(shadowOf(help).getMessage().toString().contains("4. Long-press on Google Map"));
    }

    @Test
    public void searchedPlaceGetsItsTimeZoneFromTheService() throws Exception {
        MyMapActivity activity = start();
        GoogleMap map = map(activity);
        activity.findViewById(R.id.buttonSearchPlace).performClick();
        // The Places screen is requested for a result, and its field list must include LAT_LNG.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Autocomplete.ACTION, request.getAction());
        assertTrue(request.getStringArrayListExtra(Autocomplete.EXTRA_FIELDS).contains("LAT_LNG"));
        // Feeds a Bengaluru Place back as if the Places screen returned it. The zone lookup then
        // completes off the UI thread.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(Autocomplete.EXTRA_PLACE, new Place("Bengaluru", new LatLng(12.9716, 77.5946))));
        await(() -> !map.markers.isEmpty());
        // Offset and long name come from the service's answer, so the format differs from the
        // spinner's "GMT+5:30, …" text.
        assertEquals("Bengaluru,12:58N,77:35E,+5:30,India Standard Time", place(activity));
        assertEquals(place(activity), map.markers.get(0).title);
    }

    /** The device's geocoder, which knows Phoenix. */
    @Implements(Geocoder.class)
    public static class ShadowPhoenixGeocoder {
        /**
         * Returns one address. Its locality is "Phoenix" only within 0.1° of 33.45, −112.07, and
         * null elsewhere.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address address = new Address(Locale.US);
            address.setLocality(Math.abs(lat - 33.45) < 0.1 && Math.abs(lon + 112.07) < 0.1 ? "Phoenix" : null);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowPhoenixGeocoder.class)
    public void longPressSelectsTheGeocodedPointInItsZone() throws Exception {
        MyMapActivity activity = start();
        GoogleMap map = map(activity);
        // The stub map draws nothing, so the test calls the stored long-click listener itself.
        map.longClickListener.onMapLongClick(new LatLng(33.4484, -112.0740));
        await(() -> !map.markers.isEmpty());
        // 0.4484 × 60 = 26.9 gives 33:26N. 0.0740 × 60 = 4.4 gives 112:4W. The −7:0 comes from the
        // server's rawOffset at that point.
        assertEquals("Phoenix,33:26N,112:4W,-7:0,Mountain Standard Time", place(activity));
        assertEquals(place(activity), map.markers.get(0).title);
    }

    @Test
    public void slowTimeZoneRequestLeavesTheUiFreeAndItsFailureKeepsThePlace() throws Exception {
        // Saved so the finally block can point later tests back at the real server.
        String service = System.getProperty(General.TIME_ZONE_SERVICE_PROPERTY);
        CountDownLatch release = new CountDownLatch(1);
        // Backlog 1 on loopback.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Holds the request unanswered until released, then drops it and refuses its retry.
            new Thread(() -> {
                // The server thread accepts one request and holds it until the latch opens or 5
                // seconds pass. Closing the server then refuses any further connection.
                try (Socket request = slow.accept()) {
                    release.await(5, TimeUnit.SECONDS);
                    slow.close();
                } catch (Exception e) {
                }
            }).start();
            // Set before start(), so the activity's lookups reach this socket.
            System.setProperty(General.TIME_ZONE_SERVICE_PROPERTY, "http://127.0.0.1:" + slow.getLocalPort() + "/");
            MyMapActivity activity = start();
            ((AutoCompleteTextView) activity.findViewById(R.id.editPlace)).setText("ABU,24:40N,72:45E,+5:30,IST");
            GoogleMap map = map(activity);
            activity.findViewById(R.id.buttonSearchPlace).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra(Autocomplete.EXTRA_PLACE, new Place("Bengaluru", new LatLng(12.9716, 77.5946))));
            // No toast yet while the request hangs. The result was handled without the UI thread
            // waiting on the network.
            assertNull(ShadowToast.getLatestToast());
            // Opens the latch, so the held connection is dropped and a retry finds no server.
            release.countDown();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(activity.getString(R.string.time_zone_failed), ShadowToast.getTextOfLatestToast());
            // On failure the old text stays and no marker is added.
            assertEquals("ABU,24:40N,72:45E,+5:30,IST", place(activity));
            assertTrue(map.markers.isEmpty());
        } finally {
            // Restores the server URL even if an assertion above failed.
            System.setProperty(General.TIME_ZONE_SERVICE_PROPERTY, service);
        }
    }
}
