/*
 * Drives MatchActivity under Robolectric as a user would: dates are typed, places are picked
 * through a real MyMapActivity whose result is fed back, and the match button is clicked. The
 * expected text is rebuilt from a Match and Planets made directly from the same births as numbers.
 * It is then looked for in the shown text, using AppendTable's two-space joins. A second test
 * checks which error toast comes first, and a third runs ReadPlace over every record in Latlon's
 * list.
 */
package bramevik.prophet.astrology.kannada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

    /** Picks a place on the map screen that the button starts, and hands it back as OK does. */
    private static void pickPlace(MatchActivity activity, int button, String place) {
        activity.findViewById(button).performClick();
        // The click must have started an activity for result. Its intent is reused both to build
        // the map screen and to route the result back under the same request code.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MyMapActivity.class.getName(), request.getComponent().getClassName());
        MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class, request).setup().get();
        ((AutoCompleteTextView) map.findViewById(R.id.editPlace)).setText(place);
        map.findViewById(R.id.buttonSelect).performClick();
        // receiveResult pairs the request intent with its request code, so onActivityResult fills
        // the field of the button that was clicked.
        shadowOf(activity).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    private static String shown(MatchActivity activity) {
        return ((TextView) activity.findViewById(R.id.textResult)).getText().toString();
    }

    private static Calendar local(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the fields equal what ReadDate parses, and
        // both use the default time zone.
        cal.clear();
        cal.set(year, month - 1, day, hour, minute);
        return cal;
    }

    @Test
    public void twoBirthsShowTheTablesAndDasaResults() {
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editDateF)).setText("12-04-1992 05:29");
        pickPlace(activity, R.id.buttonPlaceF, "BANGALORE, CITY,12:58N,77:35E,+5:30,IST");
        ((EditText) activity.findViewById(R.id.editDateM)).setText("17-02-1977 22:37");
        pickPlace(activity, R.id.buttonPlaceM, "My Location,40:42N,74:0W,GMT-5:00, Eastern Standard Time(EST)");
        assertEquals("My Location,40:42N,74:0W,GMT-5:00, Eastern Standard Time(EST)",
                ((TextView) activity.findViewById(R.id.textPlaceM)).getText().toString());
        activity.findViewById(R.id.buttonMatch).performClick();

        // The same births as numbers: the woman's place 12:58N 77:35E at +5:30, the man's 40:42N 74:0W at -5.
        Calendar f = local(1992, 4, 12, 5, 29), m = local(1977, 2, 17, 22, 37);
        // 5.5 and -5 are what ReadPlace makes of "+5:30" and "GMT-5:00".
        Match match = new Match(5.5, f, -5, m);
        String text = shown(activity);
        String[][] stars = match.GetStarMatchTable();
        assertTrue(text.contains(stars[10][0] + "  " + stars[10][1] + "  " + stars[10][2]));
        String[][] dasas = match.GetDasaMatchTable(match.MoonF[0], match.MoonM[0], General.DateToDays(f), General.DateToDays(m), true);
        assertTrue(text.contains(dasas[1][0] + "  " + dasas[1][1]));
        assertTrue(text.contains(match.EqualDasaResult) && text.contains(match.DasaSanthiResult));
        // 40.7 is 40 + 42/60 and -74 is 74:0W, the same values ReadDegrees yields from the picked
        // text.
        String[][] papa = match.GetPapaValueTable(new Planets(f, 5.5, 12 + 58 / 60.0, 77 + 35 / 60.0), new Planets(m, -5, 40.7, -74));
        // Rows 6 and 13 are the Total rows of the woman's and the man's halves of the papa table.
        assertTrue(text.contains(String.join("  ", papa[6])) && text.contains(String.join("  ", papa[13])));
    }

    @Test
    public void missingDateOrPlaceIsToldAndNothingIsMatched() {
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editDateM)).setText("17-02-1977 22:37");
        // Only the man's date is set, so reading the woman's empty date fails before any place is
        // looked at.
        activity.findViewById(R.id.buttonMatch).performClick();
        assertEquals(activity.getString(R.string.bad_date), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editDateF)).setText("12-04-1992 05:29");
        pickPlace(activity, R.id.buttonPlaceF, "ABU,24:40N,72:45E,+5:30,IST");
        // Both dates now parse, but the man's place is empty, and it splits into one field, fewer
        // than the four ReadPlace needs.
        activity.findViewById(R.id.buttonMatch).performClick();
        assertEquals(activity.getString(R.string.bad_place), ShadowToast.getTextOfLatestToast());
        // A failed run writes nothing to the result view.
        assertEquals("", shown(activity));
    }

    /** Each record of the map screen's place list reads as a place, its zone on its longitude's side. */
    @Test
    public void everyListedPlaceReadsOnItsSideOfTheGlobe() {
        for (String record : Latlon.GetLatLon()) {
            String[] fields = record.split(",");
            int n = fields.length;
            double[] place = MatchActivity.ReadPlace(record);
            // Both coordinates must end in a direction letter, since ReadDegrees takes the sign
            // from that last character.
            assertTrue(record, fields[n - 4].matches("\\d+:\\d+[NS]") && fields[n - 3].matches("\\d+:\\d+[EW]"));
            // A negative longitude must go with an offset starting with "-", and any other
            // longitude with one that does not.
            assertTrue(record, Math.abs(place[1]) <= 180 && (place[1] < 0) == fields[n - 2].startsWith("-"));
            // Places whose both signs were once turned, so that the rules above pass them.
            String name = record.substring(0, record.lastIndexOf("," + fields[n - 4] + ","));
            // The name is the text before the latitude field, since a name such as MICHIGAN,L:
            // holds a comma. These three names must lie west, and the next two must lie north and
            // east.
            if (Arrays.asList("SACRAMENTO", "COLORADO R: (U:S:A:)", "MICHIGAN,L:").contains(name)) {
                assertTrue(record, place[1] < 0);
            } else if (Arrays.asList("ASWAN", "KALINGAPATNAM").contains(name)) {
                assertTrue(record, place[0] > 0 && place[1] > 0);
            }
        }
    }
}
