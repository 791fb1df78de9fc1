package com.teldalix.daokoudai.daokoujihua.core.model.school;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个省或市：{"id", "name"}
 */
public class RegionInfo {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static ArrayList<RegionInfo> parseList(JSONArray array) {
        ArrayList<RegionInfo> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            RegionInfo item = new RegionInfo();
            item.id = object.optInt("id");
            item.name = object.optString("name");
            list.add(item);
        }
        return list;
    }

    public static String[] toWheelOptions(List<RegionInfo> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }
}
