package com.brivovex.toury.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {

    @Test
    public void logInFromTheLauncherReachesTheSixTabs() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        Activity start = next(launch());
        assertTrue(start instanceof StartActivity);

        ((EditText) start.findViewById(R.id.etLoginEmail)).setText("anna@example.org");
        ((EditText) start.findViewById(R.id.etLoginPassword)).setText("secret");
        start.findViewById(R.id.btnLoginLogin).performClick();

        Activity main = next(start);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Team", pager.getAdapter().getPageTitle(3));
    }
}
