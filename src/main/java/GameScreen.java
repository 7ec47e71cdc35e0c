/*
 * Runs one playable maze level on a full-screen canvas. A background thread calls tick about every
 * 130 ms to move the player, balls and gates, then repaints, while key events set the direction or
 * drive pause, the level change and exit. Game state lives in static fields that Gate reads and
 * writes directly, including the map, the player's half-cell position and the scroll offsets.
 * end_level carries the flow: the last coin makes paint set 1, drawEndLevel scores the level and
 * sets 2, FIRE returns it to 0, and running out of lives sets 3 in drawGameOver. tick, drawArea
 * and the pause switch share the canvas monitor, so they never interleave.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends FullCanvas implements Runnable 
{
    /**
     * Target frame period: run sleeps whatever is left of it after a tick and a repaint, so a
     * frame that took 40 ms waits another 90 ms.
     */
    private static int MILLIS_PER_TICK = 130;

    private static final Font GAMEFONT = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * pl_x and pl_y count half-cells, so the map cell is pl_x/2, while screen_x and screen_y count
     * whole 14-pixel cells. extra_x and extra_y add cells to the visible window on screens over
     * 128 pixels. The pl_*_s and pl_*_e pairs bound the positions at which a player step also
     * scrolls the window.
     */
    static int level,
            lives,
            player_pos, // 0=crashed, 1-2=walking, 3-4=invincible walking
            screen_x, screen_y,
            pl_x, pl_y,
            extra_x, extra_y,
            pl_x_s, pl_x_e, pl_y_s, pl_y_e,
            key,
            end_level, // 0=game, 1=level cleared, 2=level summary shown, 3=game over
            coin_number,
            score,
            score_level;
    /**
     * pl_xa and pl_ya are true when the player sits exactly on a cell on that axis; one step
     * clears the flag and the next step in the same direction sets it again.
     */
    static boolean erase,
            crashed, // dead
            pl_xa, pl_ya, // player is aligned with a square
            invincible,    // invincibility
            left,    // move foot
            pause;
    /**
     * level_values refills all three lists and drawEndLevel empties all three; stop empties only
     * balls and gates.
     */
    private final Vector balls = new Vector(), gates = new Vector(), fires = new Vector();
    /**
     * Level map with 19 cells per row, indexed y*19+x, in which '#' blocks, '.' is a coin and ' '
     * is open floor; move_player clears coins and each Gate rewrites its own cell.
     */
    static char[] array;
    /**
     * time marks the level start for the time bonus, time_aura the last fire pickup for the 5000
     * ms invincibility, and time_ball the last ball spawn, compared with time_ball_limit. While
     * paused, each holds elapsed time instead of a timestamp.
     */
    static long time, time_aura, time_ball, time_ball_limit;
    static String levStr;
    static char direction;
    static Image hellImg, coinImg, dmImg;
    static Image[] imgPlayer;

    private final DMoney parent;
    /**
     * Volatile so that run sees the null written by stop and leaves its loop.
     */
    private volatile Thread animationThread = null;

    public GameScreen(DMoney parent) 
    {
        this.parent = parent;

        level = parent.start_level;
        score = 0;
        score_level = 0;
        lives = 3;
        end_level = 0;
        pause = false;

        // Screens wider than 128 pixels show 4 more cells across and use a different scroll band;
        // taller screens likewise show 3 more rows.
        if (getWidth() > 128) 
        {
            extra_x = 4; pl_x_s = 14; pl_x_e = 21;
        } 
        else 
        {
            extra_x = 0; pl_x_s = 11; pl_x_e = 22;
        }

        if (getHeight() > 128) 
        {
            extra_y = 3; pl_y_s = 12; pl_y_e = 12;
        } 
        else 
        {
            extra_y = 0; pl_y_s = 6; pl_y_e = 10;
        }

        // Called after extra_x and extra_y are chosen, because the start scroll offsets it sets
        // depend on them.
        level_values();

        imgPlayer = new Image[5];
        try 
        {
            for (int i = 0; i <= 4; i++) {imgPlayer[i] = Image.createImage("/pl" +i+ ".png");}
            hellImg = Image.createImage("/hell_a.png");
            dmImg = Image.createImage("/dm.png");
            coinImg = Image.createImage("/coin0.png");
        } 
        catch (IOException e) {}

        time = System.currentTimeMillis();
        time_ball = System.currentTimeMillis();
    }

    // ...................animation.........................
    synchronized void start() 
    {
        // Each call makes a new thread the only one that run keeps looping; an older thread exits
        // at its next check.
        animationThread = new Thread(this);
        animationThread.start();
    }

    synchronized void stop() 
    {
        // Clearing the field ends run's loop after the current frame, because the loop compares
        // the field with its own thread.
        animationThread = null;
        balls.removeAllElements();
        gates.removeAllElements();
    }

    public void run() 
    {
        Thread currentThread = Thread.currentThread();
        try 
        {
            while (currentThread == animationThread) 
            {
                long startTime = System.currentTimeMillis();

                // Ticks run in play and in the cleared state 1, so paint can see state 1 and draw
                // the summary; in states 2 and 3, and while paused, the loop only waits.
                if (!pause && end_level <= 1) 
                {
                    tick();
                    repaint(1,1,getWidth()-1,getHeight()-1);
                    // serviceRepaints lets paint finish before the next tick, which matters
                    // because paint also changes state such as end_level and fire pickups.
                    serviceRepaints();
                    // LOSE A LIFE
                    if (crashed) 
                    {
                        // short pause after being hit
                        synchronized(this) 
                        {
                            // wait releases the monitor for the 800 ms, so key handlers that need
                            // it, such as the pause switch, can still run.
                            wait(800);
                        }

                        // The player respawns on the level start cell with the same scroll offsets
                        // that level_values uses, and the life is taken only after the pause.
                        invincible = false;
                        crashed = false;
                        lives--;
                        pl_x = 18;
                        pl_y = 10;
                        pl_xa = true;
                        pl_ya = true;

                        if (extra_x == 4) screen_x = 3;
                        else screen_x = 6;

                        if (extra_y == 3) screen_y = 0;
                        else screen_y = 3;

                        direction = 'O';
                        player_pos = 1;
                    }
                }

                long timeTaken = (System.currentTimeMillis() - startTime);
                if (timeTaken < MILLIS_PER_TICK) 
                {
                    synchronized(this) 
                    {
                        wait(MILLIS_PER_TICK - timeTaken);
                    }
                }
            }
        } 
        catch (InterruptedException e) {}
    }

    /**
     * Advances one frame: it stops vertical moves at the edges, moves the player, moves balls and
     * tests hits, ticks gates, picks the sprite, ends invincibility and may add a ball.
     */
    private synchronized void tick() 
    {
        // run() tests pause before it waits for this monitor, so FIRE may have paused in between.
        if (pause) return;

        // can't move side of the area
        if ((pl_y == 18) && (direction == 'D')) 
        {
            direction = 'O';
        }
        if ((pl_y == 0) && (direction == 'U')) 
        {
            direction = 'O';
        }

        // move player
        if (direction != 'O') 
        {
            move_player();
        }

        // movin' balls
        for(int i=0; i<balls.size(); i++) 
        {
            Ball ball = (Ball)balls.elementAt(i);
            ball.tick();
            // hit player
            if ((pl_x > (ball.x - 2)) && (pl_x < (ball.x + 2)) 
                    && (pl_y > (ball.y - 2)) && (pl_y < (ball.y + 2))) 
            {
                // invincibility!
                if (invincible) 
                {
                    balls.removeElementAt(i);
                    score += 100;
                } 
                else 
                {
                    crashed = true;
                    balls.removeElementAt(i);
                }
                // The next ball has moved into slot i.
                i--;
            }
        }

        // gates
        for(int i=0; i<gates.size(); i++) 
        {
            Gate gate = (Gate)gates.elementAt(i);
            gate.tick();
        }

        // player status and animation
        if (crashed) 
        {
            // player_pos indexes imgPlayer. left flips on each moving tick, so the frames
            // alternate 1,2,1,2, or 3,4,3,4 while invincible.
            player_pos = 0;
        } 
        else if (direction != 'O') 
        {
            if (invincible) player_pos = 3;
            else player_pos = 1;
            // left or right foot
            if (left) 
            {
                left = false;
            } 
            else 
            {
                left = true;
                player_pos++;
            }
        }

        // Invincibility power off
        if (invincible && (System.currentTimeMillis() - time_aura > 5000)) 
        {
            // Invincibility lasts 5000 ms after the last fire pickup, which happens in drawArea.
            invincible = false;
            player_pos = 1;
        }

        // new ball
        if ((System.currentTimeMillis() - time_ball > time_ball_limit) && balls.size() <= 10 ) 
        {
            // A ball is added once the level's interval has passed and no more than 10 exist; on
            // level 3 that is one every 8000 ms.
            balls.addElement(new Ball());
            time_ball = System.currentTimeMillis();
        }
    }

    //..............................graphics...................................
    public void paint(Graphics g) 
    {
        // The cleared level is detected here in paint, not in tick, so end_level becomes 1 on the
        // first repaint after the last coin. level_values in drawEndLevel resets the count to 72,
        // so this does not fire twice.
        if (coin_number == 0) end_level = 1;

        // GAME OVER!!!
        if (lives <= 0) 
        {
            // Lives are tested first, so losing the last life wins over a cleared level.
            drawGameOver(g);
        }
        else if (end_level == 1) // End of the level
        {
            drawEndLevel(g);
        }
        else if (pause) // pause
        {
            drawPause(g);
        }
        else // game
        {
            drawArea(g);
        }
    }

    /**
     * Draws the visible window as the background shifted by whole cells, then coins, balls, fires,
     * the player, gates and the status bar. It also collects fires, so a pickup happens only on a
     * frame that is drawn.
     */
    private synchronized void drawArea(Graphics g) 
    {
        // BACKGROUND
        g.setColor(0,0,0);
        g.fillRect(0,0,getWidth(),getHeight());
        g.drawImage(hellImg, -screen_x * 14 + 1, -screen_y * 14 + 1, Graphics.LEFT | Graphics.TOP);

        // Coins
        for (int x = screen_x; x < screen_x + 9 + extra_x; x++) 
        {
            for (int y = screen_y; y < screen_y + 7 + extra_y; y++) 
            {
                // Only visible cells are scanned, 9 by 7 on small screens and 13 by 10 on larger
                // ones, each placed 14 pixels per cell from the window corner.
                switch (array[y*19+x]) 
                {
                    case '.': // coin
                        g.drawImage( coinImg, 1 + (x - screen_x) * 14, 1 + (y - screen_y) * 14, Graphics.LEFT | Graphics.TOP);
                        break;
                }
            }
        }

        // Balls
        for(int i=0; i<balls.size(); i++) 
        {
            Ball ball = (Ball)balls.elementAt(i);
            ball.draw(g);
        }

        // FIRE!
        for(int i=0; i< fires.size(); i++) 
        {
            Fire fire = (Fire)fires.elementAt(i);
            if ((pl_x == fire.x) && (pl_y == fire.y) && fire.visible) 
            {
                // Standing on a visible fire's half-cell gives 50 points and restarts the
                // invincibility clock.
                fire.visible = false;
                score += 50;
                invincible = true;
                time_aura = System.currentTimeMillis();
            }
            if (fire.visible) fire.draw(g);
        }

        // Player
        Image player = imgPlayer[player_pos];
        // The half-cell position minus twice the window origin, times 7 pixels: at pl_x 18 and
        // screen_x 6 that is 1 + 6*7 = 43.
        g.drawImage(player,1 + (pl_x - screen_x * 2) * 7, 1 + (pl_y - screen_y * 2) * 7, Graphics.LEFT | Graphics.TOP);


        // Gates
        for(int i=0; i<gates.size(); i++) 
        {
            Gate gate = (Gate)gates.elementAt(i);
            gate.draw(g);
        }

        // INTERFACE
        g.fillRect(1, 14 * (7 + extra_y), getWidth()-1, getHeight()-1);
        g.setColor(255,255,255);
        g.drawLine(0,  1 + 14 * (7 + extra_y), getWidth(),  1 + 14 * (7 + extra_y));
        g.drawRect(0, 0, getWidth()-1,getHeight()-1);
        if (extra_y == 3) 
        {
            g.drawImage( dmImg, getWidth() / 2, 13 + 14 * (7 + extra_y), 
                Graphics.HCENTER | Graphics.TOP);
        }

        for(int i=0; i<lives; i++) 
        {
            // One walking sprite for each remaining life, 12 pixels apart from the left.
            g.drawImage(imgPlayer[1], 3 + 12*i, getHeight()-3, 
                Graphics.LEFT | Graphics.BOTTOM);
        }

        g.setFont(GAMEFONT);
        g.drawString("" + level, 45, getHeight()-3, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("" + score, getWidth()-30, getHeight()-3, Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString("" + coin_number, getWidth()-5, getHeight()-3, Graphics.RIGHT | Graphics.BOTTOM);
    }

    //.............................keys.............................
    public void keyReleased(int keyCode) 
    {
        // Only releasing the last key pressed stops the player, so releasing an older key while a
        // newer one is held keeps the move going.
        if (key == keyCode) direction = 'O';
    }

    public void keyPressed(int keyCode) 
    {
        key = keyCode;

        // Digit keys and the matching game actions give the same direction. It stays set until the
        // key is released, a gate stops the player, or the edge test in tick clears it.
        if (keyCode == Canvas.KEY_NUM4 || getGameAction(keyCode) == Canvas.LEFT) {direction = 'L';}
        else if (keyCode == Canvas.KEY_NUM6 || getGameAction(keyCode) == Canvas.RIGHT) {direction = 'R';}
        else if (keyCode == Canvas.KEY_NUM8 || getGameAction(keyCode) == Canvas.DOWN) {direction = 'D';}
        else if (keyCode == Canvas.KEY_NUM2 || getGameAction(keyCode) == Canvas.UP) {direction = 'U';} // up
        else if (keyCode == Canvas.KEY_NUM1) // exit
        {
            stop();
            parent.gameScreenQuitRequest();
        } 
        // press FIRE: start next level, leave after game over, or toggle pause
        else if (keyCode == Canvas.KEY_NUM5 || getGameAction(keyCode) == Canvas.FIRE) 
        {
            if (end_level == 2) 
            {
                // State 2 means the summary is showing; restarting time and time_ball here starts
                // the new level's bonus clock and spawn timer from the FIRE press.
                time = System.currentTimeMillis();
                time_ball = System.currentTimeMillis();
                end_level = 0;
            }
            else if (end_level == 3)         // game over (end of game)
            {
                stop();
                parent.gameScreenQuitRequest();
            }
            else if (! pause)                // pause
            {
                // Pausing turns each timestamp into elapsed time, and resuming turns it back.
                // Start 1000, pause at 5000 gives 4000. Resume at 9000 gives 5000, so the paused
                // time is not counted. Both happen between ticks, under tick's monitor.
                synchronized(this) 
                {
                    pause = true;
                    time = System.currentTimeMillis() - time;
                    time_ball = System.currentTimeMillis() - time_ball;
                    time_aura = System.currentTimeMillis() - time_aura;
                }
                // Repaints at once so the pause box shows, since run stops repainting while
                // paused.
                repaint(1,1,getWidth()-1,getHeight()-1);
                serviceRepaints();
            }
            else                              // resume
            {
                synchronized(this) 
                {
                    pause = false;
                    time = System.currentTimeMillis() - time;
                    time_ball = System.currentTimeMillis() - time_ball;
                    time_aura = System.currentTimeMillis() - time_aura;
                }
            }
        }
    }

    // Pause
    void drawPause(Graphics g) 
    {
        g.setFont(GAMEFONT);
        g.setColor(0,0,0);
        // Drawn over the last game frame: only the centred 44 by 22 box is cleared.
        g.fillRect(getWidth() / 2 - 22, getHeight() / 2 - 15, 44, 22);
        g.setColor(255,0,0);
        g.drawRect(getWidth() / 2 - 22, getHeight() / 2 - 15, 44, 22);
        g.drawString("Pause", getWidth() / 2, getHeight() / 2 - 10, Graphics.HCENTER | Graphics.TOP);
    }

    // GAME OVER !
    void drawGameOver(Graphics g) 
    {
        Records record = new Records();
        // Stopping the thread and setting state 3 makes the next FIRE quit to the menu. The score
        // is passed to Records.top_score, and its return value is compared with the score to
        // decide on the new record line.
        stop();
        end_level = 3;
        int top_score = record.top_score(score);

        g.setFont(GAMEFONT);
        g.setColor(0,0,0);
        g.fillRect(1, 1, getWidth()-2, getHeight()-2);

        g.drawImage( dmImg, getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
        g.setColor(255,255,255);

        if (score > top_score) 
        {
            g.drawString("New Record!!!", getWidth()/2, 90, Graphics.HCENTER | Graphics.TOP);
            top_score = score;
        }

        g.drawString("Game Over", getWidth()/2, 40, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Your Score: " + score, 10, 60, Graphics.LEFT | Graphics.TOP);
        g.drawString("Top Score : " + top_score, 10, 75, Graphics.LEFT | Graphics.TOP);

        g.drawString("Press Fire <5>", getWidth()/2, getHeight()-3, Graphics.HCENTER | Graphics.BOTTOM);
    }

    // End level and new level
    void drawEndLevel(Graphics g) 
    {
        g.setFont(GAMEFONT);
        g.setColor(0,0,0);
        g.fillRect(1, 1, getWidth()-2, getHeight()-2);
        g.setColor(255,255,255);
        player_pos = 1;

        // Setting state 2 stops ticks in run, so the next level waits for FIRE.
        end_level = 2;

        // Under 41 s the bonus is (200 - sec) * 5, under 51 s times 4, under 61 s times 2, else
        // 200 - sec, then times the level and never below 0. For example, 30 s on level 2 gives
        // 170*5*2 = 1700, and 250 s gives -50, which is clamped to 0.
        int sec = (int)(System.currentTimeMillis() - time)/1000;
        if (sec < 41) score_level = (200 - sec) * 5;
        else if (sec < 51) score_level = (200 - sec) * 4;
        else if (sec < 61) score_level = (200 - sec) * 2;
        else score_level = 200 - sec;
        score_level *= level;
        if (score_level < 0) score_level = 0;
        score += score_level;

        g.drawImage( dmImg, getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
        g.drawString("End of Level " + level, getWidth()/2, 40, Graphics.HCENTER | Graphics.TOP);

        g.drawString("Time: " + sec, 10, 60, Graphics.LEFT | Graphics.TOP);

        g.drawString("Bonus: " + score_level, 10, 75, Graphics.LEFT | Graphics.TOP);
        g.drawString("Total: " + score, 10, 90, Graphics.LEFT | Graphics.TOP);

        g.drawString("Press Fire <5>", getWidth()/2, getHeight()-3, Graphics.HCENTER | Graphics.BOTTOM);

        // Next Level
        level++;
        // The lists are emptied before level_values so that its new fires, gates and ball are not
        // added to the old ones.
        balls.removeAllElements();
        gates.removeAllElements();
        fires.removeAllElements();
        level_values();
    }

    // Load Level Data
    public String load_screen(int screen) 
    {
        // Returns the map text for a screen number and also stores it in levStr; only screen 1 has
        // a case, so any other number returns what levStr last held.
        switch(screen) 
        {
            case 1:
                // first level, 19 cells per row
                levStr = "####################........#........##.### ##. .## ###.# ...#. #.#.# .#... #.#.####.#.####.#.##.#...... ......#.##.#####.###.#####.##.#. .#.   .#. .#.# . .#...###...#. . ###################";
                break;
        }
        return levStr;
    }

    // player movement
    public void move_player() 
    {
        // x1 and y1 are the cell before the step; the coin test at the end uses this cell.
        int x1 = (pl_x / 2); int y1 = (pl_y / 2);

        // direction
        switch(direction) 
        {

            case 'L': // to the left
                
                // Half-way between cells the step always completes, with no wall test, and lands
                // aligned. From an aligned position, the neighbour cell must be floor or coin and
                // the other axis must be aligned, which keeps turns on cell centres.
                if (! pl_xa) // if you not in the square 
                {
                    // The band test is one higher than for 'R', so the step between half-cells p
                    // and p+1 scrolls in either direction exactly when pl_x_s < p < pl_x_e.
                    if ((pl_x > (pl_x_s + 1)) && (pl_x < (pl_x_e + 1))) screen_x--;
                    pl_x--;
                    pl_xa = true;
                }
                else if ((pl_ya) && ((array[(y1) * 19 + x1 - 1] == ' ') || (array[(y1) * 19 + x1 - 1] =='.'))) 
                {
                    if ((pl_x > (pl_x_s + 1)) && (pl_x < (pl_x_e + 1))) screen_x--;
                    if (pl_xa) pl_xa = false; else pl_xa = true;
                    pl_x--;
                }

                // EDGE of screen
                if (pl_x == 0) 
                {
                    // Horizontal wrap: leaving at half-cell 0 re-enters at 35, with the window at
                    // its rightmost offset.
                    screen_x = 10 - extra_x;
                    pl_x = 35;
                    pl_xa= false;
                }
                break;

            case 'R': // to the right
                if (!pl_xa) // if you not in the square 
                {
                    pl_xa = true;
                    if ((pl_x > pl_x_s) && (pl_x < pl_x_e)) screen_x++;
                    pl_x++;
                }
                else if ((pl_ya) && ((array[y1 * 19 + x1 + 1] == ' ') || (array[y1 * 19 + x1 + 1] =='.'))) 
                {
                    if ((pl_x > pl_x_s) && (pl_x < pl_x_e)) screen_x++;
                    pl_x++;
                    if (pl_xa) pl_xa = false; else pl_xa = true;
                }

                // EDGE of screen
                if (pl_x == 36) 
                {
                    // Reaching half-cell 36 re-enters at 1, with the window back at its left edge.
                    screen_x = 0;
                    pl_x = 1;
                    pl_xa = false;
                }
                break;

            case 'D': // to the down
                if (! pl_ya) // if you not in the square 
                {
                    if ((pl_y > pl_y_s ) && (pl_y < pl_y_e )) screen_y++;
                    pl_y++;
                    pl_ya = true;
                }
                else if ((pl_xa) && ((array[(y1 + 1) * 19 + x1] == ' ') || (array[(y1+1) * 19+x1]=='.'))) 
                {
                    if ((pl_y > pl_y_s) && (pl_y < pl_y_e)) screen_y++;
                    pl_y++;
                    if (pl_ya) pl_ya = false; else pl_ya = true;
                }
                break;

            case 'U': // to the up
                if (! pl_ya) 
                {
                    if ((pl_y > (pl_y_s + 1)) && (pl_y < (pl_y_e + 1))) screen_y--;
                    pl_y--;
                    pl_ya = true;
                }
                else if ((pl_xa) && ((array[(y1 - 1) * 19 + x1] == ' ') || (array[(y1 - 1) * 19+x1] =='.'))) 
                {
                    if ((pl_y > (pl_y_s + 1)) && (pl_y < (pl_y_e + 1))) screen_y--;
                    pl_y--;
                    if (pl_ya) pl_ya = false; else pl_ya = true;
                }
                break;
        }

        // Each coin is worth 10 points times the level, and the count reaching zero is what paint
        // uses to end the level.
        if (array[y1 * 19 + x1] == '.') 
        {
            array[y1 * 19 + x1] = ' ';
            score += 10 * level;
            coin_number--;
        }
    }

    // Set Level Values !
    public void level_values() 
    {
        // The map is rebuilt from the text, so coins and gate cells from the last level are
        // restored. The level ends when coin_number reaches zero, so 72 has to equal the number of
        // '.' cells in the map.
        array = load_screen(1).toCharArray();
        coin_number = 72;
        pl_x = 18; pl_y = 10;
        player_pos = 1;
        pl_xa = true; pl_ya = true; // player is in square
        left = true;
        invincible = false;
        crashed = false;

        if (extra_x == 4) screen_x = 3;
        else screen_x = 6;
        if (extra_y == 3) screen_y = 0;
        else screen_y = 3;
        direction = 'O';

        // fire, gates, balls
        fires.addElement(new Fire(0, 8, 14));
        fires.addElement(new Fire(1, 28, 14));
        fires.addElement(new Fire(2, 18, 4));
        fires.addElement(new Fire(3, 12, 6));
        fires.addElement(new Fire(4, 24, 6));
        gates.addElement(new Gate(4, 16, 2000));
        gates.addElement(new Gate(32, 16, 2000));
        gates.addElement(new Gate(26, 4, 3000));
        gates.addElement(new Gate(10, 4, 3000));
        balls.addElement(new Ball());

        // Later levels add balls faster, from one per 10000 ms on level 1 down to one per 5000 ms
        // from level 6 on.
        switch(level) 
        {
            case 1: time_ball_limit = 10000; break;
            case 2: time_ball_limit = 9000; break;
            case 3: time_ball_limit = 8000; break;
            case 4: time_ball_limit = 7000; break;
            case 5: time_ball_limit = 6000; break;
            default: time_ball_limit = 5000; break;
        }
    }
}
