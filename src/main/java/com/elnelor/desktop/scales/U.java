/*
 * Draws a string so that a chosen point of its box, rather than the start of the baseline, lands
 * at (x, y). It shifts the position by the measured width and the font metrics before calling
 * canvas.drawText.
 */
package com.elnelor.desktop.scales;

import android.graphics.Canvas;
import android.graphics.Paint;

public class U {

    public enum Anchor {
        LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM,
        CENTER_TOP, CENTER_CENTER, CENTER_BOTTOM, CENTER_BASE,
        RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM, RIGHT_BASE
    }

    public static void drawText(String message, float x, float y, Canvas canvas, Paint paint, Anchor anchor) {
        float textWidth = paint.measureText(message);
        Paint.FontMetrics metrics = paint.getFontMetrics();

        // 横方向の調整
        switch (anchor) {
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
            case CENTER_BASE:
                // CENTER anchors halve the width and then fall through to the subtraction, moving
                // x by half the width; RIGHT anchors move it by the full width, and LEFT anchors
                // leave x unchanged. This assumes the paint aligns text to the left.
                textWidth /= 2;  // センタリング
            case RIGHT_TOP:
            case RIGHT_CENTER:
            case RIGHT_BOTTOM:
            case RIGHT_BASE:
                x -= textWidth;
        }

        // 縦方向の調整
        switch (anchor) {
            case CENTER_TOP:
            case RIGHT_TOP:
            case LEFT_TOP:
                y -= metrics.ascent;  // 上寄せ
                break;
            case CENTER_CENTER:
            case RIGHT_CENTER:
            case LEFT_CENTER:
                // Ascent is negative, so ascent -20 with descent 5 puts the baseline 7.5 below y.
                // The BASE anchors match no case here and keep y as the baseline.
                y -= (metrics.ascent + metrics.descent) / 2;  // 中央寄せ
                break;
            case CENTER_BOTTOM:
            case RIGHT_BOTTOM:
            case LEFT_BOTTOM:
                y -= metrics.descent;  // 下寄せ
                break;
        }

        canvas.drawText(message, x, y, paint);
    }
}
