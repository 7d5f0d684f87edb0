package com.Classic.LovePIPCamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.Classic.LovePIPCamera.R;
import com.Classic.LovePIPCamera.YourApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Activity_Main3Test {

    @Test
    public void launcherStartsAndShowsItsFourButtons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourApplication);
        Activity_Main3 main = Robolectric.buildActivity(Activity_Main3.class).setup().get();
        for (int id : new int[]{R.id.start, R.id.pip, R.id.blur, R.id.creation}) {
            View button = main.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.hasOnClickListeners());
        }
    }
}
