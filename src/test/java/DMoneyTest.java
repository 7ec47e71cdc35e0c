/*
 * Runs the game MIDlet inside a headless MicroEmulator and checks its menu, maze, movement,
 * scoring, balls, fires, gates, level end, pause, quit and top score through its screens. Each
 * test starts a fresh MIDlet, reaches the wanted screen through the menu, and usually halts the
 * game's own loop. It then drives GameScreen directly: key events, reflective calls to its tick
 * method, and paints into an offscreen image. Timers are tested by moving GameScreen's static time
 * fields into the past instead of waiting. Private fields are read and written through the get and
 * set helpers.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator, headless, as the emulator does, and drives its screens. The
 * game's loop is halted once a game is shown; the tests tick the game clock themselves.
 */
public class DMoneyTest {
    private DMoney midlet;

    @Before
    public void startMidlet() {
        // The record store is kept in memory, and the MIDlet class is loaded from the test class
        // path; the top-score tests expect the store to start empty.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "DMoney"});
        midlet = (DMoney) MIDletBridge.getCurrentMIDlet();
    }

    @After
    public void stopGame() throws Exception {
        // The MIDlet may already be destroyed, as in the exit test, so the context is checked
        // first; a game still on screen has its loop halted so its thread does not outlive the
        // test.
        if (MIDletBridge.getMIDletContext(midlet) != null && current() instanceof GameScreen)
            halt((GameScreen) current());
    }

    @Test
    public void startShowsTheSplashThenTheMenu() throws Exception {
        WelcomeScr splash = (WelcomeScr) waitFor(WelcomeScr.class);
        long shown = System.currentTimeMillis();
        splash.paint(graphics(splash));
        waitFor(StartScreen.class);
        // The splash must stay up at least 2000 ms after it is first painted before the menu
        // replaces it.
        assertTrue(System.currentTimeMillis() - shown >= 2000);
    }

    @Test
    public void newGameShowsTheMaze() throws Exception {
        GameScreen game = newGame();
        // The level-1 layout holds 72 coin dots, and the live coin count must match the dots in
        // the loaded array.
        assertEquals(72, count(game.load_screen(1).toCharArray(), '.'));
        assertEquals(count(GameScreen.array, '.'), GameScreen.coin_number);
        assertEquals(18, GameScreen.pl_x);
        assertEquals(10, GameScreen.pl_y);
        assertEquals(5, vector(game, "fires").size());
        assertEquals(4, vector(game, "gates").size());
        assertEquals(1, vector(game, "balls").size());
        assertEquals(3, GameScreen.lives);
        paint(game);
    }

    @Test
    public void heldKeysMoveThePlayerAndWallsTunnelsAndScrollApply() throws Exception {
        GameScreen game = newGame();
        game.stop();
        walk(game, Canvas.KEY_NUM4, 2);
        assertEquals(16, GameScreen.pl_x);
        assertEquals(1, GameScreen.screen_x);
        // With no key held, a tick leaves the player where it was.
        tick(game);
        assertEquals("released key stops the player", 16, GameScreen.pl_x);
        walk(game, Canvas.KEY_NUM6, 2);
        walk(game, game.getKeyCode(Canvas.UP), 2);
        assertEquals("wall above the start cell", 10, GameScreen.pl_y);
        // the tunnel at the left end of row 3
        GameScreen.pl_x = 2; GameScreen.pl_y = 6;
        // Leaving row 3 at x 2 wraps the player to the right end at x 35, and the view scrolls to
        // screen_x 6.
        walk(game, game.getKeyCode(Canvas.LEFT), 2);
        assertEquals(35, GameScreen.pl_x);
        assertEquals(6, GameScreen.screen_x);
    }

    @Test
    public void walkingOverACoinScoresTenTimesTheLevel() throws Exception {
        GameScreen game = newGame();
        game.stop();
        walk(game, Canvas.KEY_NUM4, 2);
        assertEquals(' ', GameScreen.array[5 * 19 + 8]);
        assertEquals(10, GameScreen.score);
        assertEquals(71, GameScreen.coin_number);
    }

