package com.nornetra.reversi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

/**
 * Shared state for every screen: stage layers, board geometry, popups, scores and saved
 * preferences. Most fields stay null until setupCommon and continueSetupCommon have run.
 */
public class SharedVariables {
	public static final int mainmenu = 0;
	public static final int game = 1;
	public static final int gplus = 9;
	public static final int other = 999;
	public static final float leftsound = -1.0f;
	public static final float rightsound = 1.0f;
	public int lastscreen = other;
	public boolean paused = false;
	public OrthographicCamera camera;
	public int width;
	public int height;
	public int screenheight;
	public int screensize;
	public Group backgroundgroup;
	public Group arrowgroup;
	public Group boardgroup;
	public Group chipgroup;
	public Group cursorlayer;
	public Group gameexitlayer;
	public Group scrollergroup;
	public Group gamepreflayer;
	public Group touchgroup;
	public Group effectgroup;
	public Group howtogroup;
	public Group exitgamegroup;
	public Group playagaingroup;
	public Random fixedrandom;
	public Random truerandom;
	public GameBuild build;
	public GameCursor cursor;
	public Stage gamestage;
	public Image[] board = new Image[4];
	public Image[] background = new Image[4];
	public int gamemode;
	public int multicount;
	public BounceMessage whofirst;
	public BounceMessage novalidmoves;
	public BounceMessage leaderpoints;
	public ExitClass exitgame;
	public ExitClass rematch;
	public ExitClass invitedbyname;
	public ExitClass onlinecancel;
	public PlayAgain playagain;
	public HowToClass howtopages;
	public Menu menu;
	public Color exitcolor;
	public Color exitstrokecolor;
	public OnlineStatus onlinestatus;
	public SharedFiles file;
	public GamePositions positions;
	public GameController gamepad;
	public boolean ingamead;
	public boolean backbutton;
	public int overscanx;
	public GooglePlus googleplus;
	public boolean forcesignin = true;
	public float wratio;
	public static final float popuptime = 0.8f;
	public static final float popupscaleinitial = 0.55f;
	public GameLang lang;
	public ActionResolver gameservices;
	private SaveVars savedata;
	public boolean enablesound;
	public boolean landscape;
	public long easywon;
	public long regwon;
	public long diffwon;
	public long onlinewon;
	public Preferences prefs;
	public boolean showads;
	public boolean showbanners;
	public boolean havemulti;
	public boolean firsttimenoads;
	public Boolean screenresize;
	public long adtime;
	public SpriteBatch spritebatch;

	private String prefName;
	private int resizevalue = 1200;
	public long leaderboard;

	public SharedVariables(int mdevice) {
		//Setup the two random number generators
		fixedrandom = new Random();
		// Seed 0 makes fixedrandom give the same sequence on every run, while truerandom is seeded
		// from the clock and differs each run.
		fixedrandom.setSeed(0);
		truerandom = new Random();
		truerandom.setSeed(System.currentTimeMillis());

		//Get the device settings
		build = new GameBuild(mdevice);

		//Setup the in game cursor
		cursor = new GameCursor(build.forcecursor);

		//Set whether in game ad is showing
		ingamead = false;

		//Set the colors used for game exit related messages
		exitcolor = new Color(1, (float) 226 / 255, (float) 158 / 255, 1);
		exitstrokecolor = new Color((float) 93 / 255, (float) 46 / 255, 0,1);
		
		 //Store the preferences name
        prefName = build.preferencesname;
	}

