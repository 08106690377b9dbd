/*
 * Draws the game's menu and playing field on a MIDP canvas, and turns key presses into menu
 * choices, player moves and shots. A static state value picks the screen: menu (1), game (2) or
 * game over (3). paint dispatches on it, and the key handlers change it. A timer started in the
 * constructor runs ShipAiTask against this canvas, which shares the public unit positions, cursor
 * and bullet slots. Painting is incremental: each unit erases the rectangle it last drew before
 * drawing at its new cell, and the whole background is filled only when needsRedraw is set.
 * resetGame must run before play so that midlet and the grid size are set.
 */
package VelreNor.SeaHunter;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//=====================================================
//   Game canvas: main menu, game field and key handling
//   This class is extension of javax.microedition.lcdui.Canvas
//=====================================================
class GameCanvas extends Canvas {

  Random random = new Random(); // random generator for all our needs
  /**
   * 1 shows the menu, 2 the game field and 3 the game-over screen; being static, it is shared by
   * every instance.
   */
  private static int state = 1; // game state
  /**
   * When true, the next paint fills the whole canvas with the background first; paint clears the
   * flag after that one use.
   */
  private boolean needsRedraw = true; // should screen redrawed
  // main menu
  private int menuIndex = 1;
  // level, lives, ammo
  private int level;
  /**
   * Also selects which unit the player drives in paintGame and which bullet slots the fire keys
   * use: 1 the surface unit, 2 the ship, 3 the submarine.
   */
  public static int shipType;
  /**
   * Period in milliseconds, passed once to the timer in the constructor; changing it later does
   * not reschedule the task.
   */
  public int tickPeriod = 150;
  public int lives = 3;
  public int ammo = 50;
  // current key code
  private int keyCode;
  // Scores, hits and shots
  private int score = 0;
  /**
   * Kill counters; with damaged and shotsFired they are the only inputs to the score formula in
   * paintGame.
   */
  private int surfaceHits, shipHits, subHits;
  private int shotsFired;
  private int damaged;
  /**
   * Starts at 1 in startLevel; the bonus fires when score exceeds 500 times this value, so the
   * thresholds run 500, 1000, 1500 and so on.
   */
  private int scoreStep; // for respond to every N score with new life

  /**
   * Ten slots, each owned by one ship type and one fire key (0-1, 4-5, 6-7); a null slot means
   * that key may fire again.
   */
  public Bullet bullets[]; // active bullets
  public boolean paused = false;
  // display
  private SeaHunter midlet;
  private Display display; // used to show the help screen
  private CommandListener commandListener;
  // icons
  private Image pointerSprite;
  private Image waveSprite;
  private Image shipSprite;
  private Image subSprite;
  private Image leftSprite;
  private Image rightSprite;
  private Image floorSprite;
  private Image menuSprite;

  // ticker
  private TimerTask tickTask;
  /**
   * Runs the ShipAiTask from construction onward, including while the menu is shown.
   */
  private Timer gameTimer;

  // Different flags
  // game width & height
  public int height, width;
  // draw cellside
  public int cellWidth, cellHeight;
  // hunter field cols and rows count
  public int columns, rows;
  // X coords of enemys and target units
  public int surfaceLeftX, surfaceRightX;
  /**
   * Column of each unit, or -1 when the unit is absent or destroyed; drawing skips -1 entries.
   */
  public int shipX;
  public int subLeftX, subRightX;
  /**
   * Columns at which each unit was last drawn, kept so the next paint can blank that rectangle
   * before redrawing.
   */
  private int prevSurfaceLeftX, prevSurfaceRightX;
  private int prevShipX;
  private int prevSubLeftX, prevSubRightX;
  // cursor coords
  public int cursorX, cursorY, spare;
  public int unitX, unitY, direction; // direction 1-right, -1-left
  public boolean flag;
  /**
   * lastX and lastY hold the player's last drawn cell, which is erased before the sprite is drawn
   * at the cursor.
   */
  private int lastX, lastY, hitFlash, pauseTicks, deathTicks, spawnTicks;

