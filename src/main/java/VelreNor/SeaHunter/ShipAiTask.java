package VelreNor.SeaHunter;

import java.util.Random;
import java.util.TimerTask;

/**
* motion of the enemy
*/
class ShipAiTask extends TimerTask{
    // Used for calculating positions
    static Random random = new Random();

	// Tick counter of the current phase
    public static int frameCounter = 0;

	// Ticks per AI phase
    public static int phaseLimit = 2;
    // 0 - phase 1; 1 - phase 2;
	public static int toggle = 0;

	// Hit chance
    private static int hitChance = 10;
    /**
     * Amount added to hitChance at each 300 step of timer; it grows by 2 at each 1800 step.
     */
    private static int chanceStep = 5;

    // Difficulty Timer
    public static int timer = 0;

    // tickperiod
    public static int tickPeriod = 0;

    // Width, Height
    private int colUnit;
    private int rowUnit;

    // GameCanvas instance
    private GameCanvas game;

    // Movement direction and fire request of each enemy
    public static int dirShip = 1, dirSurfaceLeft= 1, dirSurfaceRight = 1, dirSubLeft = 1, dirSubRight = 1;
    /**
     * Fire requests can be set on any phase but are used and cleared only on a phase where toggle
     * is 1.
     */
    public static boolean fireShip = false, fireSubLeft = false, fireSubRight = false, fireSurfaceLeft = false, fireSurfaceRight = false;

	/**
 	 * ShipAi Constructor. 
 	 * @param game current GameCanvas
	 */
    ShipAiTask(GameCanvas game){
        // All AI state is static and shared by every instance, so the constructor resets it before
        // the new task starts.
        this.game = game;
        this.tickPeriod = this.game.tickPeriod;
        ShipAiTask.resetState();
        // frameCounter runs 1, 2, 3 and is reset to 1 on reaching 3, so the decision phase runs on
        // every second tick.
        this.phaseLimit = 2 + 1;
    }
    
    /**
     * Resets directions, hit odds, toggle and frameCounter only; timer, tickPeriod and pending fire
     * requests keep their values. A frameCounter of 0 leaves the task idle; toggle 0 lets every
     * phase of the next game move and fire.
     */
    public static void resetState() {
	 	dirShip = 1;
	 	dirSurfaceLeft= 1;
	 	dirSurfaceRight = 1;
	 	dirSubLeft = 1;
	 	dirSubRight = 1;
	 	hitChance = 10;
	 	chanceStep = 5;
        frameCounter = 0;
        toggle = 0;
    }

