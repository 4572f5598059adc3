package bramevik.prophet.astrology.kannada;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Sidereal (Lahiri) positions from Paul Schlyter's "How to compute planetary positions" (mean
 * orbital elements of date, Kepler's equation, the main lunar and Saturn perturbations; about an
 * arcminute for Sun and Moon), panchanga, Vimshottari mahadasas and the papa table of one birth.
 */
public class Planets
{
	// Vimshottari order of the dasa lords and their years.
	static final String[] DasaNames={"Ketu", "Shukra", "Ravi", "Chandra", "Kuja", "Rahu", "Guru", "Shani", "Budha"};
	static final int[] DasaYears={7, 20, 6, 10, 7, 18, 16, 19, 17};

	// Sidereal longitudes of one birth: Lagna, Moon, Venus, Mars, Saturn, Sun, Rahu, Ketu.
	private final double[] Lon;

	public Planets(Calendar cal, double zoneHours, double latitude, double longitude)
	{
		double d=DayNo(cal, zoneHours), ayan=Ayanamsa(d);
		double[] sun=SunOrbit(d), mrk=MoonRahuKethu(d, ayan);
		Lon=new double[]{Norm(Ascendant(d, latitude, longitude) - ayan), mrk[0],
				Norm(Geocentric(sun, Orbit(76.6799 + 2.46590E-5 * d, 3.3946 + 2.75E-8 * d, 54.8910 + 1.38374E-5 * d, 0.723330, 0.006773 - 1.302E-9 * d, 48.0052 + 1.6021302244 * d, 0)) - ayan),
				Norm(Geocentric(sun, Orbit(49.5574 + 2.11081E-5 * d, 1.8497 - 1.78E-8 * d, 286.5016 + 2.92961E-5 * d, 1.523688, 0.093405 + 2.516E-9 * d, 18.6021 + 0.5240207766 * d, 0)) - ayan),
				Norm(Geocentric(sun, Saturn(d)) - ayan), Norm(sun[0] - ayan), mrk[1], mrk[2]};
	}

