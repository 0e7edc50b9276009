package com.elnelor.desktop.scales;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.mobeta.android.dslv.DragSortListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Plays the user and the phone: taps views, passes intents between activities as binder does. */
final class AppDriver {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity main = controller.get();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    DragSortListView list() {
        idle();
        return (DragSortListView) ((ViewGroup) main.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    /** The activity main started last, on a copy of its intent, as the phone would start it. */
    <T extends Activity> T startedActivity(Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        lastRequest = started.intent;
        return Robolectric.buildActivity(type, copy(started.intent)).setup().get();
    }

    private Intent lastRequest;

    /** Hands the finished activity's result back to main, as the phone would. */
    void handBack(Activity finished) {
        Intent data = shadowOf(finished).getResultIntent();
        shadowOf(main).receiveResult(lastRequest, shadowOf(finished).getResultCode(), data == null ? null : copy(data));
        idle();
    }

    Setting add() {
        main.findViewById(R.id.get_id).performClick();
        return startedActivity(Setting.class);
    }

    /** Add, choose key and scale on Setting, Set. */
    void addRow(int key, String scaleName) {
        Setting setting = add();
        select(setting, R.id.spinner, key);
        Spinner scale = setting.findViewById(R.id.spinner2);
        for (int i = 0; i < scale.getCount(); i++) {
            if (scale.getItemAtPosition(i).equals(scaleName)) {
                scale.setSelection(i);
            }
        }
        setting.findViewById(R.id.btSet).performClick();
        handBack(setting);
    }

    static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
    }

    static Spinner tuningSpinner(Activity setting, int string) {
        int id = setting.getResources().getIdentifier("liner" + string + "string", "id", setting.getPackageName());
        return (Spinner) ((ViewGroup) setting.findViewById(id)).getChildAt(1);
    }

    static void checkStringCount(Activity setting, int count) {
        RadioGroup group = setting.findViewById(R.id.radiogroup);
        group.getChildAt(count - 4).performClick();
    }

    /** A long press on row pos, then the context menu's item with that title. */
    void chooseFromMenu(int pos, String title) {
        DragSortListView list = list();
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(title)) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        idle();
    }

    static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