	/**
	 * Writes settings, scores and the current board to preferences. It does nothing until
	 * loadPrefs has created prefs, and it dereferences lang and positions. firsttimenoads and
	 * forcesignin are always stored as false.
	 */
	public void savePrefs(boolean cloudsave) {

		if (prefs != null) {
			prefs.putBoolean("showads", showads);
			prefs.putBoolean("enablesound", enablesound);
			prefs.putBoolean("firsttimenoads", false);
			prefs.putBoolean("forcesignin", false);
			prefs.putBoolean("havemulti",lang.enablemultiplayer);
			prefs.putInteger("multicount",multicount);
			prefs.putLong("leaderboard",leaderboard);
			prefs.putLong("easywon",easywon);
			prefs.putLong("regwon",regwon);
			prefs.putLong("diffwon",diffwon);
			prefs.putLong("onlinewon",onlinewon);
			//Current position
			prefs.putInteger("movesnum", positions.movesnum);		
			prefs.putInteger("gametype", positions.gametype);
			// gamemode is stored as mainmenu when the game is over, when the pre-game prefs
			// panel is active, or when in an online game, so loadPrefs will not resume those
			// states.
			if(!positions.gameover) {
			if(!positions.gameprefs.active){
			prefs.putInteger("gamemode", gamemode);		
			} else {
				prefs.putInteger("gamemode", mainmenu);	
			}
			} else {
				prefs.putInteger("gamemode", mainmenu);		
			}	
			if(gamemode==game && positions.gametype==GamePositions.onlineplay) {
				prefs.putInteger("gamemode", mainmenu);		
			}
			prefs.putInteger("ailevel", positions.ailevel);
			// Once a move has been made, otherPlayer() is stored instead of currentplayer.
			if(!positions.mademove) {
				prefs.putInteger("currentplayer", positions.currentplayer);
			} else {
				prefs.putInteger("currentplayer", positions.otherPlayer());
			}
			// The board is stored as 64 keys of the form "grid-x-y". loadPrefs reads the same
			// keys, so the two loops must stay in step.
			for(int sx=0; sx<GamePositions.maxx; sx++) {
				for(int sy=0; sy<GamePositions.maxy; sy++){
					prefs.putInteger("grid-"+sx+"-"+sy,positions.board.value[sx][sy]);
				}
			}
			prefs.flush();
			// The cloud copy carries the scores and showads.
			if(cloudsave) sendToCloud();
		}
	}

	private void sendToCloud() {
		savedata = new SaveVars();
		savedata.showads = showads;
		savedata.leaderboard = leaderboard;
		savedata.easywon = easywon;
		savedata.regwon = regwon;
		savedata.diffwon = diffwon;
		savedata.onlinewon = onlinewon;
		gameservices.saveGame(savedata);
	}


	/**
	 * Creates prefs on the first call. It must run after setupCommon, because it writes into
	 * positions. Defaults are sound on, ads from build.ads and the main menu.
	 */
	public void loadPrefs() {

		if (prefs == null) {
			prefs = Gdx.app.getPreferences(prefName);
		}
		firsttimenoads = prefs.getBoolean("firsttimenoads", false);
		forcesignin = prefs.getBoolean("forcesignin", true);
		enablesound = prefs.getBoolean("enablesound", true);
		showads = prefs.getBoolean("showads", build.ads);
		havemulti = prefs.getBoolean("havemulti", false);
		multicount = prefs.getInteger("multicount",0);
		// multicount counts loads while havemulti is set, and stops at 10.
		if(havemulti && multicount<10) multicount++;
		leaderboard = prefs.getLong("leaderboard",0);
		easywon = prefs.getLong("easywon",0);
		regwon = prefs.getLong("regwon",0);
		diffwon = prefs.getLong("diffwon",0);
		onlinewon = prefs.getLong("onlinewon",0);
		//Restore the saved game position
		positions.movesnum = prefs.getInteger("movesnum", 0);
		positions.gametype = prefs.getInteger("gametype", positions.gametype);
		positions.ailevel = prefs.getInteger("ailevel", GamePositions.regular);
		gamemode = prefs.getInteger("gamemode", mainmenu);
		// gplus and online game states are never resumed. The app starts at the main menu
		// instead.
		if(gamemode==gplus || (gamemode==game && positions.gametype==GamePositions.onlineplay)) {
			gamemode = mainmenu;
		}	
		positions.currentplayer = prefs.getInteger("currentplayer", positions.currentplayer);
		for(int sx=0; sx<GamePositions.maxx; sx++) {
			for(int sy=0; sy<GamePositions.maxy; sy++){
				// Cells with no saved key default to empty.
				positions.board.value[sx][sy] = prefs.getInteger("grid-"+sx+"-"+sy, GamePositions.empty);
			}
		}
		// A resumed game gets fresh status and recomputed board state, with noactiontimer
		// backdated by inversedelay.
		if(gamemode==game) {
			onlinestatus = new OnlineStatus();
			positions.update();
			positions.checkGameOver(false,false);
			positions.noactiontimer = System.currentTimeMillis() - GamePositions.inversedelay;
			positions.setMoneyBars();
			
		}
		doBanner();
	}

