/*
 * Holds a picture reference and a name, built from one JSON object by parse and kept Serializable.
 */
package com.teldalix.daokoudai.daokoujihua.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItem implements Serializable {
	private String picture;
	private String name;

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture() {
		return picture;
	}

	public String getName() {
		return name;
	}

	/**
	 * A missing picture or name key throws JSONException, which is turned into a null result
	 * rather than a half-filled item.
	 */
	public static ImageItem parse(JSONObject json) {
		final ImageItem imageItem = new ImageItem();
		try {
			imageItem.picture = json.getString("picture");
			imageItem.name = json.getString("name");
		} catch (JSONException e) {
			return null;
		}
		return imageItem;
	}
}
