/*
 * Scores how well two moments, labelled F and M and each given as a Calendar with a time zone,
 * match under a set of Kannada astrology tests. The constructor works out the Sun, Moon and
 * panchanga for both moments once through Planets, and the table methods reuse those results.
 * GetStarMatchTable turns the two Moon longitudes into star, rasi and pada numbers. It then runs
 * ten pair tests scored 0, 1 or 2 and adds up the halves into a total out of 10 with a status
 * label. GetDasaMatchTable lists the two maha dasa sequences side by side and fills
 * EqualDasaResult and DasaSanthiResult as a side effect, so those fields stay null until it has
 * been called.
 */
package bramevik.prophet.astrology.kannada;

import java.util.Calendar;
import java.util.List;

public class Match 
{
	String[][] papa;
	
	/**
	 * Both start as the current time, but the constructor replaces them with the caller's Calendar
	 * objects by reference.
	 */
	private Calendar ClTimeF=Calendar.getInstance(), ClTimeM=Calendar.getInstance();
	
	float PapaDiff=0;
	
	private double TimZoneF, TimZoneM, SunF,SunM;
	/**
	 * Only element 0 is read in this class, as the Moon's longitude in degrees; it must lie in [0,
	 * 360) or the star lookups in GetStarMatchTable index past their 27-entry tables.
	 */
	double MoonF[], MoonM[];
	String PanF[][], PanM[][];

	/**
	 * Arguments pair up as (time zone, time) for F, then for M. F's values feed SunF, MoonF and
	 * PanF, and M's values feed the matching M fields.
	 */
	public Match(double TimZon1, Calendar CalT1, double TimZon2,Calendar CalT2)
	{
		TimZoneF=TimZon1;
		ClTimeF=CalT1;
	
		TimZoneM=TimZon2;
		ClTimeM=CalT2;
		
		SunF=Planets.Sun(CalT1, TimZon1);
		MoonF=Planets.MoonRahuKethu(ClTimeF,TimZoneF);
		
		SunM=Planets.Sun(ClTimeM, TimZoneM);
		MoonM=Planets.MoonRahuKethu(ClTimeM,TimZoneM);
		
		PanF=Planets.GetPanchanga(SunF, MoonF[0],CalT1,false);
		PanM=Planets.GetPanchanga(SunM, MoonM[0],CalT2,false);
		// The dasa match texts exist only after GetDasaMatchTable has run, so readers of these
		// fields must call that method first.
		EqualDasaResult=null;
		DasaSanthiResult=null;
	}
	
	/**
	 * Rows 0-6 come from PlanetsF and rows 7-13 from PlanetsM; each source must have at least 7
	 * rows. arraycopy copies row references, so writing [0][0] and [7][0] also writes into the row
	 * arrays the two sources returned.
	 */
	public String[][] GetPapaValueTable(Planets PlanetsF, Planets PlanetsM)
	{
        String[][] strTemp = new String[14][5];
        
        System.arraycopy(PlanetsF.GetPapaValueTable(),0,strTemp,0,7);
        System.arraycopy(PlanetsM.GetPapaValueTable(),0,strTemp,7,7);
        
        strTemp[0][0]="\u00d2\u00a1\u00f0\u00de";
        strTemp[7][0]="\u00ae\u00da\u00e2\u00b4\u00c1\u00da\u00df\u00ce\u00da";
        
         return strTemp;
	}
	
	
	