	/**
	 * Builds a virtual resolution whose shorter side is resizevalue (1200). In portrait on
	 * 1080x1920, width is 1200 and height is 1920*1200/1080 = 2133, minus the banner. In landscape
	 * on 1920x1080, width is 2133 and height is 1200.
	 */
	public void screenSetUp() {
		//If portrait mode
		float w = Gdx.graphics.getWidth();
		float h= Gdx.graphics.getHeight();
		if(h>w) {
			landscape = false;
			screenresize = true;
			screensize = resizevalue;
			height = (int) (Gdx.graphics.getHeight() * ((float)screensize / Gdx.graphics.getWidth()));
			screenheight = height;
			// Converts the banner height to virtual units, except on device 0, leaving
			// lang.bannerheight as it was. Only height loses the banner; screenheight keeps the
			// full size.
			int banner = lang.bannerheight;
			if(lang.bannerheight!=0 && build.mydevice!=0) 
				banner = (int) (lang.bannerheight * ((float)screensize / Gdx.graphics.getWidth()));
			height=height-banner;		
			width = screensize;
			//If in landscape mode
		} else {
			landscape = true;
			screenresize = true;
			screensize = resizevalue;
			width = (int) (Gdx.graphics.getWidth() * ((float)screensize / Gdx.graphics.getHeight()));
			height = screensize;
			screenheight = height;
		}
		cursor.setMax(width, height);
		// Starts the cursor at 3.15/4 of the width and a third of the height. For width 1200, x is
		// 945.
		cursor.setCoords((int) ((width/4f) * 3.15f), (int) (height / 3f));
		
		// The overscan margin is 3.5% of the width, so 2133 gives 74.
		if(build.overscan) overscanx = (int) (width * 0.035f);
		else overscanx=0;
		doBanner();
	}
	
	/**
	 * Banners show only in portrait, only when both the saved showads and build.ads allow them,
	 * and never while firsttimenoads is set.
	 */
	private void doBanner() {
		if(landscape) {
			//No banners in landscape mode
			showbanners = false;
		} else if (showads && build.ads) {
			showbanners = true;
		} else {
			showbanners = false;
		}
		if(firsttimenoads) showbanners = false;
	}

	/**
	 * The order of addActor calls is the draw order, so each later group draws above the earlier
	 * ones. This needs gamestage and file to be set first. The board tiles start hidden.
	 */
	void setupCommon() {
		//Create the group for the background
		backgroundgroup = new Group();
		gamestage.addActor(backgroundgroup);	
		
		//Create the group for the arrow actors
		arrowgroup = new Group();
		gamestage.addActor(arrowgroup);	

		//Create the group for the board
		boardgroup = new Group();
		gamestage.addActor(boardgroup);
		//Create the group for the board pieces
		chipgroup = new Group();
		gamestage.addActor(chipgroup);
		//Create the group for the touch layer
		touchgroup = new Group();
		gamestage.addActor(touchgroup);
		effectgroup = new Group();
		gamestage.addActor(effectgroup);
		scrollergroup = new Group();
		gamestage.addActor(scrollergroup);
		
		positions = new GamePositions(this);

		for (int i = 0; i < 4; i++) {	
			board[i] = new Image(file.gameatlas.findRegion("board"+(i+1)));
			boardgroup.addActor(board[i]);
			board[i].setVisible(false);
			board[i].setZIndex(2);
		}

		positionBoard();	
		setUpBackGround();
		
	}
	
