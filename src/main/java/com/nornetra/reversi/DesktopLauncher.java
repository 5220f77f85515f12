/*
 * Builds the desktop entry point. It reads a device number, fills an English GameLang and creates
 * one DesktopServices object, then opens a resizable 1280x720 LWJGL3 window running Reversi. That
 * single services object is shared three ways: the game takes it in every services role, the
 * window listener reports focus changes to it, and in the Play Games build it also reads standard
 * input. makeGame and makeLang are public so the test Harness builds the game by the same path
 * without opening a window.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

/**
 * Starts the game in a desktop window. The optional first argument is the GameBuild device (0 by
 * default). The platform services are the DesktopServices stand-in, which also reads the online
 * opponent's events from standard input.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		int device = 0;
		// A non-numeric argument makes parseInt throw NumberFormatException, so the window never
		// opens. Any number other than 1 or 2 gives the Play Games build, as GameBuild shows.
		if (args.length > 0) device = Integer.parseInt(args[0]);
		GameLang lang = makeLang();
		// Declared final because the anonymous window listener below captures it.
		final DesktopServices services = new DesktopServices(lang);
		// Only the Play Games build has online matches and invitations.
		if (new GameBuild(device).googleplus) services.listen(System.in);

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Reversi");
		config.setWindowedMode(1280, 720);
		config.setResizable(true);
		// Reversi pauses every frame haveFocus() is false, so the stand-in follows the window.
		config.setWindowListener(new Lwjgl3WindowAdapter() {
			@Override
			public void focusLost() {
				services.setFocus(false);
			}

			@Override
			public void focusGained() {
				services.setFocus(true);
			}
		});
		// The Lwjgl3Application constructor runs the game loop and returns only once the window
		// closes.
		new Lwjgl3Application(makeGame(services, lang, device), config);
	}

	/**
	 * Joins the game to the services as a platform start does. GameCircle (device 1) signs the
	 * player in by itself.
	 */
	public static Reversi makeGame(DesktopServices services, GameLang lang, int device) {
		// Runs before Reversi is constructed, so the sign-in is already recorded on the services
		// when the game starts reading them.
		if (device == 1) services.loginGPGS();
		// The same object fills all three services parameters of the constructor.
		return new Reversi(services, services, services, lang, device);
	}

	/**
	 * The English text. A '|' breaks a popup's lines.
	 */
	public static GameLang makeLang() {
		GameLang lang = new GameLang();
		lang.gameprefs = "Game Options";
		lang.game = "Game";
		lang.regular = "Regular";
		lang.playervsplayer = "Two Players";
		lang.playervscpu = "Play vs CPU";
		lang.player1 = "Black";
		lang.player2 = "White";
		lang.playfirst = "Play First";
		lang.playsecond = "Play Second";
		lang.moregames = "More Games";
		lang.exitgame = "Exit the game?";
		lang.invitationreceived = "Invitation received";
		lang.acceptinvitation = "Accept it?";
		lang.viewinvitation = "View it in your invitations?";
		lang.viewinvitationingame = "Leave this game to view it?";
		lang.novalidmoves = "No valid moves left";
		lang.novalidplayer1 = "Black has to pass";
		lang.novalidplayer2 = "White has to pass";
		lang.removeads = "Remove Ads";
		lang.waiting = "Waiting for an opponent...";
		lang.achievements = "Achievements";
		lang.rematchrequest = "Your opponent asks for a rematch|Play again?";
		lang.difficult = "Difficult";
		lang.easy = "Easy";
		lang.signout = "Sign Out";
		lang.leaderboard = "Leaderboard";
		lang.leaderboardpoints = "leaderboard points";
		lang.nowinner = "Draw!";
		lang.opponentplaysfirst = "Opponent plays first";
		lang.matchcancelled = "Match cancelled";
		lang.leavegame = "Leave this game?";
		lang.onlinematchover = "Online match over|Search for another opponent?";
		lang.youplayfirst = "You play first";
		lang.rematch = "Ask for a rematch?";
		lang.playanother = "Play again?";
		lang.playanotheronline = "Play another online game?";
		lang.playonline = "Play Online";
		lang.wins = "wins!";
		lang.gameover = "Game over";
		lang.playername = "Player";
		lang.mainmenu = "Main Menu";
		lang.howtoaa = "The first four moves fill the four centre squares, two for each player, in any order.";
		lang.howtoab = "Black moves first. Touch a square, or move the cursor with the arrow keys and press Enter.";
		lang.howtoba = "A marker shows each square where your disc would close a line of your opponent's discs.";
		lang.howtobb = "Every closed line, in any of the eight directions, flips to your colour.";
		lang.howtoca = "With no valid move, your turn passes to the other player.";
		lang.howtocb = "When neither player can move, the game is over.";
		lang.howtoda = "The bars at the top count each player's discs: the most discs wins.";
		// These amounts must match what the game adds on a win; GameTest.againstTheCpu checks 100,
		// 250 and 500 against ailevel 0, 1 and 2.
		lang.howtodb = "A win against the CPU earns 100, 250 or 500 leaderboard points by level.";
		return lang;
	}
}
