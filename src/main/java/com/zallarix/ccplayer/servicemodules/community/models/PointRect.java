/*
 * Turns an underscore-separated text into a rectangle, reading at most four numeric parts in the
 * order x, y, width, height.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

/**
 * A rectangle a page event names, written "x_y" or "x_y_width_height" (for example "364_152").
 */
public class PointRect {

    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * Missing or unparsable parts stay 0.
     */
    public static PointRect getPointRect(String text) {
        PointRect rect = new PointRect();
        if (text == null) {
            return rect;
        }
        String[] parts = text.split("_");
        int[] values = new int[4];
        // Parts beyond the fourth are ignored. With "364_152", width and height stay 0.
        for (int i = 0; i < parts.length && i < 4; i++) {
            try {
                // parseDouble accepts decimals and the cast truncates, so "1.9_2" gives x 1 and y
                // 2.
                values[i] = (int) Double.parseDouble(parts[i].trim());
            } catch (NumberFormatException e) {
                values[i] = 0;
            }
        }
        rect.x = values[0];
        rect.y = values[1];
        rect.width = values[2];
        rect.height = values[3];
        return rect;
    }
}
