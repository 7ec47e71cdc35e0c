/*
 * Shows the key list as a form with a Back command; any command on it asks the midlet to return
 * from this screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class InstructionsScreen extends Form implements CommandListener {
    private final DMoney midlet;

    public InstructionsScreen(DMoney midlet) 
    {
        super("Instructions");
        this.midlet = midlet;
        append("Go left <4>\nGo right <6>\nGo up <2>\nGo down <8>\nPause <5>\nExit game <1> ");
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) 
    {
        // Back is the only command added, so every command is handled as Back.
        midlet.instructionsScreenBackRequest();
    }
}
