/*
 * Parses province or city entries and turns them into name labels for a wheel picker, in list
 * order.
 */
package com.teldalix.daokoudai.daokoujihua.core.model.school;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个省或市：{"id", "name"}
 */
public class RegionInfo extends NamedItem {

    public static ArrayList<RegionInfo> parseList(JSONArray array) {
        return parseList(array, RegionInfo::new);
    }

    public static String[] toWheelOptions(List<RegionInfo> list) {
        return names(list);
    }
}