	public void showBoard(boolean seeme) {
		for (int i = 0; i < 4; i++) {	
			board[i].setVisible(seeme);
		}
	}


	/**
	 * Must follow setupCommon because it uses positions. Its groups are added later, so the popups
	 * draw above the board. Objects created only under build.googleplus may stay null, which is
	 * why rotate null-checks them.
	 */
	void continueSetupCommon() {
		//Create the group for the pre game prefs
		gamepreflayer = new Group();
		gamestage.addActor(gamepreflayer);	
		//Set up the preference options
		positions.gameprefs = new AIGamePrefs(this);


		if(build.googleplus) {
			//Set up the waiting layer
			positions.waiting = new WaitingLayer(this,gamepreflayer,lang.waiting);

			//Set up the who first display message
			whofirst = new BounceMessage(this, gamepreflayer);

			//Set up the leaderboard points display message
			leaderpoints = new BounceMessage(this, gamepreflayer);
		}

		//Set up the no valid moves display message
		novalidmoves = new BounceMessage(this, gamepreflayer);

		//Create the sliding menu
		menu = new Menu(this);
		googleplus = new GooglePlus(this);

		//Create the group for the how to play pages
		howtogroup = new Group();
		gamestage.addActor(howtogroup);	

		howtopages = new HowToClass(this, howtogroup,  0.75f);

		//Create the group for the exit game prompt
		exitgamegroup = new Group();
		gamestage.addActor(exitgamegroup);	
		
		//Create the group for the play again prompt
		playagaingroup = new Group();
		gamestage.addActor(playagaingroup);	

		if(build.googleplus) {
			//Create the popup for receiving an invitation
			invitedbyname = new ExitClass(this,exitgamegroup, lang.invitationreceived, 0.75f);
			//Create the popup for an online match cancelled mesage
			onlinecancel = new ExitClass(this,exitgamegroup, lang.onlinematchover, 0.75f);
			rematch = new ExitClass(this,exitgamegroup, lang.rematch, 0.75f);
		}
		//Scale the exit menu down a bit
		exitgame = new ExitClass(this,exitgamegroup, lang.leavegame, 0.7f);
		//Create the play again popup
		playagain = new PlayAgain(this,playagaingroup, lang.playanother, 0.8275f);
		//Create the exit application popup for the menu
		menu.exitapp = new ExitClass(this,exitgamegroup, lang.exitgame, 0.6f);
	}

	/**
	 * Recomputes the virtual size, then re-lays out everything that exists. Each part is
	 * null-checked, so this can run before setup has finished.
	 */
	public void rotate() {

		screenSetUp();

		//If the camera is enabled
		if(camera!=null) {
			//Get the width and height of the android screen
			int gw = Gdx.graphics.getWidth();
			int gh = Gdx.graphics.getHeight();
			//Update the android screen coordinates
			gamestage.getViewport().update(gw,gh, false);	
			//Set the next OpenGL screen size
			camera.setToOrtho(false, width, screenheight);	
			camera.position.set(width / 2,screenheight / 2, 0);
			camera.update();
		}
		
		if(board[0]!=null) positionBoard();			
		// Background images are recreated, not resized, so the old ones must be removed first or
		// they would stack.
		if(background[0]!=null) {
			for (int bl = 0; bl < 4; bl++) {
				if(background[bl]!=null) background[bl].remove();
			}
			setUpBackGround();
		}

		if(positions!=null) {

			positions.stopMoving();

			positions.gameprefs.rotate(true);
		}
		if(exitgame!=null) exitgame.reset();

		if(menu!=null) {
			if(menu.exitapp!=null) menu.exitapp.reset();
			if(howtopages!=null) howtopages.reset();
		}
		if(playagain!=null) playagain.reset();
		if(invitedbyname!=null) invitedbyname.reset();
		if(onlinecancel!=null) onlinecancel.reset();
		if(rematch!=null)rematch.reset();

		if(whofirst!=null) whofirst.hideAll();
		if(novalidmoves!=null) novalidmoves.hideAll();
		if(leaderpoints!=null) leaderpoints.hideAll();
	}

