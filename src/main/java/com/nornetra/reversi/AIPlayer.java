package com.nornetra.reversi;

public class AIPlayer {

	public static final int opening = 20; 
	private SharedVariables var;
	private int humanleft;
	private int humanmaxflip;
	private int ailow;
	public boolean[][] hmvalids = new boolean[GamePositions.maxx][GamePositions.maxy];
	public boolean[][] aivalids = new boolean[GamePositions.maxx][GamePositions.maxy];
	private GameBoard fboard;
	private GameBoard dboard;
	
    /**
     * Indexed [x][y], but symmetric, so orientation does not matter. Corners are worth most and
     * the squares next to them least.
     */
    private int[][] HeuristicTable = {
    								{300, -250, 100, 50, 50, 100, -250, 300},
    								{-250, -250, 10, 10, 10, 10, -250, -250},
    								{100, 10, 50, 20, 20, 50, 10, 100},
    								{50, 10, 20, 10, 10, 20, 10, 50},
    								{50, 10, 20, 10, 10, 20, 10, 50},
    								{100, 10, 50, 20, 20, 50, 10, 100},
    								{-250, -250, 10, 10, 10, 10, -250, -250},
    								{300, -250, 100, 50, 50, 100, -250, 300}
    	
    													};	

    
	public AIPlayer(SharedVariables mvar) 
	{
		var = mvar;
		fboard = new GameBoard();
		dboard = new GameBoard();
	}
	
	//  @return the move number (0-63) selected for the AI player. 
	public int getMove()
	{
	int mymove;
  	// Easy and the first four moves always pick at random.
  	if(var.positions.movesnum >= 4 && var.positions.ailevel!=GamePositions.easy)
  		mymove = getBestMove();
  	else
  		mymove = randomMove();

  	return mymove;
	
	}//AImove
	
	private int getBestMove()
	{
	//Scan all valid positions and score each one by its heuristic table value plus the number of pieces
	//it gains. On the hardest level the opponent's possible replies are also weighed: how many moves
	//the human has left, the human's best flip count, and the fewest moves the AI keeps afterwards. 
	//Equal scores are replaced at random now and then. 
	
	int bx = 0; int by = 0;
	// Starts below any reachable score. If valids has no true entry, the move for (0,0) is
	// returned.
	int bestmove = -9999;

	//scans the valid move options selected
  	for(int rx = 0; rx < GamePositions.maxx; rx++){
  		for(int ry = 0; ry < GamePositions.maxy; ry++)
  		{
 				if(var.positions.valids[rx][ry])
 				{
 					if(var.positions.ailevel!=GamePositions.difficult) //regular AI level
 					{
 						int myval = getBoardValue(rx,ry); //get heuristic value for that position
 							
	  					myval += applyMove(var.positions.board, rx,  ry, var.positions.aiplayer); //the flip difference serves as 
 							//a greedy valuation function. If the move yields higher (or equal within reason), then store the move. 
 						
	  					if(myval > bestmove || (myval == bestmove && var.truerandom.nextInt(100) > 75))
	  					{
	  						bestmove = myval;
  							bx = rx;by = ry;
	  					}
 					}
 					else 
 					{
 						//Enhanced AI move eval algorithm
 						int myval = getBoardValue(rx,ry); //get heuristic value for that position
 						int mycount = applyMove(var.positions.board, rx,  ry, var.positions.aiplayer);
 						movesLeft(rx,ry); //Calculate ailow, humanleft, and humanmaxflip for this potential ai move
 						// Late game (from move 40) trades flips against the human's best reply.
 						// Example: table value 50, mycount 3, humanmaxflip 5, humanleft 4, ailow 6
 						// gives 50 - 20 - 12 + 36 = 54.
 						if(var.positions.movesnum>39)//not in the baby duck stage
 		 				{
 	  						myval = myval + ((mycount - humanmaxflip)*10); //anti-greedy (any flip gives a 10 base val)
 	  						myval = myval - ((humanleft)*3); //limit human moves
 	  						myval = myval + ((ailow)*6); //fill ailow
 	  					}else if (var.positions.movesnum<20)//baby duck stage
 	  					{
 	  						myval = myval+ailow; //fill ailow
 	  						myval = myval- (mycount*3); //deflip count (minimize value)
 	  						myval = myval- (humanleft*10);//force nearly all human moves
 	  					}
 	  					else  //midgame
 	  					{
 	  						mycount=mycount-(humanmaxflip/2); //discount best flips
 	  						myval = myval+(ailow*2)+mycount; 
 	  						myval = myval- (humanleft); //limit human moves
 	  					}
 	  					if(myval > bestmove || (myval==bestmove && var.truerandom.nextInt(100) > 75 ))
 	  					{
 	  						bestmove=myval;
 	  						bx=rx;by=ry;
 	  					}
 	  					
	  			}
 				}// if(valids[x][y]) 		
  		}
  	}
  		
  	return var.positions.XYtoMove(bx,by);
	}//getbestmove
	
