package bramevik.prophet.astrology.kannada;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class MatchTest
{
	static final String LOW="@\u00a8\u00da\u00c8\u00da\u00df", MID="D}\u00da\u00a1\u00c8\u00da\u00df";

	static Calendar cal(int y, int m, int d, int h, int min)
	{
		Calendar c=new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(y, m - 1, d, h, min);
		return c;
	}

	// Female: 1992-04-12 05:29 IST = 0h TD, Moon 133.1627 tropical (Meeus, Astronomical Algorithms,
	// example 47.a) less Lahiri 23.749 = 109.41: star 8 Ashlesha, pada 1, rasi 4.
	// Male: 1977-02-18 09:07 IST = 3:37 UT, the New Moon of Meeus' example 49.a (3h37m42s TD): Moon =
	// Sun = 305.84 sidereal: star 22 Dhanishta, pada 4, rasi 11.
	static final Calendar F=cal(1992, 4, 12, 5, 29), M=cal(1977, 2, 18, 9, 7);

	@Test
	public void starMatchOfTwoBirths()
	{
		Match m=new Match(5.5, F, 5.5, M);
		assertEquals(0, Math.abs(m.MoonM[0] - Planets.Sun(M, 5.5)), 0.05);
		assertEquals("Ashlesha", m.PanF[2][1]);
		assertEquals("Dhanishta", m.PanM[2][1]);
		String[][] t=m.GetStarMatchTable();
		// rasi 4->11 count 8: 0; rulers 2/7: 1; vasya 0; gana 0/0: 2; yoni 1/0: 0; dhina count 15: 2;
		// mahendra 0; sthree 15 > 13: 2; rajju 30/21: 2; vedha 2.
		String[] scores={"0.0", "0.5", "0.0", "1.0", "0.0", "1.0", "0.0", "1.0", "1.0", "1.0"};
		for (int i=0; i < 10; i++)
			assertEquals(scores[i], t[i][1]);
		assertEquals(LOW, t[0][2]);
		assertEquals("5.5", t[10][1]);
		assertEquals(MID, t[10][2]);
	}

	@Test
	public void dasaMatchFollowsTheBalance()
	{
		// Births after today, so no period is running and nothing depends on the day of the run.
		int b=General.DateToDays(cal(2101, 1, 1, 0, 0));
		Match m=new Match(5.5, F, 5.5, M);
		// Female: half of star 0 left, Ketu 3.5 years; male: half of star 1, Shukra 10 years, 100 days later.
		String[][] t=m.GetDasaMatchTable(20.0 / 3, 20.0, b, b + 100, false);
		assertArrayEquals(new String[]{"Ketu.01-01-2101\n...02-07-2104", "Shukra.02-07-2104\n...02-07-2124", "Ravi.02-07-2124\n...03-07-2130",
				"Chandra.03-07-2130\n...02-07-2140", "Kuja.02-07-2140\n...03-07-2147", "Rahu.03-07-2147\n...03-07-2165", "Guru.03-07-2165\n...03-07-2181"},
				Arrays.stream(t, 1, 8).map(r -> r[0]).toArray());
		assertEquals("Shukra.11-04-2101\n...12-04-2111", t[1][1]);
		assertEquals("Shani.11-04-2168\n...12-04-2187", t[7][1]);
		assertEquals(LOW + "\n Shukra: 02-07-2104...12-04-2111\nRahu: 03-07-2147...11-04-2152\nGuru: 03-07-2165...11-04-2168\n", m.EqualDasaResult);
		assertEquals(LOW + "\n Ketu : 01-01-2101...Shukra : 11-04-2101\n", m.DasaSanthiResult);
	}

	@Test
	public void papaTablesOfBothBirths()
	{
		// Signs (checked with the Swiss Ephemeris): female at Bengaluru, Lagna, Venus and Sun 12,
		// Moon 4, Mars 11, Saturn 10, Rahu 9, Ketu 3; male at Mysuru, Lagna and Venus 12, Moon and
		// Sun 11, Mars 10, Saturn 4, Rahu 7, Ketu 1.
		String[][] t=new Match(5.5, F, 5.5, M).GetPapaValueTable(new Planets(F, 5.5, 12.97, 77.59), new Planets(M, 5.5, 12.30, 76.64));
		assertEquals("\u00d2\u00a1\u00f0\u00de", t[0][0]);
		assertEquals("\u00ae\u00da\u00e2\u00b4\u00c1\u00da\u00df\u00ce\u00da", t[7][0]);
		String[] rows={"Lagna Chandra Shukra Total", "Kuja 1 1 1 3", "Shani 0 1 0 1", "Ravi 1 0 1 2", "Rahu 0 0 0 0", "Ketu 1 1 1 3", "Total 3 3 3 9",
				"Lagna Chandra Shukra Total", "Kuja 0 1 0 1", "Shani 0 0 0 0", "Ravi 1 1 1 3", "Rahu 1 0 1 2", "Ketu 1 0 1 2", "Total 3 2 3 8"};
		for (int i=0; i < 14; i++)
			assertEquals(rows[i], String.join(" ", Arrays.copyOfRange(t[i], i % 7 == 0 ? 1 : 0, 5)));
	}

	int rule(Match m, String name, int... a) throws Exception
	{
		Class<?>[] types=new Class<?>[a.length];
		Arrays.fill(types, int.class);
		Method r=Match.class.getDeclaredMethod(name, types);
		r.setAccessible(true);
		return (Integer)r.invoke(m, Arrays.stream(a).boxed().toArray());
	}

	@Test
	public void poruthamRuleBranches() throws Exception
	{
		Match m=new Match(5.5, F, 5.5, M);
		// Vedha: table pair, the rest of the 4/13/22 cycle both ways, a free pair.
		for (int[] p : new int[][]{{0, 17}, {4, 13}, {4, 22}, {13, 4}, {13, 22}, {22, 4}, {22, 13}})
			assertEquals(0, rule(m, "VedhaPorutham", p));
		assertEquals(2, rule(m, "VedhaPorutham", 4, 5));
		// Dhina: counts 3/5/7; 12, 14, 16 with male pada 1, 4, 3 and not otherwise; pada distances 88 and 108.
		int[][] dhina={{0, 2, 1, 1, 0}, {0, 4, 1, 1, 0}, {0, 6, 1, 1, 0}, {0, 11, 1, 1, 0}, {0, 11, 1, 2, 2}, {0, 13, 1, 4, 0}, {0, 13, 1, 3, 2},
				{0, 15, 1, 3, 0}, {0, 15, 1, 4, 2}, {0, 22, 1, 1, 0}, {0, 22, 1, 2, 2}, {5, 5, 2, 2, 0}, {5, 5, 2, 3, 2}};
		for (int[] d : dhina)
			assertEquals(Arrays.toString(d), d[4], rule(m, "DhinaPorutham", d[0], d[1], d[2], d[3]));
		// Rasi: counts from the woman's rasi: same 2, 3rd-5th 1, 2nd/6th/8th/12th 0, 7th and 9th-11th 2, over the wrap.
		int[][] rasi={{1, 1, 2}, {1, 4, 1}, {12, 3, 1}, {1, 2, 0}, {3, 8, 0}, {5, 4, 0}, {1, 7, 2}, {10, 6, 2}};
		for (int[] r : rasi)
			assertEquals(Arrays.toString(r), r[2], rule(m, "GetRasiPorutham", r[0], r[1]));
		// Rajju: other group 2, same value 0, same group: male group 2 scores 0, others 1.
		int[][] rajju={{0, 1, 2}, {0, 6, 0}, {0, 5, 1}, {1, 4, 0}, {2, 3, 1}};
		for (int[] r : rajju)
			assertEquals(Arrays.toString(r), r[2], rule(m, "RejjuPorutham", r[0], r[1]));
	}
}
