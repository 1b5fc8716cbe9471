import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.*;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Plays the game in a child JVM, as it reads System.in and quits with System.exit. The snark's
 * place is worked out from the hints the game prints.
 */
@Timeout(60)
class SnarksTest {

	private static final String ROW_PROMPT = "Enter the ROW coordinate of your shot. Enter -1 to quit: ";
	private static final String COLUMN_PROMPT = "Enter the COLUMN coordinate of your shot. Enter -1 to quit: ";
	private static final String AGAIN = "Would you like to play again? (y/n): ";
	private static final List<Integer> PLACES = IntStream.range(0, 10).boxed().toList();

	/** Runs Snarks.main and answers its prompts. */
	private static class Game {
		final Process process;
		final Reader out;
		final PrintWriter in;
		final String start;
		int row, column; // the last shot

		Game() throws IOException {
			String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
			process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "Snarks").redirectErrorStream(true).start();
			out = new InputStreamReader(process.getInputStream());
			in = new PrintWriter(process.getOutputStream(), true);
			start = send("");
		}

		/** Sends the lines, then reads up to the next ROW or play again prompt, or to the end. */
		String send(String lines) throws IOException {
			if(!lines.isEmpty()) {
				in.println(lines);
			}
			StringBuilder text = new StringBuilder();
			int c;
			while(!(text.toString().endsWith(ROW_PROMPT) || text.toString().endsWith(AGAIN)) && (c = out.read()) != -1) {
				text.append((char) c);
			}
			return text.toString();
		}

		String shoot(int row, int column) throws IOException {
			this.row = row;
			this.column = column;
			return send(row + "\n" + column);
		}

		/** Shoots 4,4 until it misses, starting a new round after each hit. */
		String miss() throws IOException {
			String reply;
			while((reply = shoot(4, 4)).endsWith(AGAIN)) {
				send("y");
			}
			return reply;
		}

		/** Misses five times; returns what the last four misses print. */
		String lose() throws IOException {
			miss();
			return shoot(4, 4) + shoot(4, 4) + shoot(4, 4) + shoot(4, 4);
		}

		/** Shoots the given cell, then the middle of the rows and columns the hints leave, to the round's end. */
		String hunt(int row, int column, Set<String> hints) throws IOException {
			List<Integer> rows = PLACES, columns = PLACES;
			String reply = shoot(row, column);
			while(!reply.endsWith(AGAIN)) {
				rows = fit(rows, row, reply, "ROW", "NORTH", "SOUTH", hints);
				columns = fit(columns, column, reply, "COLUMN", "WEST", "EAST", hints);
				row = rows.get(rows.size() / 2);
				column = columns.get(columns.size() / 2);
				reply = shoot(row, column);
			}
			return reply;
		}

