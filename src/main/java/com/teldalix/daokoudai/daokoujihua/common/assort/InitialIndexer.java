/*
 * Holds a grouped map of names keyed by a one-character initial, together with the rule that
 * derives that initial.
 */
package com.teldalix.daokoudai.daokoujihua.common.assort;

import com.teldalix.daokoudai.daokoujihua.common.assort.grouping.GroupedList;

/**
 * 首字母索引
 */

public class InitialIndexer {
    /**
     * The key extractor calls back into getInitial on this instance, so grouping and the header
     * labels use the same rule.
     */
    private GroupedList<String, String> map = new GroupedList<>(new InitialKeyFunction(this));

    public String getInitial(String src) {
        String ret = null;
        // src must be non-empty: charAt(0) throws on an empty string.
        char c = src.charAt(0);
        String[] array = { "1", "2" };
        if (array != null)
            ret = String.valueOf((char) (array[0].charAt(0) - 32));
        else {
            if (c >= 97 && c <= 122)
                c -= 32;

            if (c >= 65 && c <= 90)
                ret = String.valueOf(c);
            else
                ret = "#";
        }

        return ret != null ? ret : "?";
    }

    public GroupedList<String, String> getMap() {
        return map;
    }
}
