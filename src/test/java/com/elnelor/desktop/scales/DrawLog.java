/*
 * Renders a NeckView onto an offscreen bitmap sized from the fret and string counts, and records
 * what the view painted by overriding three Canvas calls. A CELL-square bitmap counts as a note
 * marker: its place and centre colour wait for the next drawText, which joins them with the label
 * and the label's paint colour into notes. Text drawn with no marker waiting goes into texts, in
 * order. Rects in half-transparent green count as fret markers. The constructor lays out and draws
 * the view at once, so every field is filled when it returns.
 */
package com.elnelor.desktop.scales;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws a NeckView at a real size, 100 pixels a cell, and keeps what it drew: each note marker by
 * string and fret as "colour label labelColour", the other texts in order, the fret-marker rects.
 */
final class DrawLog extends Canvas {
    static final int CELL = 100;
    final Map<String, String> notes = new HashMap<>();
    final List<String> texts = new ArrayList<>();
    int fretMarkers;
    private String markerPlace;
    private String markerColour;

    /**
     * The bitmap is (frets + 2) cells wide and (strings + 1) cells high, so 12 frets and 6 strings
     * give 1400 × 700. The view is laid out to exactly that size before draw, so its cells come
     * out CELL pixels apart.
     */
    DrawLog(View neck, int frets, int strings) {
        super(Bitmap.createBitmap((frets + 2) * CELL, (strings + 1) * CELL, Bitmap.Config.ARGB_8888));
        neck.layout(0, 0, getWidth(), getHeight());
        neck.draw(this);
    }

    /**
     * Returns null where no marker was drawn, which the tests use for notes outside the scale.
     */
    String note(int string, int fret) {
        return notes.get(string + "," + fret);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        // Only bitmaps exactly CELL square are taken as markers. The fret comes from left / CELL −
        // 1.1, rounded and held at 0 or above: left 250 gives 1.4, so fret 1, and left 0 gives −1,
        // so fret 0. The string row is top / CELL truncated, so top 230 gives row 2.
        if (bitmap.getWidth() == CELL && bitmap.getHeight() == CELL) {
            int fret = Math.max(0, Math.round(left / CELL - 1.1f));
            markerPlace = (int) (top / CELL) + "," + fret;
            markerColour = colour(bitmap.getPixel(CELL / 2, CELL / 2));
        }
        super.drawBitmap(bitmap, left, top, paint);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        // Clearing the waiting place makes only the first text after a marker its label. Any later
        // text goes to texts.
        if (markerPlace != null) {
            notes.put(markerPlace, markerColour + " " + text + " " + colour(paint.getColor()));
            markerPlace = null;
        } else {
            texts.add(text);
        }
        super.drawText(text, x, y, paint);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        // Equality is exact, alpha included, so a green of any other opacity is not counted.
        if (paint.getColor() == Color.argb(127, 0, 255, 0)) {
            fretMarkers++;
        }
        super.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Colours not named here come back as the ARGB value in hex, so a mismatch shows the raw
     * colour.
     */
    private static String colour(int argb) {
        switch (argb) {
            case Color.BLACK: return "black";
            case Color.WHITE: return "white";
            case 0xFFFF5252: return "red";
            case 0xFF8E24AA: return "purple";
            default: return Integer.toHexString(argb);
        }
    }
}
