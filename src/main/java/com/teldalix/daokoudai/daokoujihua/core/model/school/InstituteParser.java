package com.teldalix.daokoudai.daokoujihua.core.model.school;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个学院：{"id", "name"}
 */
public class InstituteParser {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static ArrayList<InstituteParser> parseList(JSONArray array) {
        ArrayList<InstituteParser> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            InstituteParser item = new InstituteParser();
            item.id = object.optInt("id");
            item.name = object.optString("name");
            list.add(item);
        }
        return list;
    }

    public static String[] getInstituteNames(List<InstituteParser> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    public static String[] getInstituteIds(List<InstituteParser> list) {
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(list.get(i).getId());
        }
        return ids;
    }
}
