/*
 * Checks under Robolectric that H5Activity loads the address passed in its "uri" extra into its
 * WebView with JavaScript enabled, and that, started without that extra, it shows a toast and
 * finishes. Each test builds the activity with setup(), so the assertions see its state after
 * create, start and resume.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dortevio.youxuepailive.view.activity.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H5Activity: the page a banner opens. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void loadsThePageItIsGivenWithScriptsOn() {
        // The loopback address on port 1 means no page is fetched. The test only reads the URL
        // that the WebView's shadow records as last loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("uri", "http://127.0.0.1:1/live/page?course=101");

        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();

        WebView web = (WebView) activity.findViewById(R.id.web_content);
        assertEquals("http://127.0.0.1:1/live/page?course=101", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void withoutAPageItSaysSoAndCloses() {
        // The intent carries no extras at all, so the "uri" lookup finds nothing.
        H5Activity activity = Robolectric.buildActivity(H5Activity.class).setup().get();

        assertEquals("无资源", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