  // colors used in game
  public static int backgroundColor = 0xffffff;
  private static int floorColor = 0x6a6a6a;
  /**
   * Public statics so other classes can draw with the same palette.
   */
  public static int alertColor = 0xff0000;
  public static int waterColor = 0xff;


  //================================================
  //  Game canvas constructor
  //================================================
  public GameCanvas(SeaHunter midlet) {
    // Kept for HelpScreen, which shows its alert on this Display.
    display = Display.getDisplay(midlet);

    // load icons
    try {
      // An IOException from any load skips the loads after it, leaving those sprites null.
      pointerSprite = Image.createImage("/icons/pointer.png");
      waveSprite = Image.createImage("/icons/wave.png");
      shipSprite = Image.createImage("/icons/ship.png");
      subSprite = Image.createImage("/icons/sub.png");
      leftSprite = Image.createImage("/icons/gelyl.png");
      rightSprite = Image.createImage("/icons/gelyr.png");
      floorSprite = Image.createImage("/icons/floor.png");
      menuSprite = Image.createImage("/icons/menu.png");
    } catch (IOException e) {
      System.out.println("Major error");
    }

    // The array must exist before any key handler or paint indexes it.
    bullets = new Bullet[10];

    // Set the timers

    tickTask = new ShipAiTask(this);
    // The task first runs 200 ms after construction and then every tickPeriod ms, whatever the
    // game state.
    gameTimer = new Timer();
    gameTimer.schedule(tickTask, 200, tickPeriod);
  }


  //================================================
  //    Reset game status
  //================================================
  public void resetGame(SeaHunter mid) {

    // Stored so that handleMenuKey can call quit.
    midlet = mid;
    // get the canvas size
    height = super.getHeight();
    width = super.getWidth();
    System.out.println(height + " " + width);
    if (height >= 70 && width >= 95) {
      if (height > 90 && width > 90) {
        cellWidth = 6;
        cellHeight = 11;
      } else {
        cellWidth = 6;
        cellHeight = 11;
      }

    } else {
      cellWidth = 6;
      cellHeight = 5;
    }

    // fixed size
    cellWidth = 6;
    // Whatever the branches above chose, the grid ends up fixed: 6 by 5 pixel cells, 7 columns, 16
    // rows.
    cellHeight = 5;
    columns = 7;
    rows = 16;

    // reset all flags
    state = 1; // in menu
    // Returns to the menu with the pointer on the first item and drops any running level.
    menuIndex = 1;
    shipType = 1;
    needsRedraw = true; // should redraw

    ShipAiTask.resetState();
    // garbage bullets
    for (int x = 0; x < bullets.length; x++)
      bullets[x] = null;
    repaint();
  }


  //=======================================================
  //   Handle key presses (only while in menu state)
  //=======================================================
  protected void keyPressed(int keyCode) {
    // The handlers read the key from this field rather than from a parameter, so it must be stored
    // before dispatch.
    this.keyCode = keyCode;
    if (state == 1)
      switch (state) {
        case 1:
          handleMenuKey();
          break;
        case 2:
          handleGameKey();
          break;
        case 3:
          showMenu();
          break;
      }
  } // keyPressed method

  //======================================================
  //  Key repeated
  //======================================================
  protected void keyRepeated(int keyCode) {
    // Only records the code; repeats are not dispatched to any handler.
    this.keyCode = keyCode;
  }
  //======================================================
  //  Process released keys
  //======================================================

  protected void keyReleased(int keyCode) {
  }
  //======================================================
  //  Process keys if main manu is visible
  //======================================================

