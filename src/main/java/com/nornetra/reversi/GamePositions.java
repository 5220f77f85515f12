package com.nornetra.reversi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * This class manages anything to do with the actual game piece movement.
 */
public class GamePositions {
	
	// Game grid coordinates and player ID's
	public final static int maxx = 8;
	public final static int maxy = 8;
	public final static int player1 = 0;
	public final static int player2 = 1;
	public final static int empty = 2;
	
	// Winner value when the game ends in a tie
	private final static int draw = 3;
	
	// Regular AI level and online game type
	public final static int regular = 1;
	public final static int onlineplay = 2;
	
	// AI difficulty levels
	public final static int easy = 0;
	public final static int difficult = 2;
	
	// Game play types
	public final static int localhuman = 0;
	public final static int localai = 1;
	
	// Determines if game is over
	public boolean gameover;
	
	// Game type
	public int gametype;
	
	// Fraction of the flip time used to fade valid moves in/out
	public final static float fadetimeratio = 0.6f;
	
	// Determines each player's score
	private int[] score = new int[2];
	
	// Number of moves made so far
	public int movesnum;
	
	// Tells board which player's turn it currently is
	public int currentplayer;
	
	// Stay idle for a bit then identify valid moves
	public long noactiontimer;
	
	// In game preferences will be active?
	public AIGamePrefs gameprefs;
	
	// Current AI level
	public int ailevel;
	
	// Player who starts a new game
	public int startplayer;
	
	// identifies if ai player is player1 or player2
	public int aiplayer;
	
	// object that manages the artificial intelligence
	private AIPlayer ai;
	
	// the effect that will play for a winning sequence
	private WinEffect effect;
	
	// shared communication class variables
	private SharedVariables var;
	
	// player finished a move
	public boolean mademove;
	
	// start fading in/fading out valids
	private boolean fadevalid;
	
	// Set when a rematch request was received from the opponent
	private boolean rematchmode;
	
	// if player has to wait for "valid move" graphic to disappear
	private boolean waitingvalid; 
	/**
	 * Counts seconds of frame time while waitingvalid is set.
	 */
	private float waitingtimer;
	
	// current winning player
	private int winner; 
	
	// we are show valid move hints for player
	private boolean showinghints;
	
	// pointer to player text scroller
	public SingleScroller mscroller; 
	
	// pointer to gameboard logic
	public GameBoard board;
	
	// if game is in waiting mode
	public WaitingLayer waiting;
	
	// get the position of the board graphic
	public int startx;
	public int starty;
	public int spacerx;
	public int spacery;
	
	// offset applied to the inactivity timer so hints show up sooner
	public final static int inversedelay = 7500; // ms = 7.5 seconds
	
	// Something on the board is still animating
	private boolean ismoving;
	
	// are cheers and fanfare from crowd happening
	public boolean cheering;
	
	// Definition of time it takes for a chip to flip
	public static final float fliptime = 0.7f; 
	
	// max number of stars that can be displayed
	public static final int maxstars = 5;
	
	// possible winnings on this move
	private boolean[][] winval = new boolean[maxx][maxy]; 
	
	// valid moves on this move
	public boolean[][] valids = new boolean[maxx][maxy]; 
	
	// chips that needs to be flipped on this move
	private boolean[][] flip = new boolean[maxx][maxy]; 
	
	// animated flip animations the animated chips
	private AnimateGamePiece[][] flipanim = new AnimateGamePiece[maxx][maxy]; 
	
	// chips for each player (2 players, x, y cords)
	// chip[x][y][player #]
	private Image[][][] chip = new Image[maxx][maxy][2]; 
	
	// grid color for the mark showing that it is a valid move
	// validmove[x][y]
	private Image[][] validmove = new Image[maxx][maxy]; 
	
	// listen for touch event on that particular chip
	private TouchPad[][] touchpad = new TouchPad[maxx][maxy]; 
	
	// score bars for each player
	private MoneyBar[] moneyb = new MoneyBar[2];
	
	/**
	 * Constructor.
	 * @param mvar the shared variables
	 */
	public GamePositions(SharedVariables mvar) {
		
		// initialize
		var = mvar;
		int gx, gy, gz;
		for (gx = 0; gx < maxx; gx++) {
			for (gy = 0; gy < maxy; gy++) {
				
				// initialize valid move grid indicator
				validmove[gx][gy] = new Image(var.file.gameatlas.findRegion("valid"));
				var.chipgroup.addActor(validmove[gx][gy]);
				validmove[gx][gy].setVisible(false);
				// The origin is centred so that the scale pulses in doWaitEffect grow and shrink
				// around the middle of the cell.
				validmove[gx][gy].setOrigin(validmove[gx][gy].getWidth() / 2.0f,
						validmove[gx][gy].getHeight() / 2.0f);
				
				// initialize animated flip
				flipanim[gx][gy] = new AnimateGamePiece(var.chipgroup, var.file.gameatlas,
						"blacktowhite", 0.010769230769230769f);
				flipanim[gx][gy].setVisible(false);
				
				for (gz = 0; gz < 2; gz++) {
					
					// initialize chips (copy graphic from atlas)
					chip[gx][gy][gz] = new Image(var.file.gameatlas.findRegion("chip" + gz));
					var.chipgroup.addActor(chip[gx][gy][gz]);
					chip[gx][gy][gz].setVisible(false);
					chip[gx][gy][gz].setOrigin(chip[gx][gy][gz].getWidth() / 2.0f,
							chip[gx][gy][gz].getHeight() / 2.0f);
				}
				
				// initialize touch input for this particular grid piece
				touchpad[gx][gy] = new TouchPad(var.file.gameatlas.findRegion("white"),
						var.touchgroup, var.cursor, (int) (chip[0][0][0].getWidth()),
						(int) (chip[0][0][0].getHeight()));
			}
		}
		
		// create single scroller for notifications
		mscroller = new SingleScroller(var, var.scrollergroup);
		
		// creates the logic game board
		board = new GameBoard();
		
		// initialize other items
		clear();
		// The bars are created after clear(), which skips them while they are still null.
		moneyb[player1] = new MoneyBar(var, var.chipgroup, "blackscore");
		moneyb[player2] = new MoneyBar(var, var.chipgroup, "whitescore");
		ai = new AIPlayer(var);
		aiplayer = player2;
		mademove = false;
		waitingvalid = false;
		waitingtimer = 0;
		noactiontimer = 0;
		fadevalid = false;
	}
	