	/**
	 * MF and MM go to General.GetBalanceDasaPeriod, and SeM1 and SeM2 go to Planets.MahaDasaList.
	 * Each resulting list must hold at least seven periods, since indices 0-6 are read without
	 * checks.
	 */
	public String[][] GetDasaMatchTable(double MF,double MM,int SeM1, int SeM2, boolean bSingleLine)
	{
		// Today as a day number, on the same scale as the periods' start and end days, so the two
		// can be compared directly.
		int DateTodayDasaCheck=General.DateToDays(Calendar.getInstance());
        List<structure.DasaPeriod> DasaF;
        List<structure.DasaPeriod> DasaM;
        
        structure.BalanceDasa byDasaF;
        structure.BalanceDasa byDasaM;
        
        // Column 0 holds F's periods and column 1 holds M's, with a header in row 0. Seven periods
        // plus one blank marker fill rows 1-8. Any rows past the last period written stay null.
        String[][] strTemp = new String[10][2];
		
		byDasaF=General.GetBalanceDasaPeriod(MF);
		byDasaM=General.GetBalanceDasaPeriod(MM);
		
		DasaF=Planets.MahaDasaList(byDasaF, SeM1);
		DasaM=Planets.MahaDasaList(byDasaM, SeM2);
		
		int Nferi=1,Nferm=1,DateFrom,DateTo;
		
		// These headers are the same two strings that GetPapaValueTable puts on its F and M label
		// rows.
		strTemp[0][0]="\u00d2\u00a1\u00f0\u00de";
		strTemp[0][1]="\u00ae\u00da\u00e2\u00b4\u00c1\u00da\u00df\u00ce\u00da";
				
		// Nferi is the next free row in column 0. It runs ahead of i by one, or by two once the
		// blank marker row has been inserted.
		for(int i=0;i<7;i++)
		{
			// Both bounds are strict, so on a period's exact start or end day no blank row is
			// inserted for it.
			DateFrom=DasaF.get(i).getStartDay();DateTo=DasaF.get(i).getEndDay();
          
            // a blank row marks the currently running dasa
            if (DateTodayDasaCheck > DateFrom && DateTodayDasaCheck < DateTo)
            {
    	    	strTemp[Nferi][0]=" ";
    	    	Nferi++;
		    }
        
			// With start day 7300 and end day 9000, single-line output is name.<date 7300>...<date
			// 9000>. The other form breaks the line before the "...".
			if(bSingleLine==true)
				strTemp[Nferi][0] = DasaF.get(i).getDasaName() + "." + General.DaysToDateString(DasaF.get(i).getStartDay()) + "..." + General.DaysToDateString(DasaF.get(i).getEndDay());
			else
			    strTemp[Nferi][0] = DasaF.get(i).getDasaName() + "." + General.DaysToDateString(DasaF.get(i).getStartDay()) + "\n..." + General.DaysToDateString(DasaF.get(i).getEndDay());
		    Nferi++;
		}
		
		// Same layout as F's loop, for column 1. Its own counter lets the blank row fall at a
		// different place than in column 0.
		for(int j=0;j<7;j++)
		{
			DateFrom=DasaM.get(j).getStartDay();DateTo=DasaM.get(j).getEndDay();
	         if (DateTodayDasaCheck > DateFrom && DateTodayDasaCheck < DateTo)
	         {
	             strTemp[Nferm][1] = " ";
	             Nferm++;
	         }
			if(bSingleLine==true)
			    strTemp[Nferm][1] = DasaM.get(j).getDasaName() + "." + General.DaysToDateString(DasaM.get(j).getStartDay()) + "..." + General.DaysToDateString(DasaM.get(j).getEndDay());
			else
				strTemp[Nferm][1] = DasaM.get(j).getDasaName() + "." + General.DaysToDateString(DasaM.get(j).getStartDay()) + "\n..." + General.DaysToDateString(DasaM.get(j).getEndDay());
		    Nferm++;
		}
		
		// Both match texts read the same two lists, so they must be built here, after the lists
		// exist.
		EqualDasaResult=GetEqualDasaMatch(DasaF,DasaM);
		
		DasaSanthiResult=GetDasaSanthiMatch(DasaF,DasaM);
		
		return strTemp;
	}
	
	/**
	 * Null until GetDasaMatchTable runs, then holds the text from GetEqualDasaMatch.
	 */
	protected String EqualDasaResult=null;
	
