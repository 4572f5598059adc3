package bramevik.prophet.astrology.kannada;

public class structure
{
	/** One mahadasa: its lord (0-8 in Vimshottari order, Ketu first) and its days on General's scale. */
	public static class DasaPeriod
	{
		private final int DasaNo, StartDay, EndDay;
		private final String DasaName;

		public DasaPeriod(int dasaNo, String dasaName, int startDay, int endDay)
		{
			DasaNo=dasaNo; DasaName=dasaName; StartDay=startDay; EndDay=endDay;
		}

		public int getDasaNo() { return DasaNo; }
		public String getDasaName() { return DasaName; }
		public int getStartDay() { return StartDay; }
		public int getEndDay() { return EndDay; }
	}

	/** The lord running at birth (0-8, as in DasaPeriod) and the years of it still to run. */
	public static class BalanceDasa
	{
		private final int Lord;
		private final double Years;

		public BalanceDasa(int lord, double years)
		{
			Lord=lord; Years=years;
		}

		public int getLord() { return Lord; }
		public double getYears() { return Years; }
	}
}
