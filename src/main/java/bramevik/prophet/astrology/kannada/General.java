package bramevik.prophet.astrology.kannada;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;
import java.util.Scanner;

public class General
{
	/**
	 * Day number of the Calendar's date fields: the Julian Day Number (Gregorian calendar), so
	 * 2000-01-01 gives 2451545. The time of day and the Calendar's TimeZone do not count.
	 */
	public static int DateToDays(Calendar cal)
	{
		int a=(14 - (cal.get(Calendar.MONTH) + 1)) / 12;
		int y=cal.get(Calendar.YEAR) + 4800 - a;
		int m=cal.get(Calendar.MONTH) + 1 + 12 * a - 3;
		return cal.get(Calendar.DAY_OF_MONTH) + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}

	/** The inverse of DateToDays, as "dd-MM-yyyy". */
	public static String DaysToDateString(int days)
	{
		int a=days + 32044;
		int b=(4 * a + 3) / 146097;
		int c=a - 146097 * b / 4;
		int d=(4 * c + 3) / 1461;
		int e=c - 1461 * d / 4;
		int m=(5 * e + 2) / 153;
		return String.format(Locale.US, "%02d-%02d-%04d", e - (153 * m + 2) / 5 + 1, m + 3 - 12 * (m / 10), 100 * b + d - 4800 + m / 10);
	}

	/**
	 * Vimshottari balance at birth: the Moon's star (40/3 degrees each) gives the lord, star 0
	 * Ketu, 1 Shukra and so on every 9 stars; the part of the star still to run gives the part of
	 * the lord's years still to run.
	 */
	public static structure.BalanceDasa GetBalanceDasaPeriod(double moonLongitude)
	{
		double star=moonLongitude * 3 / 40;
		int lord=(int)star % 9;
		return new structure.BalanceDasa(lord, (1 - (star - (int)star)) * Planets.DasaYears[lord]);
	}

	/** The system property that sets the time zone web service's address. */
	static final String TIME_ZONE_SERVICE_PROPERTY = "timezone.service.url";

	/**
	 * Integer millionths of a degree to "D:MN,D:ME," followed by the zone text, in the degree
	 * form of Latlon's records; the minutes are truncated. 12971600, 77594600 give "12:58N,77:35E,".
	 */
	public static String LatLonIntegerToString(int lat, int lon, String zone)
	{
		return DegreesToString(lat, 'N', 'S') + "," + DegreesToString(lon, 'E', 'W') + "," + zone;
	}

	/** As LatLonIntegerToString, with the offset ("+5:30") and the zone's name as the last fields. */
	public static String LatLonIntegerToStringLong(int lat, int lon, String offset, String zone)
	{
		return LatLonIntegerToString(lat, lon, offset + "," + zone);
	}

	private static String DegreesToString(int millionths, char positive, char negative)
	{
		long minutes = Math.abs((long) millionths) * 60 / 1000000;
		return minutes / 60 + ":" + minutes % 60 + (millionths < 0 ? negative : positive);
	}

	/**
	 * Asks the Google Time Zone web service for the zone at a place now, and returns its offset
	 * in the form of Latlon's records ("+5:30", "-8:0") and its name. A failed request, or an
	 * answer without offsets, throws JSONException.
	 */
	public static String[] GetTimeZoneValuStr(double lat, double lon, String apiKey) throws JSONException
	{
		String text;
		try {
			URL url = new URL(System.getProperty(TIME_ZONE_SERVICE_PROPERTY, "https://maps.googleapis.com/maps/api/timezone/json")
					+ "?location=" + lat + "," + lon + "&timestamp=" + System.currentTimeMillis() / 1000
					+ "&key=" + URLEncoder.encode(apiKey, "UTF-8"));
			try (Scanner scanner = new Scanner(url.openStream(), "UTF-8")) {
				text = scanner.useDelimiter("\\A").next();
			}
		} catch (IOException e) {
			throw new JSONException("Time zone request failed: " + e);
		}
		JSONObject answer = new JSONObject(text);
		int seconds = answer.getInt("rawOffset") + answer.getInt("dstOffset");
		int minutes = Math.abs(seconds) / 60;
		return new String[]{(seconds < 0 ? "-" : "+") + minutes / 60 + ":" + minutes % 60, answer.getString("timeZoneName")};
	}
}
