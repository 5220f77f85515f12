/*
 * Turns game-controller events into direction flags and button presses on the shared GameCursor,
 * and passes back-button releases to SharedVariables. The constructor stores the cursor and shared
 * state. setupControllers then reads the first connected controller's lowercased name and lets
 * autoDetect choose button and axis indices for known name substrings. It registers one listener
 * whose callbacks compare each incoming index against those fields. setConfig can later replace
 * the indices from a GameBuild, but only when no profile matched.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.controllers.mappings.Ouya;
import com.badlogic.gdx.math.Vector3;

public class GameController {

    /**
     * cursor and var must be assigned before setupControllers, which sets cursor.active at once
     * and registers a listener that writes to both.
     */
    public GameController(int tindex, GameCursor tcursor, SharedVariables tvar) {
        var=tvar;
        cursor=tcursor;
        setupControllers();

    }
    private GameCursor cursor;
    private SharedVariables var;
    /**
     * Indices the listener compares with each incoming button or axis index; the pad axes are
     * matched on exact values, the stick axes through a dead zone.
     */
    private int veraxis,horaxis,buttoncode,stickhoraxis,stickveraxis,backbuttoncode,backbuttoncodeftv;
    /**
     * autodetect stays true once any profile matches, and from then on setConfig changes nothing;
     * ouyacontrols turns on the key-code mapping in ouyaOnly.
     */
    private boolean autodetect,ouyacontrols;
    private String controllerid;

    /**
     * A recognised controller keeps its built-in mapping, and backbuttoncodeftv is never set here.
     */
    public void setConfig(GameBuild tbuild) {
        if (!autodetect) {
            buttoncode=tbuild.buttoncode;
            backbuttoncode=tbuild.backbuttoncode;
            horaxis=tbuild.horaxis;
            veraxis=tbuild.veraxis;
            stickhoraxis=tbuild.stickhoraxis;
            stickveraxis=tbuild.stickveraxis;
        }
    }

    private void setupControllers()  {
        // With no controllers the cursor is hidden; otherwise only the first controller's name is
        // kept, because the null check skips every later one.
        if (Controllers.getControllers().size == 0) {
            cursor.active=false;
        } else {
            cursor.active=true;
            controllerid=null;
            for (Controller controller : Controllers.getControllers())  {
                if (controllerid==null) {
                    controllerid=controller.getName().toLowerCase();
                }
            }
        }
        // Runs after controllerid is known; with no controllers it is still null on first
        // construction, so only the fallback indices apply.
        autoDetect();
        Controllers.addListener(new ControllerListener() {
            // Connect and disconnect only refresh cursor.active from the controller count; the
            // indices chosen by autoDetect are not recomputed for a new controller.
            public void connected(Controller controller) {
                if (Controllers.getControllers().size == 0) {
                    cursor.active=false;
                } else {
                    cursor.active=true;
                }
            }
            public void disconnected(Controller controller) {
                if (Controllers.getControllers().size == 0) {
                    cursor.active=false;
                } else {
                    cursor.active=true;
                }
            }
            // Every handler returns false, which in libGDX leaves the event unconsumed so other
            // registered listeners still receive it.
            public boolean buttonDown(Controller controller, int buttonIndex) {
                if (buttonIndex==buttoncode) {
                    cursor.centerDown();
                }
                if (ouyacontrols) {ouyaOnly(buttonIndex,true);}
                return false;
            }
            // Releasing the main button completes the press begun in buttonDown; backbuttoncodeftv
            // stays 999 unless the profile that sets it matched.
            public boolean buttonUp(Controller controller, int buttonIndex) {
                if (buttonIndex==buttoncode) {
                    cursor.centerUp();
                }
                if (buttonIndex==backbuttoncode || buttonIndex==backbuttoncodeftv ) {
                    var.handleBackButton();
                }
                if (ouyacontrols) {ouyaOnly(buttonIndex,false);}
                return false;
            }
            public boolean axisMoved(Controller controller, int axisIndex, float value) {
                // Pad axes use exact values: 1 sets right, -1 sets left, 0 clears both, and any
                // other value leaves the flags unchanged.
                if (axisIndex==horaxis) {
                    if (value==0) {
                        cursor.left=false;cursor.right=false;
                    } else {
                        if (value==1) {
                            cursor.right=true;
                        }
                        if (value==-1) {
                            cursor.left=true;
                        }
                    }
                }
                if (axisIndex==veraxis) {
                    if (value==0) {
                        cursor.up=false;cursor.down=false;
                    } else {
                        if (value==1) {
                            cursor.down=true;
                        }
                        if (value==-1) {
                            cursor.up=true;
                        }
                    }
                }
                // Values strictly between -0.5 and 0.5 clear both flags; for example 0.7 sets
                // right, -0.6 sets left, and 0.4 releases the direction.
                if (axisIndex==stickhoraxis) {
                    if (value<0.5f && value>-0.5f) {
                        cursor.left=false;cursor.right=false;
                    } else {
                        if (value>0) {
                            cursor.right=true;
                        }
                        if (value<0) {
                            cursor.left=true;
                        }
                    }
                }
                if (axisIndex==stickveraxis) {
                    if (value<0.5f && value>-0.5f) {
                        cursor.up=false;cursor.down=false;
                    } else {
                        if (value>0) {
                            cursor.down=true;
                        }
                        if (value<0) {
                            cursor.up=true;
                        }
                    }
                }
                return false;
            }
            public boolean povMoved(Controller controller, int povIndex, PovDirection value) {
                // Each event gives the whole direction, so every flag is cleared before the new
                // direction sets its own; center leaves them all clear.
                cursor.left=false;cursor.right=false;
                cursor.up=false;cursor.down=false;
                if (value==PovDirection.west) {
                    cursor.left=true;                      }
                if (value==PovDirection.east) {
                    cursor.right=true;                      }
                if (value==PovDirection.north) {
                    cursor.up=true;                     }
                if (value==PovDirection.south) {
                    cursor.down=true;                     }
                if (value==PovDirection.northWest) {
                    cursor.left=true;
                    cursor.up=true;                       }
                if (value==PovDirection.northEast) {
                    cursor.right=true;
                    cursor.up=true;                                          }
                if (value==PovDirection.southWest) {
                    cursor.left=true;
                    cursor.down=true;                                          }
                if (value==PovDirection.southEast) {
                    cursor.right=true;
                    cursor.down=true;                                          }

                return false;
            }

            public boolean xSliderMoved(Controller controller, int sliderIndex, boolean value) {
                return false;
            }
            public boolean ySliderMoved(Controller controller, int sliderIndex, boolean value) {
                return false;
            }
            public boolean accelerometerMoved(Controller controller, int accelerometerIndex, Vector3 value) {
                return false;
            }
        });
    }

    private void autoDetect() {
        // Both flags are reset on every call; the substring checks run in order, so a name
        // matching more than one profile keeps the last match's values.
        ouyacontrols=false;
        backbuttoncodeftv=999;
        if (controllerid!=null) {
            if (controllerid.contains("ouya"))  {
                autodetect=true;
                buttoncode=96;
                backbuttoncode=97;
                horaxis=6;
                veraxis=7;
                stickhoraxis=0;
                stickveraxis=1;
                // The ouyaOnly mapping needs Ouya.runningOnOuya as well, not only a matching name.
                if (Ouya.runningOnOuya)  {
                    ouyacontrols=true;
                }
            }
            if (controllerid.contains("playstation(r)3"))  {
                autodetect=true;
                buttoncode=96;
                backbuttoncode=97;
                // Both pad axes get 9999, so direction comes through stick axes 0 and 1 unless an
                // axis event reports that index.
                horaxis=9999;
                veraxis=9999;
                stickhoraxis=0;
                stickveraxis=1;
            }
            if (controllerid.contains("amazon fire game controller"))  {
                autodetect=true;
                buttoncode=96;
                backbuttoncode=97;
                backbuttoncodeftv=4;
                horaxis=6;
                veraxis=7;
                stickhoraxis=0;
                stickveraxis=1;
            }
            if (controllerid.contains("idroid:con"))  {
                System.out.println("found idroid");
                autodetect=true;
                buttoncode=189;
                backbuttoncode=190;
                horaxis=4;
                veraxis=5;
                stickhoraxis=0;
                stickveraxis=1;
            }
        }
        // Fallback for unknown or absent controllers; it leaves backbuttoncode at its prior value,
        // so the back index then comes from setConfig or the field's default.
        if (!autodetect) {
            buttoncode=96;
            horaxis=6;
            veraxis=7;
            stickhoraxis=0;
            stickveraxis=1;
        }
    }

    /**
     * Treats the button index as a libGDX key code: each arrow key sets one direction flag to
     * bval, true on press and false on release, and other indices are ignored.
     */
    public void ouyaOnly(int bindex,boolean bval) {
        switch (bindex) {
            case Input.Keys.UP:
                cursor.up=bval;
                break;
            case Input.Keys.DOWN:
                cursor.down=bval;
                break;
            case Input.Keys.LEFT:
                cursor.left=bval;
                break;
            case Input.Keys.RIGHT:
                cursor.right=bval;
                break;
        }
    }

}
