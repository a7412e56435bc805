package com.mivolia.ceo.util.matcher;

/**
 * Finds a search pattern in Korean text the way a user types it on a phone: a Hangul consonant
 * (ㄱ, ㄲ, ㄴ ... ㅎ) in the pattern also matches any syllable that starts with that consonant,
 * so "ㄱㄴ" finds "강남" and "강ㄴ" finds it too. Every other character must be equal. An empty
 * pattern matches any text.
 */
public class KoreanTextMatcher {

    /** The initial consonants in the order Unicode composes syllables with them. */
    private static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
    private static final char FIRST_SYLLABLE = '가';
    private static final char LAST_SYLLABLE = '힣';
    /** Syllables per initial consonant: 21 vowels times 28 finals. */
    private static final int SYLLABLES_PER_INITIAL = 21 * 28;

    public static KoreanTextMatch match(String text, String pattern) {
        String source = text == null ? "" : text;
        String wanted = pattern == null ? "" : pattern;
        for (int start = 0; start + wanted.length() <= source.length(); start++) {
            if (matchesAt(source, start, wanted)) {
                return new KoreanTextMatch(true);
            }
        }
        return new KoreanTextMatch(false);
    }

    private static boolean matchesAt(String text, int start, String pattern) {
        for (int i = 0; i < pattern.length(); i++) {
            if (!matches(text.charAt(start + i), pattern.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(char c, char p) {
        if (c == p) {
            return true;
        }
        int initial = INITIALS.indexOf(p);
        return initial >= 0 && c >= FIRST_SYLLABLE && c <= LAST_SYLLABLE
                && (c - FIRST_SYLLABLE) / SYLLABLES_PER_INITIAL == initial;
    }

    /**
     * The outcome of a match.
     */
    public static class KoreanTextMatch {
        private final boolean success;

        KoreanTextMatch(boolean success) {
            this.success = success;
        }

        public boolean success() {
            return success;
        }
    }
}
