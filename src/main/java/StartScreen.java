/*
 * Main menu as an implicit list: choosing an item dispatches on its text to a request method on
 * the midlet. The second item cycles the starting level 1, 2, 3 and back to 1, relabelling itself
 * in place; GameScreen reads that value as its first level.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class StartScreen extends List implements CommandListener {
    private final DMoney midlet;

    StartScreen(DMoney midlet) 
    {
        super("Devil's Money", List.IMPLICIT);
        this.midlet = midlet;
        append("New Game", null);
        append("Start Level " + midlet.start_level, null);
        append("Instructions", null);
        append("Top Score", null);
        append("Exit", null);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) 
    {
        // Items are matched by label, and the level item is matched with indexOf because its label
        // carries the current number.
        String selected = getString(getSelectedIndex());
        if (selected.equals("New Game")) 
        {
            midlet.startScreenNewGameRequest();
        } 
        else if (selected.indexOf("Start Level") != -1) 
        {
            // The level wraps after 3, and set rewrites item 1 so the menu shows the new number.
            if (midlet.start_level == 3) midlet.start_level = 1;
            else midlet.start_level++;
            set(1, "Start Level " + midlet.start_level, null);
        } 
        else if (selected.equals("Instructions")) 
        {
            midlet.startScreenInstructionsRequest();
        } 
        else if (selected.equals("Top Score")) 
        {
            midlet.recordScreenRequest();
        } 
        else if (selected.equals("Exit")) 
        {
            midlet.startScreenExitRequest();
        }
    }
}