	/**
	 * Looks for F and M periods of the same dasa number that overlap, among F periods that have
	 * not yet ended. It returns the starting text unchanged when there are none. Otherwise it
	 * returns a header line followed by one line per overlap.
	 */
	private static String GetEqualDasaMatch(List<structure.DasaPeriod> DasaF, List<structure.DasaPeriod> DasaM)
	{		
		String strTemp = "D}\u00da\u00a1\u00c8\u00da\u00df ";
		int DateTodayDasaCheck=General.DateToDays(Calendar.getInstance());
		for(int i=0;i<7;i++)
        {
          // F periods that ended before today are skipped. M periods are not filtered by date
          // here.
          if(DasaF.get(i).getEndDay() >= DateTodayDasaCheck )
          for(int j=0;j<7;j++)
          {
            {
		      if(DasaF.get(i).getDasaNo() == DasaM.get(j).getDasaNo())
		      {
		         // M starts inside F: with F running 1000..3000 and M running 2500..5000, the
		         // listed span is 2500...3000, from M's start to F's end.
		         if(DasaM.get(j).getStartDay() >=DasaF.get(i).getStartDay() && DasaM.get(j).getStartDay() <= DasaF.get(i).getEndDay())
                   {
                     // The == compares references. It is true only while strTemp still refers to
                     // the initial literal, because equal string literals are interned. So the
                     // header replaces the starting text once, before the first appended line.
                     if (strTemp == "D}\u00da\u00a1\u00c8\u00da\u00df ")
                     {
                         strTemp = "@\u00a8\u00da\u00c8\u00da\u00df" + "\n ";
                     }
                     strTemp = strTemp + DasaM.get(j).getDasaName() + ": " + General.DaysToDateString(DasaM.get(j).getStartDay()) + "..." + General.DaysToDateString( DasaF.get(i).getEndDay()) + "\n";
                   }
                    else if (DasaM.get(j).getEndDay() >= DasaF.get(i).getStartDay() && DasaM.get(j).getEndDay() <= DasaF.get(i).getEndDay())
                   {
                     // Reached when M starts before F but ends inside it. With F running
                     // 1000..3000 and M running 500..1500, the span is 1000...1500. An M period
                     // that starts before F and ends after it meets neither test and is not
                     // listed.
                     if (strTemp == "D}\u00da\u00a1\u00c8\u00da\u00df ")
                     {
                         strTemp = "@\u00a8\u00da\u00c8\u00da\u00df" + "\n ";
                     }
                     strTemp = strTemp + DasaM.get(j).getDasaName() + ": " + General.DaysToDateString( DasaF.get(i).getStartDay()) + "..." + General.DaysToDateString( DasaM.get(j).getEndDay()) + "\n";

                   }
                }
           }
         }
        }
		return strTemp;
	}
	
	/**
	 * Null until GetDasaMatchTable runs, then holds the text from GetDasaSanthiMatch.
	 */
	protected String DasaSanthiResult=null;
	
	/**
	 * Pairs every unfinished F period with every unfinished M period whose start days lie within
	 * 179 days of each other. Each pair adds one line. The header and starting text work as in
	 * GetEqualDasaMatch.
	 */
	private static String GetDasaSanthiMatch(List<structure.DasaPeriod> DasaF, List<structure.DasaPeriod> DasaM)
	{
		int DateTodayDasaCheck=General.DateToDays(Calendar.getInstance());
		
		String strTemp = "D}\u00da\u00a1\u00c8\u00da\u00df ";
		
		for (int i = 0; i < 7; i++)
        {
		    if (DasaF.get(i).getEndDay() >= DateTodayDasaCheck)
            {
		    	for (int k = 0; k < 7; k++)
		        {
	                    if (DasaM.get(k).getEndDay() >= DateTodayDasaCheck)
	                    {
                            // For F starting on day 10000 and M on day 10150, lDiff is 150, so the
                            // pair is listed. Order does not matter, because the absolute value is
                            // tested.
                            int lDiff = DasaM.get(k).getStartDay() - DasaF.get(i).getStartDay();
                            if (Math.abs(lDiff) < 180)
                            {
                            	if (strTemp == "D}\u00da\u00a1\u00c8\u00da\u00df ")
                                {
                                      strTemp = "@\u00a8\u00da\u00c8\u00da\u00df" + "\n ";
                                }
                            	strTemp = strTemp + DasaF.get(i).getDasaName() + " : " + General.DaysToDateString(DasaF.get(i).getStartDay()) + "..." +  DasaM.get(k).getDasaName() + " : " + General.DaysToDateString(DasaM.get(k).getStartDay()) + "\n";
                            }
	                    }
	            }
            }
		}
	
        return strTemp;
	}
	
	
	 /**
	  * The cast truncates toward zero, so fract(7.5) is 0.5 and fract(-1.25) is -0.25.
	  */
	 private double fract(double No)
     {
         return No - (long)No;
     }
    /**
     * One gana code (0, 1 or 2) per star index 0-26, read through GetGanam by GanaPorutham.
     */
    private int[] m_GAN = new int[]{ 2, 1, 0, 1, 2, 1, 2, 2, 0, 0, 1, 1, 2, 0, 2, 0, 2, 0, 0, 1, 1, 2, 0, 0, 1,1,2};