	private void movesLeft(int mx, int my) //computes humanleft, ailow, humanmaxflip for the given move	
	{
	//computes number of (scans all 64) AI and human moves left after a potential move and their max flips after this move
		applyMove(var.positions.board, mx,  my, var.positions.aiplayer);
		var.positions.allValidMoves(hmvalids, fboard, var.positions.otherPlayer(), var.positions.currentplayer, false);
		humanleft = 0; ailow = 64; 
		// applyMove below overwrites fboard with each human reply, so dboard keeps the post-AI
		// board and every reply starts from the same position.
		dboard.copy(fboard);
		humanmaxflip = 0;
		for(int cx=0;cx<GamePositions.maxx;cx++){
			for(int cy=0;cy<GamePositions.maxy;cy++){
				if(hmvalids[cx][cy]){
		  			humanleft=humanleft+1;
		  			// Only the four corners hold the table's [0][0] value, so each human corner
		  			// reply counts 21 instead of 1.
		  			if (HeuristicTable[cx][cy]==HeuristicTable[0][0]){
		  				humanleft=humanleft+20; //add weight to human corner moves (reduces chance for AI to allow that move)
		  			}
		  		    int hmax = applyMove(dboard, cx, cy, var.positions.otherPlayer());
		  		    if(hmax>humanmaxflip) humanmaxflip = hmax;
		  		    var.positions.allValidMoves(aivalids, fboard, var.positions.currentplayer, var.positions.otherPlayer(), false);
		  			int aileft = 0; //count number of ai moves left for the particular human move
		  			for(int dx=0;dx<GamePositions.maxx;dx++){
		  				for(int dy=0;dy<GamePositions.maxy;dy++){
		  					if(aivalids[dx][dy]){
		  						aileft = aileft+1;
		  					}		  				}
		  		  		}
		  			if(aileft<ailow) ailow = aileft;
				}
			}
  	    }
		// ailow stays 64 if the human has no reply at all.
		if(ailow==0) ailow=-150; //don't overfill ailow
		// A negative humanleft is subtracted in the scoring, so shutting the human out becomes a
		// large bonus (e.g. +450 in the late game).
		if(humanleft==0) humanleft=-150; //optimal (trapping) situation 
		
	}//moves left
	
