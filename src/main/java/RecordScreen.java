/*
 * Shows the value Records.top_score returns for a score of 0. Its Back command calls the same
 * midlet method as the instructions screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class RecordScreen extends Form implements CommandListener {
    private final DMoney midlet;

    public RecordScreen(DMoney midlet) 
    {
        super("Top Score");
        this.midlet = midlet;
        Records record = new Records();
        int top_score = record.top_score(0);
        append("" + top_score);
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) 
    {
        midlet.instructionsScreenBackRequest();
    }
}
