/*
 * Parses school entries and turns them into name labels for a wheel picker, keeping the list
 * order.
 */
package com.teldalix.daokoudai.daokoujihua.core.model.school;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 一所学校：{"id", "name"}
 */
public class SchoolOption extends NamedItem {

    public static ArrayList<SchoolOption> parseList(JSONArray array) {
        return parseList(array, SchoolOption::new);
    }

    public static String[] toWheelOptions(List<SchoolOption> list) {
        return names(list);
    }
}