	/**
	 * Start a new game, initialize/reset all current settings.
	 */
	public void clear() {
		int x, y, z;
		for (x = 0; x < maxx; x++) {
			for (y = 0; y < maxy; y++) {
				board.value[x][y] = empty;
				winval[x][y] = false;
				valids[x][y] = false;
				// clear() runs from the constructor before ai, moneyb and the notification objects
				// exist. Hence the null checks and the lazy creation of effect below.
				if (ai != null) {
					ai.aivalids[x][y] = false;
					ai.hmvalids[x][y] = false;
				}
				for (z = 0; z < 2; z++) {
					chip[x][y][z].setVisible(false);
					chip[x][y][z].setColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
		}
		if (effect == null) {
			effect = new WinEffect(var, var.effectgroup);
		}
		currentplayer = player1;
		swapplayer = false;
		ismoving = false;
		gameover = false;
		clearTouch();
		rematchmode = false;
		if (var.whofirst != null) {
			var.whofirst.shown = false;
		}
		if (var.novalidmoves != null) {
			var.novalidmoves.shown = false;
		}
		movesnum = 0;
		score[player1] = 0;
		if (moneyb[player1] != null) {
			moneyb[player1].setAmount(0);
		}
		score[player2] = 0;
		if (moneyb[player2] != null) {
			moneyb[player2].setAmount(0);
		}
		waitingvalid = false;
		waitingtimer = 0;
		fadevalid = false;
		if (gametype != localai) {
			// Backdating the timer by 7.5 s means the 10 s idle check in checkTouch shows hints
			// after about 2.5 s. Local AI games take the zero branch.
			noactiontimer = System.currentTimeMillis() - inversedelay;
		} else {
			noactiontimer = 0;
		}
		mademove = false;
		showinghints = false;
	}
	
	private boolean swapplayer;
	
	/**
	 * called when current player changes turns.
	 */
	public void changePlayer() {
		if (currentplayer == player1) {
			currentplayer = player2;
		} else {
			currentplayer = player1;
		}
		swapplayer = false;
		noactiontimer = System.currentTimeMillis();
		showinghints = false;
		// Valid markers fade in only after the four opening placements.
		if (movesnum > 3) {
			fadevalid = true;
		}
		setMoneyBars();
		mademove = false;
	}
	
	/**
	 * Makes money bars look inactive.
	 */
	public void darkMoneyBars() {
		moneyb[currentplayer].setDark();
		moneyb[otherPlayer()].setDark();
	}
	
	/**
	 * Sets the money bar looking like active
	 */
	public void setMoneyBars() {
		moneyb[currentplayer].setLight();
		moneyb[otherPlayer()].setDark();
	}
	
	/**
	 * Updates the money graphic.
	 */
	public void drawMoney() {
		
		// if a game is continuing from last state
		if ((score[player1] == 0) && (score[player2] == 0) && (movesnum != 0)) {
			countScores();
			moneyb[player1].doupdate = false;
			moneyb[player1].currentmoney = score[player1];
			moneyb[player1].setAmount(score[player1]);
			moneyb[player2].doupdate = false;
			moneyb[player2].currentmoney = score[player2];
			moneyb[player2].setAmount(score[player2]);
		}
		// update scores
		moneyb[player1].setVisible(true);
		moneyb[player1].update(score[player1]);
		moneyb[player2].setVisible(true);
		moneyb[player2].update(score[player2]);
		if (var.landscape) {
			// In landscape, moff is the gap between the top of board[2] and the screen top. The
			// bars go at the screen edges when there is room left of board[0], or else just beside
			// the board.
			int moff = (int) (var.height - (var.board[2].getY() + var.board[2]
					.getHeight()));
			if (var.board[0].getX() > moneyb[player1].getWidth() + moff) {
				moneyb[player1].setX(moff);
				moneyb[player2].setX(var.width - moff - moneyb[player2].getWidth());
			} else {
				moneyb[player1].setX((int) (var.board[0].getX() - moff - moneyb[player1]
						.getWidth()));
				moneyb[player2].setX((int) (var.board[1].getX() + var.board[1].getWidth() + moff));
			}
			moneyb[player1].setY(var.height - moff - moneyb[player1].getHeight());
			moneyb[player2].setY(moneyb[player1].getY());
		} else {
			// In portrait, moff is half the width left over beside two board[0] widths. The same
			// margin is used from the top.
			int moff = (int) ((var.width - var.board[0].getWidth() * 2) / 2);
			moneyb[player1].setX(moff);
			moneyb[player1].setY(var.height - moff - moneyb[player1].getHeight());
			moneyb[player2].setX(var.width - moff - moneyb[player2].getWidth());
			moneyb[player2].setY(moneyb[player1].getY());
		}
	}
	
	/**
	 * Update the game scenario (checks for action)
	 */
	public void update() {
		boolean mywait = false;
		// While an online match is still being found, normal play and the preferences screen are
		// both held back.
		if ((gametype == onlineplay) && (var.onlinestatus.waiting)) {
			mywait = true;
		}
		ismoving = checkMoving();
		
		// show money animations
		drawMoney();
		
		// In online mode, when neither connected nor searching, the player is asked to cancel or
		// search again.
		if ((gametype == onlineplay) && (!var.onlinestatus.waiting)
				&& (!var.onlinestatus.onlinemode) && (!gameover)) {
			
			// wait for user to choose cancel or OK for online matchmaking
			if (!var.onlinecancel.onscreen) {
				var.onlinecancel.setVisible(true);
			} else {
				if (var.onlinecancel.reset.touched()) {
					hideAll();
					var.file.playSound("reset");
					var.exitgame.setVisible(false);
					var.gamemode = SharedVariables.mainmenu;
					var.onlinecancel.setVisible(false);
					var.ingamead = true;
				}
				if (var.onlinecancel.ok.touched()) {
					var.positions.gametype = onlineplay;
					clear();
					var.gamemode = SharedVariables.game;
					var.file.playSound("ok");
					var.onlinecancel.setVisible(false);
					var.onlinestatus.waiting = true;
					var.gameservices.findPartners();
					var.lastscreen = SharedVariables.other;
				}
			}
		}
		
		if (!gameprefs.active && !mywait && (var.gamemode == SharedVariables.game) && (!var.exitgame.onscreen)) {
			
			// shows who plays first
			if (gametype == onlineplay) {
				if (!var.whofirst.shown) {
					if ((var.onlinestatus.onlinemode) && (!var.onlinestatus.waiting)) {
						if (var.onlinestatus.myturn == player1) {
							var.whofirst.show(var.lang.youplayfirst, 1, 2.5f, 1);
						} else {
							var.whofirst.show(var.lang.opponentplaysfirst, 1, 2.5f, 1);
						}
					}
				}
			}
			
			// game is in play (somebody has not won yet)
			if (!gameover) {
				
				// show current move and allow player to click on it
				if (!ismoving) {
					if (!gameover && !waitingvalid) {
						allValidMoves(valids, board, currentplayer, otherPlayer(), true);
						checkGameOver(true, true);
					}
					// A move just made (swapplayer) stops further touches until the turn has
					// changed.
					if (!gameover && !swapplayer && (!ismoving)) {
						draw();
						checkTouch();
					}
					
					// player moved change to another player
					if (swapplayer && (!ismoving) && (!gameover)) {
						changePlayer();
					}
				} else {
					clearTouch();
				}
			} else {
				if (winner == draw) {
					if (!mscroller.isActive()) {
						mscroller.start(var.lang.gameover, var.lang.nowinner);
					}
				} else {
					if (!mscroller.isActive()) {
						if (winner == player1) {
							mscroller.start(var.lang.player1, var.lang.wins);
						} else {
							mscroller.start(var.lang.player2, var.lang.wins);
						}
					}
					// The win effect is prepared again whenever it is no longer active, so it
					// keeps going while the game-over screen stays up.
					if (!effect.active) {
						effect.prepEffect((int) (var.board[0].getWidth() * 2), (int) (var.board[0]
								.getX()), (int) (var.board[0].getY()),
								(int) (var.board[0].getHeight()) * 2);
					}
					effect.update();
				}
			}
		} else if (!var.exitgame.onscreen) {
			gameprefs.checkTouch();
		}
		if (gametype == onlineplay) {
			if ((var.onlinestatus.waiting)) {
				waiting.setVisible(true);
			} else {
				// When the waiting layer goes away, the bars are set back to show whose turn it
				// is.
				if (waiting.isVisible()) {
					setMoneyBars();
				}
				waiting.setVisible(false);
			}
		}
		if (var.playagain.onscreen) {
			checkPlayAgain();
		}
		if (gametype == onlineplay) {
			checkRematchRequest();
			if (var.rematch.onscreen) {
				checkRematch();
			}
		}
		checkExit();
	}
	
	/**
	 * Checks for rematch requests during online play.
	 */
	public void checkRematchRequest() {
		// rematchmode records that this side is answering a request from the opponent. This
		// changes the value that checkRematch broadcasts.
		if ((gameover) && (var.onlinestatus.onlinemode)
				&& (var.onlinestatus.receivedrematch)) {
			var.gameservices.setScreenName("Rematch Request Received");
			var.rematch.setVisible(false);
			var.rematch.setText(var.lang.rematchrequest);
			var.rematch.setVisible(true);
			var.gameservices.processedMove();
			rematchmode = true;
		}
	}
	
	/**
	 * if ok is pressed, initiate a new online play session. If reset is pressed,
	 * then exit out of game.
	 */
	public void checkRematch() {
		if (var.rematch.reset.touched()) {
			hideAll();
			var.file.playSound("reset");
			var.rematch.setVisible(false);
			var.gamemode = SharedVariables.mainmenu;
			var.gameservices.leaveGame();
			var.ingamead = true;
		}
		if (var.rematch.ok.touched()) {
			var.rematch.setVisible(false);
			var.file.playSound("ok");
			hideAll();
			currentplayer = startplayer;
			var.lastscreen = SharedVariables.other;
			// With no current online session, accepting starts a new search instead of sending a
			// rematch.
			if (!var.onlinestatus.onlinemode) {
				var.gameservices.findPartners();
			} else {
				if (!rematchmode) {
					var.gameservices.broadcastMove('R', 0);
				} else {
					var.gameservices.broadcastMove('R', 99);
				}
			}
			clear();
		}
	}
	
	/**
	 * sends user to in game ad if reset is pressed, clears and returns to in
	 * game gameplay setup.
	 */
	public void checkPlayAgain() {
		if (var.playagain.reset.touched()) {
			hideAll();
			var.file.playSound("reset");
			var.exitgame.setVisible(false);
			var.gamemode = SharedVariables.mainmenu;
			if (gametype == onlineplay) {
				var.gameservices.leaveGame();
			}
			var.ingamead = true;
		}
		if (var.playagain.ok.touched()) {
			var.lastscreen = SharedVariables.other;
			var.file.playSound("ok");
			clear();
			if (gametype == localai) {
				noactiontimer = System.currentTimeMillis() - inversedelay;
				showinghints = false;
			}
			hideAll();
			currentplayer = startplayer;
			if (gametype == onlineplay) {
				var.gameservices.findPartners();
			}
			var.ingamead = true;
		}
	}
	
	/**
	 * Check if exit game (back button) was pressed upon. If a button is pressed,
	 * then the game exits.
	 */
	public void checkExit() {
		// During play, back opens the exit dialog. The flag is cleared so it fires only once.
		if (var.backbutton && !gameover) {
			var.backbutton = false;
			if (!var.exitgame.onscreen) {
				var.exitgame.setVisible(true);
			}
		}
		
		if (var.exitgame.onscreen) {
			var.backbutton = false;
			if (var.exitgame.reset.touched()) { // return to game
				var.file.playSound("reset");
				var.exitgame.setVisible(false);
			}
			if (var.exitgame.ok.touched()) {
				if (gametype == onlineplay) {
					var.gameservices.leaveGame();
					waiting.setVisible(false);
				}
				hideAll();
				var.file.playSound("ok");
				var.exitgame.setVisible(false);
				var.gamemode = SharedVariables.mainmenu;
				var.ingamead = true;
			}
		}
		
		// After the game ends, a touch or back first shows play-again (local) or rematch (online).
		// A back press while that dialog is up leaves the game.
		if ((var.backbutton || var.justTouched()) && gameover) {
			if (gametype != onlineplay) {
				if (!var.playagain.onscreen) {
					var.playagain.setVisible(true, true, true);
					var.gameservices.setScreenName("Play Again");
				} else {
					if (var.backbutton) { // user pressed back, exit completely.
						if (gametype == onlineplay) {
							var.gameservices.leaveGame();
							waiting.setVisible(false);
						}
						hideAll();
						var.file.playSound("ok");
						var.exitgame.setVisible(false);
						var.gamemode = SharedVariables.mainmenu;
						var.ingamead = true;
					}
				}
			} else {
				if (!var.rematch.onscreen) {
					if (var.onlinestatus.onlinemode) {
						var.rematch.setText(var.lang.rematch);
						var.gameservices.setScreenName("Rematch");
					} else {
						var.rematch.setText(var.lang.playanotheronline);
						var.gameservices.setScreenName("Play Again Online");
					}
					var.rematch.setVisible(true);
				} else {
					if (var.backbutton) { // user pressed back, exit completely.
						var.gameservices.leaveGame();
						waiting.setVisible(false);
						hideAll();
						var.file.playSound("ok");
						var.exitgame.setVisible(false);
						var.gamemode = SharedVariables.mainmenu;
						var.ingamead = true;
					}
				}
			}
			var.backbutton = false;
		}
	}
	
	/**
	 * Checks if game over (check for valid moves).
	 * 
	 * @param showfx
	 *          displays text and sounds
	 * @param shownowinner
	 *          displays no winner text
	 */
	public void checkGameOver(boolean showfx, boolean shownowinner) {
		int gx, gy;
		boolean havevalid = false;
		boolean haveempty = false;
		for (gx = 0; gx < maxx; gx++) {
			for (gy = 0; gy < maxy; gy++) {
				if (valids[gx][gy]) {
					havevalid = true;
				}
				if (board.value[gx][gy] == empty) {
					haveempty = true;
				}
			}
		}
		// A pass already pending (swapplayer) must not be detected twice. Otherwise the message
		// and the wait would restart every frame.
		if (!havevalid && !swapplayer) {
			if (!haveempty) {
				gameover = true;
			} else {
				// Test whether the opponent could move by computing valids with the roles swapped,
				// without fading. The grid is then cleared so no markers show for a player who
				// must pass.
				allValidMoves(valids, board, otherPlayer(), currentplayer, false);
				havevalid = false;
				for (gx = 0; gx < maxx; gx++) {
					for (gy = 0; gy < maxy; gy++) {
						if (valids[gx][gy]) {
							havevalid = true;
						}
						valids[gx][gy] = false;
						validmove[gx][gy].setVisible(false);
					}
				}
				if (!havevalid) {
					// neither player can make a move
					var.novalidmoves.show(var.lang.novalidmoves, 0.75f, 2, .1f);
					gameover = true;
				} else {
					// The turn passes: waitingvalid keeps the board busy while the message shows,
					// and swapplayer makes update() call changePlayer once that ends.
					waitingvalid = true;
					waitingtimer = 0;
					swapplayer = true;
					if (currentplayer == player1) {
						var.novalidmoves.show(var.lang.novalidplayer1, 0.125f, 2, 0);
					} else {
						var.novalidmoves.show(var.lang.novalidplayer2, 0.125f, 2, 0);
					}
				}
			}
			// winner is set only when the scores differ. A tie is resolved further down, where
			// winner becomes draw.
			if (gameover) {
				if (score[player1] > score[player2]) {
					winner = player1;
				}
				if (score[player2] > score[player1]) {
					winner = player2;
				}
			}
		}
		if (gameover) {
			// A tie gets no screen name, fanfare or points here. Those go only to a game with a
			// winner.
			if ((showfx) && (score[player1] != score[player2])) {
				if (gametype == localhuman) {
					var.gameservices.setScreenName("Local Game Over");
				}
				if (gametype == onlineplay) {
					if (winner == var.onlinestatus.myturn) {
						var.gameservices.setScreenName("Online Game Over : Won");
					} else {
						var.gameservices.setScreenName("Online Game Over : Lost");
					}
				}
				if (gametype == localai) {
					if (winner != aiplayer) {
						switch (ailevel) {
							case easy:
								var.gameservices.setScreenName("AI Game Over : Human Won : Easy");
								break;
							case regular:
								var.gameservices
										.setScreenName("AI Game Over : Human Won : Regular");
								break;
							case difficult:
								var.gameservices
										.setScreenName("AI Game Over : Human Won : Difficult");
								break;
						}
					} else {
						switch (ailevel) {
							case easy:
								var.gameservices.setScreenName("AI Game Over : AI Won : Easy");
								break;
							case regular:
								var.gameservices.setScreenName("AI Game Over : AI Won : Regular");
								break;
							case difficult:
								var.gameservices
										.setScreenName("AI Game Over : AI Won : Difficult");
								break;
						}
					}
				}
				
				if ((gametype == onlineplay) && (winner == var.onlinestatus.myturn)) {
					// An online win adds 1000 leaderboard points. The achievements unlock once
					// onlinewon passes 4 and 9, on the 5th and 10th win.
					var.leaderboard += 1000;
					if (var.build.googleplus && var.gameservices.getSignedInGPGS()) {
						var.leaderpoints.show("+1000 " + var.lang.leaderboardpoints, 2,
								2, 1);
					}
					var.gameservices.submitScoreGPGS(var.leaderboard);
					var.onlinewon++;
					if (var.onlinewon > 4) {
						var.gameservices.unlockAchievementGPGS("ACHIEVEMENT_ID_ONLINE_WON_5");
					}
					if (var.onlinewon > 9) {
						var.gameservices.unlockAchievementGPGS("ACHIEVEMENT_ID_ONLINE_WON_10");
					}
				}
				if ((gametype == localai) && (winner != aiplayer)) {
					// A human win against the AI adds 100, 250 or 500 points by level. Each
					// level's achievement unlocks on its 5th win.
					switch (ailevel) {
						case easy:
							var.leaderboard += 100;
							if (var.build.googleplus && var.gameservices.getSignedInGPGS()) {
								var.leaderpoints.show("+100 " + var.lang.leaderboardpoints,
										2, 2, 1);
							}
							var.easywon++;
							if (var.easywon > 4) {
								var.gameservices.unlockAchievementGPGS("ACHIEVEMENT_ID_EASY_WON_5");
							}
							break;
						case regular:
							var.leaderboard += 250;
							if (var.build.googleplus && var.gameservices.getSignedInGPGS()) {
								var.leaderpoints.show("+250 " + var.lang.leaderboardpoints,
										2, 2, 1);
							}
							var.regwon++;
							if (var.regwon > 4) {
								var.gameservices.unlockAchievementGPGS("ACHIEVEMENT_ID_REGULAR_WON_5");
							}
							break;
						case difficult:
							var.leaderboard += 500;
							if (var.build.googleplus && var.gameservices.getSignedInGPGS()) {
								var.leaderpoints.show("+500 " + var.lang.leaderboardpoints,
										2, 2, 1);
							}
							var.diffwon++;
							if (var.diffwon > 4) {
								var.gameservices.unlockAchievementGPGS("ACHIEVEMENT_ID_DIFFICULT_WON_5");
							}
							break;
					}
					var.gameservices.submitScoreGPGS(var.leaderboard);
				}
				effect.prepEffect((int) (var.board[0].getWidth() * 2),
						(int) (var.board[0].getX()), (int) (var.board[0].getY()),
						(int) (var.board[0].getHeight()) * 2);
				var.file.winner.setLooping(true);
				var.file.winner.setVolume(0.60f);
				if (var.enablesound) {
					var.file.winner.play();
				}
				cheering = true;
				if (winner == player1) {
					mscroller.start(var.lang.player1, var.lang.wins);
				} else {
					mscroller.start(var.lang.player2, var.lang.wins);
				}
			}
		}
		if (gameover && showfx && shownowinner) {
			if ((score[player1] == score[player2])) {
				gameover = true;
				winner = draw;
				mscroller.start(var.lang.gameover, var.lang.nowinner);
				if (gametype == localhuman) {
					var.gameservices.setScreenName("Local Game Over : No Winner");
				}
				if (gametype == onlineplay) {
					var.gameservices.setScreenName("Online Game Over : No Winner");
				}
				if (gametype == localai) {
					switch (ailevel) {
						case easy:
							var.gameservices.setScreenName("AI Game Over : Draw : Easy");
							break;
						case regular:
							var.gameservices.setScreenName("AI Game Over : Draw : Regular");
							break;
						case difficult:
							var.gameservices.setScreenName("AI Game Over : Draw : Difficult");
							break;
					}
				}
			}
		}
		if (gameover) {
			moneyb[player1].setLight();
			moneyb[player2].setLight();
		}
	}
	
	/**
	 * Clears a previous touch of the field.
	 */
	public void clearTouch() {
		int tx, tz;
		for (tx = 0; tx < maxx; tx++) {
			for (tz = 0; tz < maxy; tz++) {
				touchpad[tx][tz].touchd = false;
				touchpad[tx][tz].touchu = false;
			}
		}
	}
		
	/**
	 * Converts an XY coordinate into a move.
	 */
	public int XYtoMove(int x, int y) {
		// Moves are numbered row by row: (x 3, y 4) becomes 4 * 8 + 3 = 35.
		return (y * maxx) + x;
	}
	
	
	/**
	 * Converts a move into an XY coordinate.
	 */
	public BoardMove MoveToXY(int m) {
		BoardMove bm = new BoardMove();
		bm.x = m % maxx;
		// Integer division truncates, so 35 gives x 35 % 8 = 3 and y 35 / 8 = 4.
		bm.y = m / maxx;
		return bm;
	}
	
	
	/**
	 * Make valid moves flash on the enabled table
	 */
	private void doWaitEffect() {
		showinghints = true;
		int wx, wy;
		for (wx = 0; wx < maxx; wx++) {
			for (wy = 0; wy < maxy; wy++) {
				if (valids[wx][wy]) {
					validmove[wx][wy].addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.25f),
							Actions.delay(0.05f), Actions.scaleTo(1.0f, 1.0f, 2, Interpolation.elasticOut)));
				}
			}
		}
		noactiontimer = System.currentTimeMillis();
	}
	
	/**
	 * Allow user or ai to touch any of the chips and animate the touches.
	 */
	public void checkTouch() {
		int mymove;
		if ((gametype == localhuman) || ((gametype == localai)
				&& (currentplayer != aiplayer))
				|| ((gametype == onlineplay) && (currentplayer == var.onlinestatus.myturn))) {
			
			// users inactive for a long time display hints
			if ((noactiontimer != 0)
					&& (System.currentTimeMillis() - noactiontimer > 10000)) {
				doWaitEffect();
			}
			int tx, tz;
			for (tx = 0; tx < maxx; tx++) {
				for (tz = 0; tz < maxy; tz++) {
					if (touchpad[tx][tz].touched() && (valids[tx][tz]) && (!ismoving)) {
						mymove = XYtoMove(tx, tz);
						if (gametype == onlineplay) {
							var.gameservices.broadcastMove('M', mymove);
						}
						processMove(mymove);
					}
				}
			}
		}
		if ((gametype == localai) && (currentplayer == aiplayer)) {
			processMove(ai.getMove());
		}
		if ((gametype == onlineplay) && (currentplayer != var.onlinestatus.myturn)
				&& (var.onlinestatus.receivednew)) {
			int oppmove = var.onlinestatus.move;
			// A move from the network is used only if it lies on the board and is valid.
			// receivednew is cleared either way so the same message is not handled twice.
			if (isValidMove(oppmove)) {
				processMove(oppmove);
			}
			var.onlinestatus.receivednew = false;
			var.gameservices.processedMove();
		}
	}
		
	/**
	 * Checks that a move lies on the board and is a valid move for the current player.
	 */
	private boolean isValidMove(int m) {
		// Moves run from 0 to 63. Anything outside that would index past the valids grid.
		if ((m < 0) || (m >= maxx * maxy)) {
			return false;
		}
		BoardMove bm = MoveToXY(m);
		return valids[bm.x][bm.y];
	}
	
	/**
	 * Apply game move to board and display it.
	 */
	public void processMove(int mx) {
		BoardMove bm = MoveToXY(mx);
		mademove = true;
		// The first four moves are opening placements. They get their own sound and do not fade
		// out markers, because no markers were faded in.
		if (movesnum < 4) {
			var.file.playSound("play" + currentplayer);
		}
		setFlips(bm.x, bm.y, board, true, currentplayer, otherPlayer());
		if (movesnum > 3) {
			fadeOutValids();
		}
		// The cell is claimed after setFlips, which reads only the cells around (bm.x, bm.y).
		board.value[bm.x][bm.y] = currentplayer;
		swapplayer = true;
		ismoving = true;
		chip[bm.x][bm.y][currentplayer].setVisible(true);
		chip[bm.x][bm.y][currentplayer].setX(startx + (bm.x * spacerx));
		chip[bm.x][bm.y][currentplayer].setY(starty + (bm.y * spacery));
		// The new chip grows from nothing to full size over 0.85 s. The z-index keeps it above its
		// neighbours while it does.
		chip[bm.x][bm.y][currentplayer].setScale(0.0f, 0.0f);
		chip[bm.x][bm.y][currentplayer].addAction(Actions.scaleTo(1.0f, 1.0f, 0.85f,
				Interpolation.elasticOut));
		chip[bm.x][bm.y][currentplayer].setZIndex(500);
		movesnum += 1;
		countScores();
	}
	
	/**
	 * Make all valid moves fade away by running a fade out action on them
	 */
	public void fadeOutValids() {
		int vx, vy;
		for (vx = 0; vx < maxx; vx++) {
			for (vy = 0; vy < maxy; vy++) {
				if (valids[vx][vy]) {
					validmove[vx][vy].clearActions();
					validmove[vx][vy].setColor(1.0f, 1.0f, 1.0f, 1.0f);
					validmove[vx][vy].setVisible(true);
					// Markers fade out over 0.7 * 0.6 = 0.42 s, while the flip is still running.
					validmove[vx][vy].addAction(Actions.fadeOut(fliptime
							* fadetimeratio));
				}
			}
		}
	}
	
	/**
	 * Scores are counted for each player on whatever the current board state is.
	 */
	public void countScores() {
		score[player1] = 0;
		score[player2] = 0;
		int sx, sy;
		for (sx = 0; sx < maxx; sx++) {
			for (sy = 0; sy < maxy; sy++) {
				if (board.value[sx][sy] == player1) {
					score[player1] += 1;
				}
				if (board.value[sx][sy] == player2) {
					score[player2] += 1;
				}
			}
		}
		// The two bars count up over slightly different times, 0.7 s and 0.75 s.
		moneyb[player1].startUpdate(fliptime, score[player1]);
		moneyb[player2].startUpdate(0.75f, score[player2]);
	}
	
	/**
	 * Gets who the enemy player is.
	 */
	public int otherPlayer() {
		if (currentplayer == player1) {
			return player2;
		} else {
			return player1;
		}
	}
	
	/**
	 * Stops all running chip animations and hides the notifications.
	 */
	public void stopMoving() {
		int sx, sy, sz;
		for (sx = 0; sx < maxx; sx++) {
			for (sy = 0; sy < maxy; sy++) {
				for (sz = 0; sz < 2; sz++) {
					// Actions are cleared and scale and colour reset so a chip stopped in the
					// middle of an animation is not left shrunk or faded.
					chip[sx][sy][sz].clearActions();
					chip[sx][sy][sz].setScale(1.0f, 1.0f);
					chip[sx][sy][sz].setColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
		}
		effect.hideAll();
		ismoving = false;
		var.novalidmoves.hideAll();
		if (var.whofirst != null) {
			var.whofirst.hideAll();
		}
		mscroller.reset();
	}
	
	/**
	 * determines if anything is moving/animating.
	 */
	public boolean checkMoving() {
		boolean moving = false;
		int mx, my, mz;
		for (mx = 0; mx < maxx; mx++) {
			for (my = 0; my < maxy; my++) {
				
				// check if any flips are coming in
				if (!flipanim[mx][my].checkDone()) {
					chip[mx][my][player1].setVisible(false);
					chip[mx][my][player2].setVisible(false);
					// The flip animation sits where the current player's chip for that cell is.
					// Both chip images of a cell share one position, as setLocations shows.
					flipanim[mx][my].setX((int) chip[mx][my][currentplayer].getX());
					flipanim[mx][my].setY((int) chip[mx][my][currentplayer].getY());
					flipanim[mx][my].animate();
					moving = true;
				} else {
					drawSpot(mx, my);
					flipanim[mx][my].setVisible(false);
				}
				// Marker actions count as movement, except for the idle hint pulse. That way a
				// pulse does not block touches.
				if ((validmove[mx][my].getActions().size != 0) && (!showinghints)) {
					moving = true;
				}
				for (mz = 0; mz < 2; mz++) {
					if (chip[mx][my][mz].getActions().size != 0) {
						moving = true;
					}
				}
			}
		}
		// After a "no valid moves" message the board stays busy for 3.5 s of frame time before
		// play goes on.
		if (waitingvalid) {
			moving = true;
			waitingtimer += Gdx.graphics.getDeltaTime();
			if (waitingtimer > 3.5f) {
				waitingvalid = false;
			}
		}
		return moving;
	}
	
	/**
	 * Draw the current game state on the current grid.
	 */
	public void draw() {
		int dx, dy;
		for (dx = 0; dx < maxx; dx++) {
			for (dy = 0; dy < maxy; dy++) {
				if (valids[dx][dy]) {
					validmove[dx][dy].setVisible(true);
					touchpad[dx][dy].setVisible(true);
				} else {
					validmove[dx][dy].setVisible(false);
					touchpad[dx][dy].setVisible(false);
				}
				drawSpot(dx, dy);
			}
		}
	}
	
	/**
	 * draws a chip for a particular spot (x, y) on the gameboard.
	 */
	public void drawSpot(int dx, int dy) {
		// A board value other than player1, player2 or empty leaves the chip visibility as it was.
		switch (board.value[dx][dy]) {
			case player1:
				chip[dx][dy][player1].setVisible(true);
				chip[dx][dy][player2].setVisible(false);
				break;
			case player2:
				chip[dx][dy][player1].setVisible(false);
				chip[dx][dy][player2].setVisible(true);
				break;
			case empty:
				chip[dx][dy][player1].setVisible(false);
				chip[dx][dy][player2].setVisible(false);
				break;
		}
	}
	
	/**
	 * Flips the opponent's chips enclosed by a move at (fx, fy), optionally
	 * animating them.
	 */
	public void setFlips(int fx,
			int fy,
			GameBoard gboard,
			boolean doanim,
			int curplayer,
			int othplayer) {
		int sx, sy;
		for (sx = 0; sx < maxx; sx++) {
			for (sy = 0; sy < maxy; sy++) {
				flip[sx][sy] = false;
			}
		}
		// Step past a run of opponent chips to the right. Cells are turned only when the run ends
		// on one of curplayer's chips before the edge. If the neighbour is not an opponent chip,
		// the second loop stops at once and nothing is flipped.
		for (sx = fx + 1; ((sx < maxx) && (gboard.value[sx][fy] == othplayer)); sx++) {
			;
		}
		if ((sx < maxx) && (gboard.value[sx][fy] == curplayer)) {
			for (sx = fx + 1; ((sx < maxx) && (gboard.value[sx][fy] == othplayer)); sx++) {
				flip[sx][fy] = true;
				gboard.value[sx][fy] = curplayer;
			}
		}
		for (sx = fx - 1; ((sx > -1) && (gboard.value[sx][fy] == othplayer)); sx--) {
			;
		}
		if ((sx > -1) && (gboard.value[sx][fy] == curplayer)) {
			for (sx = fx - 1; ((sx > -1) && (gboard.value[sx][fy] == othplayer)); sx--) {
				flip[sx][fy] = true;
				gboard.value[sx][fy] = curplayer;
			}
		}
		for (sy = fy + 1; ((sy < maxy) && (gboard.value[fx][sy] == othplayer)); sy++) {
			;
		}
		if ((sy < maxy) && (gboard.value[fx][sy] == curplayer)) {
			for (sy = fy + 1; ((sy < maxy) && (gboard.value[fx][sy] == othplayer)); sy++) {
				flip[fx][sy] = true;
				gboard.value[fx][sy] = curplayer;
			}
		}
		for (sy = fy - 1; ((sy > -1) && (gboard.value[fx][sy] == othplayer)); sy--) {
			;
		}
		if ((sy > -1) && (gboard.value[fx][sy] == curplayer)) {
			for (sy = fy - 1; ((sy > -1) && (gboard.value[fx][sy] == othplayer)); sy--) {
				flip[fx][sy] = true;
				gboard.value[fx][sy] = curplayer;
			}
		}
		// The four diagonals use the same two-pass rule as the straight lines: first find the end
		// of the opponent run, then walk it again to turn the chips.
		sx = fx - 1;
		sy = fy - 1;
		for (; ((sx > -1) && (sy > -1) && (gboard.value[sx][sy] == othplayer)); sx--, sy--) {
			;
		}
		if ((sx > -1) && (sy > -1) && (gboard.value[sx][sy] == curplayer)) {
			sx = fx - 1;
			sy = fy - 1;
			for (; ((sx > -1) && (sy > -1) && (gboard.value[sx][sy] == othplayer)); sx--, sy--) {
				flip[sx][sy] = true;
				gboard.value[sx][sy] = curplayer;
			}
		}
		sx = fx + 1;
		sy = fy - 1;
		for (; ((sx < maxx) && (sy > -1) && (gboard.value[sx][sy] == othplayer)); sx++, sy--) {
			;
		}
		if ((sx < maxx) && (sy > -1) && (gboard.value[sx][sy] == curplayer)) {
			sx = fx + 1;
			sy = fy - 1;
			for (; ((sx < maxx) && (sy > -1) && (gboard.value[sx][sy] == othplayer)); sx++, sy--) {
				flip[sx][sy] = true;
				gboard.value[sx][sy] = curplayer;
			}
		}
		sx = fx + 1;
		sy = fy + 1;
		for (; ((sx < maxx) && (sy < maxy) && (gboard.value[sx][sy] == othplayer)); sx++, sy++) {
			;
		}
		if ((sx < maxx) && (sy < maxy) && (gboard.value[sx][sy] == curplayer)) {
			sx = fx + 1;
			sy = fy + 1;
			for (; ((sx < maxx) && (sy < maxy) && (gboard.value[sx][sy] == othplayer)); sx++, sy++) {
				flip[sx][sy] = true;
				gboard.value[sx][sy] = curplayer;
			}
		}
		sx = fx - 1;
		sy = fy + 1;
		for (; ((sx > -1) && (sy < maxy) && (gboard.value[sx][sy] == othplayer)); sx--, sy++) {
			;
		}
		if ((sx > -1) && (sy < maxy) && (gboard.value[sx][sy] == curplayer)) {
			sx = fx - 1;
			sy = fy + 1;
			for (; ((sx > -1) && (sy < maxy) && (gboard.value[sx][sy] == othplayer)); sx--, sy++) {
				flip[sx][sy] = true;
				gboard.value[sx][sy] = curplayer;
			}
		}
		// The board values above are always updated. This block only decides on animation. During
		// the four opening placements nothing is animated and the flip flags are left as set.
		if (movesnum > 3) {
			if (doanim) {
				var.file.playSound("flip" + currentplayer);
				for (sx = 0; sx < maxx; sx++) {
					for (sy = 0; sy < maxy; sy++) {
						if (flip[sx][sy]) {
							chip[sx][sy][curplayer].setVisible(false);
							if (curplayer == player1) {
								flipanim[sx][sy].reset(true);
							} else {
								flipanim[sx][sy].reset(false);
							}
							flipanim[sx][sy].setX((int) chip[sx][sy][curplayer].getX());
							flipanim[sx][sy].setY((int) chip[sx][sy][curplayer].getY());
							flipanim[sx][sy].animate();
							flipanim[sx][sy].setZIndex(5);
						} else {
							// Cells that are not flipped keep the placed chip above its valid-move
							// marker. The chip gets z-index 500 when the loop reaches the placed
							// cell itself.
							validmove[fx][fy].setZIndex(1);
							if ((sx == fx) && (sy == fy)) {
								chip[fx][fy][curplayer].setZIndex(500);
							} else {
								chip[fx][fy][curplayer].setZIndex(5);
							}
						}
					}
				}
			} else {
				for (sx = 0; sx < maxx; sx++) {
					for (sy = 0; sy < maxy; sy++) {
						flip[sx][sy] = false;
					}
				}
			}
		}
	}
	
	/**
	 * Sets the valid moves for the gameboard.
	 * @param avalids receives the valid moves
	 * @param aboard board to check
	 * @param curplayer player to move
	 * @param othplayer opposing player
	 * @param dofade fade in the valid move markers
	 */
	public void allValidMoves(boolean[][] avalids,
														GameBoard aboard,
														int curplayer,
														int othplayer,
														boolean dofade) {
		
		int vx, vy, ax, ay;
		// For the first four moves only the four centre cells are written: each is valid while
		// empty. No flanking is needed there. Every other cell keeps its stored value, which
		// clear() sets to false.
		if (movesnum < 4) { // start in middle of the board in pattern
			if (aboard.value[3][3] == empty) {
				avalids[3][3] = true;
			} else {
				avalids[3][3] = false;
			}
			if (aboard.value[4][4] == empty) {
				avalids[4][4] = true;
			} else {
				avalids[4][4] = false;
			}
			if (aboard.value[3][4] == empty) {
				avalids[3][4] = true;
			} else {
				avalids[3][4] = false;
			}
			if (aboard.value[4][3] == empty) {
				avalids[4][3] = true;
			} else {
				avalids[4][3] = false;
			}
		} else {
			for (vx = 0; vx < maxx; vx++) {
				for (vy = 0; vy < maxy; vy++) {
					avalids[vx][vy] = false;
					if (aboard.value[vx][vy] == empty) {
						// "vx < maxx - 2" leaves room for the opponent neighbour plus at least one
						// closing cell. For example, vx = 5 checks the opponent at 6 and the
						// closer at 7.
						if ((vx < maxx - 2) && (aboard.value[vx + 1][vy] == othplayer)) {
							for (ax = vx + 2; ((ax < maxx) && (aboard.value[ax][vy] == othplayer)); ax++) {
								;
							}
							if ((ax < maxx) && (aboard.value[ax][vy] == curplayer)) {
								avalids[vx][vy] = true;
							}
						}
						// Each direction runs only while no earlier direction has marked the cell,
						// so a cell stops being tested once one line is found.
						if ((!avalids[vx][vy]) && (vx > 1) && (aboard.value[vx - 1][vy] == othplayer)) {
							for (ax = vx - 2; ((ax > -1) && (aboard.value[ax][vy] == othplayer)); ax--) {
								;
							}
							if ((ax > -1) && (aboard.value[ax][vy] == curplayer)) {
								avalids[vx][vy] = true;
							}
						}
						if ((!avalids[vx][vy]) && (vy < maxy - 2) && (aboard.value[vx][vy + 1] == othplayer)) {
							for (ay = vy + 2; ((ay < maxy) && (aboard.value[vx][ay] == othplayer)); ay++) {
								;
							}
							if ((ay < maxy) && (aboard.value[vx][ay] == curplayer)) {
								avalids[vx][vy] = true;
							}
						}
						if ((!avalids[vx][vy]) && (vy > 1) && (aboard.value[vx][vy - 1] == othplayer)) {
							for (ay = vy - 2; ((ay > -1) && (aboard.value[vx][ay] == othplayer)); ay--) {
								;
							}
							if ((ay > -1) && (aboard.value[vx][ay] == curplayer)) {
								avalids[vx][vy] = true;
							}
						}
						if ((!avalids[vx][vy]) && ((vx < maxx - 2) && (vy < maxy - 2) && (aboard.value[vx + 1][vy + 1] == othplayer))) {
							for (ax = vx + 2, ay = vy + 2; ((ax < maxx) && (ay < maxy) && (aboard.value[ax][ay] == othplayer)); ax++, ay++) {
								;
							}
							if ((ax < maxx) && (ay < maxy) && (aboard.value[ax][ay] == curplayer)) {
								avalids[vx][vy] = true;
							}
						}
						if ((!avalids[vx][vy]) && ((vx < maxx - 2) && (vy > 1) && (aboard.value[vx + 1][vy - 1] == othplayer))) {
							for (ax = vx + 2, ay = vy - 2; ((ax < maxx) && (ay > -1) && (aboard.value[ax][ay] == othplayer)); ax++, ay--) {
								;
							}
							if ((ax < maxx) && (ay > -1) && (aboard.value[ax][ay] == curplayer)) {
								avalids[vx][vy] = true;
							}
						}
						if ((!avalids[vx][vy]) && ((vx > 1) && (vy > 1) && (aboard.value[vx - 1][vy - 1] == othplayer))) {
							for (ax = vx - 2, ay = vy - 2; ((ax > -1) && (ay > -1) && (aboard.value[ax][ay] == othplayer)); ax--, ay--) {
								;
							}
							if ((ax > -1) && (ay > -1) && (aboard.value[ax][ay] == curplayer)) {
								avalids[vx][vy] = true;
							}
						}
						if ((!avalids[vx][vy]) && ((vx > 1) && (vy < maxy - 2) && (aboard.value[vx - 1][vy + 1] == othplayer))) {
							for (ax = vx - 2, ay = vy + 2; ((ax > -1) && (ay < maxy) && (aboard.value[ax][ay] == othplayer)); ax--, ay++) {
								;
							}
							if ((ax > -1) && (ay < maxy) && (aboard.value[ax][ay] == curplayer)) {
								avalids[vx][vy] = true;
							}
						}
					}
				}
			}
		}
		// The fade runs only once per turn. changePlayer sets fadevalid, and it is cleared here so
		// recomputing valids every frame does not restart the fade.
		if ((dofade) && (fadevalid)) {
			float aidelay = 0;
			// On the AI's turn the fade-in is followed by a pause, and ismoving is set.
			// checkMoving counts marker actions, so the AI's move waits for the whole sequence.
			// For example, 0.7 * 0.6 + 0.55 = 0.97 s after the opening.
			if ((gametype == localai) && (currentplayer == aiplayer)) {
				if (movesnum > 3) {
					aidelay = 0.55f;
				} else {
					aidelay = 0.35f;
				}
				ismoving = true;
			}
			fadevalid = false;
			for (vx = 0; vx < maxx; vx++) {
				for (vy = 0; vy < maxy; vy++) {
					if (avalids[vx][vy]) {
						validmove[vx][vy].clearActions();
						// Markers start fully transparent and at normal scale, so the fade-in
						// always begins from nothing.
						validmove[vx][vy].setColor(1.0f, 1.0f, 1.0f, 0.0f);
						validmove[vx][vy].setScale(1.0f, 1.0f);
						validmove[vx][vy].setVisible(true);
						validmove[vx][vy].addAction(Actions.sequence(Actions
								.fadeIn(fliptime * fadetimeratio), Actions.delay(aidelay)));
					}
				}
			}
		}
	}
	
	/**
	 * Set where all graphics will reside on the game board.
	 */
	public void setLocations() {
		int lx, ly, lz;
		for (lx = 0; lx < maxx; lx++) {
			for (ly = 0; ly < maxy; ly++) {
				touchpad[lx][ly].setX(startx + (spacerx * lx));
				touchpad[lx][ly].setY(starty + (spacery * ly));
				// The valid marker is centred in its touch pad. For example, a 60 wide pad with a
				// 40 wide marker gives an offset of 10.
				validmove[lx][ly].setX(touchpad[lx][ly].getX()
						+ ((touchpad[lx][ly].getWidth() - validmove[lx][ly].getWidth()) / 2.0f));
				validmove[lx][ly].setY(touchpad[lx][ly].getY()
						+ ((touchpad[lx][ly].getHeight() - validmove[lx][ly].getHeight()) / 2.0f));
				for (lz = 0; lz < 2; lz++) {
					chip[lx][ly][lz].setX(startx + (spacerx * lx));
					chip[lx][ly][lz].setY(starty + (spacery * ly));
				}
			}
		}
	}
	
	/**
	 * Hide all graphics on the board, they can be revealed later.
	 */
	public void hideAll() {
		showinghints = false;
		mscroller.hideAll();
		int hx, hy, hz;
		for (hx = 0; hx < maxx; hx++) {
			for (hy = 0; hy < maxy; hy++) {
				touchpad[hx][hy].setVisible(false);
				validmove[hx][hy].setVisible(false);
				flipanim[hx][hy].setVisible(false);
				for (hz = 0; hz < 2; hz++) {
					chip[hx][hy][hz].setVisible(false);
				}
			}
		}
		effect.hideAll();
		gameprefs.hideAll();
		var.playagain.hideAll();
		if (var.onlinecancel != null) {
			var.onlinecancel.setVisible(false);
		}
		if (var.rematch != null) {
			var.rematch.setVisible(false);
		}
		if (waiting != null) {
			waiting.setVisible(false);
		}
		if (var.whofirst != null) {
			var.whofirst.hideAll();
		}
		var.novalidmoves.hideAll();
		if (var.leaderpoints != null) {
			var.leaderpoints.hideAll();
		}
		waitingvalid = false;
		moneyb[player1].setVisible(false);
		moneyb[player2].setVisible(false);
		cheering = false;
		// The winner sound loops, so it has to be stopped explicitly here.
		var.file.winner.stop();
	}
	
}
