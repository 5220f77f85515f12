/*
 * Acts as the libGDX application entry point: the constructor creates the MasterClass and writes
 * platform services and language into its shared variables, and create sets up a stretch viewport
 * and a splash stage with the splash image centred. render runs a three-state machine held in
 * inSplash. State 0 starts initialisation and asset loading. State 1 draws a progress bar under
 * the splash until loading reports above 1, then sets up the game classes and disposes the splash
 * resources. State 2 forwards ad and banner requests to the platform handlers and draws the game
 * unless paused. Focus changes and lifecycle pause/resume drive var.paused, and pausing also saves
 * prefs and stops sounds.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class Reversi implements ApplicationListener {
	public static final String LOG = Reversi.class.getSimpleName();
    
    /**
     * The last banner state sent, so showBanner is called only when MainLoop.var.showbanners
     * changes.
     */
    private boolean showingbanners = false;
    private IActivityRequestHandler myRequestHandler;
    private IBannerRequestHandler myBannerHandler;
    
    int deviceID;
    
	Stage splashStage;

    /**
     * 0 starts loading, 1 shows the splash while loading, and 2 runs the game.
     */
    int inSplash;
    long starttime,pausetime;
 
    float progress;
    float sw, sh;

    int  SW, SH;


    /**
     * The colours are built from RGBA8888 ints.
     */
    Color splashbackgroundcolor = new Color(0x051012ff);
    Color splashbarcolor = new Color(0x91e430ff);

    Image splashbaractor,splashactor;
    
    SpriteBatch splashbatch;
    OrthographicCamera camera;
    ScalingViewport viewport;
    
    MasterClass MainLoop;
    
    public Reversi(ActionResolver actionresolver,IActivityRequestHandler myRequestHandler,IBannerRequestHandler bhandler,GameLang lang, int mydevice){
    	this.myRequestHandler = myRequestHandler;
    	myBannerHandler = bhandler;
    	deviceID = mydevice;
    	MainLoop = new MasterClass();
    	MainLoop.setUpShared(mydevice);
        MainLoop.var.paused = false; 
        MainLoop.var.lang = lang;
        MainLoop.var.gameservices = actionresolver;
    }
    
	@Override
	public void create() {	
		inSplash = 0;
		sw = Gdx.graphics.getWidth();
		sh = Gdx.graphics.getHeight(); 
		
		SW = (int)sw;
		SH = (int)sh;

		camera = new OrthographicCamera(sw, sh);    	
        // Stretch scaling with the world size equal to the screen size gives one world unit per
        // pixel at start.
        viewport = new ScalingViewport( Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), camera );
        viewport.update( Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true );
        
    	splashbatch = new SpriteBatch();
    	splashStage = new Stage(viewport, splashbatch);

        MainLoop.file.loadSplash();

        splashactor = new Image( MainLoop.file.splashregion );
        splashactor.setOrigin(0, 0);
        splashactor.setVisible(true);
        splashactor.setX(SW/2 - splashactor.getWidth()/2);
        splashactor.setY(SH/2 - splashactor.getHeight()/2);
        splashStage.addActor(splashactor);
}
	
	@Override
	public void dispose() {
		if(MainLoop != null) {  MainLoop.CleanUp();  }
	}
	
	@Override
	public void render() {
		checkFocus();
		switch(inSplash){
			// Case 0 has no break, so the first frame falls into case 1 and draws the splash
			// straight away.
			case 0: //open loading screen
				MainLoop.Init();
				MainLoop.file.loadFiles();
				inSplash++;
			case 1:	//wait for loading screen... loading
				progress = MainLoop.file.checkProgress();
				// Loading counts as done once checkProgress returns above 1; progress is clamped
				// to 1 so the bar never grows wider than the splash image.
				if(progress > 1) {
					inSplash++;
					progress = 1; 
				}
				
				// The bar is rebuilt each frame at progress times the splash width, e.g. 0.4 of a
				// 300-wide splash gives 120, and the previous bar is removed so only one stays on
				// the stage.
				if(splashbaractor!= null) splashbaractor.remove();

				splashbaractor = new Image( MainLoop.file.splashbarregion );
				splashbaractor.setWidth(progress*splashactor.getWidth());
		    	splashbaractor.setVisible(true);
		    	splashbaractor.setColor(splashbarcolor);
				splashbaractor.setX(splashactor.getX());
		    	// The bar sits two bar heights below the bottom of the splash image.
		    	splashbaractor.setY(splashactor.getY()-(splashbaractor.getHeight()*2));
				splashStage.addActor(splashbaractor);
				  
				Gdx.gl.glClearColor(splashbackgroundcolor.r, splashbackgroundcolor.g,  splashbackgroundcolor.b,  splashbackgroundcolor.a);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				splashStage.act(Gdx.graphics.getDeltaTime() );
				splashStage.draw(); 
				
				splashbatch.begin();
				splashbatch.end();
				
				// After the last splash frame is drawn, the game classes are set up and the splash
				// regions and batch are disposed; the next frame goes to case 2.
				if(inSplash ==2){
					MainLoop.setupClasses();
					MainLoop.file.splashregion.dispose();
					MainLoop.file.splashbarregion.dispose();
					splashbatch.dispose();
				}
				break;
			case 2:  //do I need ads
				// showmyad is a one-shot request: it is cleared once forwarded.
				if(MainLoop.showmyad){
					myRequestHandler.showAds(true);
					MainLoop.showmyad = false;
				}
				
				if(MainLoop.var.showbanners != showingbanners){
					showingbanners = MainLoop.var.showbanners;
					myBannerHandler.showBanner( showingbanners );
				}
				
				// While paused no game frame is drawn.
				if(!MainLoop.var.paused ) MainLoop.Draw();
				
				break;
		}
		
	}

	
	/**
	 * Pauses once when gameservices reports focus lost, since setPaused is skipped if already
	 * paused, and clears the pause as soon as focus returns, without the winner-sound replay that
	 * resume() does.
	 */
	private void checkFocus(){
		boolean ourfocus = MainLoop.var.gameservices.haveFocus();
		
		//see if we need to pause the game
		if( !ourfocus && !MainLoop.var.paused ) 
		       setPaused();
				
		//see if we need to resume the game			
		if( ourfocus ) {
			if( MainLoop.var.paused )
					MainLoop.var.paused = false;
		}
	}

	@Override
	public void resize(int width, int height) {
		// MainLoop.rotate is called before the splash viewport and camera are resized.
		MainLoop.rotate();

		splashStage.getViewport().update( width, height, false);
		// The camera is rebuilt for the new size and centred on it.
		camera.setToOrtho(false, width, height);
        camera.position.set( width / 2, height / 2, 0);
        camera.update();
        
		// The splash image and bar are only re-centred once the bar exists.
		if(splashbaractor!= null && splashactor != null){
			splashactor.setX( width /2 - splashactor.getWidth()/2 );
			splashactor.setY( height /2 - splashactor.getHeight()/2);
			splashbaractor.setX(splashactor.getX());
	    	splashbaractor.setY(splashactor.getY()-(splashbaractor.getHeight()*2));
		}
	}

	@Override
	public void pause() {
		if(MainLoop != null) 
				setPaused();
	}
	
	/**
	 * The timestamp, prefs save and sound stop happen only on a change from running to paused; the
	 * flag is set to true in every case.
	 */
	private void setPaused(){
		if(!MainLoop.var.paused){
			pausetime = System.currentTimeMillis();
			if(MainLoop != null )	{
				MainLoop.var.savePrefs(true);	
				MainLoop.file.stopAllSound();
				if(MainLoop.file.winner != null) MainLoop.file.winner.stop();
			}
		}
		MainLoop.var.paused = true;
	}	
	
	@Override
	public void resume() {
		if(MainLoop != null) {
			MainLoop.var.paused = false;
			// If the cheering state is active, the winner sound is played again, but only when
			// sound is enabled.
			if(MainLoop.var != null && MainLoop.var.positions != null && MainLoop.var.positions.cheering ){

				if(MainLoop.var.enablesound) MainLoop.var.file.winner.play();

			}
		}
	}
}
