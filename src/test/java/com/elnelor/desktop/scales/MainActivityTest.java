package com.elnelor.desktop.scales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheListAndTheAddButton() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Common);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.findViewById(R.id.fragment_container) != null);
        DragSortListView list = (DragSortListView) ((android.view.ViewGroup) main.findViewById(R.id.fragment_container)).getChildAt(0);
        assertEquals(0, list.getCount());
        assertEquals("Add", ((Button) main.findViewById(R.id.get_id)).getText().toString());
    }
}
