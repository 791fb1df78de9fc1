package com.teldalix.daokoudai.daokoujihua.common.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class CollectionUtils {
    /**
     * List 转 数组
     *
     * @param list  {@code List} 列表，不能为空
     * @param array 声明的数组
     * @param <T>
     * @return 包含 {@code List} 内容的数组
     */
    public static <T> T[] listToArray(List<T> list, T[] array) {
        if (list == null) {
            throw new NullPointerException("list不能为空");
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // array must be at least list.size() long, or this throws
            // ArrayIndexOutOfBoundsException. Slots past the list keep their old values.
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * HashSet 转 数组
     *
     * @param set   {@code HashSet}，不能为空
     * @param array 声明的数组
     * @param <T>
     * @return 包含 {@code HashSet} 内容的数组
     */
    public static <T> T[] setToArray(HashSet<T> set, T[] array) {
        if (set == null) {
            throw new NullPointerException("list不能为空");
        }
        // A too-short array is replaced by a new one. Element order follows the set's iteration,
        // not insertion.
        return set.toArray(array);
    }

    /**
     * 数组转 List
     *
     * @param array 数组
     * @param <T>
     * @return 包含 {@code 数组} 的 内容的 {@code List}
     */
    public static <T> List<T> asList(T[] array) {
        if (array == null) {
            throw new NullPointerException("array不能为空");
        }
        return Arrays.asList(array);
    }
}
