/*
 * Wraps text in ANSI escape sequences for foreground, optional background and bold, and builds
 * bold, space-padded letter tiles that are black on the given colour by default.
 */
package dev.syrelor.terminordle.color;

import java.util.Map;

public class Color {
    private static final Map<String, Integer> CODES = Map.of(
            "black", 0,
            "green", 2,
            "yellow", 3,
            "white", 7
    );

    public static String wrap(String text, String fg, String bg, boolean bold) {
        // Foreground is 30 plus the table code, so bold green becomes "1;32"; a background adds 40
        // plus its code.
        String codes = (bold ? "1;" : "") + (30 + CODES.get(fg));
        if (bg != null) {
            codes += ";" + (40 + CODES.get(bg));
        }
        return "\u001b[" + codes + "m" + text + "\u001b[0m";
    }

    public static String tile(String letter, String fg, String bg) {
        return wrap(" " + letter + " ", fg, bg, true);
    }

    public static String tile(String letter, String bg) {
        return tile(letter, "black", bg);
    }

    public static boolean supportsAnsi() {
        return System.console() != null && !"dumb".equals(System.getenv("TERM"));
    }
}
