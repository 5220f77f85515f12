package com.nornetra.reversi;

/**
 * Holds plain mutable state for online play: invitation flags and names, the last received
 * command, and the turn and move values.
 */
public class OnlineStatus {
	public boolean onlinemode = false;
	public boolean receivednew = false;
	public boolean waiting = false;
	public char command;
	public String inviteid;
	public String invitename;
	public boolean invited = false;
	public boolean pendinginvitation = false;
	public boolean receivedrematch = false;
	public int myturn;
	public int move;
}
