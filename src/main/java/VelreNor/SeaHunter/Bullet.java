/*
 * Models one shot fired from a grid column. The constructor picks a start row and a vertical
 * direction from the kind code and side. Each draw call erases the old dot, moves it 3 pixels, and
 * asks checkHit whether it has met a position read from the shared GameCanvas. On a hit the dot is
 * drawn larger for one frame; the next draw paints it over and sets hit.
 */
package VelreNor.SeaHunter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bullet model for use in cannon balls and torpedoes
 */
class Bullet {
    // Images of the bullet
    private Image image;
    private Image altImage;

    // kind of bullet
    public int kind;

    // x and y coordinates of the ammo
    public int x, y;
    // velocity of the ammo
    public int dy;
	
    // Status checker for hits
    public boolean hit = false;
    /**
     * checkHit sets this to 1 for surfaceLeftX, 2 for surfaceRightX, 3 for shipX, 4 for subLeftX,
     * 5 for subRightX or 6 for cursorX. It stays 0 when the shot ends by leaving its band or the
     * screen.
     */
    public int target = 0;

    // Ammo explosion 
    private boolean exploded = false;

    // Height and width of Cell
	private int rowUnit, colUnit;

    GameCanvas game;

    // Bullet Constructor
    Bullet(int kind, int col, int side, GameCanvas game){

        this.game = game;
        // Height, width of cell
        rowUnit = this.game.cellHeight;
        // Cell sizes are copied once here, so later movement and hit bands use the sizes from
        // construction time.
        colUnit = this.game.cellWidth;

      	try{
        // A kind outside these six cases leaves y and dy at 0. The first draw then moves nothing,
        // and checkHit ends the shot at once through its y == 0 test.
        switch(kind){
            case 11:
                // side picks the first or second row: with rowUnit 20, side 0 starts at y 20 and
                // side 1 at y 40. Kinds 31 and 32 use the same offset from row 5.
                y = rowUnit + side*rowUnit;
                dy = 1;				
                break;
            case 12:
                y = rowUnit + side*rowUnit;
                dy = 1;	
                break;
            case 21:
                y = 3*rowUnit;
                dy = -1;
                break;
            case 22:
                y = 4*rowUnit;
                dy = 1;
                break;
            case 31:
                y = 5*rowUnit + side*rowUnit;
                dy = -1;
                break;
            case 32:
                y = 5*rowUnit + side*rowUnit;
                dy = -1;
                break;
        }// y depends on kind and side
	}catch(Exception e){
	    System.out.println("Bullet Error "+kind);
	}

      	// x coordinate follows the firing column
      	x = col * colUnit + colUnit;
        this.kind = kind;
        hit = false;
        exploded = false;
    }

