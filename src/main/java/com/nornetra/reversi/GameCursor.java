/*
 * Moves an on-screen cursor image from four direction flags set by input code, keeps it inside set
 * bounds, and tracks a short press-and-release as a tap. Callers set the speed, bounds and image;
 * show then scales each step by the frame time, so speed is in pixels per second. centerDown,
 * centerUp and show together keep touchd and touchu both true for about 100 ms after a release.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameCursor  {


    public GameCursor(boolean forced) {
        alwayson=forced;
        uptimer=0;
    }
    private Image image;
    public boolean active,alwayson;
    private long uptimer;
    public int x,y;
    public boolean  touchd=false,touchu=false;
    public boolean left=false,right=false,up=false,down=false;
    private int h,w,imageh,imagew,maxheight,maxwidth;
    private float speed;

    public void setSpeed(float vel) {
        speed=vel;
    }

    public boolean isActive() {
        if (!alwayson) {
            return active;
        } else {
            return true;
        }
    }

    /**
     * imagew holds half the image width, so getX and the hit tests use the horizontal centre,
     * while imageh is the full height and marks the top edge.
     */
    public void setImage(TextureRegion tregion,Group group) {
        image=new Image(tregion);
        image.setVisible(false);
        image.setZIndex(5);
        group.addActor(image);
        imageh=(int)image.getHeight();
        imagew=(int)(image.getWidth()/2);
        w=(int)image.getWidth();
        h=(int)image.getHeight();
    }

    /**
     * Inverting delta and then dividing gives speed times frame time: at speed 300 and 0.016 s,
     * 1/0.016 = 62.5 and 300/62.5 = 4.8, which the cast truncates to 4 pixels.
     */
    public void show() {
        float delta = Gdx.graphics.getDeltaTime();
        delta=1/delta;
       if (left) {
            x=x - (int) (speed/delta);
        }
        if (right) {
            x=x + (int) (speed/delta);
        }
        if (down) {
            y=y - (int) (speed/delta);
        }
        if (up) {
            y=y + (int) (speed/delta);
        }
        // x stays within 0..maxwidth-w, while y may drop below zero by up to half the image
        // height.
        if (x > (maxwidth-w)) {
            x = (maxwidth-w);
        }
        if (x < 0) {
            x = 0;
        }
        if (y > (maxheight-h)) {
            y =  (maxheight-h);
        }
        if ( y < -(imageh/2)) {
            y = -(imageh/2);
        }

        if (alwayson || active) {
            image.setX(x);
            image.setY(y);
            image.setVisible(true);
        } else {
            image.setVisible(false);
        }
        // register true if fast touch event
        if (uptimer!=0) {
            // After centerUp both flags stay true until 100 ms have passed, giving readers time to
            // see the tap; if a new centerDown cleared touchu first, the timer is simply dropped.
            if (touchd && touchu) {
                if (System.currentTimeMillis()-uptimer > 100) {
                    uptimer=0;
                    touchd=false;
                    touchu=false;
                }
            } else {
                uptimer=0;
            }
        }
    }

    public void setMax(int maxw,int maxh) {
        maxwidth=maxw;
        maxheight=maxh;
    }

    public void setCoords(int mx,int my) {
        x=mx;
        y=my;
    }

    public void centerDown() {
        touchd=true;
        touchu=false;
        active=true;
    }

    public void centerUp() {
        touchu=true;
        uptimer=System.currentTimeMillis();
    }

    /**
     * Tests whether the cursor's top-centre point lies strictly inside the image's bounds after
     * shifting them by the parent group's position; a point on an edge does not count.
     */
    public boolean isOver(Image area) {
        int areax=(int)area.getX();
        int areay=(int)area.getY();

        Group tgroup=area.getParent();
        if (tgroup!=null) {
            int temp=(int)tgroup.getX();
            if (temp>0) {
                areax=areax-temp;
            } else {
                areax=areax+temp;
            }
            temp=(int)tgroup.getY();
            if (temp>0) {
                areay=areay+temp;
            }  else {
                areay=areay-temp;
            }
        }
        return (x+imagew > areax && x+imagew < areax+area.getWidth()
                && y+imageh > areay && y+imageh < areay+area.getHeight());
    }
    /**
     * Same test as isOver, but with the offset taken from the given group rather than the image's
     * parent.
     */
    public boolean isOverDoubleGroup(Image area,Group tgroup) {
        int areax=(int)area.getX();
        int areay=(int)area.getY();

        if (tgroup!=null) {
            int temp=(int)tgroup.getX();
            if (temp>0) {
                areax=areax-temp;
            } else {
                areax=areax+temp;
            }
            temp=(int)tgroup.getY();
            if (temp>0) {
                areay=areay+temp;
            }  else {
                areay=areay-temp;
            }
        }
        return (x+imagew > areax && x+imagew < areax+area.getWidth()
                && y+imageh > areay && y+imageh < areay+area.getHeight());
    }

    public int getX() {
        return (x+imagew);
    }

    public int getY() {
        return (y+imageh);
    }

    public int getHeight() {
        return imageh;
    }

    public int getWidth() {
        return imagew;
    }

}
