package bramevik.prophet.astrology.kannada;

import static bramevik.prophet.astrology.kannada.MatchTest.cal;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class PlanetsTest
{
	@Test
	public void sunMoonAndNodeAgreeWithMeeus()
	{
		// Meeus, Astronomical Algorithms: Sun 1992 Oct 13 0h TD apparent 199.9060 (example 25.b),
		// Moon 1992 Apr 12 0h TD 133.1627 (47.a), mean node 1987 Apr 10 0h TD 11.2531 (22.a); 0h TD
		// is 23:59 UT the day before, here given as 05:29 IST. Lahiri ayanamsa 23.756, 23.749, 23.679.
		assertEquals(199.9060 - 23.756, Planets.Sun(cal(1992, 10, 13, 5, 29), 5.5), 0.01);
		assertEquals(133.1627 - 23.749, Planets.MoonRahuKethu(cal(1992, 4, 12, 5, 29), 5.5)[0], 0.05);
		double[] node=Planets.MoonRahuKethu(cal(1987, 4, 10, 5, 29), 5.5);
		assertArrayEquals(new double[]{11.2531 - 23.679, 11.2531 - 23.679 + 180}, new double[]{node[1] - 360, node[2]}, 0.01);
	}

	@Test
	public void panchangaRows()
	{
		// 2000-01-01 was a Saturday. Moon - Sun 5: tithi 1, first karana; 170: the 15th (Purnima),
		// karana 28 = Vishti; 190: Krishna Pratipada; 343, 350, 359: the three fixed last karanas.
		String[][] p=Planets.GetPanchanga(0, 5, cal(2000, 1, 1, 12, 0), false);
		assertArrayEquals(new String[][]{{"Vara", "Shanivara"}, {"Tithi", "Shukla Pratipada"}, {"Nakshatra", "Ashwini"}, {"Yoga", "Vishkambha"},
				{"Karana", "Kimstughna"}}, p);
		double[][] sunMoon={{100, 270}, {100, 290}, {0, 343}, {0, 350}, {10, 9}};
		String[][] expect={{"Purnima", "Vishti", "Uttara Ashadha", "Vishkambha"}, {"Krishna Pratipada", "Kaulava", "Shravana", "Ayushman"},
				{"Krishna Chaturdashi", "Shakuni", "Uttara Bhadrapada", "Indra"}, {"Amavasya", "Chatushpada", "Revati", "Vaidhriti"},
				{"Amavasya", "Naga", "Ashwini", "Priti"}};
		for (int i=0; i < sunMoon.length; i++)
		{
			p=Planets.GetPanchanga(sunMoon[i][0], sunMoon[i][1], cal(2000, 1, 1, 12, 0), false);
			assertArrayEquals(expect[i], new String[]{p[1][1], p[4][1], p[2][1], p[3][1]});
		}
	}

	@Test
	public void dasaBalanceCyclesEveryNineStars()
	{
		// Star 26 (Revati) is the 27th, 26 % 9 = 8: Budha; a quarter run leaves 0.75 * 17 years.
		List<structure.DasaPeriod> d=Planets.MahaDasaList(General.GetBalanceDasaPeriod(350), 1000);
		assertEquals("Budha", d.get(0).getDasaName());
		assertEquals(1000 + Math.round(12.75 * 365.25), d.get(0).getEndDay());
		assertEquals("Ketu", d.get(1).getDasaName());
		assertEquals(9, d.size());
		assertEquals(1000 + Math.round((12.75 + 103) * 365.25), d.get(8).getEndDay());
	}
}