    @Test(timeout = 20000)
    public void ballsComeEatCoinsAndCostALife() throws Exception {
        GameScreen game = newGame();
        game.stop();
        Vector balls = vector(game, "balls");
        // A ball must not spawn 9.5 s after time_ball but must spawn once more than 10 s have
        // passed.
        GameScreen.time_ball = System.currentTimeMillis() - 9500;
        tick(game);
        assertEquals("not yet 10 s", 0, balls.size());
        GameScreen.time_ball = System.currentTimeMillis() - 10100;
        tick(game);
        assertEquals(1, balls.size());

        Ball ball = (Ball) balls.elementAt(0);
        // A coin is planted under the ball and the count raised, so one ball tick should bring the
        // count back down by one.
        GameScreen.array[ball.y / 2 * 19 + ball.x / 2] = '.';
        GameScreen.coin_number++;
        int coins = GameScreen.coin_number;
        ball.tick();
        assertEquals(coins - 1, GameScreen.coin_number);

        walk(game, Canvas.KEY_NUM4, 2);
        // Putting the ball on the player forces a crash, and the ball is removed.
        ball.x = GameScreen.pl_x; ball.y = GameScreen.pl_y;
        tick(game);
        assertTrue(GameScreen.crashed);
        assertEquals(0, balls.size());
        long hit = System.currentTimeMillis();
        // The real loop is restarted to run the crash sequence, which takes at least 800 ms before
        // a life is taken and the player is reset to the start cell.
        game.start();
        while (GameScreen.lives == 3) Thread.sleep(20);
        assertTrue(System.currentTimeMillis() - hit >= 800);
        halt(game);
        assertEquals(2, GameScreen.lives);
        assertEquals(18, GameScreen.pl_x);
        assertEquals(10, GameScreen.pl_y);
    }

    @Test
    public void aFireGivesInvincibilityAgainstBalls() throws Exception {
        GameScreen game = newGame();
        game.stop();
        // Left 2 ticks, up 6, then right 2 leads onto the third fire, worth 50 points.
        walk(game, Canvas.KEY_NUM4, 2);
        walk(game, Canvas.KEY_NUM2, 6);
        int score = GameScreen.score;
        walk(game, Canvas.KEY_NUM6, 2);
        assertTrue(GameScreen.invincible);
        assertEquals(score + 50, GameScreen.score);
        assertFalse(((Fire) vector(game, "fires").elementAt(2)).visible);
        walk(game, Canvas.KEY_NUM6, 1);
        assertTrue(GameScreen.player_pos >= 3);

        // A zero time_ball makes a ball spawn on the next tick.
        GameScreen.time_ball = 0;
        tick(game);
        Ball ball = (Ball) vector(game, "balls").elementAt(0);
        ball.x = GameScreen.pl_x; ball.y = GameScreen.pl_y;
        tick(game);
        assertFalse(GameScreen.crashed);
        assertEquals(0, vector(game, "balls").size());
        // An invincible player removes the ball and gains 100 points on top of the fire's 50.
        assertEquals(score + 150, GameScreen.score);

        // Invincibility must end once more than 5000 ms have passed since time_aura.
        GameScreen.time_aura = System.currentTimeMillis() - 5001;
        tick(game);
        assertFalse(GameScreen.invincible);
    }

    @Test
    public void gatesCloseAndOpenInTurnAndStopThePlayer() throws Exception {
        GameScreen game = newGame();
        Gate gate = (Gate) vector(game, "gates").elementAt(0); // at (4, 16), open 2 s
        // The gate at half-cell (4, 16) sits in cell 16 / 2 * 19 + 4 / 2.
        int cell = 8 * 19 + 2;
        set(gate, "status", Boolean.TRUE);
        set(gate, "time", Long.valueOf(System.currentTimeMillis() - 2900));
        GameScreen.pl_x = 4; GameScreen.pl_y = 16; GameScreen.direction = 'L';
        // After 2.9 s in this state, the cell stays a wall, and a player moving into it gets
        // direction 'O'.
        gate.tick();
        assertEquals('#', GameScreen.array[cell]);
        assertEquals('O', GameScreen.direction);
        set(gate, "time", Long.valueOf(System.currentTimeMillis() - 3100));
        // After 3.1 s the gate opens; it then stays open at 1.9 s and closes again at 2.1 s.
        gate.tick();
        assertEquals(' ', GameScreen.array[cell]);
        set(gate, "time", Long.valueOf(System.currentTimeMillis() - 1900));
        gate.tick();
        assertEquals(' ', GameScreen.array[cell]);
        set(gate, "time", Long.valueOf(System.currentTimeMillis() - 2100));
        gate.tick();
        assertEquals('#', GameScreen.array[cell]);
    }

