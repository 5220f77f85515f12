/*
 * Owns the shared state pair (SharedVariables and SharedFiles) and drives the game frame by frame.
 * setUpShared must run first, because Init and setupClasses read var and file. Init wires input,
 * the sprite batch and the optional camera. setupClasses builds the common objects and cursor,
 * loads saved data and may start a games-services sign-in. Draw runs once per frame: it handles a
 * pending interstitial, reports the screen name, checks purchases and online invitations, runs the
 * logic for the current gamemode, then clears the screen and draws the stage. CleanUp disposes the
 * stage, the batch and the file resources.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class MasterClass
{
	public SharedVariables var;
	public SharedFiles file;
	/**
	 * Set to true only in showAd when an interstitial is actually requested.
	 */
	public boolean showmyad;
	/**
	 * Counts 30-second ad windows that passed the gate, whether or not an ad was shown. Reset only
	 * in Init, so at most 5 ads per Init.
	 */
	public int adcount;
		
	public MasterClass()
	{
	}
	
	public void setUpShared(int configsetting)
	{
		var=new SharedVariables(configsetting);
		file=new SharedFiles();
		
		// Back-references, so each shared object can reach the other.
		var.file=file;               
		file.var=var; 
	}
	
	public void Init()
	{
		showmyad=false;
		adcount=0;
		// Starts the ad timer, so no interstitial can appear in the first 30 seconds.
		var.adtime=System.currentTimeMillis();
		
		var.backbutton=false;
		var.setupKeys();		 

      var.gamepad=new GameController(0,var.cursor,var);        //GameController(playerid, cursor object, var object)
      var.gamepad.setConfig(var.build);                        //   set text mapping for android buttons for the build
      
      Gdx.input.setInputProcessor(var.gamestage);
      // The Android back key is delivered to the app instead of being handled by the system.
      Gdx.input.setCatchBackKey(true);
      
      var.spritebatch=new SpriteBatch();
      var.screenSetUp();
		if (var.screenresize)
      {
			var.camera=new OrthographicCamera(var.width,var.screenheight);
  	      // Centring the camera on half the width and height maps world (0,0) to the bottom-left
  	      // corner.
  	      var.camera.position.set(var.width/2,var.screenheight/2,0);
  	      var.gamestage.getViewport().setCamera(var.camera);	
		}
	}
	
	public void setupClasses()
	{
	   var.setupCommon();
	   var.continueSetupCommon();
	   
	   var.cursorlayer=new Group();
	   var.gamestage.addActor(var.cursorlayer);
	   var.cursor.setImage(file.gameatlas.findRegion("cursor"),var.cursorlayer);
	   // Speed scales with screen height, e.g. a height of 800 gives 520.
	   var.cursor.setSpeed(var.height*.65f);
	   var.loadPrefs();
	   var.checkLoadData();
	   
	   // Check if Playing Services is available.
	   if (!var.gameservices.isPlusAvailable())
	   {
	     	// Clearing the build flag turns every later Google Plus check in this class and in
	     	// Menu off for the rest of the run.
	     	var.build.googleplus=false;	      
	   }
	   
	   if (var.build.googleplus)
	   {
	      if (var.gameservices.isPlusAvailable())
	      {	         
	         // Automatic sign-in happens only when forcesignin is set and the user is not already
	         // signed in.
	         if (var.forcesignin)
	         {
	            if(!var.gameservices.getSignedInGPGS())
	            {
	               var.gameservices.loginGPGS();
	            }
	         }
	         
	      }
	   } 
	}
	
	/**
	 * A request is acted on only if ads are not suppressed for a first run, 30 s have passed since
	 * adtime, and fewer than 5 windows were used. ingamead is cleared whatever the outcome, so a
	 * refused request is dropped, not retried. Example: a request 20 s after the last window does
	 * nothing. A request at 40 s resets adtime and bumps adcount, even if showads is off.
	 */
	public void showAd()
	{
		if (var.ingamead)
		{
			if (!var.firsttimenoads)
			{				
				if ((System.currentTimeMillis()-var.adtime)>30000)       // 30 seconds
				{
					var.adtime=System.currentTimeMillis();
					if (adcount<5)
					{
						if ((var.showads)&&(var.build.ads))
						{
							// While showingad is true, Draw skips menu and game logic.
							var.lang.showingad=true;
							showmyad=true;   
							var.gameservices.setScreenName("InterStitial");
						}
						adcount++;
					}
				}
			}
			
		}
		var.ingamead=false;
	}
	
	
	/**
	 * Returns false for null or empty input. Otherwise returns true only if every character
	 * appears in mychars. Case matters, and only the listed accented letters pass, so "Ann_1"
	 * fails on '_'.
	 */
	public boolean nameSupported(String testname)
   {
      boolean nameok=true;
      boolean badname=false;      
      if (testname==null)
      {
         nameok=false;
         badname=true;
      }else if (testname.length()==0)
      {
         nameok=false;
         badname=true;
      }      
      if (!badname)
      {
         String mychars=" ()!'$.,ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"+"Æ"+"abcdefghijklmnopqrstuvwxyz+%%?Øøåæáéíóàùèúäüöçãôêõ-:¿¡ñœ";
         
         for (int i=0;i<testname.length();i++)
         {
            boolean foundit=false;
            for (int j=0;j<mychars.length();j++)
            {
               if (testname.charAt(i)==mychars.charAt(j))
               {
                  foundit=true;
               }
            }
            if (!foundit)
            {
               nameok=false;                   
            }         
         }      
      } // badname
      return nameok;
   }
	
	/**
	 * Polls the invitation state every frame. A null status is replaced by an empty OnlineStatus
	 * so the reads below have an object. An invitation already flagged as accepted switches
	 * straight to a cleared online game.
	 */
	public void checkOnlinePlay()
   {
      var.onlinestatus=var.gameservices.checkOnlineStatus();
      
      if (var.onlinestatus==null) var.onlinestatus=new OnlineStatus();
      else if ((var.gamemode!=SharedVariables.game)&&(var.onlinestatus.invited)&&(var.positions!=null))
      {
         var.onlinestatus.invited=false;
         var.gamemode=SharedVariables.game;
         var.positions.gametype=GamePositions.onlineplay;
         var.positions.clear();
         var.menu.HideAll();
      }
      
      // The invitation prompt is handled only when no online game is already running.
      if (!((var.gamemode==SharedVariables.game)&&(var.positions.gametype==GamePositions.onlineplay)))
      {
         if (var.onlinestatus.pendinginvitation)
         {           
            // On the first frame of a pending invitation the panel is filled and shown. On later
            // frames its buttons are polled instead.
            if (!var.invitedbyname.onscreen)
            {
               // invitation received 
               if (nameSupported(var.onlinestatus.invitename))
               {
                  var.invitedbyname.setText(var.lang.invitationreceived+
                        "|"+var.lang.playername+" : "+var.onlinestatus.invitename+"|"+var.lang.acceptinvitation);                  
               }else
               {
                  if (var.gamemode==SharedVariables.game) var.invitedbyname.setText(var.lang.invitationreceived+"|"+var.lang.viewinvitationingame);
                  else var.invitedbyname.setText(var.lang.invitationreceived+"|"+var.lang.viewinvitation);
                     
               }
               var.invitedbyname.setVisible(true);
            }else
            {
               // Both buttons clear pendinginvitation and hide the panel. Decline stays in the
               // current mode. Accept always switches to a cleared online game, even when the
               // unsupported-name path sends "viewinvite" instead of the invite id.
               if (var.invitedbyname.reset.touched())
               {
                  var.file.playSound("reset");
                  var.onlinestatus.pendinginvitation=false;
                  var.invitedbyname.setVisible(false);
                  var.gameservices.handleInvitation(false,"decline");
               }
               if (var.invitedbyname.ok.touched())
               {
                  var.file.playSound("ok");
                  var.onlinestatus.pendinginvitation=false;
                  var.invitedbyname.setVisible(false);
                  if (nameSupported(var.onlinestatus.invitename))
                  {
                     var.gameservices.handleInvitation(true,var.onlinestatus.inviteid);     
                  }else
                  {
                     var.gameservices.handleInvitation(false,"viewinvite");
                  }
                  
                  var.onlinestatus.invited=false;
                  var.gamemode=SharedVariables.game;
                  var.positions.gametype=GamePositions.onlineplay;
                  var.positions.clear();
                  var.menu.HideAll();
               }
            }
            
         }
         
      }
   }
	
	/**
	 * Reports the screen only when gamemode changes, so each change is sent once. Modes other than
	 * mainmenu, game and gplus update lastscreen but report nothing.
	 */
	public void setScreenName()
   {
	   if (var.gamemode!=var.lastscreen)
	   {
	      System.out.println(var.lastscreen+" "+var.gamemode);
	      var.lastscreen=var.gamemode;
	      
	      switch (var.lastscreen)
         {
            case SharedVariables.mainmenu:
               var.gameservices.setScreenName("Main Menu");
               break;
               
            case SharedVariables.game:
                                    
               // A mode change made during logic is reported at the start of the next frame, so
               // gametype set alongside gamemode is already in place.
               if (var.positions.gametype==GamePositions.localhuman) var.gameservices.setScreenName("Local Game");
               if (var.positions.gametype==GamePositions.onlineplay) var.gameservices.setScreenName("Online Game");
               if (var.positions.gametype==GamePositions.localai) var.gameservices.setScreenName("AI Game");            
               break;
               
            case SharedVariables.gplus:
               var.gameservices.setScreenName("Google Plus");
               break;
               
           
         }
              
         
	   }
   }
	
	
	public void Draw()
	{	   

      if (var.ingamead)
      {
         showAd();
      }
      
      // Runs before this frame's logic, so mode changes made below are reported next frame.
      setScreenName();
	   
	   var.cursor.show();

	   var.checkPurchases();
	   
	   checkOnlinePlay();
	      
	   // Menu and game logic pause while an ad is showing. The gplus panel keeps running regardless.
	   if ((var.gamemode==SharedVariables.mainmenu)&&(!var.lang.showingad))
	   {
	      var.showBoard(false);
	      var.menu.Logic();
	      
	   }
	   if ((var.gamemode==SharedVariables.game)&&(!var.lang.showingad))
      {
	      var.showBoard(true);
	      var.positions.update();
      }	   
	   if (var.gamemode==SharedVariables.gplus)
      {
         var.showBoard(false);
         var.googleplus.Logic();
      }
	   
	   
	   if (var.camera!=null)
	   {
	      var.camera.update();                    
	   }
		Gdx.gl.glClearColor(0,0,0, 1);
   	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	   var.gamestage.act(Gdx.graphics.getDeltaTime());
	   var.gamestage.draw();
	   
	   var.spritebatch.begin();	          
      var.spritebatch.end();
	}
	
		
	public void rotate()
	{
		var.rotate();
	}
		
	/**
	 * After this call Draw must not be used, as the stage and batch are disposed.
	 */
	public void CleanUp()
	{
		var.gamestage.dispose();		
		var.spritebatch.dispose();
		file.cleanUp();
	}
		

}
