package com.zallarix.util;

import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;

import java.util.List;

/**
 * Bounds-checked list access: an index outside the list (or a null list) gives null instead of an
 * exception.
 */
public class ListUtil {

    public static <T> T get(List<T> list, int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /**
     * The wall with the id, or null when the list (or null) holds none.
     */
    public static PhotoWall getById(List<PhotoWall> walls, int id) {
        if (walls != null) {
            for (PhotoWall wall : walls) {
                if (wall != null && wall.getId() == id) {
                    return wall;
                }
            }
        }
        return null;
    }

    public static <T> T getItem(List<T> list, int position) {
        return get(list, position);
    }

    public static <T> T getItemAt(List<T> list, int position) {
        return get(list, position);
    }

    public static <T> T getSafe(List<T> list, int position) {
        return get(list, position);
    }

    public static <T> T getSafely(List<T> list, int position) {
        return get(list, position);
    }

    public static <T> T getItemSafe(List<T> list, int position) {
        return get(list, position);
    }

    public static <T> T getLast(List<T> list) {
        return list == null ? null : get(list, list.size() - 1);
    }

    /**
     * Removes the item at position; returns it, or null when the position is outside the list.
     */
    public static <T> T remove(List<T> list, int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.remove(position);
    }
}
