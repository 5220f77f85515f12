/*
 * Builds the main-menu actors in one Group on the stage: five option tiles, sound on/off toggles,
 * a services button (Google Plus or GameCircle image), a how-to button and a privacy link. Logic
 * is called each frame by MasterClass.Draw while gamemode is mainmenu. It lays out and shows the
 * items, then polls touches that start games, switch gamemode, open links, buy the ad removal or
 * toggle sound. The back button opens the exitapp dialog, and while it is open only that dialog is
 * polled. HideAll clears everything when leaving the menu. exitapp is never created here and must
 * be assigned before Logic or HideAll runs.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Menu
{
	/**
	 * Index meanings are fixed by checkMenuItems: 0 local two-player, 1 versus AI, 2 online, 3
	 * opens lang.url, 4 buys ad removal.
	 */
	private static final int menuitemnum=5;
	
	public SharedVariables var;
	/**
	 * ystart and ystep are recomputed on every drawMenuItems call.
	 */
	private int ystart;
	private int ystep;
	private boolean gameexit;
	
	private MenuOption menuitem[]=new MenuOption[menuitemnum];
	private TouchImage googlebutton;
	private TouchImage soundon;
	private TouchImage soundoff;
	private TouchImage howto;
	private Group menugroup;
   private Color fontcolor;
   private Color strokecolor;  // 0.12156863f,0.21176471f,0.0078431f,1f
   private ShadowLabel privacy;
   
   public ExitClass exitapp;
	
	
	public Menu(SharedVariables var)
	{
		this.var=var;
		this.gameexit=false;
		
		this.menugroup=new Group();
		var.gamestage.addActor(menugroup);
		
		// A single actor serves both services builds; only its image differs.
		if (!var.build.gamecircle)
		{
			this.googlebutton=new TouchImage(var.file.gameatlas.findRegion("googleplus"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		}else
		{
			this.googlebutton=new TouchImage(var.file.gameatlas.findRegion("gamecircle"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		}
		this.soundon=new TouchImage(var.file.gameatlas.findRegion("soundon"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		this.soundoff=new TouchImage(var.file.gameatlas.findRegion("soundoff"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		this.howto=new TouchImage(var.file.gameatlas.findRegion("howto"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		

      fontcolor=new Color(1f,1f,1f,1f);                                                                        
      strokecolor=new Color(0.12156863f,0.21176471f,0.007843138f,1f);
      
		 
		int mi=0;
		menuitem[mi]=new MenuOption(var.file.gameatlas.findRegion("menutile"),var.lang.playervsplayer,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		// fontfix is minus 4% of the tile height, e.g. a 100-pixel tile gives -4.
		menuitem[mi].fontfix=-(int)(menuitem[mi].getHeight()*.04f);
		menuitem[mi].setZIndex(10);
		menuitem[mi].setAdjustX(.075f);		
		menuitem[mi].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
      menuitem[mi].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b, strokecolor.a);
		mi++;
		
		menuitem[mi]=new MenuOption(var.file.gameatlas.findRegion("menutile"),var.lang.playervscpu,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		menuitem[mi].fontfix=-(int)(menuitem[mi].getHeight()*.04f);
		menuitem[mi].setZIndex(10);
		menuitem[mi].setAdjustX(.075f);
		menuitem[mi].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
      menuitem[mi].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b, strokecolor.a);
		mi++;
		
		menuitem[mi]=new MenuOption(var.file.gameatlas.findRegion("menutile"),var.lang.playonline,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		menuitem[mi].fontfix=-(int)(menuitem[mi].getHeight()*.04f);
		menuitem[mi].setZIndex(10);
		menuitem[mi].setAdjustX(.075f);
		menuitem[mi].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
      menuitem[mi].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b, strokecolor.a);
		mi++;
				
		menuitem[mi]=new MenuOption(var.file.gameatlas.findRegion("menutile"),var.lang.moregames,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		menuitem[mi].fontfix=-(int)(menuitem[mi].getHeight()*.04f);
		menuitem[mi].setZIndex(10);
		menuitem[mi].setAdjustX(.075f);
		menuitem[mi].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
      menuitem[mi].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b, strokecolor.a);
		mi++;
		
		menuitem[mi]=new MenuOption(var.file.gameatlas.findRegion("menutile"),var.lang.removeads,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		menuitem[mi].fontfix=-(int)(menuitem[mi].getHeight()*.04f);
		menuitem[mi].setZIndex(10);
		menuitem[mi].setAdjustX(.075f);
		menuitem[mi].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
      menuitem[mi].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b, strokecolor.a);
		
		privacy=new ShadowLabel("Privacy Policy ", var.file.mainfontatlas, menugroup);
      privacy.setUpTouch(var.file.gameatlas.findRegion("white"), menugroup, var.cursor);
      privacy.setColor(var.exitcolor.r, var.exitcolor.g, var.exitcolor.b, var.exitcolor.a);
      privacy.setShadowColor(0f, 0f, 0f, 1f);
      privacy.setZIndex(10);
	}
	
	/**
	 * Each tap that starts a game resets adtime, so no interstitial can appear in the first 30 s
	 * of play. Only the AI game shows gameprefs and runs one positions.update at once.
	 */
	private void checkMenuItems()
	{	
		// Touches act only on the main menu (gamemode mainmenu). The other branch ignores them.
		if (var.gamemode==SharedVariables.mainmenu)
		{
	      if (menuitem[0].touched())
	      {
	         HideAll();
	         var.gamemode=SharedVariables.game;
	         var.positions.gametype=GamePositions.localhuman;
	         var.positions.clear(); 
	         var.file.playSound("menu");
	         var.positions.setMoneyBars();
	         var.adtime=System.currentTimeMillis();
	      }
	      
	      if (menuitem[1].touched())
	      {
	         HideAll();
	         var.gamemode=SharedVariables.game;
	         var.positions.gametype=GamePositions.localai;
	         var.positions.clear();
	         var.positions.update();
	         var.positions.gameprefs.setVisible(true);
	         var.positions.darkMoneyBars();
	         var.adtime=System.currentTimeMillis();

	      }
	      
	      if (menuitem[2].touched())
	      {
	         // When not signed in, this only starts a login and the mode does not change; the user
	         // has to tap again once signed in.
	         if (var.gameservices.getSignedInGPGS())
	         {
	            HideAll();
	            var.file.playSound("menu");
	            var.gamemode=SharedVariables.game;
	            var.positions.gametype=GamePositions.onlineplay;
	            var.positions.clear();
	            var.gameservices.findPartners();
	            var.positions.darkMoneyBars();
	            var.adtime=System.currentTimeMillis();
	         }else
	         {
	            var.gameservices.loginGPGS();
	         }
	         
	      }
	      
	      if (menuitem[3].touched())
	      {
	         var.file.playSound("button");
	         Gdx.net.openURI(var.lang.url);
	         var.gameservices.setScreenName("Web Site");
	      }
	      
	      if (menuitem[4].touched())
	      {
	         var.gameservices.buyItem("reversi");
	         var.gameservices.setScreenName("Remove Ads");
	      }
	      
	      if (howto.touched())
	      {
	         var.howtopages.setVisible(true);
	      }
	      
	      if (privacy.touched())
	      {
	         Gdx.net.openURI(var.lang.privurl);
	      }
	      
	      // soundon is visible while sound is enabled, so tapping it turns sound off; soundoff
	      // does the reverse.
	      if (soundon.touched())
	      {
	         var.enablesound=false;
	         var.file.playSound("sounds");
	      }
	      
	      if (soundoff.touched())
	      {
	         var.enablesound=true;
	         var.file.playSound("sounds");
	      }
	      
	      // The Google Plus path opens the gplus panel when signed in, or else starts a login. The
	      // GameCircle leaderboard call is a separate check, so both can run on one tap if both
	      // build flags are set.
	      if (googlebutton.touched())
	      {
	         if (var.build.googleplus)
	         {
	            if (var.gameservices.getSignedInGPGS())
	            {
	               HideAll();
	               var.googleplus.activate();
	               var.gamemode=SharedVariables.gplus;
	            }
	            else
	            {
	               var.gameservices.loginGPGS();
	            }
	         }
	         if (var.gameservices.getSignedInGPGS())
	         {
	            if (var.build.gamecircle)
	            {
	               var.gameservices.getLeaderboardGPGS();   
	            }
	         }
	      }
	      
		}else
		{
		   if (menuitem[0].touched())
         {
         }
         
         if (menuitem[1].touched())
         {

         }
         
         if (menuitem[2].touched())
         {
            
         }
         
         if (menuitem[3].touched())
         {
  
         }
         
         if (menuitem[4].touched())
         {

         }
         
         if (soundon.touched())
         {
            
         }
         
         if (soundoff.touched())
         {
            
         }
         
         if (howto.touched())
         {
            
         }
         
		}
	   
	}
	
	/**
	 * Runs every frame, so orientation and flag changes take effect at once. A hidden tile gives
	 * its step back, so later tiles close the gap. Example, portrait with var.height 1000 and tile
	 * height 100: ystart = 1000-300 = 700, ystep = 118, ystart = 700-118+175 = 757. Tiles go at
	 * 757, 639 and 521; if tile 2 is hidden, tile 3 also takes 521.
	 */
	private void drawMenuItems()
	{
	   if (var.lang.enablemultiplayer)
      {	            
         // Tints the online tile with RGB (239,175,48)/255 while there is no havemulti or
         // multicount is below 5.
         if ((!var.havemulti)||((var.havemulti)&&(var.multicount<5)))
         {
            menuitem[2].setColor(239f/255f, 175f/255f, 48f/255f, fontcolor.a);
            menuitem[2].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b, strokecolor.a);
         }
      }
      
	   int locy=0;
	   
	   if (var.landscape)
	   {	      
	      this.ystart=(int)(var.height-menuitem[0].getHeight()*2f);
	   }else
	   {
	      this.ystart=(int)(var.height-menuitem[0].getHeight()*3f);  
	   }	   
		this.ystep=(int)(menuitem[0].getHeight()*1.1875f);
		this.ystart=(int)(ystart-ystep+(menuitem[0].getHeight()*1.75f));
		
		for (int dmi=0;dmi<menuitemnum;dmi++)
		{
			menuitem[dmi].setX((var.width-menuitem[dmi].getWidth())/2);
			menuitem[dmi].setY(ystart-locy);
			menuitem[dmi].setVisible(true);
			locy+=ystep;
         // Online is hidden without the Google Plus build, with multiplayer disabled, or when Plus
         // is unavailable.
         if ((dmi==2)&&((!var.build.googleplus)||(!var.lang.enablemultiplayer)||((var.build.googleplus)&&(!var.gameservices.isPlusAvailable()))))
			{
				locy-=ystep;
				menuitem[dmi].setVisible(false);
			}
			if ((dmi==3)&&(!var.build.moregames))
			{
				locy-=ystep;
				menuitem[dmi].setVisible(false);
			}
			if ((dmi==4)&&((!var.build.ads)||(!var.showads)))
			{
				locy-=ystep;
				menuitem[dmi].setVisible(false);
			}						
			
			menuitem[dmi].setZIndex(10);
		}
		if (!var.build.moregames)
		{
			menuitem[3].setVisible(false);
		}
		if ((!var.build.ads)||(!var.showads))
		{
			menuitem[4].setVisible(false);
		}
		
		if (var.landscape)
      {
	      soundon.setX(var.width-soundon.getWidth()*2);
	      soundon.setY(menuitem[0].getY()+(menuitem[0].getHeight()-soundon.getHeight())/2);
	      
      }else
      {
	      if ((!var.build.googleplus)&&(!var.build.gamecircle))
	      {
	         soundon.setX(menuitem[0].getX()+menuitem[0].getWidth()-soundon.getWidth());
	      }else
	      {
	         soundon.setX(menuitem[0].getX());
	      }
	      
	      // In portrait the sound toggle sits one step below the last visible tile.
	      soundon.setY(ystart-locy);
      }    
		
		
		// Both toggles share one spot, and exactly one of them is shown, matching enablesound.
		soundoff.setX(soundon.getX());
		soundoff.setY(soundon.getY());
		
		if (var.enablesound)
		{
			soundon.setVisible(true);
			soundoff.setVisible(false);
		}
		else
		{
			soundon.setVisible(false);	
			soundoff.setVisible(true);
		}
		howto.setVisible(true);
      privacy.setVisible(true);
      privacy.setX(var.width-privacy.getWidth());
      // The privacy link is anchored to the bottom-right corner, raised by 12.5% of its own
      // height.
      privacy.setY(privacy.getHeight()*.125f);
		
		// In landscape, howto sits at the far left on the first tile's row when there is no
		// services button. Otherwise it sits in the right-hand column on the second row, above the
		// services button on the third.
		if (var.landscape)
      {
         if ((!var.build.googleplus)&&(!var.build.gamecircle))
         {
            howto.setX(howto.getWidth());            
            howto.setY(menuitem[0].getY());
         }else
         {
            howto.setX(var.width-googlebutton.getWidth()*2);
            howto.setY(menuitem[1].getY());
         }
         
         googlebutton.setX(var.width-googlebutton.getWidth()*2);
         googlebutton.setY(menuitem[2].getY());
      }else
      {
         // In portrait, howto (centred), the services button (right) and the sound toggle (left)
         // share the row below the tiles. With no services button, howto moves left and the toggle
         // moves right.
         if ((!var.build.googleplus)&&(!var.build.gamecircle))
         {
            howto.setX(menuitem[0].getX());     
         }else
         {
            howto.setX(menuitem[0].getX()+(menuitem[0].getWidth()-googlebutton.getWidth())/2);
         }
         
         howto.setY(ystart-locy);
         
         googlebutton.setX(menuitem[0].getX()+menuitem[0].getWidth()-googlebutton.getWidth());
         googlebutton.setY(ystart-locy);
      }		
		
		if ((!var.build.googleplus)&&(!var.build.gamecircle))
		{
			googlebutton.setVisible(false);
		}
		else
		{
			if (var.build.googleplus)
			{
			   if (var.gameservices.isPlusAvailable())
			   {
			      googlebutton.setVisible(true);
			   }
			   else
			   {
			      googlebutton.setVisible(false);
			   }
			}
			
			if (var.build.gamecircle)
			{
			   googlebutton.setVisible(true);
			}			
		}
	}
	
	/**
	 * While the how-to pages are on screen, menu touches are not checked, but layout still runs.
	 */
	public void Logic()
	{
		if (!this.gameexit)
		{
			if (var.backbutton)
			{
				StartExit();
			}else
			{
				drawMenuItems();
				if (!var.howtopages.onscreen)
				{
					checkMenuItems();
				}
			}
			if (var.howtopages.onscreen)
			{
				var.howtopages.logic();
			}
		}else
		if (gameexit)
		{
			HandleExit();
		}
	}
	
	/**
	 * Cancel must clear var.backbutton; otherwise the next Logic call would reopen the dialog at
	 * once.
	 */
	private void HandleExit()
	{
		if (exitapp.ok.touched())
		{
			Gdx.app.exit();
		}
		if (exitapp.reset.touched())
		{
			this.gameexit=false;
			exitapp.setVisible(false);
			var.backbutton=false;
			var.file.playSound("reset");
		}
	}
	
	private void StartExit()
	{
		this.gameexit=true;
		exitapp.setVisible(true);		
	}
	
	/**
	 * Also hides the exit dialog and clears its onscreen flag, so leaving the menu never leaves it
	 * showing.
	 */
	public void HideAll()
	{
		for (int hi=0;hi<menuitemnum;hi++)
		{
			menuitem[hi].setVisible(false);
		}
		privacy.setVisible(false);
		soundon.setVisible(false);
		soundoff.setVisible(false);
		googlebutton.setVisible(false);
		howto.setVisible(false);
		exitapp.setVis(false);
		exitapp.onscreen=false;
	}

}
