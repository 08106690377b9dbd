/*
 * MIDlet entry point. The constructor builds the game canvas, and startApp resets it to the menu,
 * adds a Menu command with this MIDlet as its listener and shows it. Choosing Menu resets the
 * canvas again. quit clears the display and notifies the platform that the MIDlet is destroyed.
 */
package VelreNor.SeaHunter;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class SeaHunter extends MIDlet implements CommandListener {

  Display display;
  private GameCanvas canvas;
  private Command menuCommand = new Command("Menu", Command.EXIT, 60);

  public SeaHunter() {
    // get Display for MIDlet
    display = Display.getDisplay(this);
    // create game canvas
    canvas = new GameCanvas(this);
  }


  public void startApp() {
    canvas.resetGame(this);
    canvas.addCommand(menuCommand);
    canvas.setCommandListener(this);
    display.setCurrent(canvas);
  }


  public void pauseApp() {

  }


  public void commandAction(Command c, Displayable s) {
    // menu is clicked
    if (c == menuCommand)
      canvas.resetGame(this);
  }


  public void quit() {
    destroyApp(false);
  }


  public void destroyApp(boolean cond) {
    display.setCurrent(null);
    notifyDestroyed();
  }

}
