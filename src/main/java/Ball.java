/*
 * Moves a wandering sprite over the shared GameScreen maze grid and draws it animated. Positions
 * are kept in half-cell steps, so each move of one cell takes two tick calls: the first checks the
 * target cell and takes half a step, and the second finishes it. Passing over a '.' cell clears it
 * and lowers GameScreen.coin_number. The pending flags carry the half-step state between ticks,
 * and draw turns the same coordinates into pixels relative to GameScreen.screen_x and screen_y.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Ball {
    private static final int TYPE_NUM = 4;
    private static Image[] BallImg = new Image[2];
    private static final Random random = new Random();

    private int status;

    /**
     * Half-cell coordinates: the start (18, 14) lies in grid cell (9, 7), which is array index
     * 7*19+9 = 142.
     */
    int x = 18;
    int y = 14;
    /**
     * True when the ball sits exactly on a cell along that axis, so a new step may begin there.
     */
    private boolean xPending = true;
    private boolean yPending = true;
    /**
     * Yields 2 or 3, so the ball always starts moving left or right.
     */
    private int direction = rand(TYPE_NUM-2)+2;
    private int frame=0;
    
    static {
	// Load images
	try {
	    for (int i=0;i<2;i++) {
		BallImg[i] = Image.createImage("/buba"+i+".png");
	    }
	} catch (IOException e) {
	    BallImg = null;
	}
    }

    /**
     * Constructs a Ball
     */
    public Ball() {
    }

    /**
     * Advances the Ball one timeUnit
     */
    public void tick() {
        // Grid cell of the current position; the maze array is 19 cells wide, so cell (c, r) is at
        // index r*19+c.
        int x1=x/2;
        int y1=y/2;
        switch (direction) {
            case 0:
                if (yPending == true) {
                    // A vertical step starts only when x is also aligned and the cell above is
                    // open (' ' or '.'); otherwise a random direction is picked and tried on the
                    // next tick.
                    if (xPending == true && ((GameScreen.array[(y1-1)*19+x1] == ' ')|(GameScreen.array[(y1-1)*19+x1] == '.'))) {    
                        y--;
                        yPending = false;
                        // One chance in four of picking a new direction right after a step starts,
                        // which makes the path wander.
                        if (rand(4)==3) direction = rand(TYPE_NUM);
                    } else
                        direction = rand(TYPE_NUM);
                } else {
                    y--;
                    yPending = true;
                }
                break;

            case 1:
                if (yPending == true) {
                    if (xPending == true && ((GameScreen.array[(y1+1)*19+x1] == ' ')|(GameScreen.array[(y1+1)*19+x1] == '.'))) {    
                        y++;
                        yPending = false;
                        if (rand(4)==3) direction = rand(TYPE_NUM);
                    } else
                        direction = rand(TYPE_NUM);
                } else {
                    y++;
                    yPending = true;
                }
                break;

            case 2: 
                if (xPending == true) {
                    if (yPending == true && ((GameScreen.array[y1*19+x1-1] == ' ')|(GameScreen.array[y1*19+x1-1] == '.'))) {    
                        xPending = false;
                        x--;
                        if (rand(4)==3) direction = rand(TYPE_NUM);
                    } else
                        direction = rand(TYPE_NUM);
                } else {
                    x--;
                    xPending = true;
                }
                // Leaving the left edge wraps to half-step 35, part-way into the last cell with
                // xPending false, so the next tick finishes the step without a wall check.
                if (x==0) {
                	x = 18*2-1;
                	xPending = false;
                }
                break;
            case 3:
                if (xPending == true) {
                    if (yPending == true && ((GameScreen.array[y1*19+x1+1] == ' ')|(GameScreen.array[y1*19+x1+1] == '.'))) {
                        x++;
                        xPending = false;
                        if (rand(4)==3) direction = rand(TYPE_NUM);
                    } else
                        direction = rand(TYPE_NUM);
                } else {
                    xPending = true;
                    x++;
                }
                // Leaving the right edge wraps to half-step 1 with xPending false, so the next
                // tick completes the step at x = 2 without a wall check.
                if (x==18*2) {
                	x = 1;
                	xPending = false;
                }
                break;
        }
        // Uses the cell computed before this tick's step, so the coin collected is the one in the
        // cell the ball occupied when the tick began.
        if (GameScreen.array[y1*19+x1] == '.')
           {GameScreen.array[y1*19+x1] = ' '; GameScreen.coin_number--;}
    }

    /**
     * Draws the Ball
     *
     * @param g Graphics to be drawn
     */
    public void draw(Graphics g) {
	// Each half-step is 7 pixels, offset by one pixel and by the scroll origin doubled into
	// half-steps; the frame flip swaps between the two images on each draw.
	g.drawImage(BallImg[frame], (1+(x-GameScreen.screen_x*2)*7), (1+(y-GameScreen.screen_y*2)*7), Graphics.LEFT | Graphics.TOP);
	if (frame==0) frame=1;
	else frame=0;
    }

    /**
     * Random number generator that returns 0<=x<scale
     */
    static int rand(int scale) {
        // Shifting left and then unsigned-right clears the sign bit, so the remainder is never
        // negative.
        return ((random.nextInt() << 1) >>> 1) % scale;
    }


}
