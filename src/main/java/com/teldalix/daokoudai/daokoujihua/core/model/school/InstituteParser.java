/*
 * Parses institute entries with the shared NamedItem parser. It then exposes their names and ids
 * as parallel arrays in list order, so index i of each array describes the same entry. For
 * example, id 12 becomes the string "12".
 */
package com.teldalix.daokoudai.daokoujihua.core.model.school;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个学院：{"id", "name"}
 */
public class InstituteParser extends NamedItem {

    public static ArrayList<InstituteParser> parseList(JSONArray array) {
        return parseList(array, InstituteParser::new);
    }

    public static String[] getInstituteNames(List<InstituteParser> list) {
        return names(list);
    }

    public static String[] getInstituteIds(List<InstituteParser> list) {
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(list.get(i).getId());
        }
        return ids;
    }
}