    /**
     * checkHit tells about the conditions where the bullet is hit
     * @return true if the bullet reaches target
     */
    private boolean checkHit(){
		// These tests need exact equality, but y moves in steps of 3, so they match only when the
		// distance is a multiple of 3. Kind 21 starts at 3*rowUnit and does land on 0.
		if( y == 0 || y == this.game.height ) return true;
        switch(kind){
            case 11:
				if (y > 4*rowUnit) {
					return true;
				}
				else if (y > 3*rowUnit) {
					// A column c matches when x lies strictly between c*colUnit + colUnit/2 and
					// c*colUnit + 2*colUnit. With colUnit 10 and shipX 4 the window is 45..60, so
					// a shot from column 4 (x 50) hits. Shots from column 5 (x 60) or column 3 (x
					// 40) miss.
					if (x > this.game.shipX*colUnit + colUnit/2 && x < this.game.shipX*colUnit + 2*colUnit && this.game.shipType == 1) {
						target = 3;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 2) {
						target = 6;
						return true;
					}
				}
                return false;
	    	case 12:
				// Bands use strict bounds, so a y exactly on 6*rowUnit matches neither row and the
				// shot flies on.
				if (y > 7*rowUnit) {
					return true;
				}
				else if (y > 5*rowUnit && y < 6*rowUnit) {
					if (x > this.game.subLeftX*colUnit + colUnit/2 && x < this.game.subLeftX*colUnit + 2*colUnit && this.game.shipType == 1) {
						target = 4;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 3 && this.game.cursorY == 0) {
						target = 6;
						return true;
					}
				}
				else if (y > 6*rowUnit && y < 7*rowUnit) {
					if (x > this.game.subRightX*colUnit + colUnit/2 && x < this.game.subRightX*colUnit + 2*colUnit && this.game.shipType == 1) {
						target = 5;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 3 && this.game.cursorY == 1) {
						target = 6;
						return true;
					}
				}
				return false;
	     		case 21:
				if (y < 0*rowUnit) {
					return true;
				}
				else if (y < 2*rowUnit && y > 1*rowUnit) {
					if (x > this.game.surfaceRightX*colUnit + colUnit/2 && x < this.game.surfaceRightX*colUnit + 2*colUnit && this.game.shipType == 2) {
						target = 2;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 1 && this.game.cursorY == 1) {
						target = 6;
						return true;
					}
				}
				if (y < rowUnit && y > 0*rowUnit) {
					if (x > this.game.surfaceLeftX*colUnit + colUnit/2 && x < this.game.surfaceLeftX*colUnit + 2*colUnit && this.game.shipType == 2) {
						target = 1;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 1 && this.game.cursorY == 0) {
						target = 6;
						return true;
					}
				}
				return false;
			case 22:
				if (y > 7*rowUnit) {
					return true;
				}
				else if (y > 5*rowUnit && y < 6*rowUnit) {
					if (x > this.game.subLeftX*colUnit + colUnit/2 && x < this.game.subLeftX*colUnit + 2*colUnit && this.game.shipType == 2) {
						target = 4;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 3 && this.game.cursorY == 0) {
						target = 6;
						return true;
					}
				}
				else if (y > 6*rowUnit && y < 7*rowUnit) {
					if (x > this.game.subRightX*colUnit + colUnit/2 && x < this.game.subRightX*colUnit + 2*colUnit && this.game.shipType == 2) {
						target = 5;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 3 && this.game.cursorY == 1) {
						target = 6;
						return true;
					}
				}
				return false;

	case 31:
				if (y < 0*rowUnit) {
					return true;
				}
				else if (y < 2*rowUnit && y > 1*rowUnit) {
					if (x > this.game.surfaceRightX*colUnit + colUnit/2 && x < this.game.surfaceRightX*colUnit + 2*colUnit && this.game.shipType == 3) {
						target = 2;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 1 && this.game.cursorY == 1) {
						target = 6;
						return true;
					}
				}
				if (y < rowUnit && y > 0*rowUnit) {
					if (x > this.game.surfaceLeftX*colUnit + colUnit/2 && x < this.game.surfaceLeftX*colUnit + 2*colUnit && this.game.shipType == 3) {
						target = 1;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 1 && this.game.cursorY == 0) {
						target = 6;
						return true;
					}
				}
				return false;
			case 32: 
				if (y < 3*rowUnit) {
					return true;
				}
				else if (y < 4*rowUnit) {
					if (x > this.game.shipX*colUnit + colUnit/2 && x < this.game.shipX*colUnit + 2*colUnit && this.game.shipType == 3) {
						target = 3;
						return true;
					}
					else if (x > this.game.cursorX*colUnit + colUnit/2 && x < this.game.cursorX*colUnit + 2*colUnit && this.game.shipType == 2) {
						target = 6;
						return true;
					}
				}
				return false;
        }
        return false;
    }

    /**
     * draw paints the new bullet
     * @param graphics Current graphics object
     */
    public void draw(Graphics graphics){
		if (exploded) { 		
			// This branch runs on the call after a hit and on every later call. It paints the
			// 6-pixel dot with the background colour and sets hit, and y no longer moves.
			graphics.setColor(this.game.backgroundColor);
		    graphics.fillArc(x, y, 6, 6, 0, 360);
			hit = true;
		}
	 	else {
			// For prevent flicking
	    		graphics.setColor(this.game.backgroundColor);
	    		// Erases the dot at its old spot before y changes, so no trail is left.
	    		graphics.fillArc(x, y, 3, 3, 0, 360);

			// Motion
	    		y += 3*dy;			


	    		// The hit is drawn at the moved position as a 6-pixel dot, which the exploded
	    		// branch erases on the next call.
	    		exploded = this.checkHit();
	    		if (exploded) { 		
System.out.println(target);
			graphics.setColor(this.game.waterColor);
			graphics.fillArc(x, y, 6, 6, 0, 360);
	    		}
	    		else{
		  		graphics.setColor(this.game.waterColor);
	    	    		graphics.fillArc(x, y, 3, 3, 0, 360);
			}
  		}
    }
}