    @Test
    public void theLastCoinEndsTheLevel() throws Exception {
        GameScreen game = newGame();
        game.stop();
        // One coin left, so eating the coin at cell (8, 5) ends the level after 30.5 s of play.
        GameScreen.coin_number = 1;
        GameScreen.time = System.currentTimeMillis() - 30500;
        walk(game, Canvas.KEY_NUM4, 2);
        assertEquals(2, GameScreen.end_level);
        assertEquals(850, GameScreen.score_level);
        // 860 is the 850 level bonus plus 10 for the coin.
        assertEquals(860, GameScreen.score);
        assertEquals(2, GameScreen.level);
        assertEquals(72, GameScreen.coin_number);
        assertEquals(9000, GameScreen.time_ball_limit);
        // Key 5 dismisses the level-end state.
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(0, GameScreen.end_level);
    }

    @Test
    public void timeBonusShrinksByBracketsAndNeverGoesNegative() throws Exception {
        GameScreen game = newGame();
        int[] seconds = {40, 45, 55, 70, 250};
        // Expected bonus for each elapsed time; the last entry checks the bonus stops at 0.
        int[] bonus = {800, 620, 290, 130, 0};
        for (int i = 0; i < seconds.length; i++) {
            GameScreen.level = 1;
            GameScreen.time = System.currentTimeMillis() - seconds[i] * 1000 - 500;
            // With no coins left, a paint is expected to compute score_level.
            GameScreen.coin_number = 0;
            paint(game);
            assertEquals("bonus after " + seconds[i] + " s", bonus[i], GameScreen.score_level);
        }
        // The ball spawn interval drops 1000 ms per level from 10000 and stays at 5000 from level
        // 6.
        long[] limits = {10000, 9000, 8000, 7000, 6000, 5000, 5000};
        for (int level = 1; level <= 7; level++) {
            GameScreen.level = level;
            game.level_values();
            assertEquals(limits[level - 1], GameScreen.time_ball_limit);
        }
    }

    @Test(timeout = 20000)
    public void fireKeyPausesAndResumesPlay() throws Exception {
        GameScreen game = newGame();
        game.stop();
        GameScreen.time = System.currentTimeMillis() - 10000;
        game.keyPressed(Canvas.KEY_NUM5);
        assertTrue(GameScreen.pause);
        // Key 4 is pressed during the pause and never released, so it is still held when play
        // resumes.
        game.keyPressed(Canvas.KEY_NUM4);
        game.start();
        Thread.sleep(500);
        assertEquals("no tick while paused", 18, GameScreen.pl_x);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        assertFalse(GameScreen.pause);
        // Play ran for 10 s before the pause, so an elapsed time under 10.4 s means the paused
        // stretch was not added.
        assertTrue("paused time not counted", System.currentTimeMillis() - GameScreen.time < 10400);
        while (GameScreen.pl_x == 18) Thread.sleep(20);
    }

    @Test
    public void keyOneQuitsToTheMenu() throws Exception {
        choose("New Game");
        GameScreen game = (GameScreen) waitFor(GameScreen.class);
        // The thread is read before quitting, and the join confirms the loop really ended.
        Thread loop = (Thread) get(game, "animationThread");
        game.keyPressed(Canvas.KEY_NUM1);
        waitFor(StartScreen.class);
        loop.join();
    }

    @Test(timeout = 20000)
    public void losingTheLastLifeEndsTheGameAndSavesTheTopScore() throws Exception {
        GameScreen game = newGame();
        game.stop();
        // Eating one coin makes the score 10.
        walk(game, Canvas.KEY_NUM4, 2);
        GameScreen.lives = 1;
        GameScreen.crashed = true;
        game.start();
        Thread loop = (Thread) get(game, "animationThread");
        while (GameScreen.lives > 0) Thread.sleep(20);
        paint(game);
        loop.join();
        assertEquals(3, GameScreen.end_level);
        assertNull(get(game, "animationThread"));
        // Asking with 0 only reads the saved best, since 0 is not higher than it.
        assertEquals(10, new Records().top_score(0));
        game.keyPressed(Canvas.KEY_NUM5);
        waitFor(StartScreen.class);
    }

    @Test
    public void topScoreShowsTheBestScoreSaved() throws Exception {
        assertEquals("0", topScore());
        new Records().top_score(120);
        // 40 is lower than the saved 120, so the record is left as it is.
        new Records().top_score(40);
        assertEquals("120", topScore());
    }