		int exit() throws InterruptedException {
			in.close();
			return process.waitFor();
		}
	}

	/** Keeps the places whose hint from the shot the reply prints, and collects those hints. */
	static List<Integer> fit(List<Integer> places, int shot, String reply, String axis, String less, String more, Set<String> hints) {
		List<Integer> left = new ArrayList<>();
		for(int place : places) {
			// A smaller row or column is NORTH or WEST.
			int distance = Math.abs(shot - place);
			String hint = distance == 0 ? axis + " is correct." : "The snark is "
					+ (distance <= 2 ? "very close to " : distance <= 5 ? "quite close to " : "FAR ")
					+ (place < shot ? less : more) + " relative to your shot.";
			if(reply.contains(hint + "\n")) {
				left.add(place);
				hints.add(hint);
			}
		}
		assertFalse(left.isEmpty(), reply);
		return left;
	}

	/** A board line with a mark in one cell. */
	static String line(int row, int column, String mark) {
		return row + " " + ". ".repeat(column) + mark + " " + ". ".repeat(9 - column) + "\n";
	}

	@Test
	void startShowsInstructionsAndEmptyBoardAndQuitsAtRow() throws Exception {
		Game game = new Game();
		assertTrue(game.start.contains("***              Hunt the Snark!              ***"));
		assertTrue(game.start.contains(" You have just 5 shots to find the SNARK!"));
		assertTrue(game.start.contains("  0 1 2 3 4 5 6 7 8 9\n" + line(0, 0, ".")));
		assertTrue(game.start.endsWith(line(9, 0, ".") + "\n" + ROW_PROMPT));
		assertEquals("", game.send("-1"));
		assertEquals(0, game.exit());
	}

	@Test
	void missGivesOneRowAndOneColumnHintAndMarksTheShot() throws Exception {
		String reply = new Game().miss();
		assertTrue(reply.contains("Try number # 1(4 left)\n"));
		Set<String> hints = new HashSet<>();
		fit(PLACES, 4, reply, "ROW", "NORTH", "SOUTH", hints);
		fit(PLACES, 4, reply, "COLUMN", "WEST", "EAST", hints);
		assertEquals(2, hints.size());
		assertTrue(reply.contains(line(4, 4, "X")));
	}

	@Test
	void hitKillsTheSnark() throws Exception {
		Game game = new Game();
		String reply = game.hunt(4, 4, new HashSet<>());
		assertTrue(reply.contains("A hit. The snark is dead!\n" + "\n  0 1 2 3 4 5 6 7 8 9\n"));
		assertTrue(reply.contains(line(game.row, game.column, "S")));
		assertTrue(reply.endsWith("Hunter Score: 1\nSnarks Score: 0\n" + AGAIN));
	}

	@Test
	void fifthMissRevealsTheSnark() throws Exception {
		String reply = new Game().lose();
		assertTrue(reply.contains("Try number # 4(1 left)\n"));
		assertFalse(reply.contains("Try number # 5"));
		Matcher snark = Pattern.compile("You are out of tries. The snark is at coordinates (\\d), (\\d)\n").matcher(reply);
		assertTrue(snark.find(), reply);
		assertTrue(reply.contains(line(Integer.parseInt(snark.group(1)), Integer.parseInt(snark.group(2)), "S")));
		assertTrue(reply.endsWith("Snarks Score: 1\n" + AGAIN));
	}

	@Test
	void invalidCoordinatesAreAskedAgainAndNotCounted() throws Exception {
		Game game = new Game();
		game.miss();
		for(String shot : new String[] {"10\n4", "4\n-2", "4\nb"}) {
			assertEquals(COLUMN_PROMPT + "You have provided an invalid coordinates. Enter again.\n\n" + ROW_PROMPT, game.send(shot));
		}
		assertEquals("You have provided an invalid coordinates. Enter again.\n\n" + ROW_PROMPT, game.send("a"));
		assertTrue(game.shoot(4, 4).contains("Try number # 2(3 left)\n"));
	}

	@Test
	void playAgainKeepsScoresAndResetsTries() throws Exception {
		Game game = new Game();
		assertTrue(game.lose().endsWith("Snarks Score: 1\n" + AGAIN));
		assertEquals("You have provided an invalid answer.\n" + AGAIN, game.send("Y"));
		assertTrue(game.send("y").contains("You may begin shooting!"));
		assertTrue(game.lose().endsWith("Snarks Score: 2\n" + AGAIN));
		assertEquals("Thanks for playing. bye.\n", game.send("n"));
		assertEquals(0, game.exit());
	}

	@Test
	void quitAtColumnEndsTheProgram() throws Exception {
		Game game = new Game();
		assertEquals(COLUMN_PROMPT, game.send("4\n-1"));
		assertEquals(0, game.exit());
	}

	@Test
	void hintsPointAtTheSnarkInEveryDirectionAndBand() throws Exception {
		// Each round starts from another cell, until all 14 hints have led to a hit.
		Game game = new Game();
		Set<String> hints = new HashSet<>();
		for(int round = 0; round < 300 && hints.size() < 14; round++) {
			assertTrue(game.hunt(round * 3 % 10, round * 7 % 10, hints).contains("A hit. The snark is dead!\n"));
			game.send("y");
		}
		assertEquals(14, hints.size());
	}
}
