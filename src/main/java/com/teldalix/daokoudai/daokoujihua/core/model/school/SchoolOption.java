package com.teldalix.daokoudai.daokoujihua.core.model.school;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一所学校：{"id", "name"}
 */
public class SchoolOption implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static ArrayList<SchoolOption> parseList(JSONArray array) {
        ArrayList<SchoolOption> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            SchoolOption item = new SchoolOption();
            item.id = object.optInt("id");
            item.name = object.optString("name");
            list.add(item);
        }
        return list;
    }

    public static String[] toWheelOptions(List<SchoolOption> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }
}