    private int GetGanam(int star)
    {
         return m_GAN[star];
    }
    
    
    //income in degrees and convert to riasi/stars dasas etc
    public String[][] GetStarMatchTable()
    {
    	// Holds each test's score of 0, 1 or 2 in turn. It is a float so that PorOar / 2 gives
    	// halves rather than integer division.
    	float PorOar;
    	
        
    	// Indexed by a test's score 0-2 for each row. Index 3 is used only for the overall status.
    	String[] Porstatus ={"@\u00a8\u00da\u00c8\u00da\u00df", "\u00c8\u00da\u00df\u00a8\u00da\u00b4\u00c0\u00c8\u00da\u00df", "D}\u00da\u00a1\u00c8\u00da\u00df", " \u00cb\u00e6\u00c3\u00de\u00ce\u00dao"};//for status of each (10) papa and to store totl status

        // Stars are 40/3-degree spans. With a longitude of 100 degrees, 300 / 40 = 7.5 gives star
        // 7, and rasi 100 / 30 + 1 gives 4.
        int StarF=(int)((MoonF[0] * 3) / 40);
        int StarM=(int)((MoonM[0] * 3) / 40);
		
        int RasiF=(int)(MoonF[0] / 30) + 1;
        int RasiM=(int)(MoonM[0] / 30) + 1;
        
        
        // Rows 0-9 are the ten tests and row 10 is the total. Each row holds a label, score/2 as
        // text (0.0, 0.5 or 1.0) and a status.
        String[][] strTemp = new String[11][3];
        
        PorOar = GetRasiPorutham(RasiF, RasiM);
        strTemp[0]= new String[]{"1. \u00c1\u00db\u00cc \u00d4\u00e6\u00e0M\u00a5\u00db{O\u00e6", Float.toString(PorOar / 2), Porstatus[(int)PorOar]};
        
        // Rasis are first mapped to their ruler codes 1-7, and RasiAdhipaPorutham compares those
        // codes, not the rasis.
        PorOar=RasiAdhipaPorutham(GetKingPlanetofRasi(RasiF), GetKingPlanetofRasi(RasiM));
        strTemp[1]= new String[]{"2. \u00c1\u00db\u00cb\u00db\u00c0\u00a9\u00ae\u00da~V\u00da\u00d7\u00da \u00d4\u00e6\u00e0M\u00a5\u00db{O", Float.toString(PorOar / 2), Porstatus[(int)PorOar]};
        
        PorOar=VasyaPorutham(RasiF, RasiM);
        strTemp[2]= new String[]{"3. \u00c8\u00da\u00cb\u00da\u00c0", Float.toString(PorOar / 2), Porstatus[(int)PorOar]};
        
        PorOar=GanaPorutham(GetGanam(StarF), GetGanam(StarM));
        strTemp[3]= new String[]{"4. V\u00day", Float.toString(PorOar / 2),Porstatus[(int)PorOar]};

        
        PorOar=YoniPorutham(GetYoni(StarF), GetYoni(StarM));
        strTemp[4]= new String[]{"5. \u00be\u00e6\u00e0\u00de\u00ac", Float.toString(PorOar / 2), Porstatus[(int)PorOar]};

        
        // Pada is the quarter of the star, 1-4. For 7.5, fract gives 0.5, 0.5 * 4 = 2 and + 1
        // gives pada 3.
        PorOar=DhinaPorutham(StarF, StarM, ((int)(fract((MoonF[0] * 3) / 40) * 4) + 1),  (int)(fract((MoonM[0] * 3) / 40) * 4) + 1);
        strTemp[5]= new String[]{"6. \u00a6\u00ab\u00da", Float.toString(PorOar / 2), Porstatus[(int)PorOar]};

        
        PorOar=MahendhraPorutham(StarF, StarM);
        strTemp[6]= new String[]{"7. \u00c8\u00da\u00df\u00d4\u00e6\u00deM\u00a5\u00da\u00c3", Float.toString(PorOar / 2), Porstatus[(int)PorOar]};

        
        PorOar=SthreeDheerghaPorutham(StarF, StarM);
        strTemp[7]= new String[]{"8. \u00d2\u00a1\u00f0\u00de \u00a6\u00de\u00c1\u00da[", Float.toString(PorOar / 2),Porstatus[(int)PorOar]};
        
        PorOar=RejjuPorutham(StarF, StarM);
        strTemp[8]= new String[]{"9. \u00c1\u00dad\u00dfg", Float.toString(PorOar / 2), Porstatus[(int)PorOar]};

        
        // The Vedha score is added straight from PorOar before row 9 is written, so this line must
        // stay right after the VedhaPorutham call.
        PorOar=VedhaPorutham(StarF, StarM);
        // Adds the nine halves parsed back from column 1 plus Vedha's half. Halves print and parse
        // exactly, so the total is in 0..10.
        float FFPapa=(Float.parseFloat(strTemp[0][1]) + Float.parseFloat(strTemp[1][1]) + Float.parseFloat(strTemp[2][1])) +(Float.parseFloat(strTemp[3][1]) + Float.parseFloat(strTemp[4][1]) + Float.parseFloat(strTemp[5][1])) + (Float.parseFloat(strTemp[6][1]) + Float.parseFloat(strTemp[7][1]) + Float.parseFloat(strTemp[8][1]))+ (PorOar / 2);
        
        strTemp[9]= new String[]{"10. \u00c8\u00e6\u00de\u00a8\u00e6", Float.toString(PorOar / 2), Porstatus[(int)PorOar]};
        
        // Scores 2,2,1,2,0,2,2,1,2,2 give halves summing to 8, which is not below 7, so the
        // default Porstatus[3] stays. A total of 4.5 would give Porstatus[1].
        String FinalPapaStatus=Porstatus[3];
        
        if(FFPapa < 4)
        {
            FinalPapaStatus=Porstatus[0];
            
        }
        else if (FFPapa < 5)
        {
        	FinalPapaStatus=Porstatus[1];
            
        }
        else if (FFPapa < 7)
        {
        	FinalPapaStatus=Porstatus[2];
            
        }
        
        strTemp[10]=new String[]{"\u00d1\u00daM\u00b6M\u00a8\u00da O\u00da\u00e0tO\u00e6\u00be\u00da\u00df \u00c8\u00e6\u00e0}\u00da\u00a1", Float.toString(FFPapa), FinalPapaStatus};
        
        return strTemp;
    }

