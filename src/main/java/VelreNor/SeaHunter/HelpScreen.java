package VelreNor.SeaHunter;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

//========================================================
//  Help screen shower
//========================================================
public class HelpScreen {

  //============================================
  //   Help content
  //============================================
  private static String helpText =
      "SubHunter by Harbor Games (Demo Edition)\n" +
          "Around keys for moving\n" +
          "'4','6','2','8' for moving too\n" +
          "'1' key for attack1\n" +
          "'3' key for attack2\n" +
          "'0' key for pause\n" +
          "\nVisit:\nwww.harborgames.example";

  private Displayable displayable;


  //============================================
  //  Don't create instances of this class
  //============================================

  private HelpScreen() {
  };

  //============================================
  //  Show help alert. After close screen
  //  application switched to main menu
  //============================================
  public static void showHelp(Display display) {
    // create alert with help information
    Alert alert = new Alert("Help");

    // The alert stays until the user closes it. Shown with a one-argument setCurrent, it then
    // returns to the screen that was current before, the canvas.
    alert.setTimeout(Alert.FOREVER);

    // test display capabilities and decide what image should be displayed
    if (display.numColors() > 2) {
      // setup image for display
      String imageFileName =
          display.isColor() ? "/icons/bman.png" : "/icons/bman.png";
      // If loading fails, the alert is shown with text only.
      try {
        alert.setImage(Image.createImage(imageFileName));
      } catch (IOException e) {
        // image is optional; show the alert without it
      }
    }
    // add text message
    alert.setString(helpText);

    // should show alert serially and than show main menu
    display.setCurrent(alert);

  } // showHelp()



}
