package com.dortevio.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpFactoryTest {

    @Test
    public void withoutAHelpFileTheResourcePackagesMessageIsShown() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertFalse(HelpFactory.help(activity));
        assertEquals("没有找到帮助文件", ShadowToast.getTextOfLatestToast());
    }
}
