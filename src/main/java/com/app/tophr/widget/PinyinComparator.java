package com.app.tophr.widget;

import com.app.tophr.bean.CommunicationUser;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts by the pinyin of their names, grouped by initial letter ('#' last).
 */
public class PinyinComparator implements Comparator<CommunicationUser> {
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);
    /** The first character of each pinyin initial A..Z, in that order (none start with I, U, V). */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String FIRSTS = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";

    /** The initial letter of a name: its first letter, or its first character's pinyin initial, or '#'. */
    public static char initial(String name) {
        if (name == null || name.isEmpty()) {
            return '#';
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return c;
        }
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return '#';
        }
        for (int i = FIRSTS.length() - 1; i >= 0; i--) {
            if (COLLATOR.compare(String.valueOf(c), String.valueOf(FIRSTS.charAt(i))) >= 0) {
                return LETTERS.charAt(i);
            }
        }
        return '#';
    }

    @Override
    public int compare(CommunicationUser a, CommunicationUser b) {
        char x = initial(a.getUserName()), y = initial(b.getUserName());
        if (x != y) {
            return x == '#' ? 1 : y == '#' ? -1 : x - y;
        }
        return COLLATOR.compare(String.valueOf(a.getUserName()), String.valueOf(b.getUserName()));
    }
}