  public void handleMenuKey() {
    // Keys 1 and 3 act as fire and keys 4 and 6 move the pointer; other keys go through
    // getGameAction, so arrows and select do the same.
    switch (keyCode) {
      // "1" key pressed
      case Canvas.KEY_NUM1:
      case Canvas.KEY_NUM3: // fire
        // Item 1 opens help and returns without changing state, so the menu stays current
        // underneath the alert.
        if (menuIndex == 1) { // help menu
          HelpScreen.showHelp(display);
          needsRedraw = true;
          repaint();
          return; // should not start game now
        }

        if (menuIndex == 5) {
          // exit button pushed
          midlet.quit();
        }


        // Items 2 to 4 start levels 1 to 3: for example menuIndex 3 gives level 2 and, in
        // startLevel, shipType 2.
        level = menuIndex - 1;
        menuIndex = 1;
        state = 2; // game state
        startLevel();
        break;
      case Canvas.KEY_NUM4:
        // Keeps the pointer within items 1 through 5.
        menuIndex -= (menuIndex == 1 ? 0 : 1);
        break;

      case Canvas.KEY_NUM6:
        menuIndex += (menuIndex == 5 ? 0 : 1);
        break;

      default:
        switch (getGameAction(keyCode)) {
          case LEFT:
            menuIndex -= (menuIndex == 1 ? 0 : 1);
            break;
          case RIGHT:
            menuIndex += (menuIndex == 5 ? 0 : 1);
            break;

          case FIRE:
            if (menuIndex == 1) { // help menu
              HelpScreen.showHelp(display);
              needsRedraw = true;
              repaint();
              return; // should not start game now
            }

            if (menuIndex == 5) {
              // exit button pushed
              midlet.quit();
            }


            level = menuIndex - 1;
            menuIndex = 1;
            state = 2; // game state
            startLevel();
            break;
        }
    }
  }
  //======================================================
  //  Process keys in game mode
  //======================================================

