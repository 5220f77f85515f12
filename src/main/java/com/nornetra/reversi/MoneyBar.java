/*
 * Shows an amount as a stroked number, right-aligned over a background bar, with a shade image
 * above both that can be faded in or out. startUpdate arms a timed count. update, called each
 * frame with the target amount, moves the shown number from currentmoney to that target over the
 * given duration, then stores the target in currentmoney.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MoneyBar {
	private Image moneyback;
	private FixedStrokeLabel moneylabel;
	public boolean doupdate;
	public long currentmoney;
	private SharedVariables shared;
	private float duration;
	private float deltat;
	private Group group;
	private Image shade;
	
	public MoneyBar(SharedVariables newshared, Group parent, String image)
	{
		shared = newshared;
		group = new Group();
		parent.addActor(group);
		moneyback = new Image(shared.file.gameatlas.findRegion(image));
		group.addActor(moneyback);
		moneyback.setZIndex(1);
		moneyback.setVisible(false);
		moneylabel = new FixedStrokeLabel("0", shared.file.mainfontatlas, group);
		moneylabel.setColor(255f/255f, 244f/255f, 168f/255f, 1f);
		moneylabel.setStrokeColor(0, 0, 0, 1f);
		moneylabel.setZIndex(5);
		moneylabel.setVisible(false);
		moneylabel.setAdjustX(0.075f);
		doupdate = false;
		currentmoney = 0;
		shade = new Image(shared.file.gameatlas.findRegion("scoreshade"));
		group.addActor(shade);
		shade.setZIndex(100);
		shade.setVisible(false);
	}
	
	/**
	 * Colours and z-order are set again after each text change, keeping the back at 1, the number
	 * at 5 and the shade at 100.
	 */
	public void setAmount(long amount)
	{
		moneylabel.setText("" + amount, shared.file.mainfontatlas, group);
		moneylabel.setColor(255f/255f, 244f/255f, 168f/255f, 1f);
		moneylabel.setStrokeColor(0, 0, 0, 1f);
		moneyback.setZIndex(1);
		moneylabel.setZIndex(5);
		shade.setZIndex(100);
	}
	
	/**
	 * The shade starts opaque and fades out over a quarter second; setDark does the reverse.
	 */
	public void setLight() {
		shade.setColor(1, 1, 1, 1);
		shade.addAction(Actions.fadeOut(0.25f));
	}

	public void setDark() {
		shade.setColor(1, 1, 1, 0);
		shade.addAction(Actions.fadeIn(0.25f));
	}
	
	public void startUpdate(float tupdate, int amount)
	{
		duration = tupdate;
		deltat = 0;
		doupdate = true;
	}
	
	public void update(int amount)
	{
		// With no count running and a target above currentmoney, the target is shown at once, but
		// currentmoney is left unchanged.
		if (doupdate) 
		{
			deltat += Gdx.graphics.getDeltaTime();
			if (deltat > duration)
			{
				doupdate = false;
				setAmount(amount);
				currentmoney = amount;
			} else {
				// Linear in elapsed time: counting from 100 toward 300 over 2 s, at 0.5 s this
				// shows 100 + 0.25 × 200 = 150.
				long score = (long)(currentmoney + deltat / duration * (amount - currentmoney));
				setAmount(score);
			}
		}
		else if (currentmoney < amount) setAmount(amount);
	}

	public int getWidth()
	{
		return (int)moneyback.getWidth();
	}
	
	public int getHeight()
	{
		return (int)moneyback.getHeight();
	}
	
	public void setX(int x)
	{
		moneyback.setX(x);
		// Right-aligns the number at 85% of the bar: a bar at 0 that is 200 wide, with a 60-wide
		// label, gives 170 − 60 = 110.
		moneylabel.setX((int)(moneyback.getX() + moneyback.getWidth() * 0.85f - moneylabel.getWidth()));
		shade.setX(x);
	}
	
	public void setY(int y)
	{
		moneyback.setY(y);
		moneylabel.setY((int)(y + (moneyback.getHeight() - moneylabel.getHeight()) / 2f));
		shade.setY(y);
	}
	
	public int getY() {
		return (int)moneyback.getY();
	}

	public void setVisible(boolean visible)
	{
		moneyback.setVisible(visible);
		moneylabel.setVisible(visible);
		shade.setVisible(visible);
	}

}
