package com.teldalix.daokoudai.daokoujihua.xml;

/**
 * Filled by XmlHelper; implementations need a public no-arg constructor.
 */
public interface XmlEntity {
  String[] getFieldNames();

  void setField(String name, String value);
}
