/*
 * Scores guesses Wordle-style against a randomly chosen hidden word, writing colored tile strings
 * into a six-by-five grid held by the inner Board. Both share the row counter: guess advances it
 * after each accepted non-winning guess, and Board.get and Board.set work on whichever row it
 * points at.
 */
package dev.syrelor.terminordle.game;

import dev.syrelor.terminordle.color.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Game {
    private final String word;
    private final Set<String> wordSet;

    private int row = 0;
    public boolean hasWon = false;

    public Board board;
    private final Random random = new Random();

    /**
     * An empty set makes nextInt(0) throw IllegalArgumentException; the chosen word is normalized,
     * but the set entries are not.
     */
    public Game(Set<String> wordSet) {
        this.board = new Board();
        this.wordSet = wordSet;

        List<String> wordList = new ArrayList<>(wordSet);
        this.word = normalize(wordList.get(random.nextInt(wordList.size())));
    }

    public int getRow() {
        return row;
    }

    public String getWord() {
        return word;
    }

    /**
     * As an inner class, it reads the enclosing Game's row.
     */
    public class Board {
        private static final int COLS = 5;
        private static final int CELL_WIDTH = 3;
        private static final int CELL_GAP = 1;
        private static final int INNER_PADDING = 1;

        private List<List<String>> board;

        public Board() {
            create();
        }

        private void create() {
            board = new ArrayList<>();

            for (int i = 0; i < 6; i++) {
                board.add(new ArrayList<>(List.of(
                        Color.tile(" ", "white", "black"),
                        Color.tile(" ", "white", "black"),
                        Color.tile(" ", "white", "black"),
                        Color.tile(" ", "white", "black"),
                        Color.tile(" ", "white", "black")
                )));
            }
        }

        public void print() {
            System.out.printf("┏%s┓\n", "━".repeat(innerWidth() + 2));

            System.out.printf("┃%s┃\n",
                    center(Color.wrap("TERMINORDLE", "green", null, true), innerWidth() + 2));

            System.out.printf("┣%s┫\n", "━".repeat(innerWidth() + 2));

            for (int rowIndex = 0; rowIndex < board.size(); rowIndex++) {
                List<String> row = board.get(rowIndex);

                System.out.print("┃ ");
                for (int i = 0; i < row.size(); i++) {
                    System.out.print(row.get(i));
                    if (i < row.size() - 1) {
                        System.out.print(" ");
                    }
                }
                System.out.println(" ┃");

                if (rowIndex < board.size() - 1) {
                    System.out.printf("┃%s┃\n", " ".repeat(innerWidth() + 2));
                }
            }

            System.out.printf("┗%s┛\n", "━".repeat(innerWidth() + 2));
        }

        private int innerWidth() {
            // 5 * 3 + 4 * 1 = 19; print adds 2 for side padding, so the borders are 21 characters
            // wide.
            return COLS * CELL_WIDTH + (COLS - 1) * CELL_GAP;
        }

        private String center(String text, int width) {
            String value = (text == null) ? "" : text;

            // ANSI color codes take no columns, so they are stripped before measuring; TERMINORDLE
            // in width 21 gets 5 spaces on each side, and any odd spare space goes right.
            String plain = value.replaceAll("\\u001b\\[[;\\d]*m", "");
            int visibleLength = plain.length();

            if (visibleLength >= width) return value;

            int totalPadding = width - visibleLength;
            int leftPad = totalPadding / 2;
            int rightPad = totalPadding - leftPad;

            return " ".repeat(leftPad) + value + " ".repeat(rightPad);
        }

        public List<String> get() {
            return board.get(row);
        }

        public void set(int index, String value) {
            // Strings starting with ESC are taken as finished tiles and stored unchanged; anything
            // else is trimmed and lowercased.
            if (!value.startsWith("\u001B")) {
                value = normalize(value);
            }
            board.get(row).set(index, value);
        }

        public void reset() {
            create();
        }
    }

    private String normalize(String word) {
        return word.strip().toLowerCase();
    }

    public void clearScreen() {
        // Otherwise 40 blank lines push earlier output out of view.
        if (Color.supportsAnsi()) {
            System.out.print("\u001b[H\u001b[2J");
            System.out.flush();
        } else {
            for (int i = 0; i < 40; i++) System.out.println();
        }
    }

    public void guess(String input) {
        // Rejected input changes nothing; length is tested before trimming, so padded input is
        // refused.
        if (input.length() != Board.COLS) return;
        if (row > 5) return;
        if (!wordSet.contains(normalize(input))) return;

        input = normalize(input);

        // instant win
        if (input.equals(word)) {
            // Returns before row++, so the row counter stays on the winning row.
            hasWon = true;
            for (int i = 0; i < input.length(); i++) {
                board.set(i, Color.tile(String.valueOf(input.charAt(i)), "green"));
            }
            return;
        }

        // count letters in target word
        Map<Character, Integer> letterCounts = new HashMap<>();
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            letterCounts.put(c, letterCounts.getOrDefault(c, 0) + 1);
        }

        // first pass: mark greens and subtract them from available counts
        for (int i = 0; i < input.length(); i++) {
            char letter = input.charAt(i);

            if (letter == word.charAt(i)) {
                board.set(i, Color.tile(String.valueOf(letter), "green"));
                letterCounts.put(letter, letterCounts.get(letter) - 1);
            }
        }

        // second pass: mark yellows/blacks
        for (int i = 0; i < input.length(); i++) {
            char letter = input.charAt(i);

            if (letter == word.charAt(i)) continue;

            if (letterCounts.getOrDefault(letter, 0) > 0) {
                board.set(i, Color.tile(String.valueOf(letter), "yellow"));
                letterCounts.put(letter, letterCounts.get(letter) - 1);
            } else {
                board.set(i, Color.tile(String.valueOf(letter), "white", "black"));
            }
        }

        // App stops once this reaches 6.
        row++;
    }
}