  public void handleGameKey() {

    // Arrow actions are tried first; keys the device does not map to UP, DOWN, LEFT or RIGHT fall
    // through to the numeric hot keys below.
    switch (getGameAction(keyCode)) {
      case UP:
        // UP only moves cursorY from 1 to 0 and DOWN only from 0 to 1, so the player keeps to two
        // rows; the ship (type 2) gets no vertical move.
        if (shipType != 2)
          cursorY -= (cursorY == 1 ? 1 : 0);
        // Replaces the stored key with KEY_NUM9, which no hot-key case here handles, so a later
        // read of the field does nothing.
        keyCode = Canvas.KEY_NUM9;
        return;
      case DOWN:
        if (shipType != 2)
          cursorY += (cursorY == 1 ? 0 : 1);
        keyCode = Canvas.KEY_NUM9;
        return;
      case LEFT:
        // cursorX is held to columns 0 through 13; direction picks the left- or right-facing
        // sprite when type 1 is drawn.
        cursorX -= (cursorX == 0 ? 0 : 1);
        direction = -1;
        keyCode = Canvas.KEY_NUM9;
        return;
      case RIGHT:
        cursorX += (cursorX == 13 ? 0 : 1);
        direction = 1;
        keyCode = Canvas.KEY_NUM9;
        return;

      default:
        // Not transformed key code to game action
        // process typical hot keys
        // check key code
        switch (keyCode) {

          case Canvas.KEY_NUM4:
            cursorX -= (cursorX == 0 ? 0 : 1);
            direction = -1;
            keyCode = Canvas.KEY_NUM9;
            return;

          case Canvas.KEY_NUM6:
            cursorX += (cursorX == 13 ? 0 : 1);
            direction = 1;
            keyCode = Canvas.KEY_NUM9;
            return;

          case Canvas.KEY_NUM8:
            if (shipType != 2)
              cursorY += (cursorY == 1 ? 0 : 1);
            keyCode = Canvas.KEY_NUM9;
            return;

          case Canvas.KEY_NUM2:
            if (shipType != 2)
              cursorY -= (cursorY == 1 ? 1 : 0);
            keyCode = Canvas.KEY_NUM9;
            return;
          case Canvas.KEY_NUM1:
            // A shot is refused with no ammo or while its slot is still filled, so each fire key
            // has at most one bullet in flight.
            if (ammo == 0) return;
            switch (shipType) {
              case 1:
                // The bullet code is shipType times 10 plus 1 for key 1 or 2 for key 3. The slot
                // stays full until paintGame frees it after a hit.
                if (bullets[0] == null) {
                  bullets[0] = new Bullet(11, cursorX, cursorY, this);
                  shotsFired++;
                }
                break;
              case 2:
                if (bullets[4] == null) {
                  // The ship's shots start at row 0 instead of the cursor row.
                  bullets[4] = new Bullet(21, cursorX, 0, this);
                  shotsFired++;
                }
                break;

              case 3:
                if (bullets[6] == null) {
                  bullets[6] = new Bullet(31, cursorX, cursorY, this);
                  shotsFired++;
                }
                break;
            }// gametype
            keyCode = Canvas.KEY_NUM9;
            return;

          case Canvas.KEY_NUM3:
            if (ammo == 0) return;
            switch (shipType) {
              case 1:
                if (bullets[1] == null) {
                  bullets[1] = new Bullet(12, cursorX, cursorY, this);
                  shotsFired++;
                }
                break;

              case 2:
                if (bullets[5] == null) {
                  bullets[5] = new Bullet(22, cursorX, 0, this);
                  shotsFired++;
                }
                break;

              case 3:
                if (bullets[7] == null) {
                  bullets[7] = new Bullet(32, cursorX, cursorY, this);
                  shotsFired++;
                }
                break;
            }// gametype
            keyCode = Canvas.KEY_NUM9;
            return;

          case Canvas.KEY_NUM0:
            // Toggles paused; while it is set, paintGame shows "Pause" in the status line in place
            // of the counters.
            System.out.println("P1");
            keyCode = Canvas.KEY_NUM9;
            if (paused) paused = false;
            else paused = true;
            return;

          default:
            keyCode = Canvas.KEY_NUM9;
            return;
        } // switch

    } // end switch keyCode

  } // end handleGameKey()

  //======================================================
  //  Show main menu (pause game, for example)
  //======================================================

  public void showMenu() {
    // Only switches state; the next paint draws the menu over whatever is on screen.
    state = 1;
  }


  //======================================================
  //  redirect commands to main class
  //======================================================
  public void setCommandListener(CommandListener c) {
    super.setCommandListener(c);
    // The listener is stored in a field as well as handed to the canvas.
    commandListener = c;
  }


  //======================================================
  //  Game starts level (level count from 1)
  //======================================================

  private void startLevel() {
    // reset score
    score = 0;
    // Every level starts from zero counters, three lives and the player facing right.
    surfaceHits = 0;
    shipHits = 0;
    subHits = 0;
    shotsFired = 0;
    scoreStep = 1;
    lives = 3;
    damaged = 0;
    direction = 1;

    // Each level sets shipType, resets the AI task's frame counter and places the units, where -1
    // marks a unit as absent; lastX and lastY seed the first erase rectangle.
    switch (level) {
      case 1: // level 1
        shipType = 1;
        ShipAiTask.frameCounter = 1;
        surfaceLeftX = 3;
        surfaceRightX = -1;
        shipX = -1;
        subLeftX = -1;
        subRightX = -1;
        cursorX = 3;
        cursorY = 0;
        lastX = 3;
        lastY = 0;
        needsRedraw = true;
        break;

      case 2:// level 2
        shipType = 2;
        ShipAiTask.frameCounter = 1;
        surfaceLeftX = -1;
        surfaceRightX = -1;
        shipX = 3;
        subLeftX = -1;
        subRightX = -1;
        cursorX = 3;
        cursorY = 0;
        lastX = 3;
        lastY = 3;
        needsRedraw = true;
        break;

      case 3: // level 3
        shipType = 3;
        ShipAiTask.frameCounter = 1;
        surfaceLeftX = -1;
        surfaceRightX = -1;
        shipX = -1;
        subLeftX = -1;
        subRightX = 3;
        cursorX = 3;
        cursorY = 0;
        lastX = 3;
        lastY = 6;
        needsRedraw = true;
        break;

      case 4: // level 4
        shipType = 4;
        ShipAiTask.frameCounter = 1;
        surfaceLeftX = -1;
        surfaceRightX = -1;
        shipX = -1;
        subLeftX = -1;
        subRightX = -1;
        cursorX = 5 * unitX;
        cursorY = 4 * unitY;
        lastX = 5 * unitX;
        lastY = 4 * unitY;
        needsRedraw = true;
        break;

    } // end switch

    // level starts => repaint game area
    repaint();
  }

