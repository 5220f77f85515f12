/*
 * Lists the platform services the game can call: GPGS sign-in, scores and achievements, purchases
 * and billing checks, finding partners and exchanging moves, saving and loading game state, and
 * window focus.
 */
package com.nornetra.reversi;

public interface ActionResolver {
	public void loginGPGS();
	public void logoutGPGS();
	public boolean getSignedInGPGS();
	public void submitScoreGPGS(long score);
	public void unlockAchievementGPGS(String achievementId);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
	public void buyItem(String item);
	public boolean isBillingAvailable();
	public boolean isPlusAvailable();
	public void findPartners();
	public void setScreenName(String name);
	public void leaveGame();
	public OnlineStatus checkOnlineStatus();
	public void handleInvitation(boolean start, String invitation);
	public void broadcastMove(char movemade, int newmoves);
	public void processedMove();
	public void saveGame(SaveVars savevars);  //saves game state
	public SaveVars loadGamedata(); //retrieves game state
	public boolean haveFocus();// is the game the currently active window?
	public boolean hasPurchased();
} //class
