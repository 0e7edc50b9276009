package com.elnelor.desktop.scales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts with its Application and shows the empty list and the Add button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheListAndTheAddButton() {
        // Robolectric builds the Application the manifest names; this checks it is Common.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Common);
        AppDriver app = new AppDriver();
        // A fresh start has no rows.
        assertEquals(0, app.list().getCount());
        assertEquals("Add", ((Button) app.main.findViewById(R.id.get_id)).getText().toString());
    }
}
