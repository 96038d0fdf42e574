package com.prinero.android.helper;

import android.content.Context;
import android.graphics.Typeface;

/** Shapes Urdu/Arabic text into presentation forms for devices below API 14; loads the font. */
public final class Farsi {

    /** Joining types from ArabicShaping.txt: non-, right-, dual-joining and join-causing. */
    private static final int U = 1, R = 2, D = 3, C = 4;

    private static final char LAM = '\u0644';
    private static final char ALEF_MAKSURA = '\u0649';

    /**
     * {base letter, isolated form, joining type}, from UnicodeData.txt and ArabicShaping.txt.
     * The forms follow the isolated one in the order final, initial, medial (right-joining
     * letters: final only). Exceptions: alef maksura's initial/medial forms are U+FBE8/U+FBE9,
     * and noon ghunna has no initial/medial forms, so it is shaped as right-joining.
     */
    private static final int[][] LETTERS = {
            {0x0621, 0xFE80, U}, {0x0622, 0xFE81, R}, {0x0623, 0xFE83, R}, {0x0624, 0xFE85, R},
            {0x0625, 0xFE87, R}, {0x0626, 0xFE89, D}, {0x0627, 0xFE8D, R}, {0x0628, 0xFE8F, D},
            {0x0629, 0xFE93, R}, {0x062A, 0xFE95, D}, {0x062B, 0xFE99, D}, {0x062C, 0xFE9D, D},
            {0x062D, 0xFEA1, D}, {0x062E, 0xFEA5, D}, {0x062F, 0xFEA9, R}, {0x0630, 0xFEAB, R},
            {0x0631, 0xFEAD, R}, {0x0632, 0xFEAF, R}, {0x0633, 0xFEB1, D}, {0x0634, 0xFEB5, D},
            {0x0635, 0xFEB9, D}, {0x0636, 0xFEBD, D}, {0x0637, 0xFEC1, D}, {0x0638, 0xFEC5, D},
            {0x0639, 0xFEC9, D}, {0x063A, 0xFECD, D}, {0x0641, 0xFED1, D}, {0x0642, 0xFED5, D},
            {0x0643, 0xFED9, D}, {0x0644, 0xFEDD, D}, {0x0645, 0xFEE1, D}, {0x0646, 0xFEE5, D},
            {0x0647, 0xFEE9, D}, {0x0648, 0xFEED, R}, {0x0649, 0xFEEF, D}, {0x064A, 0xFEF1, D},
            {0x0671, 0xFB50, R}, {0x0679, 0xFB66, D}, {0x067A, 0xFB5E, D}, {0x067B, 0xFB52, D},
            {0x067E, 0xFB56, D}, {0x067F, 0xFB62, D}, {0x0680, 0xFB5A, D}, {0x0683, 0xFB76, D},
            {0x0684, 0xFB72, D}, {0x0686, 0xFB7A, D}, {0x0687, 0xFB7E, D}, {0x0688, 0xFB88, R},
            {0x068C, 0xFB84, R}, {0x068D, 0xFB82, R}, {0x068E, 0xFB86, R}, {0x0691, 0xFB8C, R},
            {0x0698, 0xFB8A, R}, {0x06A4, 0xFB6A, D}, {0x06A6, 0xFB6E, D}, {0x06A9, 0xFB8E, D},
            {0x06AD, 0xFBD3, D}, {0x06AF, 0xFB92, D}, {0x06B1, 0xFB9A, D}, {0x06B3, 0xFB96, D},
            {0x06BA, 0xFB9E, R}, {0x06BB, 0xFBA0, D}, {0x06BE, 0xFBAA, D}, {0x06C0, 0xFBA4, R},
            {0x06C1, 0xFBA6, D}, {0x06C5, 0xFBE0, R}, {0x06C6, 0xFBD9, R}, {0x06C7, 0xFBD7, R},
            {0x06C8, 0xFBDB, R}, {0x06C9, 0xFBE2, R}, {0x06CB, 0xFBDE, R}, {0x06CC, 0xFBFC, D},
            {0x06D0, 0xFBE4, D}, {0x06D2, 0xFBAE, R}, {0x06D3, 0xFBB0, R},
    };

