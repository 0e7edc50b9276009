/*
 * Exercises the Setting screen: what Add opens with, how the string-count radio group and the
 * half-step buttons change the tuning spinners, and what Set puts in its result intent. result()
 * presses Set and reads that intent without handing it back to main, so the raw extras can be
 * checked: tuning as an integer list, key, scale id and label options. Tests that need a row in
 * the list use AppDriver.set or addRow, which do hand the result back. The last test follows the
 * licences button to the page it loads.
 */
package com.elnelor.desktop.scales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Adding a row, the Setting screen and the licences page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest {
    private final AppDriver app = new AppDriver();

    /**
     * Main never receives this result, so the list is left as it was.
     */
    private static Intent result(Setting setting) {
        setting.findViewById(R.id.btSet).performClick();
        return shadowOf(setting).getResultIntent();
    }

    /**
     * Counts tuning rows 1 to 12 whose row (the spinner's parent) is VISIBLE. Each tuningSpinner
     * lookup needs an id liner<n>string for that string.
     */
    private static int visibleTuningRows(Setting setting) {
        int visible = 0;
        for (int string = 1; string <= 12; string++) {
            View row = (View) AppDriver.tuningSpinner(setting, string).getParent();
            visible += row.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    @Test
    public void addOpensTheLastUsedSettingsAndSetAppendsANamedRowAt12Frets() {
        // With nothing set yet, Add opens with Major in standard six-string tuning.
        Setting first = app.add();
        assertEquals("Major", ((Spinner) first.findViewById(R.id.spinner2)).getSelectedItem());
        assertEquals(Arrays.asList("E", "B", "G", "D", "A", "E"), AppDriver.shownTuning(first, 6));
        // Set with no changes appends C Major.
        app.set(first);
        app.addRow(3, "Dorian");
        assertEquals(Arrays.asList("C Major", "E♭ Dorian"), app.names());

        DrawLog drawn = new DrawLog(app.neck(0), 12, 6);
        // Texts drawn without a marker: the six open-string names first, then fret numbers 0 to
        // 12.
        assertEquals(Arrays.asList("E", "B", "G", "D", "A", "E",
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"), drawn.texts);

        Setting next = app.add();
        assertEquals(3, ((Spinner) next.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("Dorian", ((Spinner) next.findViewById(R.id.spinner2)).getSelectedItem());
        // Cancel finishes Setting. Handing that result back must leave the list at 2 rows.
        next.findViewById(R.id.btCancel).performClick();
        assertTrue(next.isFinishing());
        app.handBack(next);
        assertEquals(2, app.list().getCount());
    }

    @Test
    public void sharpNamesNameTheRowWithSharps() {
        Setting setting = app.add();
        AppDriver.choose(setting, 3, "Dorian");
        // Sharp names make key 3 read D♯ instead of E♭.
        setting.findViewById(R.id.rdOption2).performClick();
        app.set(setting);
        assertEquals(Arrays.asList("D♯ Dorian"), app.names());
    }

    @Test
    public void eachStringCountAppliesItsPresetAndShowsThatManyRows() {
        Setting setting = app.add();
        RadioGroup counts = setting.findViewById(R.id.radiogroup);
        // Radio child i stands for i + 4 strings, and child 2, six strings, is checked at the
        // start.
        assertEquals(counts.getChildAt(2).getId(), counts.getCheckedRadioButtonId());
        // Going from 12 down to 4, each count shows exactly that many tuning rows.
        for (int count = 12; count >= 4; count--) {
            counts.getChildAt(count - 4).performClick();
            assertEquals(count, visibleTuningRows(setting));
        }
        // The four-string preset.
        assertEquals(Arrays.asList("G", "D", "A", "E"), AppDriver.shownTuning(setting, 4));
        counts.getChildAt(3).performClick();
        // Child 3 is the seven-string preset, with B added below the six-string tuning.
        assertEquals(Arrays.asList("E", "B", "G", "D", "A", "E", "B"), AppDriver.shownTuning(setting, 7));
        // One integer per string, in the order of the shown names, so E, B, G, D, A, E, B come
        // back as these seven values.
        assertEquals(Arrays.asList(5, 12, 8, 3, 10, 5, 12),
                result(setting).getIntegerArrayListExtra(setting.getString(R.string.TUNING)));
    }

    @Test
    public void halfStepsShiftEveryStringAndWrapAtBothEnds() {
        Setting setting = app.add();
        AppDriver.tuningSpinner(setting, 6).setSelection(2);
        setting.findViewById(R.id.btHalfUp).performClick();
        // Every string, including the D set on string 6, moves up a half step, and B steps up to
        // C.
        assertEquals(Arrays.asList("F", "C", "A♭", "E♭", "B♭", "E♭"), AppDriver.shownTuning(setting, 6));
        AppDriver.tuningSpinner(setting, 1).setSelection(0);
        setting.findViewById(R.id.btHalfDown).performClick();
        // String 1 is set to the first spinner entry, then stepped down, and wraps to 12, the
        // value B has in the other results. The other strings step back down.
        assertEquals(Arrays.asList(12, 12, 8, 3, 10, 3),
                result(setting).getIntegerArrayListExtra(setting.getString(R.string.TUNING)));
    }

    @Test
    public void theTuningPassedInStaysAndComesBack() {
        Setting setting = app.add();
        // Entry 2 of string 6's spinner is D, which comes back as 3.
        AppDriver.tuningSpinner(setting, 6).setSelection(2);
        app.set(setting);
        Setting next = app.add();
        // The next Add shows the tuning last set, and the string count stays at six.
        assertEquals(Arrays.asList("E", "B", "G", "D", "A", "D"), AppDriver.shownTuning(next, 6));
        assertEquals(6, visibleTuningRows(next));
        assertEquals(Arrays.asList(5, 12, 8, 3, 10, 3),
                result(next).getIntegerArrayListExtra(next.getString(R.string.TUNING)));
    }

    @Test
    public void labelChoicesShowTheirOptionsAndComeBackWithTheScaleId() {
        Setting setting = app.add();
        View noteNames = setting.findViewById(R.id.textOption);
        View intervalNames = setting.findViewById(R.id.textOption2);
        // Note-name options show at first and interval options are gone. rdInterval swaps the two.
        assertEquals(View.VISIBLE, noteNames.getVisibility());
        assertEquals(View.GONE, intervalNames.getVisibility());
        setting.findViewById(R.id.rdInterval).performClick();
        assertEquals(View.GONE, noteNames.getVisibility());
        assertEquals(View.VISIBLE, intervalNames.getVisibility());
        setting.findViewById(R.id.rdOption2_2).performClick();
        AppDriver.choose(setting, 9, "Half Whole Diminished");
        // Pins the scale list order: Harmonic Major sits at position 6.
        assertEquals("Harmonic Major", ((Spinner) setting.findViewById(R.id.spinner2)).getItemAtPosition(6));

        Intent result = result(setting);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals(9, result.getIntExtra(setting.getString(R.string.KEY), -1));
        // The scale extra is an id, 27 for Half Whole Diminished, not the scale's name. The −1
        // default would only show if an extra were missing.
        assertEquals(27, result.getIntExtra(setting.getString(R.string.SCALE), -1));
        // After rdInterval and rdOption2_2 these come back as 2 and 1, and the note-name option
        // stays 0.
        assertEquals(2, result.getIntExtra(setting.getString(R.string.POSITION_TEXT), -1));
        assertEquals(1, result.getIntExtra(setting.getString(R.string.TEXT_OPTION2), -1));
        assertEquals(0, result.getIntExtra(setting.getString(R.string.TEXT_OPTION), -1));
    }

    @Test
    public void licencesButtonShowsTheBundledPage() throws Exception {
        Setting setting = app.add();
        setting.findViewById(R.id.openSrcLicenses).performClick();
        // The licences button starts an activity without asking for a result, and its intent is
        // used here as it is.
        Intent started = shadowOf(setting).getNextStartedActivity();
        OpenSourceLicenses licences = Robolectric.buildActivity(OpenSourceLicenses.class, started).setup().get();
        // The WebView is the first child of the content root.
        WebView page = (WebView) ((ViewGroup) licences.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/licenses.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = licences.getAssets().open("licenses.html")) {
            String text = new String(html.readAllBytes(), StandardCharsets.UTF_8);
            // Reading the asset checks that the page is packaged with the app and names the
            // libraries it uses.
            assertTrue(text.contains("Gson") && text.contains("DragSortListView"));
        }
    }
}