    @Test
    public void instructionsShowTheKeysAndGoBack() throws Exception {
        choose("Instructions");
        InstructionsScreen help = (InstructionsScreen) waitFor(InstructionsScreen.class);
        assertTrue(((StringItem) help.get(0)).getText().indexOf("Pause <5>") != -1);
        // The Back command returns from the instructions to the menu.
        help.commandAction(new Command("Back", Command.BACK, 1), help);
        waitFor(StartScreen.class);
    }

    @Test
    public void startLevelCyclesAndNewGameStartsThere() throws Exception {
        choose("Start Level");
        choose("Start Level");
        List menu = (List) waitFor(StartScreen.class);
        // Two presses take the start level from 1 to 3, and a third wraps it to 1.
        assertEquals("Start Level 3", menu.getString(1));
        choose("Start Level");
        assertEquals("Start Level 1", menu.getString(1));
        choose("Start Level");
        choose("Start Level");
        GameScreen game = newGame();
        game.stop();
        assertEquals(3, GameScreen.level);
        walk(game, Canvas.KEY_NUM4, 2);
        // At level 3, a coin scores 30, ten times the level.
        assertEquals(30, GameScreen.score);
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        choose("Exit");
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void hostPauseStopsTheLoopAndResumeRestartsIt() throws Exception {
        choose("New Game");
        GameScreen game = (GameScreen) waitFor(GameScreen.class);
        Thread loop = (Thread) get(game, "animationThread");
        // Pausing from the host must end the loop thread, and resuming must show the same game
        // with a new, live thread.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        loop.join();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertSame(game, current());
        assertTrue(((Thread) get(game, "animationThread")).isAlive());
    }

    // ....................... helpers .......................

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    private Displayable waitFor(Class screen) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, then fails with the class that was on screen instead.
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isInstance(current()) && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(screen.getName() + " expected, not " + current(), screen.isInstance(current()));
        return current();
    }

    /** Chooses the first menu item whose text starts with the given text. */
    private void choose(String text) throws InterruptedException {
        StartScreen menu = (StartScreen) waitFor(StartScreen.class);
        int i = 0;
        while (!menu.getString(i).startsWith(text)) i++;
        menu.setSelectedIndex(i, true);
        // Selecting the item and firing SELECT_COMMAND works the same as a user picking it.
        menu.commandAction(List.SELECT_COMMAND, menu);
    }

    /** Chooses New Game and halts the game's loop, which leaves its state as it was. */
    private GameScreen newGame() throws Exception {
        choose("New Game");
        GameScreen game = (GameScreen) waitFor(GameScreen.class);
        halt(game);
        return game;
    }

    private String topScore() throws Exception {
        choose("Top Score");
        RecordScreen form = (RecordScreen) waitFor(RecordScreen.class);
        String text = ((StringItem) form.get(0)).getText();
        form.commandAction(new Command("Back", Command.BACK, 1), form);
        waitFor(StartScreen.class);
        return text;
    }

    private static void halt(GameScreen game) throws Exception {
        Thread loop = (Thread) get(game, "animationThread");
        set(game, "animationThread", null);
        if (loop != null) loop.join();
    }

    /** Holds a key for some ticks of the game clock, then releases it. */
    private static void walk(GameScreen game, int key, int ticks) throws Exception {
        // The key stays held for every tick and is released only after them.
        game.keyPressed(key);
        for (int i = 0; i < ticks; i++) tick(game);
        game.keyReleased(key);
    }

    /** One step of the game loop: tick, then paint. */
    private static void tick(GameScreen game) throws Exception {
        // tick is not public, so it is reached through reflection.
        Method tick = GameScreen.class.getDeclaredMethod("tick");
        tick.setAccessible(true);
        tick.invoke(game);
        paint(game);
    }

    private static Graphics graphics(Canvas canvas) {
        // Paints go into an offscreen image the size of the canvas, so nothing needs a real
        // display.
        return Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
    }

    private static void paint(GameScreen game) {
        game.paint(graphics(game));
    }

    private static int count(char[] cells, char c) {
        int n = 0;
        for (int i = 0; i < cells.length; i++) if (cells[i] == c) n++;
        return n;
    }

    private static Vector vector(GameScreen game, String name) throws Exception {
        return (Vector) get(game, name);
    }

    private static Object get(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