	/**
	 * The board is a 2x2 set of tiles, each the size of board[0]. Portrait places 65% of the spare
	 * height below it. board[0] must be positioned first because the other tiles derive from it.
	 */
	public void positionBoard() {
		//Set the origin positions of the board to be the halfway point of the screen
		board[0].setX((width-(board[0].getWidth()*2)) / 2);
		if(landscape) {
			board[0].setY((height-(board[0].getHeight()*2)) / 2);
		} else		{
			board[0].setY((height-(board[0].getHeight()*2)) * 0.65f);
		}
		//Give the board the correct attributes adding a border
		positions.startx = (int) (board[0].getX() + 54f);
		positions.starty = (int) (board[0].getY() + 54f);
		positions.spacerx = 132;
		positions.spacery = 132;

		//Position the bottom right part of the board
		board[1].setX(board[0].getX()+board[0].getWidth());
		board[1].setY(board[0].getY());

		//Position the top left part of the board
		board[2].setX(board[0].getX());
		board[2].setY(board[0].getY()+board[0].getHeight());

		//Position the top right part of the board
		board[3].setX(board[1].getX());
		board[3].setY(board[2].getY());

		positions.setLocations();
	}

	/**
	 * Builds the four background quarters around the horizontal centre. Landscape covers the full
	 * width while keeping the artwork's aspect ratio. Portrait fills screenheight and crops the
	 * sides.
	 */
	public void setUpBackGround() {
		//Set up the four background quarters
		background[0] = new Image(file.gameatlas.findRegion("backgroundbl"));
		background[1] = new Image(file.gameatlas.findRegion("backgroundbr"));
		background[2] = new Image(file.gameatlas.findRegion("backgroundtl"));
		background[3] = new Image(file.gameatlas.findRegion("backgroundtr"));
		
		for (int bl = 0; bl < 4; bl++) {
			backgroundgroup.addActor(background[bl]);
			background[bl].setVisible(true);
		}
		
		float bw = background[0].getWidth() * 2;
		float bh = background[0].getHeight() * 2;
					
		if(landscape)		{	
			for (int bl = 0; bl < 4; bl++) {
				background[bl].setHeight(height / 2);
				    //Keep the aspect ratio of the background artwork
					if(width > height * (bw/bh)) {
						background[bl].setWidth(width / 2);
					} else {
						background[bl].setWidth((height * (bw/bh)) / 2);
					}
			}
		} else {
			for (int bl = 0; bl < 4; bl++) {
				background[bl].setHeight(screenheight / 2);
				background[bl].setWidth((screenheight * (bw/bh)) / 2);
			}
		}

		background[0].setX(width/2 - background[0].getWidth());
		background[0].setY(0);

		background[1].setX(width/2);
		background[1].setY(0);

		//Position the top left quarter
		background[2].setX(width/2 - background[0].getWidth());
		background[2].setY(background[0].getHeight());

		//Position the top right quarter
		background[3].setX(width/2);
		background[3].setY(background[1].getHeight());

	}

