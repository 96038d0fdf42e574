package com.prinero.android.babynames;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getSupportActionBar().getCustomView().getParent() instanceof Toolbar);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchFragment);
    }
}