    /** Isolated form and joining type per code point U+0600..U+06FF (0 = none). */
    private static final int[] FORM = new int[0x100];
    private static final int[] TYPE = new int[0x100];

    static {
        for (int[] letter : LETTERS) {
            FORM[letter[0] - 0x0600] = letter[1];
            TYPE[letter[0] - 0x0600] = letter[2];
        }
        TYPE[0x0640 - 0x0600] = C; // tatweel
    }

    private Farsi() {
    }

    /** Loads the bundled droid_sans.ttf font used for Urdu text. */
    public static Typeface GetFarsiFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "droid_sans.ttf");
    }

    /** Shapes Arabic-script letters into isolated, initial, medial or final presentation forms. */
    public static String Convert(String text) {
        if (text == null) {
            return null;
        }
        // Heh goal with hamza has no presentation forms; use its canonical decomposition instead.
        text = text.replace("\u06C2", "\u06C1\u0654");
        int n = text.length();
        StringBuilder out = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            char c = text.charAt(i);
            int form = c >= 0x0600 && c <= 0x06FF ? FORM[c - 0x0600] : 0;
            if (form == 0) {
                out.append(c);
                continue;
            }
            int type = type(c);
            int prev = skipMarks(text, i - 1, -1);
            int next = skipMarks(text, i + 1, 1);
            boolean joinsPrev = joinsRight(type) && prev >= 0 && joinsLeft(type(text.charAt(prev)));
            int lamAlef = c == LAM && next < n ? lamAlef(text.charAt(next)) : 0;
            if (lamAlef != 0) {
                out.append((char) (lamAlef + (joinsPrev ? 1 : 0)));
                out.append(text, i + 1, next);
                i = next;
                continue;
            }
            boolean joinsNext = type == D && next < n && joinsRight(type(text.charAt(next)));
            int offset = (joinsPrev ? 1 : 0) + (joinsNext ? 2 : 0);
            if (c == ALEF_MAKSURA && offset >= 2) {
                out.append((char) (0xFBE8 + offset - 2));
            } else {
                out.append((char) (form + offset));
            }
        }
        return out.toString();
    }

    /** Returns the joining type of c, or 0 for characters that break joining. */
    private static int type(char c) {
        if (c == '\u200D') {
            return C;
        }
        return c >= 0x0600 && c <= 0x06FF ? TYPE[c - 0x0600] : 0;
    }

    /** Returns true if a letter of this joining type connects to the letter after it. */
    private static boolean joinsLeft(int type) {
        return type == D || type == C;
    }

    /** Returns true if a letter of this joining type connects to the letter before it. */
    private static boolean joinsRight(int type) {
        return type == R || type == D || type == C;
    }

    /** Returns the index of the first non-mark character from i going by step (-1 or n if none). */
    private static int skipMarks(String text, int i, int step) {
        while (i >= 0 && i < text.length() && isMark(text.charAt(i))) {
            i += step;
        }
        return i;
    }

    /** Returns true for harakat and other Arabic combining marks, which are transparent. */
    private static boolean isMark(char c) {
        return c >= 0x0610 && c <= 0x06ED && Character.getType(c) == Character.NON_SPACING_MARK;
    }

    /** Returns the isolated lam-alef ligature for an alef following lam, or 0 for other letters. */
    private static int lamAlef(char alef) {
        switch (alef) {
            case '\u0622':
                return 0xFEF5;
            case '\u0623':
                return 0xFEF7;
            case '\u0625':
                return 0xFEF9;
            case '\u0627':
                return 0xFEFB;
            default:
                return 0;
        }
    }
}