    /**
     * One yoni code (0 or 1) per star index 0-26, read through GetYoni by YoniPorutham.
     */
    private int[] m_Yoni = new int[]{ 1, 1, 0,     0,    0,  0,    0,    1, 1,     1,      0, 1,    0, 0,   1,    1,      0, 1,        1,    1, 1,      1,    0, 0,  1, 0,    0};

    private int GetYoni(int star)
    {
         return m_Yoni[star];
    }

    /**
     * Each star maps to a two-digit code that repeats every six stars. Codes in different tens
     * groups differ by at least 9, so only equal codes or same-tens pairs such as 10 and 11 score
     * below 2.
     */
    private int RejjuPorutham(int femstar, int malestar)
    {
         int[]RajjuPoroMatrix= new int[]{10, 20, 30, 31, 21, 11, 10, 20, 30, 31, 21, 11, 10, 20, 30, 31, 21, 11, 10, 20, 30, 31, 21, 11, 10, 20,30};
                
                int MaleRaju = RajjuPoroMatrix[malestar];
                int FemaleRaju = RajjuPoroMatrix[femstar];

                // With fem star 0 (code 10) and male star 5 (code 11), the difference is 1 and the
                // male code is not 20 or 21, so the result is 1. Equal codes give 0.
                int RajjuDiff = MaleRaju - FemaleRaju;
                if (RajjuDiff < 0)
                    RajjuDiff = RajjuDiff * -1;

                if (RajjuDiff > 1)
                {
                    return 2;
                }
                if (RajjuDiff == 1)
                {
                    if (MaleRaju == 20 || MaleRaju == 21)
                        return 0;
                    else
                        return 1;
                }
            return 0;
    }

