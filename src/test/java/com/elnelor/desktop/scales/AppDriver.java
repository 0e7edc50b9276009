package com.elnelor.desktop.scales;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.mobeta.android.dslv.DragSortListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays the user and the phone: taps the app's views and passes intents between its activities. */
final class AppDriver {
    /**
     * setup() runs create, start and resume, so main is showing before any test taps it.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity main = controller.get();
    Intent request;

    /**
     * Runs the main looper until it is empty, a task at a time, so that DragSortListView's
     * animations, which post themselves again at once, see the clock move.
     */
    static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops once nothing is queued, now or delayed; the cap of 500 tasks, at most 2.5 seconds
        // of clock, ends an animation that never stops posting.
        for (int i = 0; i < 500 && !(looper.isIdle() && looper.getNextScheduledTaskTime().isZero()); i++) {
            looper.runOneTask();
            // Moving the clock 5 ms per task lets delayed posts come due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        }
    }

    DragSortListView list() {
        idle();
        // The list view is the container's first child; idling first lets the fragment put it
        // there.
        return (DragSortListView) ((ViewGroup) main.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    List<String> names() {
        DragSortListView list = list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((ListItem) list.getItemAtPosition(i)).getScaleName());
        }
        return names;
    }

    NeckView neck(int row) {
        DragSortListView list = list();
        // Children exist only for laid-out rows, so the row is counted from the first visible one;
        // a row scrolled off has no child view.
        return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.image_2);
    }

    /** The activity that main started last, built from a parcelled copy of its intent. */
    <T extends Activity> T started(Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Kept so that handBack answers this same request; a later call replaces it.
        request = started.intent;
        return Robolectric.buildActivity(type, copy(started.intent)).setup().get();
    }

    /** Hands a finished activity's result back to main. */
    void handBack(Activity finished) {
        Intent data = shadowOf(finished).getResultIntent();
        // Missing result data stays null rather than being copied.
        shadowOf(main).receiveResult(request, shadowOf(finished).getResultCode(), data == null ? null : copy(data));
        idle();
    }

    Setting add() {
        main.findViewById(R.id.get_id).performClick();
        return started(Setting.class);
    }

    void set(Setting setting) {
        setting.findViewById(R.id.btSet).performClick();
        handBack(setting);
    }

    /** Add, the key, the scale and the buttons with those ids on Setting, then Set. */
    void addRow(int key, String scaleName, int... buttonIds) {
        Setting setting = add();
        choose(setting, key, scaleName);
        for (int id : buttonIds) {
            setting.findViewById(id).performClick();
        }
        set(setting);
    }

    static void choose(Setting setting, int key, String scaleName) {
        ((Spinner) setting.findViewById(R.id.spinner)).setSelection(key);
        Spinner scale = setting.findViewById(R.id.spinner2);
        for (int i = 0; i < scale.getCount(); i++) {
            // An unknown name leaves the selection as it was; with repeated names the last one
            // wins.
            if (scale.getItemAtPosition(i).equals(scaleName)) {
                scale.setSelection(i);
            }
        }
    }

    static Spinner tuningSpinner(Activity setting, int string) {
        // Rows have ids liner1string, liner2string and so on; the spinner is each row's second
        // child.
        int id = setting.getResources().getIdentifier("liner" + string + "string", "id", setting.getPackageName());
        return (Spinner) ((ViewGroup) setting.findViewById(id)).getChildAt(1);
    }

    /** The note names the tuning spinners of the first count strings show. */
    static List<String> shownTuning(Activity setting, int count) {
        List<String> notes = new ArrayList<>();
        for (int string = 1; string <= count; string++) {
            notes.add(tuningSpinner(setting, string).getSelectedItem().toString());
        }
        return notes;
    }

    /** A long press on a row opens the context menu; the item with that title is chosen. */
    List<String> chooseFromMenu(int row, String title) {
        DragSortListView list = list();
        list.getChildAt(row - list.getFirstVisiblePosition()).performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(items.getItemAtPosition(i).toString());
        }
        // A title not in the menu gives -1 here.
        int chosen = titles.indexOf(title);
        items.performItemClick(items.getChildAt(chosen), chosen, chosen);
        idle();
        return titles;
    }

    /** An intent as another activity gets it: through a parcel, as binder carries it. */
    static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Without rewinding to 0, reading would start where writing ended.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
