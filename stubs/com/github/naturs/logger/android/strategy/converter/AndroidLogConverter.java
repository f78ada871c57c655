// Stand-in for the naturs logger's AndroidLogConverter (not served): turns a logged object into text.
package com.github.naturs.logger.android.strategy.converter;

import java.util.Arrays;

public class AndroidLogConverter {

    /** Object arrays are written element by element; null as "null". */
    public String convert(Object object) {
        if (object == null) return "null";
        if (object instanceof Object[]) return Arrays.deepToString((Object[]) object);
        return object.toString();
    }
}
