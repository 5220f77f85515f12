// Stand-in for the platform services a phone build hands the game: Google Play Games services
// (sign-in, leaderboard, achievements, real-time matches and invitations), in-app billing, cloud
// save, analytics and ads. Each call answers at once and prints what the real service would show.
// The remote side of an online match is typed on standard input (see command()).
package com.nornetra.reversi;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

public class DesktopServices implements ActionResolver, IActivityRequestHandler, IBannerRequestHandler {
	private GameLang lang;
	private OnlineStatus status = new OnlineStatus();
	private BuyApp purchase = new BuyApp("reversi");
	private Set<String> achievements = new TreeSet<>();
	private boolean signedin;
	private long bestscore;
	private int invitecount;
	private volatile boolean focus = true;
	// The cloud copy is a local file; the system property reversi.cloudsave points it elsewhere.
	private File cloudfile = new File(System.getProperty("reversi.cloudsave",
			System.getProperty("user.home") + "/.prefs/reversi-cloud.txt"));

	public DesktopServices(GameLang lang) {
		this.lang = lang;
	}

	private void print(String message) {
		System.out.println("[services] " + message);
	}

	@Override
	public void loginGPGS() {
		signedin = true;
		print("signed in");
	}

	@Override
	public void logoutGPGS() {
		signedin = false;
		print("signed out");
	}

	@Override
	public boolean getSignedInGPGS() {
		return signedin;
	}

	@Override
	public void submitScoreGPGS(long score) {
		if (score > bestscore) bestscore = score;
		print("score submitted: " + score);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		achievements.add(achievementId);
		print("achievement unlocked: " + achievementId);
	}

	@Override
	public void getLeaderboardGPGS() {
		print("leaderboard: best score " + bestscore);
	}

	@Override
	public void getAchievementsGPGS() {
		print("achievements: " + achievements);
	}

	/**
	 * Billing is not available here, so a purchase never completes.
	 */
	@Override
	public void buyItem(String item) {
		print("purchase of " + item + " did not complete: not paid");
	}

	@Override
	public boolean isBillingAvailable() {
		return false;
	}

	@Override
	public boolean hasPurchased() {
		return purchase.purchased;
	}

	/**
	 * Records a completed purchase. Nothing in the game calls this; it is for tests.
	 */
	public void recordPurchase() {
		purchase.purchased = true;
	}

	@Override
	public boolean isPlusAvailable() {
		return true;
	}

	@Override
	public void setScreenName(String name) {
		print("screen: " + name);
	}

	@Override
	public void saveGame(SaveVars savevars) {
		try {
			cloudfile.getParentFile().mkdirs();
			Files.write(cloudfile.toPath(), savevars.toGString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			print("cloud save failed: " + e);
		}
	}

	@Override
	public SaveVars loadGamedata() {
		if (!cloudfile.exists()) return null;
		try {
			SaveVars data = new SaveVars();
			data.fromGString(new String(Files.readAllBytes(cloudfile.toPath()), StandardCharsets.UTF_8));
			return data;
		} catch (IOException e) {
			print("cloud load failed: " + e);
			return null;
		}
	}

	@Override
	public boolean haveFocus() {
		return focus;
	}

	public void setFocus(boolean hasfocus) {
		focus = hasfocus;
	}

	/**
	 * An interstitial: it shows and closes at once, which ends the game's wait on showingad.
	 */
	@Override
	public void showAds(boolean show) {
		print("interstitial ad shown and closed");
		lang.showingad = false;
	}

	@Override
	public void showBanner(boolean show) {
		print("banner " + (show ? "shown" : "hidden"));
	}

	@Override
	public OnlineStatus checkOnlineStatus() {
		return status;
	}

	@Override
	public void findPartners() {
		status.waiting = true;
		status.onlinemode = false;
		print("searching for an opponent (type: match 0 or match 1)");
	}

	@Override
	public void leaveGame() {
		status.onlinemode = false;
		status.waiting = false;
		print("left the online match");
	}

	@Override
	public void broadcastMove(char movemade, int newmoves) {
		print("sent: " + movemade + " " + newmoves);
	}

	@Override
	public void processedMove() {
		status.receivednew = false;
		status.receivedrematch = false;
	}

	/**
	 * Joins the invitation's match, drops it ("decline"), or opens the inbox ("viewinvite"), which
	 * here accepts the pending invitation.
	 */
	@Override
	public void handleInvitation(boolean start, String invitation) {
		if (start || invitation.equals("viewinvite")) {
			status.waiting = true;
			print("joined the invitation's match, waiting for it to start");
		} else {
			status.pendinginvitation = false;
			print("invitation declined");
		}
	}

	/**
	 * Reads the opponent's side from the stream, a line an event, on a daemon thread; each event is
	 * applied on the render thread.
	 */
	public void listen(final InputStream in) {
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				try {
					for (String line = lines.readLine(); line != null; line = lines.readLine()) {
						final String event = line.trim();
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								command(event);
							}
						});
					}
				} catch (IOException e) {
					print("console closed: " + e);
				}
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Applies one event of the remote side: match N, move N, rematch, left, invite NAME, accepted.
	 */
	public void command(String line) {
		String[] word = line.split(" ", 2);
		try {
			if (word[0].equals("match")) {
				status.myturn = Integer.parseInt(word[1]);
				status.waiting = false;
				status.onlinemode = true;
				// A new match starts with no move pending from an earlier one.
				status.receivednew = false;
			} else if (word[0].equals("move")) {
				status.move = Integer.parseInt(word[1]);
				status.receivednew = true;
			} else if (word[0].equals("rematch")) {
				status.receivedrematch = true;
			} else if (word[0].equals("left")) {
				status.onlinemode = false;
				status.waiting = false;
			} else if (word[0].equals("invite") && word.length > 1) {
				status.pendinginvitation = true;
				status.invitename = word[1];
				status.inviteid = "invite" + (++invitecount);
			} else if (word[0].equals("accepted")) {
				status.invited = true;
				status.waiting = true;
			} else {
				print("unknown event ignored: " + line);
				return;
			}
			print("received: " + line);
		} catch (RuntimeException e) {
			print("event ignored: " + line + " (" + e + ")");
		}
	}
}
