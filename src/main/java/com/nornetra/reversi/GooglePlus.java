/*
 * Builds and runs a pop-in panel with leaderboard, achievements and sign-out entries plus a
 * main-menu button; each entry is an icon and a text option that react to touch or cursor. The
 * constructor creates every actor hidden inside one group on the game stage. activate opens the
 * panel only when signed in to game services with the build flag set, and Logic then lays out the
 * pieces and handles touches. Closing sets active to false, hides all actors and switches
 * var.gamemode to the main menu.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GooglePlus{

    public SharedVariables var;
    private Group group;
    private Image gpanel;
    private TouchImage[] googleplusimages;
    private MenuOption mainmenu;
    private MenuOption[] googleplustext;
    public  boolean active;
    /**
     * Slot 0 is sign out, 1 achievements and 2 leaderboard; ShowPanel stacks slots upward from 0,
     * so the leaderboard ends on top.
     */
    private static final int googleitems=3;

    public GooglePlus(SharedVariables tvar) {
        var=tvar;
        googleplusimages = new TouchImage[googleitems];
        googleplustext = new MenuOption[googleitems];
        group=new Group();
        var.gamestage.addActor(group);
        gpanel=new Image(var.file.gameatlas.findRegion("gpluspanel"));
        gpanel.setVisible(false);
        gpanel.setZIndex(5);
        group.addActor(gpanel);
        googleplusimages[2]=new TouchImage(var.file.gameatlas.findRegion("leaderboard"),var.file.gameatlas.findRegion("white"),group,var.cursor);
        googleplusimages[1]=new TouchImage(var.file.gameatlas.findRegion("achievements"),var.file.gameatlas.findRegion("white"),group,var.cursor);
        googleplusimages[0]=new TouchImage(var.file.gameatlas.findRegion("signout"),var.file.gameatlas.findRegion("white"),group,var.cursor);
        googleplustext[2]=new MenuOption(var.file.gameatlas.findRegion("gtextbg"),var.lang.leaderboard,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),group,var.cursor);
        googleplustext[2].setVisible(false);
        googleplustext[1]=new MenuOption(var.file.gameatlas.findRegion("gtextbg"),var.lang.achievements,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),group,var.cursor);
        googleplustext[1].setVisible(false);
        googleplustext[0]=new MenuOption(var.file.gameatlas.findRegion("gtextbg"),var.lang.signout,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),group,var.cursor);
        googleplustext[0].setVisible(false);
        // All three text options share one style: fontfix is set to minus 15% of the label height
        // and the horizontal adjust to 0.075.
        for(int mi=0;mi<googleitems;mi++) {
            googleplustext[mi].setZIndex(15);
            googleplustext[mi].fontfix=-(int)(googleplustext[mi].label.getHeight() * 0.150f);
            googleplustext[mi].setAdjustX(0.075f);
            googleplustext[mi].setColor(1f, 1f, 1f, 1f);
            googleplustext[mi].setStrokeColor(0.44313726f, 0.20392157f, 0.09411765f, 1);
        }
        mainmenu=new MenuOption(var.file.gameatlas.findRegion("gmainmenubg"),var.lang.mainmenu,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),group,var.cursor);
        mainmenu.setZIndex(115);
        mainmenu.fontfix=-(int)(mainmenu.label.getHeight() * 0.100f);
        mainmenu.setAdjustX(0.05f);
        mainmenu.setVisible(false);
        mainmenu.setColor(0.98039216f, 1f, 0.6784314f, 1);
        mainmenu.setStrokeColor(0.17254902f,0,0.003921569f,1);
        active=false;
    }

    public void activate() {
        // When the gamecircle build flag is also set, the leaderboard is requested as the panel
        // opens.
        if (var.gameservices.getSignedInGPGS() && var.build.gamecircle) {
            var.gameservices.getLeaderboardGPGS();
        }
        if(var.gameservices.getSignedInGPGS() && var.build.googleplus) {
            active=true;
            var.file.playSound("focusup");
            group.setX(0);
            group.setY(0);
            // The group is reset to 0,0 and then scaled about the screen centre from 0.55 to 1
            // over 0.8 s with elastic easing, so every opening starts from the same state.
            group.setOrigin(var.width/2,var.height/2);
            group.setScale(0.55f,0.55f);
            group.addAction(Actions.scaleTo(1,1, 0.8f, Interpolation.elasticOut));
        }

    }

    /**
     * The layout is recomputed on each call before touches are checked, so it follows any change
     * to var.width, var.height or board[0].
     */
    public void Logic() {
        ShowPanel();
        CheckGPlus();
    }

    private void ShowPanel() {
        float backoffset=1.05f;
        int panelx=(int)((var.width/2)-(gpanel.getWidth()/2));
        int i=(int)(((var.height-gpanel.getHeight())/2)+gpanel.getHeight());
        // panely is board[0]'s top plus half the panel height, and the panel's y is panely minus
        // its full height, so the panel is centred on that top edge.
        int panely=(int)(var.board[0].getY()+(var.board[0].getHeight()-(gpanel.getHeight()/2))+gpanel.getHeight());
        gpanel.setX(panelx);
        gpanel.setY(panely-gpanel.getHeight());
        gpanel.setVisible(true);

        // gx centres inside the panel a row made of the icon width times 1.05 plus the text width.
        int gx=(int)(panelx+(gpanel.getWidth()/2)-((googleplusimages[0].getWidth()*backoffset+googleplustext[0].getWidth())/2));
        // Example: a panel height of 400 and an icon height of 80 give (320/4)/2 = 40, scaled to
        // 26. gy is then panely + 26 - 320, and after the 1.19 step gyoff is 30.94, so rows sit
        // about 62 pixels apart.
        float gyoff=((gpanel.getHeight()-googleplusimages[0].getHeight())/4)/2;
        gyoff=gyoff*0.65f;
        int gy=(int)(panely+gyoff-(gpanel.getHeight()*0.8f));
        mainmenu.setY((int)(gpanel.getY()+mainmenu.getHeight()*0.550f));
        mainmenu.setVisible(true);

        gyoff=gyoff*1.19f;

        for (int gi=0;gi<googleitems;gi++) {
            googleplusimages[gi].setX(gx);
            googleplusimages[gi].setY((int)(gy+(gi*gyoff*2)));
            googleplusimages[gi].setVisible(true);
            googleplustext[gi].setX((int)(gx+googleplusimages[gi].getWidth()*backoffset));
            // Each text is centred vertically on its icon by half the difference in their heights.
            googleplustext[gi].setY((int)(gy+(gi*gyoff*2)+((googleplusimages[gi].getHeight()-googleplustext[gi].getHeight())/2)));
            googleplustext[gi].setVisible(true);
        }
        mainmenu.setX((int)(panelx+(gpanel.getWidth()-mainmenu.getWidth())/2));
        mainmenu.setVisible(true);

    }

    /**
     * The checks are independent, so one call can handle an entry touch and a back press together;
     * leaderboard and achievements fall back to sign-in when not signed in.
     */
    private void CheckGPlus() {

        if (googleplusimages[2].touched() || googleplustext[2].touched()) {
            var.file.playSound("menu");
            if (var.gameservices.getSignedInGPGS()) {
                var.gameservices.getLeaderboardGPGS();
                var.gameservices.setScreenName("Leaderboard");
            } else {
                var.gameservices.loginGPGS();
            }
        }

        if (googleplusimages[1].touched() || googleplustext[1].touched()) {
            var.file.playSound("menu");
            if (var.gameservices.getSignedInGPGS()) {
                var.gameservices.getAchievementsGPGS();
                var.gameservices.setScreenName("Achievements");
            } else {
                var.gameservices.loginGPGS();
            }
        }

        // Sign out closes the panel and returns to the main menu even when not signed in.
        if (googleplusimages[0].touched() || googleplustext[0].touched()) {
            var.file.playSound("menu");
            if (var.gameservices.getSignedInGPGS()) {
                var.gameservices.logoutGPGS();
            }
            active=false;
            HideAll();
            var.gamemode=SharedVariables.mainmenu;
        }

        if (mainmenu.touched() || var.backbutton) {
            var.file.playSound("ok");
            active=false;
            HideAll();
            var.gamemode=SharedVariables.mainmenu;
            // Clearing backbutton consumes the press, so no later screen acts on it again.
            if (var.backbutton) {
                var.backbutton=false;
            }
        }
    }

    private void HideAll() {
        gpanel.setVisible(false);
        for (int hi=0;hi<googleitems;hi++) {
            googleplusimages[hi].setVisible(false);
            googleplustext[hi].setVisible(false);
        }
        mainmenu.setVisible(false);
    }

}
