package bramevik.prophet.astrology.kannada;

import java.util.Calendar;
import java.util.Locale;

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
}
