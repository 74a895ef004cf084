/*
 * Tests Game scoring, input rejection, winning and losing, with the answer forced to "crane" by
 * re-creating games until the random pick matches. Board output is captured by swapping System.out
 * around board.print() and compared against tiles built with Color.
 */
package dev.syrelor.terminordle.game;

import dev.syrelor.terminordle.color.Color;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GameTest {
    private static final String GREY = "black";

    // Game picks its word at random from the set: start games until it picks crane.
    private static Game newGame() {
        Game game;
        do {
            game = new Game(Set.of("crane", "eerie", "slate", "pious", "dough", "lymph", "wizard"));
        } while (!game.getWord().equals("crane"));
        return game;
    }

    // lines: top frame, header, separator, then each row followed by a spacer
    private static List<String> printedBoard(Game game) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            game.board.print();
        } finally {
            System.setOut(original);
        }
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private static String tile(String letter, String colour) {
        // Grey results are drawn white on black, while green and yellow keep Color's default black
        // letters.
        return colour.equals(GREY) ? Color.tile(letter, "white", "black") : Color.tile(letter, colour);
    }

    @Test
    void scoresGreensFirstAndCountsRepeatedLettersOnlyAsOftenAsInTheWord() {
        Game game = newGame();
        game.guess("eerie");

        // Against crane, the last e is green and uses crane's only e, so the first two e's are
        // grey; r is in crane at a different position, so it is yellow.
        assertEquals("┃ " + String.join(" ", tile("e", GREY), tile("e", GREY), tile("r", "yellow"),
                tile("i", GREY), tile("e", "green")) + " ┃", printedBoard(game).get(3));
        assertEquals(1, game.getRow());
    }

    @Test
    void ignoresGuessesOfWrongLengthOrNotInTheList() {
        Game game = newGame();
        List<String> before = printedBoard(game);
        // Each of these fails a different check: too short, six letters despite being in the set,
        // and absent from the set.
        game.guess("cran");
        game.guess("wizard");
        game.guess("zzzzz");

        assertEquals(0, game.getRow());
        assertEquals(before, printedBoard(game));
    }

    @Test
    void rightGuessInAnyCaseWins() {
        Game game = newGame();
        game.guess("CRANE");

        assertTrue(game.hasWon);
        assertEquals("┃ " + String.join(" ", tile("c", "green"), tile("r", "green"), tile("a", "green"),
                tile("n", "green"), tile("e", "green")) + " ┃", printedBoard(game).get(3));
    }

    @Test
    void sixWrongGuessesLoseAndLaterGuessesAreIgnored() {
        Game game = newGame();
        // There are seven guesses with slate repeated, so after six misses the trailing crane must
        // not register, leaving the row at 6 and hasWon false.
        for (String guess : List.of("slate", "pious", "dough", "lymph", "eerie", "slate", "crane")) {
            game.guess(guess);
        }

        assertEquals(6, game.getRow());
        assertFalse(game.hasWon);
    }

    @Test
    void headerKeepsTheFrameWidth() {
        List<String> board = printedBoard(newGame());

        // The regex strips escape sequences and leaves only visible characters, so the header's
        // width can be compared with the plain top frame.
        assertEquals(board.get(0).length(), board.get(1).replaceAll("\u001b\\[[;\\d]*m", "").length());
    }
}
