/*
 * Holds five win counters and an ads flag, writes them as a '|'-separated string and reads them
 * back, and merges two copies by keeping the larger counters.
 */
package com.nornetra.reversi;

public class SaveVars {
	
	/**
	 * Order in the string: leaderboard, easywon, regwon, diffwon, onlinewon, then the ads flag.
	 */
	public long diffwon,easywon, leaderboard, regwon,onlinewon;
	public boolean showads;
	
	// Parse values from the '|'-separated string format
    public void fromGString(String ginput) {
    	// split takes a regex, so the pipe is escaped, and the trailing empty field after the last
    	// '|' is dropped. Fewer than six fields throws ArrayIndexOutOfBoundsException, and
    	// non-numeric counters throw NumberFormatException.
    	String[] gsarray = ginput.split("\\|");
    	System.out.println(ginput);
    	
    	int index = 0;
    	leaderboard = Long.parseLong(gsarray[index++]);
    	easywon = Long.parseLong(gsarray[index++]);
    	regwon = Long.parseLong(gsarray[index++]);
    	diffwon = Long.parseLong(gsarray[index++]);
    	onlinewon = Long.parseLong(gsarray[index++]);
        
    	String tempstring = gsarray[index++];
        // A sixth field starting with '0' means show ads; any other first character means no ads.
        if  (tempstring.charAt(0) ==  '0' ) showads = true;
        else showads = false;
    }
    
    public String toGString(){
        // e.g. counters 10, 3, 2, 1, 0 with showads true give "10|3|2|1|0|0|".
        String gstring = "";
        gstring = gstring +     leaderboard + "|";
        gstring = gstring +     easywon + "|";
        gstring = gstring +     regwon + "|";
        gstring = gstring +     diffwon + "|";
        gstring = gstring +     onlinewon + "|";

        if  (showads) gstring = gstring +  "0|";
        else gstring = gstring +  "1|";
        
        return gstring;
    }

    //avoid over writing new vars with older ones
    public void resolveConflict(SaveVars other){
	    // Each counter keeps the larger of the two values, and showads ends up false if either
	    // copy has it false, so turning ads off always wins.
	    if (other.leaderboard > leaderboard) leaderboard  = other.leaderboard;

	    if (other.easywon > easywon) easywon  = other.easywon;
	    if (other.regwon > regwon)  regwon  = other.regwon;
	    if (other.diffwon > diffwon)  diffwon  = other.diffwon;
	    if (other.onlinewon > onlinewon) onlinewon  = other.onlinewon;
	    if (!other.showads) showads  = false;
    }

    //debug -- print the saved values
    public void printData(){
 	    System.out.println("totalmoney : " + leaderboard);
 	    System.out.println("showads : " + showads);
    }
}
