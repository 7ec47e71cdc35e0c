/*
 * A timed barrier that alternates between closed and open, writing '#' or ' ' into its cell of the
 * shared GameScreen map on each tick, so move_player treats the cell as wall or floor. It reads
 * the player's position from GameScreen's static fields and clears the direction while it is
 * closed on the player. GameScreen calls tick each frame and draw while painting, and draw shows
 * only the closed state.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Gate 
{
    /**
     * One image shared by all gates, loaded once when the class loads.
     */
    private static Image GateImg;
    private boolean status; //  on or off
    private long time;
    private int x, y, gate_off; // gate off time
    private static final Random random = new Random();

    static 
    {
        try 
        {
            GateImg = Image.createImage("/gate.png");
        } 
        catch (IOException e) 
        {
            GateImg = null;
        }
    }

    public Gate(int startX, int startY, int offTime)
    {
        this.x = startX; this.y = startY; this.gate_off = offTime;
        // rand(20) yields 0 to 19, so a gate starts closed or open with even odds, and its first
        // switch is timed from now.
        int roll = rand(20);
        if (roll < 10) this.status = true; 
        else this.status = false;
        this.time = System.currentTimeMillis();
    }

    public void tick() 
    {
        // closed gate on the player stops the player
        if ((this.status) && (this.x == GameScreen.pl_x) && (this.y == GameScreen.pl_y)) 
        {
            GameScreen.direction = 'O';
        }

        // A gate stays closed for 5000 - gate_off ms and open for gate_off ms, so a 2000 ms gate
        // is closed 3000 ms and open 2000 ms, a 5000 ms cycle either way.
        if (this.status && (System.currentTimeMillis() - this.time > 5000 - this.gate_off)) 
        {
            this.status = false; // gate off
            this.time = System.currentTimeMillis();
        } 
        else if (!this.status && (System.currentTimeMillis() - this.time > this.gate_off)) 
        {
            this.status = true; // gate on
            this.time = System.currentTimeMillis();
        }

        // squares
        int x1 = this.x /2; int y1 = this.y/2;
        // Halving the half-cell position gives the map cell, which is rewritten on every tick to
        // match the state.
        if (this.status) GameScreen.array[y1 * 19 + x1] = '#';
            else GameScreen.array[y1 * 19 + x1] = ' ';
    }


    public void draw(Graphics g) 
    {
        if (this.status) 
        {
            g.drawImage(GateImg, 1 + (this.x - GameScreen.screen_x * 2) * 7, 
                                         1 + (this.y - GameScreen.screen_y * 2) * 7, Graphics.LEFT | Graphics.TOP);
        }
    }
static int rand(int scale) {
        // Shifting left then unsigned right clears the sign bit, so the remainder lies in 0 to
        // scale-1.
        return ((random.nextInt() << 1) >>> 1) % scale;
    }   
}
