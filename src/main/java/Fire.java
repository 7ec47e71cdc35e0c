/*
 * Draws a fixed sprite with two animation frames at a half-cell grid position, using the same
 * pixel mapping and random helper as Ball. Its tick does nothing, so the only change over time is
 * the frame flip on each draw.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Fire {
	  private static final int TYPE_NUM = 4;
	    private static Image[] FireImg = new Image[2];
	    private static final Random random = new Random();

	    /**
	     * Half-cell coordinates, as in Ball.
	     */
	    int x;
	    int y;
	    public boolean visible;
	    private int frame;
	    private int number;
	    
	    static {
		// Load images
		try {
		    for (int i=0;i<2;i++) {
			FireImg[i] = Image.createImage("/fire"+i+".png");
		    }
		} catch (IOException e) {
		    FireImg = null;
		}
	    }

	    /**
	     * Constructs a Fire
	     */
	    public Fire(int number, int x, int y) {
	    	this.x=x;
	    	this.y=y;
	    	this.number=number;
	    	this.visible=true;
	    	// rand(1) always returns 0, so every Fire starts on the first image.
	    	frame=rand(1);
	    }

	    /**
	     * Does nothing
	     */
	    public void tick() {
	       
	    }

	    /**
	     * Draws the Fire
	     *
	     * @param g Graphics to be drawn
	     */
	    public void draw(Graphics g) {
		g.drawImage(FireImg[frame], (1+(x-GameScreen.screen_x*2)*7), (1+(y-GameScreen.screen_y*2)*7), Graphics.LEFT | Graphics.TOP);
		if (frame==0) frame=1;
		else frame=0;
	    }

	    /**
	     * Random number generator that returns 0<=x<scale
	     */
	    static int rand(int scale) {
	        // Clears the sign bit before taking the remainder, so the result is never negative.
	        return ((random.nextInt() << 1) >>> 1) % scale;
	    }



	
}
