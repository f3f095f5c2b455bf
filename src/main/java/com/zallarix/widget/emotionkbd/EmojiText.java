/*
 * Measures emoji in a char sequence, so callers can treat a whole emoji, including surrogate pairs
 * and joined sequences, as one unit. emojiLength works on code points and tries three shapes in
 * order: a keycap, a regional-indicator pair, then a base emoji followed by modifiers and
 * zero-width-joiner links. The private helpers advance an index over the trailing characters.
 */
package com.zallarix.widget.emotionkbd;

/**
 * Text helpers for Unicode emoji.
 */
public class EmojiText {

    private EmojiText() {
    }

    /** Finds the Unicode emoji in a text. */
    public static class Scanner {

        private static final int ZWJ = 0x200D;
        private static final int KEYCAP = 0x20E3;

        private Scanner() {
        }

        /**
         * The number of chars of the emoji that starts at index (a single emoji, or a sequence
         * joined by zero-width joiners, with its variation selectors, skin tones, keycap mark or
         * flag pair), or 0 when no emoji starts there.
         */
        public static int emojiLength(CharSequence text, int index) {
            // Null or out-of-range input yields 0 instead of throwing.
            if (text == null || index < 0 || index >= text.length()) {
                return 0;
            }
            int cp = Character.codePointAt(text, index);
            int end = index + Character.charCount(cp);
            // Checked before isEmoji, because digits, '#' and '*' are not in its ranges. A bare
            // digit without the keycap mark returns 0, while "1", U+FE0F, U+20E3 returns 3.
            if (isKeycapBase(cp)) {
                int next = skipVariation(text, end);
                if (next < text.length() && text.charAt(next) == KEYCAP) {
                    return next + 1 - index;
                }
                return 0;
            }
            if (!isEmoji(cp)) {
                return 0;
            }
            // A lone indicator counts as its 2 chars; two in a row count as 4.
            if (isRegionalIndicator(cp)) {
                if (end < text.length()) {
                    int second = Character.codePointAt(text, end);
                    if (isRegionalIndicator(second)) {
                        end += Character.charCount(second);
                    }
                }
                return end - index;
            }
            end = skipModifiers(text, end);
            // Requires a char after the joiner, so a trailing ZWJ is not counted in the length.
            while (end < text.length() && text.charAt(end) == ZWJ && end + 1 < text.length()) {
                int joined = Character.codePointAt(text, end + 1);
                // A joiner followed by a non-emoji ends the sequence before that joiner.
                if (!isEmoji(joined)) {
                    break;
                }
                // For example, U+1F468, ZWJ, U+1F469 spans 2 + 1 + 2 = 5 chars.
                end = skipModifiers(text, end + 1 + Character.charCount(joined));
            }
            return end - index;
        }

        private static int skipVariation(CharSequence text, int i) {
            // Only the two variation selectors are skipped here; both are single chars, so a plain
            // index step is enough.
            while (i < text.length() && (text.charAt(i) == 0xFE0F || text.charAt(i) == 0xFE0E)) {
                i++;
            }
            return i;
        }

        /** Skips variation selectors, skin tones and tag characters after an emoji. */
        private static int skipModifiers(CharSequence text, int i) {
            while (i < text.length()) {
                int cp = Character.codePointAt(text, i);
                // Works on code points, so tag characters, which are surrogate pairs, advance the
                // index by 2 chars.
                if (cp == 0xFE0F || cp == 0xFE0E || (cp >= 0x1F3FB && cp <= 0x1F3FF) || (cp >= 0xE0020 && cp <= 0xE007F)
                        || cp == KEYCAP) {
                    i += Character.charCount(cp);
                } else {
                    break;
                }
            }
            return i;
        }

        private static boolean isKeycapBase(int cp) {
            return (cp >= '0' && cp <= '9') || cp == '#' || cp == '*';
        }

        private static boolean isRegionalIndicator(int cp) {
            return cp >= 0x1F1E6 && cp <= 0x1F1FF;
        }

        static boolean isEmoji(int cp) {
            return (cp >= 0x1F000 && cp <= 0x1FAFF)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B05 && cp <= 0x2B55)
                    || (cp >= 0x2190 && cp <= 0x21FF)
                    || (cp >= 0x25A0 && cp <= 0x25FF)
                    || (cp >= 0x2934 && cp <= 0x2935)
                    || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 || cp == 0x2122
                    || cp == 0x2139 || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
        }
    }
}
