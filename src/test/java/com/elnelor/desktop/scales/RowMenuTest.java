/*
 * Drives the long-press row menu and the drag handle through AppDriver, with two rows, C Major and
 * E♭ Dorian, added before each test. Menu items that open a screen (Setting, Zoom) are followed by
 * started(), which builds that activity from the intent main sent, and by handBack(), which
 * returns its result. Items that act in place are checked through names(). Gestures are raw
 * MotionEvents sent to a window's decor view with times set by hand.
 */
package com.elnelor.desktop.scales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/** The row menu's items and reordering by the drag handle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RowMenuTest {
    /**
     * A field initialiser, so each test builds a fresh MainActivity.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void twoRows() {
        app.addRow(0, "Major");
        app.addRow(3, "Dorian");
    }

    /**
     * Down time and event time are both set to at, so the caller sets every gap between events
     * itself.
     */
    private static void touch(View on, int action, float x, float y, long at) {
        on.dispatchTouchEvent(MotionEvent.obtain(at, at, action, x, y, 0));
    }

    @Test
    public void settingEditsTheLongPressedRowInPlace() {
        // chooseFromMenu returns the titles it found, in order, so this checks the menu's contents
        // before choosing Setting.
        assertEquals(Arrays.asList("Setting", "Copy", "Delete", "Delete all", "Zoom", "Cancel"),
                app.chooseFromMenu(1, "Setting"));
        Setting setting = app.started(Setting.class);
        Spinner key = setting.findViewById(R.id.spinner);
        // Setting opens with the long-pressed row's own key and scale (3, Dorian), not with
        // defaults.
        assertEquals(3, key.getSelectedItemPosition());
        assertEquals("Dorian", ((Spinner) setting.findViewById(R.id.spinner2)).getSelectedItem());
        // Key 2 is D. Set then replaces row 1 in place rather than appending, as the next names()
        // shows.
        key.setSelection(2);
        app.set(setting);
        assertEquals(Arrays.asList("C Major", "D Dorian"), app.names());

        app.chooseFromMenu(0, "Setting");
        Setting cancelled = app.started(Setting.class);
        // Cancel on Setting, handed back, must leave both rows as they were.
        cancelled.findViewById(R.id.btCancel).performClick();
        app.handBack(cancelled);
        app.chooseFromMenu(0, "Cancel");
        // The Cancel menu item must start no activity, so nothing is queued here.
        assertNull(shadowOf(app.main).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("C Major", "D Dorian"), app.names());
    }

    @Test
    public void copyIsInsertedAfterTheRowWithItsOwnTuning() {
        // The copy is placed right after its source, ahead of E♭ Dorian.
        app.chooseFromMenu(0, "Copy");
        assertEquals(Arrays.asList("C Major", "C Major", "E♭ Dorian"), app.names());
        app.chooseFromMenu(1, "Setting");
        Setting copy = app.started(Setting.class);
        // A half step up on the copy at row 1 must leave row 0's tuning unchanged. Standard tuning
        // still shows on the original, so the two rows do not share one tuning.
        copy.findViewById(R.id.btHalfUp).performClick();
        app.set(copy);
        app.chooseFromMenu(0, "Setting");
        Setting original = app.started(Setting.class);
        assertEquals(Arrays.asList("E", "B", "G", "D", "A", "E"), AppDriver.shownTuning(original, 6));
    }

    @Test
    public void deleteRemovesThatRowOnly() {
        // The third row lands at index 2, so deleting index 1 removes only E♭ Dorian.
        app.addRow(9, "Pentatonic Minor");
        app.chooseFromMenu(1, "Delete");
        assertEquals(Arrays.asList("C Major", "A Pentatonic Minor"), app.names());
        assertEquals(2, app.list().getCount());
    }

    @Test
    public void deleteAllAsksFirst() {
        app.chooseFromMenu(0, "Delete all");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the positive button is labelled Cancel and keeps the rows. The negative
        // button is the one that deletes them all.
        assertEquals("Cancel", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, app.list().getCount());

        app.chooseFromMenu(1, "Delete all");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Collections.emptyList(), app.names());
    }

    @Test
    public void zoomShowsTheRowAt15FretsAndADoubleTapClosesIt() {
        app.chooseFromMenu(1, "Zoom");
        Zoom zoom = app.started(Zoom.class);
        assertEquals("E♭ Dorian", ((TextView) zoom.findViewById(R.id.scaletext)).getText().toString());
        // Drawn at 15 frets. The last plain text is the highest fret number, and there are 6 fret
        // markers against 5 at 12 frets.
        DrawLog drawn = new DrawLog(zoom.findViewById(R.id.zoom), 15, 6);
        assertEquals("15", drawn.texts.get(drawn.texts.size() - 1));
        assertEquals(6, drawn.fretMarkers);
        // String 5, fret 11 is E♭, the root, so it is red with a black label.
        assertEquals("red E♭ black", drawn.note(5, 11));

        // Two 50 ms taps at one point, with the second down 150 ms after the first, make a double
        // tap. It must finish Zoom.
        long now = SystemClock.uptimeMillis();
        View screen = zoom.getWindow().getDecorView();
        touch(screen, MotionEvent.ACTION_DOWN, 300, 200, now);
        touch(screen, MotionEvent.ACTION_UP, 300, 200, now + 50);
        touch(screen, MotionEvent.ACTION_DOWN, 300, 200, now + 150);
        touch(screen, MotionEvent.ACTION_UP, 300, 200, now + 200);
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void draggingARowByItsHandleMovesIt() {
        // The press starts 10 px inside the handle's top-left corner, in window coordinates, so it
        // lands on the handle.
        View handle = app.list().getChildAt(0).findViewById(R.id.drag_handle);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + 10;
        float y = at[1] + 10;
        View screen = app.main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        touch(screen, MotionEvent.ACTION_DOWN, x, y, now);
        // Twenty moves of 12 px, 20 ms apart, carry the finger 240 px down. Idling before each
        // move lets the list's drag animation run, and the release comes at the last position.
        for (int step = 1; step <= 20; step++) {
            AppDriver.idle();
            touch(screen, MotionEvent.ACTION_MOVE, x, y + step * 12, now + step * 20);
        }
        touch(screen, MotionEvent.ACTION_UP, x, y + 240, now + 500);
        assertEquals(Arrays.asList("E♭ Dorian", "C Major"), app.names());
    }
}