    /** 
    * run gives the routine for the ShipAi motion 
    */
    public void run(){	
		// Width, Height
		colUnit = this.game.cellWidth;
		rowUnit = this.game.cellHeight;


	    // When pause
        if(this.game.paused){
			// While paused, keys are still handled and the screen redrawn, but no counter,
			// position or difficulty value moves.
			this.game.handleGameKey();
            this.game.repaint();
            return;
        }

		// When initiated
		if(frameCounter == 0) {
	        this.game.repaint();
	        // A frameCounter of 0 means not started: only repaint, without advancing timer or
	        // toggle.
	        return;
		}

		frameCounter++;

		// Math.abs(nextInt() % 100) gives 0 to 99, so each enemy fires with hitChance percent when
		// in range. Range is tested in pixels: with cursorX 4 and colUnit 10, shipX*10 must lie in
		// (35, 70), so columns 4 to 6. The random number is drawn first, so it is used up even
		// when out of range.
		if (frameCounter == phaseLimit) {

      		// When ship is in range
       		if (Math.abs(this.random.nextInt() % 100) < hitChance && this.game.shipX*colUnit > this.game.cursorX*colUnit - colUnit/2 && this.game.shipX*colUnit < this.game.cursorX*colUnit + 3*colUnit) {
		   		fireShip = true;
			}
       		// When ship is out of the screen
			else if (this.game.shipX == -1) {
				// An off-screen enemy at column -1 turns with hitChance/2 percent times 30
				// percent; at hitChance 10 that is 5% × 30% = 1.5% per phase.
				if (Math.abs(this.random.nextInt() % 100) < hitChance/2) {
					if (Math.abs(this.random.nextInt() % 100) < 30) {
						dirShip *= -1;
					}	
				}
			}
			// Otherwise
			else {
				// A visible enemy out of range reverses with 30 percent chance per phase.
				if (Math.abs(this.random.nextInt() % 100) < 30) {
					dirShip *= -1;
				}	
			}

       		// When left submarine is in range
       		if (Math.abs(this.random.nextInt() % 100) < hitChance && this.game.subLeftX*colUnit > this.game.cursorX*colUnit - colUnit/2 && this.game.subLeftX*colUnit < this.game.cursorX*colUnit + 3*colUnit) {
		   		fireSubLeft = true;
			}
       		// When left submarine is out of the screen
			else if (this.game.subLeftX == -1) {
				if (Math.abs(this.random.nextInt() % 100) < hitChance/2) {
					if (Math.abs(this.random.nextInt() % 100) < 30) {
						dirSubLeft *= -1;
					}	
				}
			}
			// Otherwise
			else {
				if (Math.abs(this.random.nextInt() % 100) < 30) {
					dirSubLeft *= -1;
				}	
			}

       		// When right submarine is in range
       		if (Math.abs(this.random.nextInt() % 100) < hitChance && this.game.subRightX*colUnit > this.game.cursorX*colUnit - colUnit/2 && this.game.subRightX*colUnit < this.game.cursorX*colUnit + 3*colUnit) {
		   		fireSubRight = true;
			}
       		// When right submarine is out of the screen
			else if (this.game.subRightX == -1) {
				if (Math.abs(this.random.nextInt() % 100) < hitChance/2) {
					if (Math.abs(this.random.nextInt() % 100) < 30) {
						dirSubRight *= -1;
					}	
				}
			}
			// Otherwise
			else {
				if (Math.abs(this.random.nextInt() % 100) < 30) {
					dirSubRight *= -1;
				}	
			}

       		// When left surface boat is in range
       		if (Math.abs(this.random.nextInt() % 100) < hitChance && this.game.surfaceLeftX*colUnit > this.game.cursorX*colUnit - colUnit/2 && this.game.surfaceLeftX*colUnit < this.game.cursorX*colUnit + 3*colUnit) {
		   		fireSurfaceLeft = true;
			}
       		// When left surface boat is out of the screen
			else if (this.game.surfaceLeftX == -1) {
				if (Math.abs(this.random.nextInt() % 100) < hitChance/2) {
					if (Math.abs(this.random.nextInt() % 100) < 30) {
						dirSurfaceLeft*= -1;
					}	
				}
			}
			// Otherwise
			else {
				if (Math.abs(this.random.nextInt() % 100) < 30) {
					dirSurfaceLeft *= -1;
				}	
			}

       		// When right surface boat is in range
       		if (Math.abs(this.random.nextInt() % 100) < hitChance && this.game.surfaceRightX*colUnit > this.game.cursorX*colUnit - colUnit/2 && this.game.surfaceRightX*colUnit < this.game.cursorX*colUnit + 3*colUnit) {
		   		fireSurfaceRight = true;
			}
       		// When right surface boat is out of the screen
			else if (this.game.surfaceRightX == -1) {
				if (Math.abs(this.random.nextInt() % 100) < hitChance/2) {
					if (Math.abs(this.random.nextInt() % 100) < 30) {
						dirSurfaceRight *= -1;
					}	
				}
			}
			// Otherwise
			else {
				if (Math.abs(this.random.nextInt() % 100) < 30) {
					dirSurfaceRight *= -1;
				}	
			}


			// Phase counter reset
			frameCounter = 1;
			
			// Movement and firing happen only on phases where toggle is 1.
			if (toggle == 1) {

		        // Calculate and set new positions of enemy intelligibly
		        this.game.shipX += dirShip;

        		// Columns run from -1 to 13 and wrap: below -1 reappears at 13, past 13 at -1.
        		// Column -1 counts as off-screen.
        		if(this.game.shipX < -1)
            		 this.game.shipX =  13;
        		if(this.game.shipX > 13)
            		 this.game.shipX = -1;


		        this.game.surfaceLeftX += dirSurfaceLeft;

        		if(this.game.surfaceLeftX  < -1)
            		 this.game.surfaceLeftX  =  13;
        		if(this.game.surfaceLeftX  > 13)
            		 this.game.surfaceLeftX  = -1;

		        this.game.surfaceRightX += dirSurfaceRight;

        		if(this.game.surfaceRightX < -1)
            		 this.game.surfaceRightX =  13;
        		if(this.game.surfaceRightX > 13)
            		 this.game.surfaceRightX = -1;


			    this.game.subLeftX += dirSubLeft;

        		if(this.game.subLeftX < -1)
            		 this.game.subLeftX =  13;
        		if(this.game.subLeftX > 13)
            		 this.game.subLeftX = -1;

		        this.game.subRightX += dirSubRight;

        		if(this.game.subRightX < -1)
            		 this.game.subRightX =  13;
        		if(this.game.subRightX > 13)
            		 this.game.subRightX = -1;

		
				// Ship fires if target in range
				if (fireShip) {
					// Each shooter has fixed slots in game.bullets and fires only when its slot is
					// empty, so a slot holds at most one bullet. The side passed to Bullet is 0
					// for left and 1 for right.
					switch(this.game.shipType) {
						case 1:
							if (this.game.bullets[4] == null ) this.game.bullets[4] = new Bullet(21, this.game.shipX, 0, game);
							break;
						case 2:
							break;
						case 3:
							if (this.game.bullets[5] == null ) this.game.bullets[5] = new Bullet(22, this.game.shipX, 0, game);
					}
					fireShip = false;
				}

				// Fire target if in range
				if (fireSubLeft) {
					switch (this.game.shipType) {
						case 1:
							if (this.game.bullets[6] == null ) this.game.bullets[6] = new Bullet(31, this.game.subLeftX, 0, game);
							break;
						case 2:
							if (this.game.bullets[7] == null ) this.game.bullets[7] = new Bullet(32, this.game.subLeftX, 0, game);
							break;
						case 3:
							break;
					}
					fireSubLeft = false;
				}

		    	// Fire target if in range
				if (fireSubRight) {
					switch (this.game.shipType) {
						case 1:
							if (this.game.bullets[8] == null ) this.game.bullets[8] = new Bullet(31, this.game.subRightX, 1, game);
							break;
						case 2:
							if (this.game.bullets[9] == null ) this.game.bullets[9] = new Bullet(32, this.game.subRightX, 1, game);
							break;
						case 3:
							break;
					}
					fireSubRight = false;
				}

				// Fire target if in range
				if (fireSurfaceLeft) {
					switch (this.game.shipType) {
						case 1:
							break;
						case 2:
							if (this.game.bullets[0] == null ) this.game.bullets[0] = new Bullet(11, this.game.surfaceLeftX, 0, game);
							break;
						case 3:
							if (this.game.bullets[1] == null ) this.game.bullets[1] = new Bullet(12, this.game.surfaceLeftX, 0, game);
							break;
					}
					fireSurfaceLeft = false;
				}

		    	// Fire target if in range
				if (fireSurfaceRight) {
					switch (this.game.shipType) {
						case 1:
							break;
						case 2:
							if (this.game.bullets[2] == null ) this.game.bullets[2] = new Bullet(11, this.game.surfaceRightX, 1, game);
							break;
						case 3:
							if (this.game.bullets[3] == null ) this.game.bullets[3] = new Bullet(12, this.game.surfaceRightX, 1, game);
							break;
					}
					fireSurfaceRight = false;
				}

		
				
				// On each move phase the player's own group is forced back to column -1 according
				// to the game type, so it stays off-screen.
				switch (this.game.shipType) {
					case 1:
						this.game.surfaceLeftX = -1; 
						this.game.surfaceRightX = -1; 
						break;
					case 2:
						this.game.shipX = -1;  
						break;
					case 3:
						this.game.subLeftX = -1;
						this.game.subRightX = -1;
						break;
					}
				
			}
            // Keys are handled once per phase, not on every tick.
            this.game.handleGameKey();
			
		}		


        // Runs on every non-idle tick. With tickPeriod 100 timer grows by 2, so hitChance rises every
        // 150 ticks, and at 1800 timer is set to 300 - 2 = 298, so the next tick is on 300 again
        // and the rise goes on. With tickPeriod below 50 timer does not move, so whichever check holds
        // is met again on every tick.
        timer += tickPeriod/50;
        if (timer % 300 == 0) hitChance += chanceStep;

        if (timer % 1800 == 0 ) {
        	timer = 300 - tickPeriod/50;
        	chanceStep += 2;
        	this.game.ammo += 10;
        	this.game.lives += 1;
        }

        this.game.repaint();
	    // Flipped on every non-idle tick, whether or not a phase ran.
	    toggle = toggle == 0 ? 1 : 0;
	}
}
