/*
 * Checks Convert.formatJson: valid JSON text and objects come back pretty-printed with two-space
 * indents, while text that does not parse is returned unchanged.
 */
package com.bralazo.zhuawawa.base.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;

public class ConvertTest {

    @Test
    public void formatJsonIndentsValidJsonAndKeepsOtherText() {
        assertEquals("{\n  \"a\": [\n    1,\n    2\n  ]\n}", Convert.formatJson("{\"a\":[1,2]}"));
        assertEquals("{\"a\":", Convert.formatJson("{\"a\":"));
        assertEquals("{\n  \"k\": \"v\"\n}", Convert.formatJson((Object) Collections.singletonMap("k", "v")));
    }
}
