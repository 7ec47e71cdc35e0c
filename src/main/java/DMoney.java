/*
 * Acts as the MIDlet entry point and routes between screens: WelcomeScr on first start, then a
 * fresh StartScreen whenever the splash, instructions, game-over or quit request comes back.
 * GameScreen and the other screens are reached from the StartScreen. Only the current GameScreen
 * is held, so lifecycle callbacks can stop it and a resume can restart it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class DMoney extends MIDlet {
  private GameScreen game = null;

  public boolean sound_yes=false;
  
  public int start_level=1;
  /**
   * Constructs DMoney
   */
  public DMoney() {
  }

  /**
   * Initializes DMoney
   */
  public void startApp() {
    Display display = Display.getDisplay(this);
    // A non-null current screen means the app is resuming after pauseApp, so that screen is
    // restored instead of being replaced by the welcome screen.
    Displayable d = display.getCurrent();
    if (d == null) {
      WelcomeScr scrn = new WelcomeScr(this);
      display.setCurrent(scrn);
      scrn.start();
    } else {
      display.setCurrent(d);
      if (game != null && d == game)
        game.start();
    }
  }

  /**
   * Stops the running game, if any
   */
  public void pauseApp() {
    if (game != null)
      game.stop();
  }

  /**
   * Stops the running game, if any
   */
  public void destroyApp(boolean unconditional) {
    if (game != null)
      game.stop();
  }

  void exitRequested() {
    destroyApp(false);
    notifyDestroyed();
  }
  
  void splashScreenDoneRequest() {
    Display.getDisplay(this).setCurrent(new StartScreen(this));
  }

  void gameScreenQuitRequest() {
    // Dropping the reference keeps later pause or destroy calls from stopping a game that has been
    // left.
    game = null;
    Display.getDisplay(this).setCurrent(new StartScreen(this));
  }

  void instructionsScreenBackRequest() {
    Display.getDisplay(this).setCurrent(new StartScreen(this));
  }

  void gameOverBackRequest() {
    Display.getDisplay(this).setCurrent(new StartScreen(this));
  }

  void startScreenNewGameRequest() {
    
    // Each new game builds a new GameScreen and starts it before showing it.
    game = new GameScreen(this);
    game.start();
    Display.getDisplay(this).setCurrent(game);
  }

  void startScreenInstructionsRequest() {

    Display.getDisplay(this).setCurrent(
        new InstructionsScreen(this));
  }
  void recordScreenRequest() {
    Display.getDisplay(this).setCurrent(
        new RecordScreen(this));
  }

  void startScreenExitRequest() {
    destroyApp(false);
    notifyDestroyed();
  }
}
