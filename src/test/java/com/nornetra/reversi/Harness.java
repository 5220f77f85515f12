/*
 * Sets up libGDX once per JVM in a static block. That setup is a temporary home directory, a
 * headless application that never renders by itself, a mocked GL20 whose shaders always compile
 * and link, and a mocked Graphics that reports the harness's width and height and a fixed 1/30 s
 * delta. Each Harness then builds a Reversi exactly as DesktopLauncher.makeGame does and drives it
 * by calling render() directly, so every frame, click and key runs in step with the test. Private
 * game state is read through field(), which fails the test instead of returning null when a name
 * is wrong.
 */
package com.nornetra.reversi;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerManagerStub;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game as the launcher joins it (the services stand-in, spied on), on the headless
 * backend with a mocked GL20 and a window of the size the test sets. Frames advance by 1/30 s;
 * touches and keys go to the game's stage.
 */
class Harness {
	static int width, height;
	static File home;
	DesktopServices services;
	GameLang lang;
	Reversi game;

	static {
		try {
			home = Files.createTempDirectory("reversi-test").toFile();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Set before any preferences are read, so they and the cloud file built by cloud() live
		// under this temporary directory.
		System.setProperty("user.home", home.getPath());
		// Set before any Controllers call, since Controllers chooses its manager when it first
		// starts.
		Controllers.preferredManager = Pads.class.getName();
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless application from calling render on its own, so only
		// the test's render() calls advance the game.
		config.updatesPerSecond = -1;
		// An empty listener: the real game is created and rendered by hand in the constructor, not
		// by the application.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Without a success status, shader creation would report a failed compile or link.
		doAnswer(i -> ok(i.getArgument(1), i.getArgument(2))).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> ok(i.getArgument(1), i.getArgument(2))).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		// thenAnswer rather than thenReturn, so a later change to width or height is seen at once.
		when(graphics.getWidth()).thenAnswer(i -> width);
		when(graphics.getHeight()).thenAnswer(i -> height);
		when(graphics.getDeltaTime()).thenReturn(1 / 30f);
		Gdx.graphics = graphics;
	}

	// Shaders compile and link; every other query answers 0.
	private static Object ok(int pname, IntBuffer params) {
		if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) params.put(0, 1);
		return null;
	}

	/**
	 * A gamepad manager with no pads that keeps its listeners, so a test can send pad events.
	 */
	public static class Pads extends ControllerManagerStub {
		/**
		 * Static because Controllers creates the manager from its class name. The list grows with
		 * every Harness, so the newest game's listener is the last one.
		 */
		static List<ControllerListener> listeners = new ArrayList<>();

		@Override
		public void addListener(ControllerListener listener) {
			listeners.add(listener);
		}
	}

	/**
	 * A first start: no saved settings or cloud copy.
	 */
	static Harness start(int device) {
		// Cleared and then flushed, so the emptied preferences are written out before the new game
		// reads them.
		Gdx.app.getPreferences("reversi").clear();
		Gdx.app.getPreferences("reversi").flush();
		cloud().delete();
		return new Harness(device);
	}

	static File cloud() {
		return new File(home, ".prefs/reversi-cloud.txt");
	}

	/**
	 * Starts with whatever is saved, and runs the splash through to the first game frame.
	 */
	Harness(int device) {
		width = 1280;
		height = 720;
		lang = DesktopLauncher.makeLang();
		services = spy(new DesktopServices(lang));
		game = DesktopLauncher.makeGame(services, lang, device);
		game.create();
		game.resize(width, height);
		long end = System.currentTimeMillis() + 20000;
		// Renders until inSplash reaches 2 or 20 seconds of wall time pass, yielding so other
		// threads get a turn between frames.
		while (game.inSplash < 2 && System.currentTimeMillis() < end) {
			game.render();
			Thread.yield();
		}
		// One more frame so the first frame after the splash has run.
		frames(1);
	}

	SharedVariables var() {
		return game.MainLoop.var;
	}

	GamePositions positions() {
		return var().positions;
	}

	Stage stage() {
		return var().gamestage;
	}

	void frames(int count) {
		for (int f = 0; f < count; f++) game.render();
	}

	/**
	 * Runs frames until the board has stayed still for five frames (at most 10 s of game time).
	 */
	void settle() {
		for (int f = 0, still = 0; f < 300 && still < 5; f++) {
			game.render();
			// still drops to 0 whenever the board moves, so settle needs five quiet frames in a
			// row; 300 frames at 1/30 s is the 10 s cap.
			still = Harness.<Boolean>field(positions(), "ismoving") ? 0 : still + 1;
		}
	}

	/**
	 * A press and release at the actor's centre, then one frame for the game to read it.
	 */
	void click(Actor actor) {
		// The actor's centre is turned into screen coordinates, because Stage.touchDown takes
		// screen coordinates with y pointing down.
		Vector2 at = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage().touchDown((int) at.x, (int) at.y, 0, 0);
		stage().touchUp((int) at.x, (int) at.y, 0, 0);
		frames(1);
	}

	void key(int keycode) {
		stage().keyDown(keycode);
		stage().keyUp(keycode);
		frames(1);
	}

	/**
	 * Waits for the board, then plays the cell with a touch.
	 */
	void play(int x, int y) {
		settle();
		click(Harness.<TouchPad[][]>field(positions(), "touchpad")[x][y].touch);
	}

	/**
	 * A two-player game from the menu: the four opening placements.
	 */
	void openTwoPlayerGame() {
		click(menuItem(0).touch);
		play(3, 3);
		play(4, 3);
		play(4, 4);
		play(3, 4);
		settle();
	}

	/**
	 * Back, then OK in the leave-game dialog.
	 */
	void leaveGame() {
		key(Input.Keys.ESCAPE);
		frames(40);
		click(var().exitgame.ok.touch);
	}

	void resize(int w, int h) {
		width = w;
		height = h;
		game.resize(w, h);
		frames(1);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField finds only fields declared on the owner's own class, not inherited
			// ones.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test with the reflective cause attached.
			throw new AssertionError(e);
		}
	}

	MenuOption menuItem(int index) {
		return Harness.<MenuOption[]>field(var().menu, "menuitem")[index];
	}
}
