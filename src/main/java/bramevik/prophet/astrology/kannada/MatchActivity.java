/*
 * Collects two births, the woman's (F) and the man's (M), each as a typed date and time plus a
 * place text handed back by MyMapActivity, and shows their match as plain text. Each place button
 * starts MyMapActivity under its own request code, and onActivityResult uses that code to fill
 * PlaceF or PlaceM. The match button runs RunMatch. It parses both dates, then both places, and
 * stops with a toast at the first that fails, so Result keeps its old text. The parsed values feed
 * Match and Planets, whose tables AppendTable flattens into lines.
 */
package bramevik.prophet.astrology.kannada;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The app's start: the woman's and the man's births (date and time, and a place picked on
 * MyMapActivity), matched by Match and shown as its tables.
 */
public class MatchActivity extends Activity {

    /**
     * The two codes must differ, because onActivityResult tells the woman's pick from the man's
     * only by them.
     */
    static final int PLACE_F_REQUEST_CODE = 1;
    static final int PLACE_M_REQUEST_CODE = 2;

    private EditText DateF, DateM;
    private TextView PlaceF, PlaceM, Result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);

        DateF = findViewById(R.id.editDateF);
        DateM = findViewById(R.id.editDateM);
        PlaceF = findViewById(R.id.textPlaceF);
        PlaceM = findViewById(R.id.textPlaceM);
        Result = findViewById(R.id.textResult);

        findViewById(R.id.buttonPlaceF).setOnClickListener(v ->
                startActivityForResult(new Intent(this, MyMapActivity.class), PLACE_F_REQUEST_CODE));
        findViewById(R.id.buttonPlaceM).setOnClickListener(v ->
                startActivityForResult(new Intent(this, MyMapActivity.class), PLACE_M_REQUEST_CODE));
        findViewById(R.id.buttonMatch).setOnClickListener(v -> RunMatch());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the shown place as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String place = data.getStringExtra("SelectedPlace");
        if (requestCode == PLACE_F_REQUEST_CODE) {
            PlaceF.setText(place);
        } else if (requestCode == PLACE_M_REQUEST_CODE) {
            PlaceM.setText(place);
        }
    }

    private void RunMatch() {
        Calendar calF, calM;
        double[] placeF, placeM;
        try {
            calF = ReadDate(DateF.getText().toString());
            calM = ReadDate(DateM.getText().toString());
        } catch (ParseException e) {
            Toast.makeText(this, R.string.bad_date, Toast.LENGTH_LONG).show();
            return;
        }
        // Places are read only after both dates parse, so a bad date is reported first even when a
        // place is also missing. Any RuntimeException counts as a bad place: too few fields, a
        // number parseInt rejects, or a field too short to cut.
        try {
            placeF = ReadPlace(PlaceF.getText().toString());
            placeM = ReadPlace(PlaceM.getText().toString());
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.bad_place, Toast.LENGTH_LONG).show();
            return;
        }

        // Index 2 of each parsed place is its zone in hours. The Calendars keep local fields, and
        // Planets, as in DayNo, takes the zone off the local hour to reach UT.
        Match match = new Match(placeF[2], calF, placeM[2], calM);
        StringBuilder text = new StringBuilder();
        AppendTable(text, match.GetStarMatchTable());
        AppendTable(text, match.GetDasaMatchTable(match.MoonF[0], match.MoonM[0],
                General.DateToDays(calF), General.DateToDays(calM), true));
        text.append(match.EqualDasaResult).append("\n\n").append(match.DasaSanthiResult).append("\n\n");
        AppendTable(text, match.GetPapaValueTable(new Planets(calF, placeF[2], placeF[0], placeF[1]),
                new Planets(calM, placeM[2], placeM[0], placeM[1])));
        Result.setText(text);
    }

    /** "dd-MM-yyyy HH:mm" to a Calendar whose fields are that local date and time. */
    static Calendar ReadDate(String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        // Strict parsing rejects a date such as 31-02-1992 instead of rolling it into March.
        format.setLenient(false);
        // The Calendar uses the default time zone, the same one the format parses in, so its
        // fields read back the typed date and time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(format.parse(text.trim()));
        return cal;
    }

    /**
     * A place text to {latitude, longitude, zone hours}, its fields counted from the end, since a
     * name may hold a comma: "NAME,12:58N,77:35E,+5:30,ZONE"; the offset may read "GMT+5:30".
     */
    static double[] ReadPlace(String text) {
        // The -1 limit keeps trailing empty fields, so the fields counted from the end stay in
        // place even when the record ends in a comma.
        String[] fields = text.split(",", -1);
        int n = fields.length;
        if (n < 4) {
            throw new IllegalArgumentException("Not a place: " + text);
        }
        // "+5:30" gives 5.5 and "GMT-5:00" gives -5.0. The sign is cut off before ReadHours and
        // applied to the whole value, because parsing "-5:30" directly would give -5 + 0.5 = -4.5.
        String offset = fields[n - 2].trim().replaceFirst("^GMT", "");
        return new double[]{ReadDegrees(fields[n - 4], 'S'), ReadDegrees(fields[n - 3], 'W'),
                ReadHours(offset.substring(1)) * (offset.charAt(0) == '-' ? -1 : 1)};
    }

    /** "D:M" followed by a direction letter; the negative letter makes it negative. */
    private static double ReadDegrees(String text, char negative) {
        text = text.trim();
        // "74:0W" reads as 74.0 and becomes -74.0, while "12:58N" gives 12 + 58/60 ≈ 12.967.
        double value = ReadHours(text.substring(0, text.length() - 1));
        return text.charAt(text.length() - 1) == negative ? -value : value;
    }

    /** "H:M" (or degrees and minutes) to a fraction. */
    private static double ReadHours(String text) {
        // Both parts must be plain integers and the minutes part must exist, or parseInt or the
        // index throws, which RunMatch reports as a bad place.
        String[] parts = text.split(":");
        return Integer.parseInt(parts[0]) + Integer.parseInt(parts[1]) / 60.0;
    }

    /**
     * Null cells are skipped and the rest are joined by two spaces. A row with no non-null cell
     * prints nothing, and a blank line ends each table.
     */
    private static void AppendTable(StringBuilder text, String[][] table) {
        for (String[] row : table) {
            StringBuilder line = new StringBuilder();
            for (String cell : row) {
                if (cell != null) {
                    line.append(line.length() > 0 ? "  " : "").append(cell);
                }
            }
            if (line.length() > 0) {
                text.append(line).append('\n');
            }
        }
        text.append('\n');
    }
}
