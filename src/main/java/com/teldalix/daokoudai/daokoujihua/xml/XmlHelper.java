/*
 * Pull-parses XML streams into XmlEntity objects and reads key and string values from plist files.
 * All four methods share the one static XmlPullParser made in the static block, and each resets it
 * with setInput at the start, so calls must not overlap across threads. Each call reads its stream
 * up to END_DOCUMENT. populate fills one entity from element text, and parseList builds one entity
 * per element from attributes. parseKeys and parseStringArray follow the current tag name and
 * whether it was just opened.
 */
package com.teldalix.daokoudai.daokoujihua.xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlHelper {
  public static XmlPullParser parser = null;
  /**
   * This is passed to every setInput call, so every stream is decoded as utf-8.
   */
  private static String encoding = "utf-8";
  
  static {
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      parser = factory.newPullParser();
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * 通过XmlPullParser填充实体对象数据
   * @param in
   * @param obj 作为参数的实体对象，用来作为指定标签的索引对象
   * @throws Exception
   */
  public static <T extends XmlEntity> void populate(InputStream in, T obj) throws Exception {
    parser.setInput(in, encoding);
    int eventType = parser.getEventType();
    String[] attrList = obj.getFieldNames();//实体类的字段列表，数组项是要从xml文件中解析的标签名
    // tagName is cleared on END_TAG, so text that follows a closing tag, such as whitespace
    // between siblings, is never assigned.
    String tagName = null;
    while (eventType != parser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          tagName = parser.getName();
          break;
        case XmlPullParser.END_TAG:
          tagName = null;
          break;
        case XmlPullParser.TEXT:
          for (int i = 0; i < attrList.length; i++) {
            if (attrList[i].equals(tagName)) {
              // A repeated tag calls setField again: <name>a</name><name>b</name> passes a and
              // then b.
              obj.setField(tagName, parser.getText());
            }
          }
          break;
        default:
          break;
      }
      eventType = parser.next();
    }
  }

  /**
   * 通过XmlPullParser解析xml文件流为实体类的数组
   * @param in 要解析的xml文件输入流
   * @param obj 作为参数的实体对象，用来作为索引对象
   * @throws Exception
   */
  public static <T extends XmlEntity> List<T> parseList(InputStream in, T obj) throws Exception {
    parser.setInput(in, encoding);
    int eventType = parser.getEventType();
    List<T> objList = new ArrayList<T>();
    String[] attrList = obj.getFieldNames();//实体类的字段列表，数组项是要从xml文件中解析的标签名
    String name = null;
    String attrValue = null;
    // Records whether any listed attribute was present on the current element.
    boolean hasValue = false;
    while (eventType != parser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_DOCUMENT:
          break;
        case XmlPullParser.START_TAG:
          name = parser.getName();
          if (name != null && !name.equals("")) {
            hasValue = false;
            for (int i = 0; i < attrList.length; i++) {
              attrValue = parser.getAttributeValue(null, attrList[i]);
              // Same as hasValue = hasValue || attrValue != null.
              hasValue = attrValue == null ? hasValue || false : hasValue || true;
              // setField is called with null when an attribute is missing.
              obj.setField(attrList[i], attrValue);
            }
            if (hasValue) {
              // For example, with fields id and title, <item id="3"/> is added with title null,
              // while an element carrying neither attribute is skipped.
              objList.add(obj);
            }
            // Each start tag is followed by a fresh instance, so list entries are distinct objects
            // and the passed obj serves only the first tag. T needs a public no-argument
            // constructor, or newInstance throws.
            obj = (T) obj.getClass().getConstructor().newInstance();
          }
          break;
        default:
          break;
      }
      eventType = parser.next();
    }
    return objList;
  }
  
  /**
   * 解析取得plist文件根dict节点的所有key节点
   * @param in 要解析的plist文件输入流
   */
  public static ArrayList<String> parseKeys(InputStream in) throws Exception {
    parser.setInput(in, encoding);
    int eventType = parser.getEventType();
    String tagName = null;
    boolean isStartTag = false;
    ArrayList<String> ret = new ArrayList<String>();
    while (eventType != parser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          tagName = parser.getName();
          // isStartTag stays true until the next END_TAG, so only text right after an opening
          // <key> is collected, not whitespace after </key>.
          isStartTag = true;
          break;
        case XmlPullParser.END_TAG:
          tagName = parser.getName();
          isStartTag = false;
          break;
        case XmlPullParser.TEXT:
          String value = parser.getText();
          if (tagName != null && value != null && tagName.equals("key") && isStartTag) {
            ret.add(value);
          }
          break;
        default:
          break;
      }
      eventType = parser.next();
    }
    return ret;
  }
  
  /**
   * 解析取得plist文件中key节点名字为给定字段的紧邻array节点下的所有string节点
   * @param in 要解析的plist文件输入流
   * @param keyValue 节点key的值
   */
  public static ArrayList<String> parseStringArray(InputStream in, String keyValue) throws Exception {
    parser.setInput(in, encoding);
    int eventType = parser.getEventType();
    String tagName = null;
    boolean isArrayTag = false;
    boolean isStartTag = false;
    ArrayList<String> ret = new ArrayList<String>();
    while (eventType != parser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          tagName = parser.getName();
          isStartTag = true;
          break;
        case XmlPullParser.END_TAG:
          tagName = parser.getName();
          isStartTag = false;
          // Closing the array after a matched key stops collection until another key with the same
          // value appears.
          if (tagName != null && tagName.equals("array") && isArrayTag) {
            isArrayTag = false;
            isStartTag = false;
          }
          break;
        case XmlPullParser.TEXT:
          String value = parser.getText();
          if (tagName != null && value != null) {
            // A matching key turns collection on; the break leaves the switch, so the key's own
            // text is not tested as a string.
            if (tagName.equals("key") && value.equals(keyValue)) {
              isArrayTag = true;
              break;
            }
            // With keyValue letters,
            // <key>letters</key><array><string>a</string><string>b</string></array> yields [a, b].
            if (tagName.equals("string") && isArrayTag && isStartTag) {
              ret.add(value);
            }
          }
          break;
        default:
          break;
      }
      eventType = parser.next();
    }
    return ret;
  }
}