	//Copies the given board into fboard, plays the move there and returns 
	//how many pieces the player gained. 
	private int applyMove(GameBoard aboard, int mx, int my, int turn)
	{
		int bcount = 0; int acount = 0;

		for(int cx = 0; cx < GamePositions.maxx; cx++){
			for(int cy = 0; cy < GamePositions.maxy; cy++)
			{
				fboard.value[cx][cy] = aboard.value[cx][cy];
				if(aboard.value[cx][cy] == turn) bcount++;
			}//setup board
		} //repeat across

		var.positions.setFlips(mx, my, fboard, false, turn, otherPlayer(turn));	    					
		fboard.value[mx][my] = turn;
		for(int cx = 0; cx < GamePositions.maxx; cx++){
			for(int cy = 0; cy < GamePositions.maxy; cy++)
			{
				if(fboard.value[cx][cy] == turn) acount++;
			}//count pieces
		} //repeat across												

		return acount-bcount; //the flip delta for this move
	} //applymove

	
	private int otherPlayer(int p)
	{
		if(p == GamePositions.player1) return GamePositions.player2;
		return GamePositions.player1;
	} //		other player
	
	//counts the moves in valids and returns a random one of them
	private int randomMove()
	{
    	int mx=0, my=0;
    	int rcount = 0;
    	for(int rx = 0; rx < GamePositions.maxx; rx++){
    		for(int ry = 0; ry < GamePositions.maxy; ry++)
    		{
    			if(var.positions.valids[rx][ry])
    			{
    			  rcount++;
    			}    			    					
    		} //repeat across
    	} //repeat up
    	
    	// nextInt throws if rcount is 0, so at least one valid move is required.
    	int rmove = var.truerandom.nextInt(rcount);

    	rcount = 0;
    	for(int rx = 0; rx < GamePositions.maxx; rx++){
    		for(int ry = 0; ry < GamePositions.maxy; ry++)
    		{
    			if(var.positions.valids[rx][ry])
    			{
    			  if(rcount == rmove) //the randomly chosen valid move
    			  {
    				mx = rx;my = ry;
    			  }
    			  rcount++;
    			}    			    					
    		} //repeat across
    	} //repeat up
     	return var.positions.XYtoMove(mx,my);
	} //randomMove
	
	//return a number from the HeuristicTable 
	public int getBoardValue(int x, int y)
	
	{
		int retval = HeuristicTable[x][y];
		//squares next to a corner the current player already owns are no longer dangerous, so value them highly 
		if(
		(((x==1)&&(y==0))||((x==0)&&(y==1))||((x==1)&&(y==1)))&& //a1, a2, b2
		(var.positions.board.value[0][0]==(var.positions.currentplayer))

		){retval=250;}
		if(
		(((x==6)&&(y==7))||((x==7)&&(y==6))||((x==6)&&(y==6)))&& //g8, h7, g7
		(var.positions.board.value[7][7]==(var.positions.currentplayer))

		){retval=250;}
		if(
		(((x==7)&&(y==1))||((x==6)&&(y==0))||((x==6)&&(y==1)))&& //h2, g1, g2
		(var.positions.board.value[7][0]==(var.positions.currentplayer))

		){retval=250;}
		if(
		(((x==1)&&(y==7))||((x==0)&&(y==6))||((x==1)&&(y==6)))&& //b8, a7, b7
		(var.positions.board.value[0][7]==(var.positions.currentplayer))

		){retval=250;}
		//make edges very low value in the baby duck stage
		if(var.positions.movesnum<opening&&(retval==50||retval==100)&&(x==0||y==0||x==7||y==7))
		{retval=0;}
		
	return retval;
	} //getboardvalue

  public void printBoard(GameBoard mb)
  {
  // Rows print from y=7 down, so (0,0) is at the bottom left. Values other than player1, player2
  // and empty print nothing, which shortens that row.
  for(int pj = 7; pj > -1; pj--){
  	for(int pi = 0; pi < GamePositions.maxx; pi++)
  	{
  		if(mb.value[pi][pj] == GamePositions.empty) System.out.print(".");  //board displayed such that (0,0) is the home position. 
  		if(mb.value[pi][pj] == GamePositions.player1) System.out.print("0");
  		if(mb.value[pi][pj] == GamePositions.player2) System.out.print("X"); 
  	} //add each square
  	System.out.println(""); //end with a new line
  } //add each row
  } //printboard 
	
	
}
