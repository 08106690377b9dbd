/*
 * Drives the SeaHunter MIDlet through MicroEmulator's headless host and checks its menu, play,
 * scoring, pause, game-over and exit against screen pixels and the game's own fields. All tests
 * share one running MIDlet and its canvas, held in static fields set up once before any test. Game
 * state carries over from test to test, so each test first goes back through the Menu soft key,
 * and `play` also clears a leftover pause. Private fields of GameCanvas and ShipAiTask are read
 * and written by name through reflection. Effects driven by the game's timer are polled by `await`
 * until they appear or five seconds pass.
 */
package VelreNor.SeaHunter;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.ui.CommandUI;

/**
 * The jobs of SeaHunter, played in MicroEmulator's headless host: the MIDlet is started once for
 * the JVM, keys go to its canvas as the device sends them, and each effect of the game's timer is
 * awaited with a bound. Named by job; the exit runs last, as it ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SeaHunterTest {

  /**
   * Shared by every test: set once in startInHeadlessHost and never replaced, since the MIDlet is
   * started only once.
   */
  private static MIDlet midlet;
  private static DisplayAccess host;
  private static GameCanvas canvas;
  private static Command menuCommand;

  @BeforeClass
  public static void startInHeadlessHost() throws Exception {
    // An in-memory record store, and the system class loader, so the game's classes are the ones
    // this test links against; the cast to GameCanvas and direct use of ShipAiTask's statics rely
    // on that.
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "VelreNor.SeaHunter.SeaHunter"});
    midlet = MIDletBridge.getCurrentMIDlet();
    host = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    // startApp may show the canvas after Headless.main returns, so wait until the host has a UI
    // with at least one command before reading it.
    await("startApp shows the canvas with its Menu soft key", () -> host.getCurrentUI() != null
        && !host.getCurrentUI().getCommandsUI().isEmpty());
    canvas = (GameCanvas) host.getCurrent();
    // The first command is taken as the Menu soft key; job01 checks its label.
    menuCommand = ((CommandUI) host.getCurrentUI().getCommandsUI().get(0)).getCommand();
  }

  @Test
  public void job01StartShowsTheMenu() throws Exception {
    assertSame(canvas, host.getCurrent());
    assertEquals(1, get("state"));
    assertEquals("Menu", menuCommand.getLabel());
    // Something is drawn at (1,1) and under the first item at (3,40), but not at (21,40), so only
    // one pointer is shown.
    await("menu image and one pointer drawn", () -> pixel(1, 1) != GameCanvas.backgroundColor
        && pixel(3, 40) != GameCanvas.backgroundColor && pixel(21, 40) == GameCanvas.backgroundColor);
  }

  @Test
  public void job02MenuPointerMovesAndStopsAtBothEnds() throws Exception {
    menu();
    canvas.keyPressed(Canvas.KEY_NUM4);
    // On the menu a key is handled at once, with no await; KEY_NUM4 at index 1 leaves it at 1, the
    // lower bound.
    assertEquals(1, get("menuIndex"));
    for (int item = 2; item <= 5; item++) {
      // Even items are reached with KEY_NUM6 and odd ones with the RIGHT game key, so both routes
      // move the pointer right.
      canvas.keyPressed(item % 2 == 0 ? Canvas.KEY_NUM6 : canvas.getKeyCode(Canvas.RIGHT));
      assertEquals(item, get("menuIndex"));
    }
    // One more RIGHT at index 5 keeps it at 5, the upper bound.
    canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
    assertEquals(5, get("menuIndex"));
    await("pointer under the last item", () -> pixel(82, 40) != GameCanvas.backgroundColor);
    canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
    assertEquals(4, get("menuIndex"));
  }

  @Test
  public void job03HelpShowsAnAlertAndReturnsToTheMenu() throws Exception {
    // Both KEY_NUM1 and FIRE are tried, each time from a fresh menu at index 1.
    for (int key : new int[] {Canvas.KEY_NUM1, canvas.getKeyCode(Canvas.FIRE)}) {
      menu();
      canvas.keyPressed(key);
      await("help shown", () -> host.getCurrent() instanceof Alert);
      Alert help = (Alert) host.getCurrent();
      assertEquals("Help", help.getTitle());
      assertTrue(help.getString().contains("for moving too\n'1' key for attack1\n"));
      assertNotNull(help.getImage());
      // The alert is dismissed through the host, as a device's soft key would do it.
      host.commandAction(Alert.DISMISS_COMMAND, help);
      await("back to the canvas", () -> host.getCurrent() == canvas);
      assertEquals(1, get("state"));
    }
  }

  @Test
  public void job04SurfaceBoatMovesOnTwoRowsAndFiresDown() throws Exception {
    play(2);
    // Menu items 2, 3 and 4 pick shipType 1, 2 and 3.
    assertEquals(1, canvas.shipType);
    // KEY_NUM8 moves to row 1, DOWN then keeps it there, and KEY_NUM2 brings it back to row 0: two
    // rows.
    gameKey(Canvas.KEY_NUM8);
    gameKey(canvas.getKeyCode(Canvas.DOWN));
    assertEquals(1, canvas.cursorY);
    gameKey(Canvas.KEY_NUM2);
    assertEquals(0, canvas.cursorY);
    // Two right moves from 12 end at 13.
    canvas.cursorX = 12;
    gameKey(Canvas.KEY_NUM6);
    gameKey(canvas.getKeyCode(Canvas.RIGHT));
    assertEquals(13, canvas.cursorX);
    gameKey(Canvas.KEY_NUM1);
    gameKey(Canvas.KEY_NUM3);
    // The surface boat's two shots go to slots 0 and 1, kinds 11 and 12, both moving down (dy 1).
    assertShot(0, 11, 1);
    assertShot(1, 12, 1);
  }

  @Test
  public void job05ShipMovesAlongAndFiresUpAndDown() throws Exception {
    play(3);
    assertEquals(2, canvas.shipType);
    // DOWN leaves the ship on row 0; it has one row.
    gameKey(canvas.getKeyCode(Canvas.DOWN));
    assertEquals(0, canvas.cursorY);
    // From 1, two left moves end at 0.
    canvas.cursorX = 1;
    gameKey(Canvas.KEY_NUM4);
    gameKey(canvas.getKeyCode(Canvas.LEFT));
    assertEquals(0, canvas.cursorX);
    gameKey(Canvas.KEY_NUM1);
    gameKey(Canvas.KEY_NUM3);
    // The ship fires kind 21 up from slot 4 and kind 22 down from slot 5.
    assertShot(4, 21, -1);
    assertShot(5, 22, 1);
  }

  @Test
  public void job06SubmarineMovesOnTwoRowsAndFiresUp() throws Exception {
    play(4);
    assertEquals(3, canvas.shipType);
    gameKey(canvas.getKeyCode(Canvas.DOWN));
    assertEquals(1, canvas.cursorY);
    gameKey(canvas.getKeyCode(Canvas.UP));
    assertEquals(0, canvas.cursorY);
    gameKey(Canvas.KEY_NUM1);
    gameKey(Canvas.KEY_NUM3);
    // The submarine fires kinds 31 and 32 from slots 6 and 7, both upward.
    assertShot(6, 31, -1);
    assertShot(7, 32, -1);
  }

  @Test
  public void job07EnemiesMoveFireInRangeAndWrap() throws Exception {
    play(3);
    set("hitChance", 100);
    canvas.cursorX = 12;
    // The left sub is placed one step right of the player and pointed by dirSubLeft; the test
    // waits for its shot in slot 7 and for subLeftX to reach -1.
    ShipAiTask.dirSubLeft = 1;
    canvas.subLeftX = 13;
    await("the left sub fires in range, then wraps", () -> canvas.bullets[7] != null && canvas.subLeftX == -1);
    assertEquals("the player's own group stays off-screen", -1, canvas.shipX);
  }

  @Test
  public void job07EnemiesMoveWhateverTheLastGameLeft() throws Exception {
    menu();
    // A static toggle outlives a game; enemies must still move when the new game starts with it
    // set.
    ShipAiTask.toggle = 1; // as a game can leave it
    play(3);
    await("an enemy moves", () -> canvas.surfaceLeftX != -1 || canvas.surfaceRightX != -1
        || canvas.subLeftX != -1 || canvas.subRightX != -1);
  }

  @Test
  public void job07ShipFiresAtTheSurfaceBoat() throws Exception {
    play(2);
    set("hitChance", 100);
    // The enemy ship is put one column right of the surface boat; its shell lands in slot 4 as
    // kind 21.
    canvas.shipX = canvas.cursorX + 1;
    await("the ship fires", () -> canvas.bullets[4] != null);
    assertEquals(21, canvas.bullets[4].kind);
  }

  @Test
  public void job07OddsRiseWithTimeAndAgainAfterTheBonus() throws Exception {
    play(3);
    int odds = get("hitChance"), ammo = canvas.ammo;
    // 297 puts the 300 mark three ticks away: odds +5. At 1800 ammo rises by 10 and odds by 5
    // more, and the next 300 adds 7.
    ShipAiTask.timer = 297;
    await("odds rise at 300", () -> get("hitChance") == odds + 5);
    ShipAiTask.timer = 1797;
    await("bonus at 1800", () -> canvas.ammo == ammo + 10);
    await("odds rise at 1800 and on the next 300", () -> get("hitChance") == odds + 5 + 5 + 7);
  }

  @Test
  public void job08HitsCountInTheScoreWithABonusOver500() throws Exception {
    play(2);
    gameKey(Canvas.KEY_NUM0); // paused, the enemies hold still while shots fly
    // With the ship straight above, the boat's downward charge hits it; the await texts read 100
    // for the hit less 10 for the shot, giving 90.
    canvas.shipX = canvas.cursorX;
    gameKey(Canvas.KEY_NUM1);
    await("the ship is hit and cleared", () -> canvas.shipX == -1);
    await("score 100 - 10", () -> get("score") == 90);
    canvas.bullets[4] = new Bullet(21, canvas.cursorX, 0, canvas); // the ship's shell, as ShipAiTask fires it
    await("a hit costs a life", () -> canvas.lives == 2);
    // Losing the life takes another 50: 90 - 50 = 40.
    await("score 100 - 50 - 10", () -> get("score") == 40);
    int ammo = canvas.ammo;
    set("surfaceHits", 5);
    await("bonus over 500", () -> canvas.lives == 3 && canvas.ammo == ammo + 20);
  }

  @Test
  public void job08ShipChargeHitsThePlayerSub() throws Exception {
    play(4);
    gameKey(Canvas.KEY_NUM0);
    canvas.bullets[5] = new Bullet(22, canvas.cursorX, 0, canvas); // the ship's charge, as ShipAiTask drops it
    await("the charge costs a life", () -> canvas.lives == 2);
  }

  @Test
  public void job08RightSubTorpedoHitsThePlayerShip() throws Exception {
    play(3);
    gameKey(Canvas.KEY_NUM0);
    // A kind-32 torpedo on row 1 at the player's column.
    canvas.bullets[9] = new Bullet(32, canvas.cursorX, 1, canvas); // the right sub's torpedo, slot 9
    await("the torpedo costs a life", () -> canvas.lives == 2);
  }

  @Test
  public void job09PauseStopsTheEnemiesUntilKey0Again() throws Exception {
    play(3);
    gameKey(Canvas.KEY_NUM0);
    assertTrue(canvas.paused);
    // Snapshot taken while paused; the keys below must not change any of it.
    int timer = ShipAiTask.timer, subLeftX = canvas.subLeftX, surfaceLeftX = canvas.surfaceLeftX;
    gameKey(Canvas.KEY_NUM6); // keys are still handled while paused
    gameKey(Canvas.KEY_NUM4);
    assertEquals(timer, ShipAiTask.timer);
    assertEquals(subLeftX, canvas.subLeftX);
    assertEquals(surfaceLeftX, canvas.surfaceLeftX);
    gameKey(Canvas.KEY_NUM0);
    assertFalse(canvas.paused);
    await("time runs again", () -> ShipAiTask.timer > timer);
  }

  @Test
  public void job10GameOverShowsTheScoreAndTakesNoKeys() throws Exception {
    play(4);
    gameKey(Canvas.KEY_NUM0);
    canvas.lives = 1;
    // With one life left, a kind-12 charge ends the game; the score falls from 0 to -50.
    canvas.bullets[1] = new Bullet(12, canvas.cursorX, 0, canvas); // a surface boat's charge
    await("game over", () -> get("state") == 3);
    assertEquals(-50, get("score"));
    int[] shown = screen();
    assertTrue("Game Over drawn", drawnIn(shown, canvas.height / 4));
    assertTrue("score drawn", drawnIn(shown, canvas.height / 2));
    // After game over the key changes neither state 3 nor any pixel.
    gameKey(Canvas.KEY_NUM1);
    assertEquals(3, get("state"));
    assertArrayEquals(shown, screen());
  }

  @Test
  public void job11MenuCommandResetsAndIdlesTheEnemies() throws Exception {
    play(4);
    // A shot is fired first, so the check that every bullet slot is null shows the Menu command
    // clears them.
    gameKey(Canvas.KEY_NUM1);
    menu();
    assertSame(canvas, host.getCurrent());
    assertEquals(1, get("state"));
    assertEquals(1, get("menuIndex"));
    assertEquals(0, ShipAiTask.frameCounter);
    for (Bullet slot : canvas.bullets)
      assertNull(slot);
  }

  @Test
  public void job13ResumeReturnsToTheMenu() throws Exception {
    play(3);
    // Pause and resume through the MIDlet's access object, as the host does; the game comes back
    // on the menu with frameCounter at 0.
    MIDletBridge.getMIDletAccess(midlet).pauseApp();
    MIDletBridge.getMIDletAccess(midlet).startApp();
    assertSame(canvas, host.getCurrent());
    assertEquals(1, get("state"));
    assertEquals(0, ShipAiTask.frameCounter);
  }

  @Test
  public void lastJob12ExitDestroysTheMidlet() throws Exception {
    menu();
    // Four KEY_NUM6 presses move from item 1 to item 5, and FIRE there ends the MIDlet, so the
    // host's current MIDlet changes.
    for (int item = 1; item < 5; item++)
      canvas.keyPressed(Canvas.KEY_NUM6);
    canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }

  // ---- how the tests reach the game

  /** The Menu soft key, as the host sends it. */
  private static void menu() {
    host.commandAction(menuCommand, canvas);
  }

  /** From the menu, the item's game; a pause left by an earlier test is dropped. */
  private static void play(int item) {
    // A test that paused the game and did not unpause it would otherwise freeze the enemies and
    // the key handling that gameKey waits for.
    canvas.paused = false;
    menu();
    // The menu starts at item 1, so item - 1 presses of KEY_NUM6 reach the wanted item.
    for (int i = 1; i < item; i++)
      canvas.keyPressed(Canvas.KEY_NUM6);
    canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
  }

  /** In play a key is only stored; the timer's next phase handles it and leaves KEY_NUM9. */
  private static void gameKey(int key) throws Exception {
    canvas.keyPressed(key);
    // Reads the private keyCode field by reflection on each poll.
    await("key handled", () -> get("keyCode") == Canvas.KEY_NUM9);
  }

  private static void assertShot(int slot, int kind, int dy) {
    assertEquals(kind, canvas.bullets[slot].kind);
    assertEquals(dy, canvas.bullets[slot].dy);
  }

  private static void await(String what, Callable<Boolean> done) throws Exception {
    // Polls every 10 ms and fails with the given text once 5000 ms have passed.
    long end = System.currentTimeMillis() + 5000;
    while (!done.call()) {
      assertTrue("timed out: " + what, System.currentTimeMillis() < end);
      Thread.sleep(10);
    }
  }

  /**
   * Looks in GameCanvas first, then ShipAiTask; a name in neither throws NoSuchFieldException from
   * the second lookup.
   */
  private static Field field(String name) throws Exception {
    Field field;
    try {
      field = GameCanvas.class.getDeclaredField(name);
    } catch (NoSuchFieldException e) {
      field = ShipAiTask.class.getDeclaredField(name);
    }
    // Needed because these fields are read and written from outside their classes.
    field.setAccessible(true);
    return field;
  }

  private static int get(String name) throws Exception {
    // Reflection ignores the receiver for static fields, so ShipAiTask's fields must be static
    // here; canvas is not a ShipAiTask.
    return field(name).getInt(canvas);
  }

  private static void set(String name, int value) throws Exception {
    field(name).setInt(canvas, value);
  }

  /** The canvas as the host shows it now, RGB by rows (the host draws it below its status bar). */
  private static int[] screen() {
    J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
    int[] rgb = new int[canvas.width * canvas.height];
    // The canvas is copied from the host's whole display image, starting at the paintable area's
    // offset.
    display.getDisplayImage().getRGB(rgb, 0, canvas.width, display.getDisplayPaintable().x,
        display.getDisplayPaintable().y, canvas.width, canvas.height);
    for (int i = 0; i < rgb.length; i++)
      rgb[i] &= 0xffffff;
    return rgb;
  }

  private static int pixel(int x, int y) {
    // Each call copies the whole screen; for (3,40) the index is 40 * width + 3.
    return screen()[y * canvas.width + x];
  }

  /** Whether a line of text in alertColor starts at this row, a quarter of the way across. */
  private static boolean drawnIn(int[] shown, int top) {
    // Scans 12 rows from top, across the second quarter of the width, and stops at the first
    // alertColor pixel.
    for (int y = top; y < top + 12; y++)
      for (int x = canvas.width / 4; x < canvas.width / 2; x++)
        if (shown[y * canvas.width + x] == GameCanvas.alertColor)
          return true;
    return false;
  }
}
