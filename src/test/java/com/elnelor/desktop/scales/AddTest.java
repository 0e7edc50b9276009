package com.elnelor.desktop.scales;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddTest {
    @Test
    public void addAppendsANamedRow() {
        AppDriver app = new AppDriver();
        app.addRow(0, "Major");
        app.addRow(3, "Dorian");
        DragSortListView list = app.list();
        assertEquals(2, list.getCount());
        assertEquals("E♭ Dorian", ((TextView) list.getChildAt(1).findViewById(R.id.scaletext)).getText().toString());
        app.chooseFromMenu(0, "Copy");
        assertEquals(3, app.list().getCount());
    }
}
