/*
 * Holds menu and message strings, paired help texts and link targets read by other classes, along
 * with ad-state defaults (no ad showing, zero banner height) and multiplayer switched on.
 */
package com.nornetra.reversi;

public class GameLang {

    // Main Menu
    public  String gameprefs,game,regular,playervsplayer,playervscpu,player1,player2,playfirst,playsecond,moregames,exitgame,
            invitationreceived,acceptinvitation,viewinvitation,viewinvitationingame,novalidmoves,novalidplayer1,novalidplayer2,
            removeads,waiting,achievements,rematchrequest,difficult,easy,signout,leaderboard,leaderboardpoints,nowinner,
            opponentplaysfirst,matchcancelled,leavegame,onlinematchover,youplayfirst,rematch,playanother,playanotheronline,
            playonline,wins,gameover,playername,mainmenu;
    public  int standard;

    public  boolean showingad=false;
    public  int bannerheight=0;
    public  boolean enablemultiplayer=true;

    public  String howtoaa,howtoab,howtoba,howtobb,howtoca,howtocb,howtoda,howtodb;

    // Put your store's homepage here
    public  String url="http://www.studio.example",privurl="http://www.studio.example/privacy/";

}
