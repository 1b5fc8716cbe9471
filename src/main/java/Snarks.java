/*
 * Runs a console game in which the player must hit one hidden cell on a 10x10 grid within five
 * shots. Each round, main calls initializeBoard to clear the shared board, reset tries and place
 * the snark. It then reads a row and a column per shot, tests the board cell, and on a miss prints
 * direction and distance hints. All state lives in static fields shared by the methods, so
 * initializeBoard must run before a round's first shot. After each round the running scores print
 * and the player chooses whether to play again.
 */
import java.util.Random;
import java.util.Scanner;

public class Snarks {

	//Class variables
	private static int ROW = 10;
	private static int COLUMN = 10;
	/**
	 * Indexed [row][column]; every cell is 0 except the snark's cell, which initializeBoard sets
	 * to 1.
	 */
	private static int[][] board = new int[ROW][COLUMN];
	/**
	 * Both scores add up over every round of the session and are never reset.
	 */
	private static int hunterScore = 0;
	private static int snarksScore = 0;
	/**
	 * Counts misses in the current round only; initializeBoard sets it back to 0.
	 */
	private static int tries = 0;
	/**
	 * The snark's position is kept here so the hints and the final board need not search the
	 * array.
	 */
	private static int snarkXCoordinate = 0;
	private static int snarkYCoordinate = 0;
	/**
	 * One shared Scanner reads every input, so leftover text from one read is seen by the next.
	 */
	private static Scanner scanner = new Scanner(System.in);

	//Main method
	public static void main(String[] args) {

		displayInstructions();

		boolean keepPlaying = true;

		while(keepPlaying){
			initializeBoard();

			System.out.println("The snark is hiding somewhere in dismal swamp (pictured below). You may begin shooting!");

			// Starting at -1 means displayHitBoard marks no cell before the first shot of a round.
			int xCoordinate = -1;
			int yCoordinate = -1;

			boolean gameOver = false;

			while(!gameOver) {
				
				// The grid is redrawn before each shot, with an X on the previous shot.
				displayHitBoard(xCoordinate, yCoordinate);

				boolean coordinatesValid = false;

				while(!coordinatesValid) {
					System.out.println();

					System.out.print("Enter the ROW coordinate of your shot. Enter -1 to quit: ");
					// An entry that is not an integer is skipped and the shot asked again.
					if(!scanner.hasNextInt()) {
						// The bad token must be consumed, or hasNextInt would see it again and the
						// loop would never end.
						scanner.next();
						System.out.println("You have provided an invalid coordinates. Enter again.");
						continue;
					}
					xCoordinate = scanner.nextInt();
					if(xCoordinate == -1) {
						// Quitting ends the program at once, without printing the scores.
						System.exit(0);
					}

					System.out.print("Enter the COLUMN coordinate of your shot. Enter -1 to quit: ");
					if(!scanner.hasNextInt()) {
						scanner.next();
						System.out.println("You have provided an invalid coordinates. Enter again.");
						// A bad column entry restarts from the row prompt, so both values are
						// entered again.
						continue;
					}
					yCoordinate = scanner.nextInt();
					if(yCoordinate == -1) {
						System.exit(0);
					}

					//Input validation
					if((xCoordinate < 0 || xCoordinate >= COLUMN) || ((yCoordinate < 0) || (yCoordinate >= ROW))) {
						coordinatesValid = false;
						System.out.println("You have provided an invalid coordinates. Enter again.");
						continue;
					}

					coordinatesValid = true;

					//If snark is found
					if(board[xCoordinate][yCoordinate] == 1){
						System.out.println("A hit. The snark is dead!");
						// Setting gameOver ends the round, and continue leaves the input loop
						// because coordinatesValid is already true.
						gameOver = true;
						hunterScore++;
						continue;

						//A miss: count the try and give hints
					}else if(board[xCoordinate][yCoordinate] == 0){

						// Only misses are counted, so the round ends on a hit or on the fifth
						// miss.
						tries++;

						// This check runs before any hints are given. The miss that raises tries
						// to 5 reveals the snark's position instead of printing hints.
						if(tries >= 5){
							System.out.println("You are out of tries. The snark is at coordinates "+ snarkXCoordinate +", "+ snarkYCoordinate);
							gameOver = true;
							snarksScore++;
							continue;
						}

						System.out.println("Try number # "+ tries +"(" + (5 - tries) +" left)");

						if(xCoordinate == snarkXCoordinate) {
							System.out.println("ROW is correct.");
						}else if(xCoordinate < snarkXCoordinate){
							// Distance is at least 1 here because the equal case is handled above.
							// The bands are 1-2, 3-5 and 6 or more, for example shot row 2 against
							// snark row 7 gives 5, "quite close".
							int distance = Math.abs(snarkXCoordinate - xCoordinate);
							if(distance >= 1 && distance <= 2){
								System.out.println("The snark is very close to SOUTH relative to your shot.");
							}else if(distance >= 3 && distance <= 5){
								System.out.println("The snark is quite close to SOUTH relative to your shot.");
							}else{
								System.out.println("The snark is FAR SOUTH relative to your shot.");
							}

						}else if(xCoordinate > snarkXCoordinate) {
							// Here the shot row is greater than the snark's, so the snark lies to
							// the north. For example, shot row 9 against snark row 2 gives 7, "FAR
							// NORTH".
							int distance = Math.abs(snarkXCoordinate - xCoordinate);
							if(distance >= 1 && distance <= 2){
								System.out.println("The snark is very close to NORTH relative to your shot.");
							}else if(distance >= 3 && distance <= 5){
								System.out.println("The snark is quite close to NORTH relative to your shot.");
							}else{
								System.out.println("The snark is FAR NORTH relative to your shot.");
							}
						}

						if(yCoordinate == snarkYCoordinate){
							System.out.println("COLUMN is correct.");
						}else if(yCoordinate > snarkYCoordinate) {
							// A shot column greater than the snark's means the snark lies at a
							// lower column, reported as west. The distance bands are the same as
							// for rows.
							int distance = Math.abs(snarkYCoordinate - yCoordinate);
							if(distance >= 1 && distance <= 2){
								System.out.println("The snark is very close to WEST relative to your shot.");
							}else if(distance >= 3 && distance <= 5){
								System.out.println("The snark is quite close to WEST relative to your shot.");
							}else{
								System.out.println("The snark is FAR WEST relative to your shot.");
							}

						}else if(yCoordinate < snarkYCoordinate) {
							// For example, shot column 0 against snark column 2 gives 2, "very
							// close to EAST".
							int distance = Math.abs(snarkYCoordinate - yCoordinate);
							if(distance >= 1 && distance <= 2){
								System.out.println("The snark is very close to EAST relative to your shot.");
							}else if(distance >= 3 && distance <= 5){
								System.out.println("The snark is quite close to EAST relative to your shot.");
							}else{
								System.out.println("The snark is FAR EAST relative to your shot.");
							}
						}
						//Any other cell value requires a new entry
					}else{
						coordinatesValid = false;
					}
				}
			}

			displayHitSnark();

			System.out.println();
			System.out.println("Hunter Score: "+ hunterScore);
			System.out.println("Snarks Score: "+ snarksScore);

			boolean answerOK = false;

			// Discards the rest of the line left after the last nextInt, so the first answer read
			// is not that empty leftover.
			scanner.nextLine();

			while(!answerOK){
				System.out.print("Would you like to play again? (y/n): ");
				// Only an exact "y" or "n" is accepted; other case, extra spaces or an empty line
				// prompt again.
				String answer = scanner.nextLine();
				if(answer.equals("n")){
					System.out.println("Thanks for playing. bye.");
					answerOK = true;
					keepPlaying = false;
				}else if(answer.equals("y")){
					answerOK = true;
					keepPlaying = true;
				}else{
					System.out.println("You have provided an invalid answer.");
				}
			}
		}
	}

