/*
 * Wraps text into up to six stacked StrokeLabel lines, each narrower than maxwidth pixels. findFit
 * fills each line up to a character cap or a '|' break and measures it with a test label. If the
 * line is too wide, it cuts it back at the last space that fits. Line labels stay in the array and
 * are reused by later setText calls, and lines the new text does not need are taken off the stage.
 * The setters apply to every stored line, and setY stacks them downward.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MultiStrokeLabel {
	private StrokeLabel[] line;
	private String[] text;
	private int[] maxlen;
	public int maxwidth;
	public static final int maxlines = 6;
	private Image testchar;
	private int charw;
	private StrokeLabel testlabel = null;
	
	public MultiStrokeLabel(String labeltext, TextureAtlas atlas, Group group, int newmaxwidth)
	{
		line = new StrokeLabel[maxlines];
		text = new String[maxlines];
		maxlen = new int[maxlines];
		maxwidth = newmaxwidth;
		testchar = new Image(atlas.findRegion("dot"));
		// The width of the atlas's dot region serves as the divisor that caps line length.
		charw = (int)testchar.getWidth();
		testchar.remove();
		testlabel = new StrokeLabel(" ", atlas, group);
		findFit(labeltext, atlas, group);
	}
	
	public void setText(String labeltext, TextureAtlas atlas, Group group, int newmaxwidth)
	{
		maxwidth = newmaxwidth;
		findFit(labeltext, atlas, group);
	}
	
	private void findFit(String labeltext, TextureAtlas atlas, Group group)
	{
		for (int l = 0; l < maxlines; l++)
		{
			maxlen[l] = 111;
			// The cap is the lesser of 111 and maxwidth / charw: maxwidth 300 and charw 4 give 75.
			if (maxwidth / charw < maxlen[l]) maxlen[l] = maxwidth / charw;
			text[l] = null;
		}
		int charindex = 0;
		boolean alldone = false;
		int lineindex = 0;
		char ch;
		while (!alldone)
		{
			text[lineindex] = "";
			// Characters of labeltext this line takes, its closing '|' included.
			int used = 0;
			for (int c = 0; c < maxlen[lineindex]; c++)
			{
				if ((charindex + c) < labeltext.length())
				{
					ch = labeltext.charAt(charindex + c);
					used++;
					// '|' forces a line break
					if (ch != '|')
					{
						text[lineindex] += labeltext.charAt(charindex + c);
					} else {
						if (text[lineindex].length() == 0) text[lineindex] = " ";
						c = maxlen[lineindex];
					}
				}
			}
			testlabel.setText(text[lineindex], atlas, group);
			if (testlabel.getWidth() < maxwidth)
			{
				if (line[lineindex] == null) line[lineindex] = new StrokeLabel(text[lineindex], atlas, group);
				else line[lineindex].setText(text[lineindex], atlas, group);
				// used counts a closing '|', so the break character is skipped as well.
				charindex += used;
			} else {
				int w = 0;
				int c = 0;
				int back = 0;
				while (w < maxwidth)
				{
					// Sums the test label's per-character widths until they reach maxwidth,
					// remembering the index of the last space. The cut falls before that space,
					// and the space is then skipped.
					w += testlabel.actor[c].getWidth();
					if (labeltext.charAt(charindex + c) == ' ') back = c;
					c++;
				}
				// With no space before the limit, the line is cut after the last character that
				// fits, and takes at least one.
				if (back == 0) back = Math.max(c - 1, 1);
				text[lineindex] = "";
				for (c = 0; c < back; c++)
				{
					if ((charindex + c) < labeltext.length())
					{
						text[lineindex] += labeltext.charAt(charindex + c);
					}
				}
				if (line[lineindex] == null) line[lineindex] = new StrokeLabel(text[lineindex], atlas, group);
				else line[lineindex].setText(text[lineindex], atlas, group);
				charindex += text[lineindex].length();
				if (((charindex + 1) < labeltext.length()) && (labeltext.charAt(charindex) == ' ')) charindex++;
			}
			// Text beyond the last line is not shown.
			if ((charindex >= labeltext.length()) || (lineindex == maxlines - 1)) alldone = true;
			lineindex++;
		}
		for (int l = 0; l < maxlines; l++)
		{
			// Removed lines stay in the array, so the loop setters below still reach them.
			if (text[l] == null)
			{
				if (line[l] != null) line[l].remove();
			}
		}
		testlabel.remove();
	}
	
	public void setVisible(boolean visible)
	{
		for (int l = 0; l < maxlines; l++)
		{
			if (line[l] != null) line[l].setVisible(visible);
		}
	}

	public void setAdjustX(float newadjustx)
	{
		for (int l = 0; l < maxlines; l++)
		{
			if (line[l] != null) line[l].setAdjustX(newadjustx);
		}
	}

	public void setZIndex(int zindex)
	{
		for (int l = 0; l < maxlines; l++)
		{
			if (line[l] != null) line[l].setZIndex(zindex);
		}
	}
	
	public void setX(float x)
	{
		for (int l = 0; l < maxlines; l++)
		{
			if (line[l] != null) line[l].setX(x);
		}	}
	
	public void setColor(float r, float g, float b, float a)
	{
		for (int l = 0; l < maxlines; l++)
		{
			if (line[l] != null) line[l].setColor(r, g, b, a);
		}	
	}
	
	public void setStrokeColor(float r, float g, float b, float a)
	{
		for (int l = 0; l < maxlines; l++)
		{
			if (line[l] != null) line[l].setStrokeColor(r, g, b, a);
		}	
	}
	
	public void setY(float y)
	{
		int ytotal = 0;
		for (int l = 0; l < maxlines; l++)
		{
			if (line[l] != null)
			{
				line[l].setY(y - ytotal);
				// Each line sits 1.1 line heights below the one before; with 20-pixel lines they
				// go at y, y − 22 and y − 44.
				ytotal += line[l].getHeight() * 1.1;
			}
		}	
	}
	
	public int getLineHeight()
	{
		int h;
		if (line[0] != null) h = (int)(line[0].getHeight()); else h = 0;
		return h;
	}

	public int getWidth()
	{
		int w = 0;
		for (int l = 0; l < maxlines; l++)
		{
			// Only the lines of the current text; the others are off the stage.
			if (text[l] != null)
			{
				if (w < line[l].getWidth()) w = (int)(line[l].getWidth());
			}
		}
		return w;
	}
	
	public int getHeight()
	{
		int lines = 0;
		for (int l = 0; l < maxlines; l++)
		{
			if (text[l] != null)
			{
				// Height counts up to the last line with more than one character, so a trailing
				// one-character line adds nothing. If the third line is the last such line, the
				// height is 3 × the first line's height.
				if (text[l].length() > 1) lines = l;
			}
		}
		int h = (lines + 1) * getLineHeight(); 
		return h;
	}
	
	public int getY()
	{
		// line[0] exists after construction, because findFit always fills at least one line.
		return (int)(line[0].getY());
	}
	
	public int getX()
	{
		return (int)(line[0].getX());
	}
}
