/*
 * Runs App end to end against a local HTTP server that serves a one-word list, with standard input
 * and output redirected and the terminordle.words.url property set. It then checks the captured
 * output for an all-green winning row and no "Word was:" line.
 */
package dev.syrelor.terminordle;

import com.sun.net.httpserver.HttpServer;
import dev.syrelor.terminordle.color.Color;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AppTest {
    @Test
    void startDownloadsTheWordsAndPlaysToAWin() throws Exception {
        // Port 0 has the OS choose a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/words.txt", exchange -> {
            // Six is the UTF-8 byte length of "crane\n".
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("crane\n".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        InputStream originalIn = System.in;
        PrintStream originalOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            System.setProperty("terminordle.words.url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/words.txt");
            // The four-letter "cran" comes first, so a win on "crane" shows that a wrong-length
            // guess did not end the game.
            System.setIn(new ByteArrayInputStream("cran\ncrane\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
            App.main(new String[0]);
        } finally {
            System.setIn(originalIn);
            System.setOut(originalOut);
            System.clearProperty("terminordle.words.url");
            server.stop(0);
        }

        String printed = out.toString(StandardCharsets.UTF_8);
        assertTrue(printed.contains("┃ " + String.join(" ", Color.tile("c", "green"), Color.tile("r", "green"),
                Color.tile("a", "green"), Color.tile("n", "green"), Color.tile("e", "green")) + " ┃"));
        assertFalse(printed.contains("Word was:"));
    }
}