	/**
	 * Display instructions
	 */
	private static void displayInstructions() {
		/* Text borders are marked with "*" */
		System.out.println("*************************************************");
		System.out.println("***              Hunt the Snark!              ***");
		System.out.println("*************************************************");

		System.out.println(" The SNARK is a vicious beast that lives in the  ");
		System.out.println(" dismal swamp outside the city. To hunt it, you  ");
		System.out.println(" must enter 2 coordinates, each from 0-9 using   ");
		System.out.println(" an x y format (x = South/North, y = West/East). ");
		System.out.println(" You will then be told how accurate your aim is. ");
		System.out.println(" You have just 5 shots to find the SNARK!        ");

		System.out.println("*************************************************");
		System.out.println();
		System.out.println();

	}

	/**
	 * Initializes the board game
	 */
	private static void initializeBoard() {
		for(int i=0; i<ROW; i++){
			for(int j=0; j<COLUMN; j++){
				board[i][j] = 0;
			}
		}

		tries = 0;

		Random random = new Random();
		// nextInt(10) returns 0 to 9, which keeps both indices inside the 10x10 board.
		int randomXCoordinate = random.nextInt(COLUMN);
		int randomYCoordinate = random.nextInt(ROW);

		// The same [row][column] order is used when main tests a shot, so board lookups match this
		// cell.
		board[randomXCoordinate][randomYCoordinate] = 1;

		snarkXCoordinate = randomXCoordinate;
		snarkYCoordinate = randomYCoordinate;
	}


	/**
	 * Displays the board
	 * @param xCoordinate
	 * @param yCoordinate
	 */
	private static void displayHitBoard(int xCoordinate, int yCoordinate) {
		
		System.out.println();
		System.out.println("  0 1 2 3 4 5 6 7 8 9");
		
		for(int i=0; i<ROW; i++){
			System.out.print(i +" ");
			for(int j=0; j<COLUMN; j++){
				//Marks the last shot
				if(i == xCoordinate && j == yCoordinate){
					System.out.print("X ");
				}else{
					System.out.print(". ");
				}
			}
			System.out.println();
		}
	}

	/**
	 * Displays the board with snark coordinates
	 */
	private static void displayHitSnark() {
		System.out.println();
		System.out.println("  0 1 2 3 4 5 6 7 8 9");
		
		for(int i=0; i<ROW; i++){
			System.out.print(i +" ");
			for(int j=0; j<COLUMN; j++){
				// The snark's cell is found from the stored coordinates, not by reading the board
				// array.
				if(i == snarkXCoordinate && j == snarkYCoordinate){
					System.out.print("S ");
				}else{
					System.out.print(". ");
				}
			}
			System.out.println();
		}
	}

}
