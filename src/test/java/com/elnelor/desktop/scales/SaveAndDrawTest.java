/*
 * Checks that the list survives the activity being destroyed, and checks the NeckView diagrams
 * through DrawLog. In the restart test, the first driver's activity is taken down to destroy and a
 * second AppDriver must show the same rows, the same markers for the first row, and the last key
 * and scale when Add is pressed. The drawing tests add rows with chosen label options, then read
 * markers by string and fret. On the first string, open E, fret n is n half steps above E.
 */
package com.elnelor.desktop.scales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Fragment;
import android.app.FragmentManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Map;

/** Saving and restoring the list, and the diagram NeckView draws for a row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndDrawTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void rowsTheirDiagramsAndTheLastSettingsComeBackAfterARestart() {
        // rdInterval labels markers with intervals instead of note names.
        app.addRow(9, "Pentatonic Minor", R.id.rdInterval);
        app.addRow(3, "Dorian");
        // Recorded before the restart, so the later drawing is compared with what was shown
        // before.
        Map<String, String> drawn = new DrawLog(app.neck(0), 12, 6).notes;
        // Running pause, stop and destroy in order lets anything the app writes on the way out
        // happen before the second driver starts.
        app.controller.pause().stop().destroy();

        AppDriver again = new AppDriver();
        assertEquals(Arrays.asList("A Pentatonic Minor", "E♭ Dorian"), again.names());
        assertEquals(drawn, new DrawLog(again.neck(0), 12, 6).notes);
        Setting setting = again.add();
        // Add after the restart opens with the key and scale of the last row set, 3 and Dorian.
        assertEquals(3, ((Spinner) setting.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("Dorian", ((Spinner) setting.findViewById(R.id.spinner2)).getSelectedItem());
    }

    @Test
    public void aListViewMadeAgainForTheSameFragmentShowsEachRowOnce() {
        app.addRow(3, "Dorian");
        FragmentManager fragments = app.main.getFragmentManager();
        // The list fragment is found by the tag "dslvTag". Detaching and attaching it again
        // rebuilds its view with the same fragment, and the rows must not show up twice.
        Fragment list = fragments.findFragmentByTag("dslvTag");
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        assertEquals(Arrays.asList("E♭ Dorian"), app.names());
    }

    @Test
    public void cMajorMarksTheRootRedTensionsPurpleAndTheRestBlack() {
        app.addRow(0, "Major");
        DrawLog drawn = new DrawLog(app.neck(0), 12, 6);
        // 12 frets draw 5 fret markers.
        assertEquals(5, drawn.fretMarkers);
        assertEquals("black E white", drawn.note(0, 0));
        assertEquals("purple F white", drawn.note(0, 1));
        // Fret 2 on the E string is F♯, which is not in C major, so no marker is drawn.
        assertNull(drawn.note(0, 2));
        assertEquals("black G white", drawn.note(0, 3));
        assertEquals("purple A white", drawn.note(0, 5));
        assertEquals("black B white", drawn.note(0, 7));
        assertEquals("red C black", drawn.note(0, 8));
        assertEquals("purple D white", drawn.note(0, 10));
        assertEquals("black E white", drawn.note(0, 12));
        // Seven notes in frets 0 to 11 on each string, and its open note again at 12.
        assertEquals(8 * 6, drawn.notes.size());
    }

    @Test
    public void intervalLabelsArePlainOrTension() {
        app.addRow(9, "Pentatonic Minor", R.id.rdInterval);
        app.addRow(9, "Pentatonic Minor", R.id.rdInterval, R.id.rdOption2_2);
        DrawLog plain = new DrawLog(app.neck(0), 12, 6);
        // A pentatonic minor on string 5, open E: fret 0 (E) is the 5 and fret 5 (A) is the root,
        // drawn red.
        assertEquals("black 5 white", plain.note(5, 0));
        assertEquals("black ♭7 white", plain.note(5, 3));
        assertEquals("red R black", plain.note(5, 5));
        assertEquals("black ♭3 white", plain.note(5, 8));
        // Fret 10 (D) is labelled 4 here. The second row, with rdOption2_2, labels the same note
        // 11.
        assertEquals("purple 4 white", plain.note(5, 10));
        assertEquals("purple 11 white", new DrawLog(app.neck(1), 12, 6).note(5, 10));
    }

    @Test
    public void theMinorThirdIsATensionOnlyBesideAMajorThird() {
        // rdOption2 gives sharp names, so fret 11 on the E string reads D♯ rather than E♭.
        app.addRow(0, "Major Blues", R.id.rdOption2);
        app.addRow(0, "Minor", R.id.rdNothing);
        assertEquals("purple D♯ white", new DrawLog(app.neck(0), 12, 6).note(0, 11));
        // With rdNothing the marker is still drawn but its label is empty, hence the two spaces.
        // In Minor this minor third is black; in Major Blues, beside a major third, it is purple.
        assertEquals("black  white", new DrawLog(app.neck(1), 12, 6).note(0, 11));
    }

    @Test
    public void halfWholeDiminishedStartsWithAHalfStep() {
        app.addRow(0, "Half Whole Diminished");
        DrawLog drawn = new DrawLog(app.neck(0), 12, 6);
        // From C the scale's second note is a half step up: D♭ at fret 9 on the E string. D, at
        // fret 10, gets no marker.
        assertEquals("purple D♭ white", drawn.note(0, 9));
        assertNull(drawn.note(0, 10));
    }
}