	/** Days from 2000 Jan 0.0 UT; the Calendar's fields are local time, zoneHours ahead of UT. */
	private static double DayNo(Calendar cal, double zoneHours)
	{
		return General.DateToDays(cal) - 2451544 + (cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) / 60.0 - zoneHours) / 24;
	}

	/** Lahiri ayanamsa, 22.460148 + 1.396042 T + 0.000308 T^2 degrees, T in centuries from 1900 Jan 0.5. */
	private static double Ayanamsa(double d)
	{
		double t=(d + 36523.5) / 36525;
		return 22.460148 + 1.396042 * t + 0.000308 * t * t;
	}

	private static double Norm(double a)
	{
		a%=360;
		return a < 0 ? a + 360 : a;
	}

	/** Ecliptic longitude (degrees) and distance in the ecliptic plane of a Keplerian orbit. */
	private static double[] Orbit(double N, double i, double w, double a, double e, double M, double perturbation)
	{
		M=Math.toRadians(Norm(M));
		double E=M + e * Math.sin(M) * (1 + e * Math.cos(M));
		for (int k=0; k < 5; k++)
			E-=(E - e * Math.sin(E) - M) / (1 - e * Math.cos(E));
		double xv=a * (Math.cos(E) - e), yv=a * Math.sqrt(1 - e * e) * Math.sin(E);
		double r=Math.hypot(xv, yv), u=Math.atan2(yv, xv) + Math.toRadians(w);
		double n=Math.toRadians(N), ci=Math.cos(Math.toRadians(i));
		double x=Math.cos(n) * Math.cos(u) - Math.sin(n) * Math.sin(u) * ci;
		double y=Math.sin(n) * Math.cos(u) + Math.cos(n) * Math.sin(u) * ci;
		return new double[]{Norm(Math.toDegrees(Math.atan2(y, x)) + perturbation), r * Math.hypot(x, y)};
	}

	/** Geocentric Sun: tropical longitude and distance. */
	private static double[] SunOrbit(double d)
	{
		return Orbit(0, 0, 282.9404 + 4.70935E-5 * d, 1, 0.016709 - 1.151E-9 * d, 356.0470 + 0.9856002585 * d, 0);
	}

	/** Heliocentric Saturn with its main perturbations by Jupiter. */
	private static double[] Saturn(double d)
	{
		double mj=Math.toRadians(19.8950 + 0.0830853001 * d), ms=Math.toRadians(316.9670 + 0.0334442282 * d), g=Math.PI / 180;
		double p=0.812 * Math.sin(2 * mj - 5 * ms - 67.6 * g) - 0.229 * Math.cos(2 * mj - 4 * ms - 2 * g) + 0.119 * Math.sin(mj - 2 * ms - 3 * g)
				+ 0.046 * Math.sin(2 * mj - 6 * ms - 69 * g) + 0.014 * Math.sin(mj - 3 * ms + 32 * g);
		return Orbit(113.6634 + 2.38980E-5 * d, 2.4886 - 1.081E-7 * d, 339.3939 + 2.97661E-5 * d, 9.55475, 0.055546 - 9.499E-9 * d, 316.9670 + 0.0334442282 * d, p);
	}

	/** Tropical geocentric longitude of a planet from its heliocentric orbit and the Sun's. */
	private static double Geocentric(double[] sun, double[] planet)
	{
		double s=Math.toRadians(sun[0]), p=Math.toRadians(planet[0]);
		return Math.toDegrees(Math.atan2(planet[1] * Math.sin(p) + sun[1] * Math.sin(s), planet[1] * Math.cos(p) + sun[1] * Math.cos(s)));
	}

	/** Tropical ascendant: the ecliptic point rising at the local sidereal time. */
	private static double Ascendant(double d, double latitude, double longitude)
	{
		double t=Math.toRadians(Norm(280.46061837 + 360.98564736629 * (d - 1.5) + longitude));
		double eps=Math.toRadians(23.4393 - 3.563E-7 * d);
		return Math.toDegrees(Math.atan2(Math.cos(t), -(Math.sin(t) * Math.cos(eps) + Math.tan(Math.toRadians(latitude)) * Math.sin(eps))));
	}

	public static double Sun(Calendar cal, double zoneHours)
	{
		double d=DayNo(cal, zoneHours);
		return Norm(SunOrbit(d)[0] - Ayanamsa(d));
	}

	/** {Moon, Rahu (mean node), Ketu}. */
	public static double[] MoonRahuKethu(Calendar cal, double zoneHours)
	{
		double d=DayNo(cal, zoneHours);
		return MoonRahuKethu(d, Ayanamsa(d));
	}

	private static double[] MoonRahuKethu(double d, double ayan)
	{
		double n=125.1228 - 0.0529538083 * d, w=318.0634 + 0.1643573223 * d, m=115.3654 + 13.0649929509 * d;
		double ms=Math.toRadians(356.0470 + 0.9856002585 * d), g=Math.PI / 180;
		double mm=m * g, D=(n + w + m) * g - ms - (282.9404 + 4.70935E-5 * d) * g, F=(w + m) * g;
		double p=-1.274 * Math.sin(mm - 2 * D) + 0.658 * Math.sin(2 * D) - 0.186 * Math.sin(ms) - 0.059 * Math.sin(2 * mm - 2 * D)
				- 0.057 * Math.sin(mm - 2 * D + ms) + 0.053 * Math.sin(mm + 2 * D) + 0.046 * Math.sin(2 * D - ms) + 0.041 * Math.sin(mm - ms)
				- 0.035 * Math.sin(D) - 0.031 * Math.sin(mm + ms) - 0.015 * Math.sin(2 * F - 2 * D) + 0.011 * Math.sin(mm - 4 * D);
		double moon=Orbit(n, 5.1454, w, 60.2666, 0.054900, m, p)[0];
		return new double[]{Norm(moon - ayan), Norm(n - ayan), Norm(n - ayan + 180)};
	}

	private static final String[] Vara={"Ravivara", "Somavara", "Mangalavara", "Budhavara", "Guruvara", "Shukravara", "Shanivara"};
	private static final String[] Tithi={"Pratipada", "Dvitiya", "Tritiya", "Chaturthi", "Panchami", "Shashthi", "Saptami", "Ashtami",
			"Navami", "Dashami", "Ekadashi", "Dvadashi", "Trayodashi", "Chaturdashi", "Purnima"};
	private static final String[] Nakshatra={"Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira", "Ardra", "Punarvasu", "Pushya",
			"Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni", "Hasta", "Chitra", "Swati", "Vishakha", "Anuradha", "Jyeshtha", "Mula",
			"Purva Ashadha", "Uttara Ashadha", "Shravana", "Dhanishta", "Shatabhisha", "Purva Bhadrapada", "Uttara Bhadrapada", "Revati"};
	private static final String[] Yoga={"Vishkambha", "Priti", "Ayushman", "Saubhagya", "Shobhana", "Atiganda", "Sukarma", "Dhriti",
			"Shula", "Ganda", "Vriddhi", "Dhruva", "Vyaghata", "Harshana", "Vajra", "Siddhi", "Vyatipata", "Variyana", "Parigha", "Shiva",
			"Siddha", "Sadhya", "Shubha", "Shukla", "Brahma", "Indra", "Vaidhriti"};
	private static final String[] Karana={"Bava", "Balava", "Kaulava", "Taitila", "Gara", "Vanija", "Vishti"};

	/**
	 * Rows {label, value} for vara (the weekday of the Calendar's date), tithi, nakshatra, yoga and
	 * karana from the sidereal Sun and Moon. The flag has no reading in the code that calls this
	 * (Match passes false), so it changes nothing.
	 */
	public static String[][] GetPanchanga(double sun, double moon, Calendar cal, boolean flag)
	{
		double elong=Norm(moon - sun);
		int t=(int)(elong / 12), k=(int)(elong / 6);
		String tithi=t == 29 ? "Amavasya" : t == 14 ? Tithi[14] : (t < 15 ? "Shukla " : "Krishna ") + Tithi[t % 15];
		String karana=k == 0 ? "Kimstughna" : k == 57 ? "Shakuni" : k == 58 ? "Chatushpada" : k == 59 ? "Naga" : Karana[(k - 1) % 7];
		return new String[][]{{"Vara", Vara[(General.DateToDays(cal) + 1) % 7]}, {"Tithi", tithi},
				{"Nakshatra", Nakshatra[(int)(moon * 3 / 40)]}, {"Yoga", Yoga[(int)(Norm(sun + moon) * 3 / 40)]}, {"Karana", karana}};
	}

	/** The nine mahadasas from the birth day: the first for the balance, then each next lord for its years. */
	public static List<structure.DasaPeriod> MahaDasaList(structure.BalanceDasa balance, int birthDay)
	{
		List<structure.DasaPeriod> list=new ArrayList<>();
		double end=birthDay + balance.getYears() * 365.25;
		int start=birthDay;
		for (int i=0; i < 9; i++)
		{
			int lord=(balance.getLord() + i) % 9;
			if (i > 0)
				end+=DasaYears[lord] * 365.25;
			list.add(new structure.DasaPeriod(lord, DasaNames[lord], start, (int)Math.round(end)));
			start=(int)Math.round(end);
		}
		return list;
	}

	/**
	 * Papa (malefic) counts: rows Mars, Saturn, Sun, Rahu, Ketu; columns from the Lagna, the Moon
	 * and Venus. A malefic in the 1st, 2nd, 4th, 7th, 8th or 12th sign from the reference counts 1.
	 */
	public String[][] GetPapaValueTable()
	{
		String[][] table={{"Papa", "Lagna", "Chandra", "Shukra", "Total"}, {"Kuja"}, {"Shani"}, {"Ravi"}, {"Rahu"}, {"Ketu"}, {"Total"}};
		int[] colTotal=new int[4];
		for (int row=1; row <= 5; row++)
		{
			table[row]=new String[]{table[row][0], null, null, null, null};
			int sum=0;
			for (int col=0; col < 3; col++)
			{
				int count=((int)(Lon[row + 2] / 30) - (int)(Lon[col] / 30) + 12) % 12 + 1;
				int papa=(count == 1 || count == 2 || count == 4 || count == 7 || count == 8 || count == 12) ? 1 : 0;
				table[row][col + 1]=Integer.toString(papa);
				sum+=papa;
				colTotal[col]+=papa;
			}
			table[row][4]=Integer.toString(sum);
			colTotal[3]+=sum;
		}
		table[6]=new String[]{"Total", Integer.toString(colTotal[0]), Integer.toString(colTotal[1]), Integer.toString(colTotal[2]), Integer.toString(colTotal[3])};
		return table;
	}
}
