/*
 * Loads a word list over HTTP, starts a Game with it and loops: redraw the board, read one line,
 * pass it to the game, until the game is won or six rows are used. Then the final board is drawn,
 * and a loss reveals the word.
 */
package dev.syrelor.terminordle;

import dev.syrelor.terminordle.color.Color;
import dev.syrelor.terminordle.game.Game;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Scanner;
import java.util.Set;
import java.util.stream.Collectors;

public class App {
    /**
     * Lines of the response body become set elements as read, untrimmed and in their original
     * case; the terminordle.words.url system property can override the URL.
     */
    private static Set<String> downloadWords() throws Exception {
        String url = System.getProperty("terminordle.words.url", "https://wordlists.example/raw/valid-wordle-words.txt");

        HttpClient client = HttpClient.newHttpClient();
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).build();
        HttpResponse<InputStream> response = client.send(request, HttpResponse.BodyHandlers.ofInputStream());

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(response.body()))) {
            return reader.lines().collect(Collectors.toSet());
        }
    }

    public static void main(String[] args) {
        Set<String> wordSet;

        try {
            wordSet = downloadWords();
        } catch (Exception e) {
            e.printStackTrace(System.err);
            System.exit(1);
            // The compiler does not know that System.exit never returns, so without this return
            // wordSet would not be definitely assigned.
            return;
        }

        Game game = new Game(wordSet);
        Scanner scanner = new Scanner(System.in);

        while (!game.hasWon && game.getRow() < 6) {
            game.clearScreen();
            game.board.print();

            System.out.print("Enter guess: ");
            String input = scanner.nextLine();
            game.guess(input);
        }

        game.clearScreen();
        game.board.print();

        if (!game.hasWon) {
            System.out.println("Word was: " + Color.wrap(game.getWord(), "green", null, true));
        }
    }
}