  //=============================================
  //    Check whether the game is over
  //=============================================

  private boolean isGameOver() {
    // The game ends only when lives is exactly zero.
    return (lives == 0);
  }

  //======================================================
  //    Fill background by backgroundColor
  //======================================================
  private void fillBackground(Graphics g) {
    g.setColor(backgroundColor);
    g.fillRect(0, 0, width, height);
  } // fillBackground method
  //=====================================================
  //    Paint entire scene, both menu and game
  //=====================================================

  protected void paint(Graphics g) {
    // Without needsRedraw the previous frame stays on screen, and each draw step erases only what
    // it moves.
    if (needsRedraw)
      fillBackground(g); // fill background if needed
    needsRedraw = false;
    // check mode
    switch (state) {
      case 1:
        paintMenu(g);
        break;
      case 2:
        paintGame(g);
        break;

      // State 3 goes to paintPause, which draws nothing, so the game-over screen painted by
      // paintGame stays visible.
      case 3:
        paintPause(g);
        break;
    }//end switch( state)

  }
  //=====================================================
  //          Paint main menu
  //=====================================================

  protected void paintMenu(Graphics g) {
    // The menu image covers the top, and the strip from y 40 down is cleared each time so the
    // pointer shows only under the chosen item.
    g.drawImage(menuSprite, 1, 1, Graphics.TOP | Graphics.LEFT);

    g.setColor(backgroundColor);
    g.fillRect(0, 40, width, height);
    // Pointer x positions 3, 21, 43, 65 and 82 line up with the five items in the menu image.
    switch (menuIndex) { // mark menu item
      case 1:
        g.drawImage(pointerSprite, 3, 40, Graphics.TOP | Graphics.LEFT);
        break;
      case 2:
        g.drawImage(pointerSprite, 21, 40, Graphics.TOP | Graphics.LEFT);
        break;
      case 3:
        g.drawImage(pointerSprite, 43, 40, Graphics.TOP | Graphics.LEFT);
        break;
      case 4:
        g.drawImage(pointerSprite, 65, 40, Graphics.TOP | Graphics.LEFT);
        break;
      case 5:
        g.drawImage(pointerSprite, 82, 40, Graphics.TOP | Graphics.LEFT);
        break;
    } // end switch( select_menu)

  } // end paintMenu method
  //=====================================================
  //          Paint game field
  //=====================================================

