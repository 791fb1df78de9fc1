/*
 * Holds an arbitrary object paired with an integer index. Both can be replaced after construction,
 * and nothing checks the index against any range.
 */
package com.teldalix.daokoudai.daokoujihua.common.holder;

public class IndexedValue
{
    private Object value;

    private int index;

    public IndexedValue(Object value, int index)
    {
        this.value = value;
        this.index = index;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }
}