    /**
     * Pairs each star with its clashing star. Most pairs are mutual (0 and 17, 17 and 0), but 4,
     * 13 and 22 form a cycle in the table.
     */
    private int[] m_Vedha = new int[]{ 17, 16, 15, 14, 13, 21, 20, 19, 18, 26, 25, 24, 23, 22,  3,  2,  1,  0,  8,  7,  6,  5,  4, 12, 11, 10 , 9};

    /**
     * Returns 0 on a clash and 2 otherwise, never 1. The explicit checks make each of 4, 13 and 22
     * clash with both of the other two, which the table alone does not.
     */
    private int VedhaPorutham(int femstar, int malestar)
    {
    	if (m_Vedha[femstar] == malestar)
        	return 0;
        else if (femstar == 4 && (malestar == 13 || malestar == 22))
        	return 0;
        else if (femstar == 13 && (malestar == 4 || malestar == 22))
        	return 0;
        else if (femstar == 22 && (malestar == 4|| malestar == 13))
           	return 0;
        else
        	return 2;
    }

    /**
     * Two steps decide the result. A star count picks 0 or 2, possibly depending on the male pada,
     * and then a pada distance of 88 or 108 forces 0.
     */
    private int DhinaPorutham(int femstar, int malestar, int femPada, int malePada)
    {
        // Inclusive count from fem star to male star, wrapped into 1..27. Fem 0 and male 2 give 3,
        // which scores 0. Fem 5 and male 2 give -2 + 27 = 25.
        int Tar = malestar - femstar + 1;
        if (Tar <= 0)
        {Tar += 27;
        }

        int TarResult = 2;
        switch(Tar)
        {
            case 3:
            case 5:
            case 7:
                {
                    TarResult = 0;
                    break;
                }
            case 12:
            case 21:
                {
                    if (malePada == 1)
                        TarResult = 0;
                    break;
                }
            case 14:
            case 23:
                {
                    if (malePada == 4)
                        TarResult = 0;
                    break;
                }
            case 16:
            case 25:
                {
                    if (malePada == 3)
                        TarResult = 0;
                    break;
                }
        }

        // Counts padas, 4 per star, from fem to male and wraps into 1..108. The same star and pada
        // gives 0, which becomes 108, so identical positions score 0 even though their star count
        // is 1.
        int DhinaPadaFinal = ((malestar + 1) * 4 + malePada) - ((femstar + 1) * 4 + femPada);
        if (DhinaPadaFinal <= 0)
        {DhinaPadaFinal += 108;
        }
        if (DhinaPadaFinal == 88 || DhinaPadaFinal == 108)
        
        return 0;
        
        return TarResult;
    }

    private int GetRasiPorutham(int femRasi, int maleRasi)
    {
        // Same inclusive count as DhinaPorutham, over rasis 1-12. The 2nd/12th and 6th/8th
        // counts score 0, the 3rd to 5th score 1, and the same rasi, 7th and 9th-11th score 2.
        int Ras = maleRasi - femRasi + 1;
        if (Ras <= 0)
        {
            Ras += 12;
        }
        // With fem rasi 4 and male rasi 2, Ras is -1 + 12 = 11, so the result is 2.
        switch(Ras)
        {
            case 2:
            case 6:
            case 8:
            case 12:
                return 0;
            case 3:
            case 4:
            case 5:
                return 1;
        }
        return 2;
    }