  protected void paintGame(Graphics g) {
    // On game over the score is recomputed with the status-line formula, and state switches to 3
    // so that later paints leave this screen alone.
    if (this.isGameOver()) {
      // no lives left: show game over screen with final score
      g.setColor(backgroundColor);
      g.fillRect(0, 0, width, height);
      g.setColor(alertColor);
      score = (surfaceHits + subHits + shipHits) * 100 - damaged * 50 - shotsFired * 10;
      g.drawString("Game Over", width / 4, height / 4, Graphics.TOP | Graphics.LEFT);
      g.drawString("Score " + score, width / 4, height / 2, Graphics.TOP | Graphics.LEFT);
      state = 3;
      return;
    }

    // With the 5-pixel cells set in resetGame this is 3*5 + 2 = 17 pixels.
    int waveY = 3 * cellHeight + cellHeight / 2;
    int i;

    // Bullets

    for (i = 0; i < bullets.length; i++) {
      // Bullets draw themselves; a bullet that reports a hit is dropped, which frees its slot for
      // the next shot.
      if (bullets[i] != null) {
        bullets[i].draw(g);
        if (bullets[i].hit) {
          bullets[i] = null;
        }
      }
    } // bullet drawings
//=======================================
    // floor drawing       
    g.drawImage(floorSprite, 0, 6 * cellHeight + 5, Graphics.TOP | Graphics.LEFT);

    // Only bullets still in their slots reach this loop. Target 1 or 2 clears a surface lane, 3
    // the ship, and 4 or 5 a submarine; each sets the unit to -1 and counts a hit. Target 6 costs
    // a life and counts as damage.
    for (i = 0; i < bullets.length; i++) {
      if (bullets[i] != null) {

        switch (bullets[i].target) {
          case 1:
            surfaceLeftX = -1;
            surfaceHits++;
            break;
          case 2:
            surfaceRightX = -1;
            surfaceHits++;
            break;
          case 3:
            shipX = -1;
            shipHits++;
            break;
          case 4:
            subLeftX = -1;
            subHits++;

            break;
          case 5:
            subRightX = -1;
            subHits++;

            break;

          case 6:

            lives--;
            damaged++;
            break;


          default:
            break;
        }
      }

    } // hits counters



    // The player's unit is drawn at the cursor after its last cell is blanked; every other unit is
    // drawn from the positions ShipAiTask updates.
    switch (shipType) {
      case 1: // player on the surface rows
        g.setColor(backgroundColor);
        // Row y is cursorY*cellHeight + cursorY, so row 0 sits at y 0 and row 1 at y 6, the same
        // lanes the surface enemies use.
        g.fillRect(lastX * cellWidth, lastY * cellHeight + lastY, 3 * cellWidth, cellHeight);
        g.setColor(alertColor);
        g.drawImage((direction == -1 ? leftSprite : rightSprite), cursorX * cellWidth, cursorY * cellHeight + cursorY, Graphics.TOP | Graphics.LEFT);
        lastX = cursorX;
        lastY = cursorY;
        break;
      default:
        // draw surface units
        g.setColor(backgroundColor);

        if (prevSurfaceLeftX != -1)
          g.fillRect(prevSurfaceLeftX * cellWidth, 0, 3 * cellWidth, cellHeight);
        if (prevSurfaceRightX != -1)
          g.fillRect(prevSurfaceRightX * cellWidth, cellHeight + 1, 3 * cellWidth, cellHeight);
        g.setColor(alertColor);
        if (surfaceLeftX != -1)
          g.drawImage((ShipAiTask.dirSurfaceLeft == -1 ? leftSprite : rightSprite), surfaceLeftX * cellWidth, 0, Graphics.TOP | Graphics.LEFT);
        if (surfaceRightX != -1)
          g.drawImage((ShipAiTask.dirSurfaceRight == -1 ? leftSprite : rightSprite), surfaceRightX * cellWidth, cellHeight + 1, Graphics.TOP | Graphics.LEFT);
        prevSurfaceLeftX = surfaceLeftX;
        prevSurfaceRightX = surfaceRightX;
        break;
    } // end surface drawing
//==============================================================================
    switch (shipType) {
      case 2: // player controls the ship
        g.setColor(backgroundColor);
        // The blank spans y 14 to 22 with 5-pixel cells and covers the wave at y 17, so the wave
        // is redrawn before the ship.
        g.fillRect(lastX * cellWidth, 3 * cellHeight - 1, 3 * cellWidth, cellHeight + 3);
        g.setColor(alertColor);
        g.drawImage(waveSprite, 0, waveY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(shipSprite, cursorX * cellWidth, 3 * cellHeight - 1, Graphics.TOP | Graphics.LEFT);
        lastX = cursorX;
        lastY = cursorY;
        break;
      default:
        g.setColor(backgroundColor);
        // Blanks the ship lane at the last drawn column, then restores the wave strip that the
        // blank overlapped.
        g.fillRect(prevShipX * cellWidth, 3 * cellHeight - 1, 3 * cellWidth, cellHeight + 2);
        g.setColor(alertColor);
        g.drawImage(waveSprite, 0, waveY, Graphics.TOP | Graphics.LEFT);
        if (shipX != -1)
          g.drawImage(shipSprite, shipX * cellWidth, 3 * cellHeight - 1, Graphics.TOP | Graphics.LEFT);
        prevShipX = shipX;
        break;
    }//gametype     
//==============================================================================
    switch (shipType) { // sub draw
      case 3: // player controls the submarine
        g.setColor(backgroundColor);
        // Sub y is 5*cellHeight + cursorY*cellHeight + cursorY - 1, so row 0 gives 24 and row 1
        // gives 30, the same y values as the left and right enemy submarines.
        g.fillRect(lastX * cellWidth, 5 * cellHeight + lastY * cellHeight + (lastY - 1), 3 * cellWidth, cellHeight);
        g.setColor(alertColor);
        g.drawImage(subSprite, cursorX * cellWidth, 5 * cellHeight + cursorY * cellHeight + (cursorY - 1), Graphics.TOP | Graphics.LEFT);
        lastX = cursorX;
        lastY = cursorY;
        break;
      default:
        g.setColor(backgroundColor);
        if (prevSubLeftX != -1)
          g.fillRect(prevSubLeftX * cellWidth, 5 * cellHeight - 1, 3 * cellWidth, cellHeight);
        if (prevSubRightX != -1)
          g.fillRect(prevSubRightX * cellWidth, 6 * cellHeight, 3 * cellWidth, cellHeight);
        g.setColor(alertColor);
        if (subLeftX != -1)
          g.drawImage(subSprite, subLeftX * cellWidth, 5 * cellHeight - 1, Graphics.TOP | Graphics.LEFT);
        if (subRightX != -1)
          g.drawImage(subSprite, subRightX * cellWidth, 6 * cellHeight, Graphics.TOP | Graphics.LEFT);
        prevSubLeftX = subLeftX;
        prevSubRightX = subRightX;
        break;
    } // end submarine drawing

    // status line  
    g.setColor(backgroundColor);
    // The bottom 14 pixels hold the status line and are cleared on every frame.
    g.fillRect(0, height - 14, width, 14);
    g.setColor(alertColor);
    // Each hit is worth 100, each damage costs 50 and each shot 10: 4 hits, 1 damage and 12 shots
    // give 400 - 50 - 120 = 230.
    score = (surfaceHits + subHits + shipHits) * 100 - damaged * 50 - shotsFired * 10;
    // At most one bonus per paint: passing 500 with scoreStep 1 adds a life and 20 ammo and raises
    // the next threshold to 1000.
    if (score > 500 * scoreStep) {
      lives++;
      ammo += 20;
      scoreStep++;
    }

    // The number after # is the AI task's timer divided by 1500.
    if (paused == false)
      g.drawString("L:" + lives + " A:" + ammo + " S:" + score + " #" + ShipAiTask.timer / 1500, 0, height - 14, Graphics.TOP | Graphics.LEFT);
    else
      g.drawString("     Pause   ", 0, height - 14, Graphics.TOP | Graphics.LEFT);

  }
  //=======================================================================
  //                      Game pause 
  //=======================================================================
  protected void paintPause(Graphics g) {
  }


}
