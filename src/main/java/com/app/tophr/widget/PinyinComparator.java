package com.app.tophr.widget;

import com.app.tophr.bean.CommunicationUser;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts by the pinyin of their names, grouped by initial letter ('#' last).
 */
public class PinyinComparator implements Comparator<CommunicationUser> {
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    /** The initial letter of a name: its first letter, or its first character's pinyin initial, or '#'. */
    public static char initial(String name) {
        if (name == null || name.isEmpty()) {
            return '#';
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return c;
        }
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        return pinyin == null || pinyin.length == 0 ? '#' : Character.toUpperCase(pinyin[0].charAt(0));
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