    /**
     * Scores are not symmetric. Fem 1 with male 2 scores 2 and fem 1 with male 0 scores 1, but fem
     * 2 with male 1 and fem 0 with male 1 both score 0.
     */
    private int GanaPorutham(int femGan, int maleGan)
    {
        if (femGan == maleGan)
        {
            return 2;
        }
        else if (maleGan == 2 && femGan == 1)
        {
            return 2;
        }
        else if (maleGan == 0 && femGan == 1)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

     /**
      * Maps rasi 1-12 to a ruler code 1-7, so several rasis share a code. For example, 1 and 8
      * both give 3. Any value outside 1-12 returns 0.
      */
     private int GetKingPlanetofRasi(int rasi)
     {
         int KingPlanet = 0;
         switch(rasi)
         {
             case 1:
             case 8:
                 {
                     KingPlanet = 3;
                     break;
                 }
             case 2:
             
             case 7:
                 {KingPlanet = 6;
                 break;
                 }
             case 3:
             
             case 6:
                 {KingPlanet = 4;
                 break;
                 }
             case 4:
                 {KingPlanet = 2;
                 break;
                 }
             case 5:
                 {KingPlanet = 1;
                 break;
                 }
             case 9:
             
             case 12:
                 {KingPlanet = 5;
                 break;
                 }
             case 10:
             
             case 11:
                 {KingPlanet = 7;
                 break;
                 }
         }
         return KingPlanet;
     }

     /**
      * Takes ruler codes from GetKingPlanetofRasi, despite the parameter names. Equal codes score
      * 2. Otherwise a nested table keyed by the fem code 1-7 decides, and pairs it does not list
      * score 0. For example, rasi 1 (code 3) with rasi 5 (code 1) scores 2.
      */
     private int RasiAdhipaPorutham(int femRasi, int maleRasi)
     {
          if (femRasi == maleRasi)
              {
                  return 2;
              }
      
        switch(femRasi)
        {
                  case 1:
                      {
                          switch(maleRasi)
                          {
                              case 2:
                              case 3:
                              
                              case 5:
                                  {
                                      return 2;
                                  }
                              case 4:
                                  {
                                      return 1;
                                  }
                              default:
                                  {
                                      return 0;
                                  }
                          }
                      }
                  case 2:
                      {
                          switch(maleRasi)
                          {
                              case 1:
                                  {
                                      return 2;
                                  }
                              case 3:
                                  {
                                      return 1;
                                  }
                              case 4:
                                  {
                                      return 2;
                                  }
                              case 5:
                              
                              case 6:
                              
                              case 7:
                                  {
                                      return 1;
                                  }
                              default:
                                  {
                                      return 0;
                                  }
                          }
                      }
                  case 3:
                      {
                          switch(maleRasi)
                          {
                              case 1:
                              case 2:
                              
                              case 5:
                                  {
                                      return 2;
                                  }
                              case 6:
                              
                              case 7:
                                  {
                                      return 1;
                                  }
                              default:
                                  {
                                      return 0;
                                  }
                          }
                      }
                  case 4:
                      {
                          switch(maleRasi)
                          {
                              case 1:
                              
                              case 6:
                                  {
                                      return 2;
                                  }
                              case 3:
                              case 5:
                              
                              case 7:
                                  {
                                      return 1;
                                  }
                              default:
                                  {
                                      return 0;
                                  }
                          }
                      }
                  case 5:
                      {
                          switch(maleRasi)
                          {
                              case 1:
                              case 2:
                              
                              case 3:
                                  {
                                      return 2;
                                  }
                              case 7:
                                  {
                                      return 1;
                                  }
                              default:
                                  {
                                      return 0;
                                  }
                          }
                      }
                  case 6:
                      {
                          switch(maleRasi)
                          {
                              case 4:
                              
                              case 7:
                                  {
                                      return 2;
                                  }
                              case 3:
                              
                              case 5:
                                  {
                                      return 1;
                                  }
                              default:
                                  {
                                      return 0;
                                  }
                          }
                      }
                  case 7:
                      {
                          switch(maleRasi)
                          {
                              case 4:
                              
                              case 6:
                                  {
                                      return 2;
                                  }
                              case 5:
                                  {
                                      return 1;
                                  }
                              default:
                                  {
                                      return 0;
                                  }
                          }
                      }
              }
                      return 0;
    }

    /**
     * Inclusive star count from fem to male, in 1..27. A count of 14 or more scores 2, 8-13 scores
     * 1 and 1-7 scores 0. For example, fem 0 with male 20 counts 21 and scores 2.
     */
    private int SthreeDheerghaPorutham(int femstar, int malestar)
    {
             int StrDE = malestar - femstar + 1;
             if (StrDE <= 0)
             
              StrDE += 27;
             

             if (StrDE > 13)
             {
                 return 2;
             }
             else if (StrDE < 8)
             {  return 0;
             }
             return 1;
    }

    /**
     * Scores 2 only when the inclusive star count from fem to male is one of the listed values.
     * For example, fem 0 with male 6 counts 7 and scores 2.
     */
    private int MahendhraPorutham(int femStr, int maleStr)
    {
             int Men = maleStr - femStr + 1;
             if (Men <= 0)
             {
                 Men += 27;
             }

             switch(Men)
             {
                 case 4:
                 
                 case 7:
                 
                 case 10:
                 
                 case 13:
                 
                 case 16:
                 
                 case 19:
                 
                 case 25:
                     {
                      return 2;
                     }                                                                 
             }
                 return 0;
    }

    /**
     * A fixed table of fem-rasi to male-rasi pairs that score 2. Every other pair, including rasis
     * outside 1-12, scores 0, so this test never gives 1. For example, fem 1 with male 5 scores 2.
     */
    private int VasyaPorutham(int femRas, int maleRas)
        {
            switch(femRas)
            {
            	case 1:
                {
                    switch(maleRas)
                    {                   
                        
                        case 5:
                            {
                                return 2;
                            }
                        case 8:
                            {
                                return 2;
                            }
                        default:
                            {
                                return 0;
                            }
                    }
                }
                case 2:
                {
                    switch(maleRas)
                    {
                        
                        case 4:
                            {
                                return 2;
                            }
                        
                        case 7:
                            {
                                return 2;
                            }
                        default:
                            {
                                return 0;
                            }
                    }
                }
                case 3:
                {
                    switch(maleRas)
                    {
                     case 6:
                            {
                                return 2;
                            }
                     default:
                     {
                         return 0;
                     }                                          	
                    }
                }               		
                case 4:
                {
                    switch(maleRas)
	             {
	                 case 8:
                     {
                         return 2;
                     }
	                 case 9:
                     {
                         return 2;
                     }
	                 default:
	                     {
	                         return 0;
	                     }
	             }
                }
                case 5:
                {
                    switch(maleRas)
	             {
	                 case 7:
                     {
                         return 2;
                     }
	                 default:
	                     {
	                     	return 0;
	                     }
	             }
                }
                case 6:
                {
                    switch(maleRas)
	             {
	                 case 3:
                     {
                         return 2;
                     }
	                 case 12:
                     {
                         return 2;
                     }
                    default:
                   {
                       return 0;
                   }
	             }
                }
               		
                case 7:
                {
                    switch(maleRas)
	             {
	                 case 6:
                     {
                         return 2;
                     }
	                 case 10:
                     {
                         return 2;
                     }
	                 default:
                         return 0;
	                 
	             }
                }
                case 8:
                {
                    switch(maleRas)
	             {
	                 case 4:
                     {
                         return 2;
                     }
	                
                 default:
                     return 0;
	                 
	             }
                }
                case 9:
                {
                    switch(maleRas)
	             {
	                 case 12:
                     {
                         return 2;
                     }
	                
                default:
                    return 0;
	                 
	             }
                }
                case 10:
                {
                    switch(maleRas)
	             {
	                 case 11:
                     {
                         return 2;
                     }
	                 case 1:
                     {
                         return 2;
                     }
	                 default:
                         return 0;
	                 
	             }
                }
                case 11:
                {
                    switch(maleRas)
	             {
	                
	                 case 1:
                     {
                         return 2;
                     }
	                default:
                        return 0;
	                 
	             }
                }
                case 12:
                {
                    switch(maleRas)
	             {
	                
	                 case 10:
                     {
                         return 2;
                     }
	                
                default:
                 return 0;
	             }
                }
                
 
            }
            
            return 0;
        }

    /**
     * Only fem yoni 0 can score: 2 against male 1 and 1 against male 0. Fem yoni 1 always scores
     * 0.
     */
    private int YoniPorutham(int femYoni, int maleYoni)
    {
    	if (femYoni == 0 && maleYoni == 1)
            return 2;
        else if (femYoni == 0 && maleYoni == 0)
            return 1;
        else
            return 0;
    }
}
