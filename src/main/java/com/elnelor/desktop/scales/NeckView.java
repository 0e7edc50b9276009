/*
 * Draws a fretboard with the notes of one scale marked on it. Callers set the fret count, key,
 * scale, tuning and label options through setters; each setter stores the value and calls
 * invalidate(), so the next onDraw uses it. onDraw derives one cell size from the view size and
 * then paints in layers, so later layers cover earlier ones: tuning names at the left, the neck
 * image, translucent fret markers, fret and string lines, fret numbers, and last the note markers
 * with their labels. All steps share one Paint, so each step sets the color, alignment or alpha it
 * needs.
 */
package com.elnelor.desktop.scales;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NeckView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bmpPosBlack;
    private Bitmap bmpPosRed;
    private Bitmap bmpPosPurple;
    /**
     * Number of frets drawn after the open position; frets 0 through fretNum get numbers and note
     * markers.
     */
    private int fretNum;
    /**
     * Root offset in semitones; note numbers run from 1 to 12, and the root's note number is key +
     * 1.
     */
    private int key;
    /**
     * Key into Consts.SCALE_MAP; a value that is not in the map makes onDraw draw nothing.
     */
    private int mScale;
    /**
     * Open-string note number (1 to 12) for each string, with index 0 drawn as the top row.
     */
    private int[] tuning;
    private int positionTextFormat;
    private int textOption;
    private int textOption2;

    public NeckView(Context context) {
        this(context, null);
    }

    public NeckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Decodes the three note markers at resource size; it runs from the constructor and again from
     * drawNotes before each rescale.
     */
    private void init() {
        Resources resources = getResources();
        bmpPosBlack = BitmapFactory.decodeResource(resources, R.drawable.position_black);
        bmpPosRed = BitmapFactory.decodeResource(resources, R.drawable.position_red);
        bmpPosPurple = BitmapFactory.decodeResource(resources, R.drawable.position_purple);
    }

    public void setFretNum(int inFretNum) {
        fretNum = inFretNum;
        invalidate();
    }

    public void setKey(int inKey) {
        key = inKey;
        invalidate();
    }

    public void setScale(int inScale) {
        mScale = inScale;
        invalidate();
    }

    public void setPositionTextFormat(int inPositionTextFormat) {
        positionTextFormat = inPositionTextFormat;
        invalidate();
    }

    public void setTextOption(int option) {
        textOption = option;
        invalidate();
    }

    public void setTextOption2(int option2) {
        textOption2 = option2;
        invalidate();
    }

    /**
     * Keeps the caller's array itself, so later changes to it show up on the next draw.
     */
    public void setTuning(int[] inTuning) {
        tuning = inTuning;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a tuning or a known scale nothing is drawn, not even the neck.
        if (tuning == null) {
            return;
        }
        Integer[] scalePattern = Consts.SCALE_MAP.get(this.mScale);
        if (scalePattern == null) {
            return;
        }

        // Cell size in pixels; every offset below derives from it, e.g. fretSize 60 gives marginY
        // 30, doubleDotWidth 12, neckWidth 48, offset 6.
        int fretSize = calculateCircleSize();
        int marginY = fretSize / 2;
        int doubleDotWidth = (int) (fretSize * 0.2);
        int neckWidth = fretSize - doubleDotWidth;
        int offset = (int) (fretSize * 0.1);

        drawTuning(canvas, marginY, fretSize);
        drawNeckBackground(canvas, fretSize, marginY, doubleDotWidth, neckWidth, offset);
        drawFretMarkers(canvas, fretSize, marginY, doubleDotWidth, neckWidth, offset);
        drawStrings(canvas, fretSize, marginY, doubleDotWidth, neckWidth, offset);
        drawFretNumbers(canvas, fretSize, marginY, doubleDotWidth, neckWidth, offset);
        drawNotes(canvas, scalePattern, fretSize, marginY, doubleDotWidth, neckWidth, offset);
    }

    /**
     * The cell fits fretNum + 2 cells across the width, and past 12 frets the height split over
     * strings + 1 rows also caps it. For example, width 1000 with 12 frets gives 1000 / 14 = 71,
     * and 15 frets on a 600-high six-string view gives min(600 / 7, 1000 / 17) = min(85, 58) = 58.
     */
    private int calculateCircleSize() {
        return (fretNum > 12) ? 
                Math.min(getHeight() / (tuning.length + 1), getWidth() / (fretNum + 2)) :
                getWidth() / (fretNum + 2);
    }

    private void drawTuning(Canvas canvas, int marginY, int fretSize) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(fretSize / 2f);
        paint.setTextAlign(Paint.Align.LEFT);
        String[] scaleStr = getScaleString();
        for (int i = 0; i < tuning.length; i++) {
            int y = marginY + i * fretSize;
            // Tuning values are 1-based note numbers, so each must index into the name array or
            // the lookup throws.
            String note = scaleStr[tuning[i] - 1];
            U.drawText(note, 0, y, canvas, paint, U.Anchor.LEFT_CENTER);
        }
    }

    private void drawNeckBackground(Canvas canvas, int fretSize, int marginY, int doubleDotWidth, int neckWidth, int offset) {
        // The neck image is decoded and scaled again on every draw: fretNum cells wide and one
        // cell high for each gap between strings.
        Bitmap bmpNeck = BitmapFactory.decodeResource(getResources(), R.drawable.neck);
        bmpNeck = Bitmap.createScaledBitmap(bmpNeck, fretNum * fretSize, (tuning.length - 1) * fretSize, false);
        // Because doubleDotWidth + neckWidth equals fretSize, the left edge is 2 * fretSize +
        // offset, which is the fret-1 line in drawStrings; the top is the first string's row.
        canvas.drawBitmap(bmpNeck, fretSize + doubleDotWidth + neckWidth + offset, marginY, paint);
    }

    private void drawFretMarkers(Canvas canvas, int fretSize, int marginY, int doubleDotWidth, int neckWidth, int offset) {
        paint.setColor(Color.GREEN);
        paint.setAlpha(127);

        int[] fretMarkers = {3, 5, 7, 9, 12, 15};
        for (int fret : fretMarkers) {
            // Only markers within the drawn frets appear, and the box for fret f spans from line f
            // to line f + 1. With fretSize 60, fret 3 lies between x 246 and 306.
            if (fret <= fretNum) {
                int left = fret * fretSize + doubleDotWidth + neckWidth + offset;
                int top = marginY;
                int right = (fret + 1) * fretSize + doubleDotWidth + neckWidth + offset;
                int bottom = marginY + (tuning.length - 1) * fretSize;
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
        // Returns the shared paint to full opacity for the steps that follow.
        paint.setAlpha(255);
    }

    private void drawStrings(Canvas canvas, int fretSize, int marginY, int doubleDotWidth, int neckWidth, int offset) {
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);

        for (int fret = 0; fret <= fretNum + 1; fret++) {
            // The open line sits doubleDotWidth to the left of the fret-1 line, giving two close
            // lines at the nut (x 114 and 126 for fretSize 60). Lines run up to fretNum + 1 to
            // close the last fret's cell.
            int x = (fret == 0 ? fretSize + neckWidth : fret * fretSize + doubleDotWidth + neckWidth) + offset;
            // Runs from the first string's row to tuning.length * fretSize - marginY, which is the
            // last string's row when fretSize is even.
            canvas.drawLine(x, marginY, x, tuning.length * fretSize - marginY, paint);
        }

        for (int i = 0; i < tuning.length; i++) {
            // Only the outer strings reach back to the open line, which joins the two nut lines at
            // top and bottom; inner strings start at the fret-1 line.
            int startX = (i == 0 || i == tuning.length - 1) ?
                    fretSize + neckWidth + offset :
                    fretSize + doubleDotWidth + neckWidth + offset;
            // Every string ends at (fretNum + 2) * fretSize + offset, the last vertical line.
            int endX = fretSize + fretNum * fretSize + doubleDotWidth + neckWidth + offset;
            int y = marginY + i * fretSize;

            canvas.drawLine(startX, y, endX, y, paint);
        }
    }

    private void drawFretNumbers(Canvas canvas, int fretSize, int marginY, int doubleDotWidth, int neckWidth, int offset) {
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        // One row below the last string; the text size still comes from drawTuning because the
        // paint is shared.
        int y = marginY + tuning.length * fretSize;

        for (int fret = 0; fret <= fretNum; fret++) {
            // Each number is centered in the cell to the right of its fret line, and 0 sits left
            // of the nut. With fretSize 60, 0 lands at x 84 and 1 at x 156.
            int x = (fret == 0 ? fretSize / 2 + neckWidth : fret * fretSize + fretSize / 2 + doubleDotWidth + neckWidth) + offset;
            canvas.drawText(String.valueOf(fret), x, y, paint);
        }
    }

    private void drawNotes(Canvas canvas, Integer[] scalePattern, int fretSize, int marginY, int doubleDotWidth, int neckWidth, int offset) {
        List<Integer> posNoteNumList = new ArrayList<>();
        List<Integer> posNoteIndexList = new ArrayList<>();

        for (int i = 0; i < scalePattern.length; i++) {
            if (scalePattern[i] != 0) {
                // Pattern index i is the number of semitones above the root, and its note number
                // wraps into 1 to 12: key 10 with i = 4 gives 14 % 12 + 1 = 3. posNoteIndexList
                // keeps i at the same position as its note number.
                posNoteNumList.add((this.key + i) % 12 + 1);
                posNoteIndexList.add(i);
            }
        }

        // The markers are decoded again and rescaled only when the cell size changes, so each size
        // is scaled from the full images.
        if (bmpPosBlack.getWidth() != fretSize) {
            init();
            bmpPosBlack = Bitmap.createScaledBitmap(bmpPosBlack, fretSize, fretSize, false);
            bmpPosRed = Bitmap.createScaledBitmap(bmpPosRed, fretSize, fretSize, false);
            bmpPosPurple = Bitmap.createScaledBitmap(bmpPosPurple, fretSize, fretSize, false);
        }

        String[] scaleStr = getScaleString();
        String[] intervalStr = getIntervalString();

        for (int i = 0; i < tuning.length; i++) {
            for (int fret = 0; fret <= fretNum; fret++) {
                // Fretted notes wrap the same way: open note 11 at fret 3 gives 13 % 12 + 1 = 2.
                int noteNum = (tuning[i] + fret - 1) % 12 + 1;
                if (posNoteNumList.contains(noteNum)) {
                    drawNote(canvas, i, fret, noteNum, posNoteNumList, posNoteIndexList, scaleStr, intervalStr, fretSize, marginY, doubleDotWidth, neckWidth, offset);
                }
            }
        }
    }

    private void drawNote(Canvas canvas, int stringId, int fret, int noteNum, List<Integer> posNoteNumList, List<Integer> posNoteIndexList, String[] scaleStr, String[] intervalStr, int fretSize, int marginY, int doubleDotWidth, int neckWidth, int offset) {
        // For fret f the marker's left edge is fret line f and its top is marginY above the string
        // row, so the square centers on the string inside that cell. The open-position marker ends
        // at the open line.
        int offsetX = fret == 0 ? offset + neckWidth : offset + neckWidth + fret * fretSize + doubleDotWidth;
        int offsetY = stringId * fretSize;

        // The root, note number key + 1, uses the red marker, tension notes the purple one and every
        // other note the black one.
        Bitmap bmpPos = noteNum == this.key + 1 ? bmpPosRed : (isTensionNote(noteNum, posNoteIndexList) ? bmpPosPurple : bmpPosBlack);

        canvas.drawBitmap(bmpPos, offsetX, offsetY, paint);
        // Label text is black on the red root marker and white on the others.
        paint.setColor(noteNum == this.key + 1 ? Color.BLACK : Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        int x = (fret == 0 ? fretSize / 2 + neckWidth : fretSize / 2 + doubleDotWidth + neckWidth + fret * fretSize) + offset;
        int y = marginY + stringId * fretSize;

        // Any positionTextFormat other than POSITION_TEXT_SCALE or POSITION_TEXT_INTERVAL leaves
        // the label empty, so only the marker shows.
        String str = "";
        if (positionTextFormat == Consts.POSITION_TEXT_SCALE) {
            str = scaleStr[noteNum - 1];
        } else if (positionTextFormat == Consts.POSITION_TEXT_INTERVAL) {
            // The first degree with this note number supplies the interval name, indexed by its
            // semitone offset rather than its list position.
            int intervalIndex = posNoteNumList.indexOf(noteNum);
            if (intervalIndex != -1) {
                int index = posNoteIndexList.get(intervalIndex);
                str = intervalStr[index];
            }
        }

        // LEFT_CENTER leaves x alone, so the CENTER alignment set above centers the label
        // horizontally, while the anchor centers it on the string row.
        U.drawText(str, x, y, canvas, paint, U.Anchor.LEFT_CENTER);
    }

    private boolean isTensionNote(int noteNum, List<Integer> posNoteIndexList) {
        // Semitones from the root to this note, 0 to 11 for keys 0 to 11; key 9 with noteNum 1
        // gives (1 - 10 + 12) % 12 = 3.
        int interval = (noteNum - (this.key + 1) + 12) % 12;
        // Interval 3 counts as tension only when the pattern has both semitone 3 and semitone 4;
        // intervals 1, 2, 5, 6, 8 and 9 always count.
        return (interval == 3 && posNoteIndexList.contains(3) && posNoteIndexList.contains(4)) ||
                (interval == 1 || interval == 2 || interval == 5 || interval == 6 || interval == 8 || interval == 9);
    }

    private String[] getScaleString() {
        // Note names come from scaleStringFrat when textOption is 0 and from scaleString
        // otherwise; getIntervalString chooses between its two arrays the same way by textOption2.
        int stringArrayId = textOption == 0 ? R.array.scaleStringFrat : R.array.scaleString;
        return getResources().getStringArray(stringArrayId);
    }

    private String[] getIntervalString() {
        int stringArrayId = textOption2 == 0 ? R.array.intervalString : R.array.intervalStringTension;
        return getResources().getStringArray(stringArrayId);
    }
}