	/**
	 * A purchase turns ads off and saves both locally and to the cloud.
	 */
	public void checkPurchases() {
		if(gameservices.hasPurchased()) {	
			showads = false;
			showbanners=false;
			savePrefs(true);
		}
	}
	public void setupKeys() {
		
		// CENTER and ENTER act alike. keyUp never calls super, so stage actors get no key-up
		// events. keyDown handles back first and then passes the key on.
		gamestage = new Stage() {
			@Override
			public boolean keyUp(int i) {	

				switch(i) {
				case Input.Keys.UP:
					cursor.up = false;
					break;
				case Input.Keys.DOWN:
					cursor.down = false;
					break;
				case Input.Keys.LEFT:
					cursor.left = false;
					break;	
				case Input.Keys.RIGHT:
					cursor.right = false;
					break;
				case Input.Keys.CENTER:
					cursor.centerUp();
					break;
				case Input.Keys.ENTER:
					cursor.centerUp();
					break;
				default:
					break;
				}

				return false;
			}


			@Override
			public boolean keyDown(int i) {	
				//If the back button is touched
				if(i == Input.Keys.BACK || i == Input.Keys.ESCAPE) handleBackButton();
				
				switch(i) {
				case Input.Keys.UP:
					cursor.active = true;
					cursor.up = true;
					break;
				case Input.Keys.DOWN:
					cursor.active = true;
					cursor.down = true;
					break;
				case Input.Keys.LEFT:
					cursor.active = true;
					cursor.left = true;
					break;	
				case Input.Keys.RIGHT:
					cursor.active = true;
					cursor.right = true;
					break;
				case Input.Keys.CENTER:
					cursor.centerDown();
					break;
				case Input.Keys.ENTER:
					cursor.centerDown();
					break;
				default:
					break;
				}

				return super.keyDown(i);
			}		
		};
	}

	//Is the screen being touched
	public boolean isTouched() {
		
		// True for a real touch or while the cursor's press flag is set.
		if(Gdx.input.isTouched() || cursor.touchd) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * When the cursor is active its position is used. Otherwise the pointer is converted to stage
	 * coordinates, which flips y.
	 */
	public int getTouchX() {
		if(cursor.active) {
			return cursor.x;
		} else {
			Vector2 coords = gamestage.screenToStageCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
			return (int) coords.x;
		}
	}
	public int getTouchY() {
		if(cursor.active) {
			return cursor.y;
		} else {
			Vector2 coords = gamestage.screenToStageCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
			return (int) coords.y;
		}
	}
	//Has the screen just been touched
	public boolean justTouched() {
		boolean tchd = false;
		if(Gdx.input.justTouched()) {
			tchd = true;
		} else if(cursor.touchd && cursor.touchu) {
			cursor.touchd = false;
			cursor.touchu = false;
			tchd = true;
		}
		return tchd;
	}

	
	/**
	 * Exits only from the main menu with googleplus inactive, and only on devices other than 0, 2
	 * and 3. In every other case it raises backbutton for the current screen. If build or
	 * googleplus does not exist yet, it exits immediately.
	 */
	public void handleBackButton() {
		if (build != null && googleplus != null) {
			if (!googleplus.active && gamemode == mainmenu) {
				//Exit the application on devices other than 0, 2 and 3
				if(build.mydevice!=2 && build.mydevice!=3 && build.mydevice!=0) {
					Gdx.app.exit();
				} else {
					backbutton = true;	
				}
			} else {
				backbutton = true;
			}
		} else {
			Gdx.app.exit();
		}

	}
	
    /**
     * Merges cloud data: showads can only be switched off, and each score keeps the larger value.
     * It saves locally without re-uploading.
     */
    public void checkLoadData() {
    	SaveVars other = gameservices.loadGamedata();
        if (other != null) {
        	//Update the ad showing setting
        	if(!other.showads) {
        		showads = false;
        	}
        	
        	//Update each of the scores if the data has larger results
            if(other.leaderboard>leaderboard)leaderboard = other.leaderboard;
            if(other.easywon>easywon)easywon = other.easywon;
            if(other.regwon>regwon)regwon = other.regwon;
            if(other.diffwon>diffwon)diffwon = other.diffwon;
            if(other.onlinewon>onlinewon)onlinewon = other.onlinewon;
            
            savePrefs(false);   
        }
    }
}
