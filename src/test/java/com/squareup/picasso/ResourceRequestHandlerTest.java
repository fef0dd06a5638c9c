/*
 * Loads one drawable through Picasso on worker threads, once by resource id and once by
 * android.resource URI, and checks that each bitmap came from that drawable. It then asks
 * ResourceRequestHandler directly which requests it accepts. The test sits in Picasso's package,
 * the package of the handler it constructs.
 */
package com.squareup.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;

import net.solrelia.pregnancytest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The app's own ResourceRequestHandler, which takes the place of Picasso's. */
@RunWith(RobolectricTestRunner.class)
public class ResourceRequestHandlerTest {

    /**
     * Names the same drawable as R.drawable.ic_pregnancy_test, through the app's package and the
     * drawable type folder.
     */
    private static final String URI =
            "android.resource://net.solrelia.pregnancytest/drawable/ic_pregnancy_test";

    /**
     * Picasso's synchronous get() refuses to run on the main thread, so each load runs on a fresh
     * thread; the 5 s limit turns a hang into a TimeoutException instead of a stuck test.
     */
    private static Bitmap offMain(Callable<Bitmap> load) throws Exception {
        FutureTask<Bitmap> task = new FutureTask<>(load);
        new Thread(task).start();
        return task.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void resourceRequestsDecodeTheDrawable() throws Exception {
        Bitmap byId = offMain(() -> Picasso.get().load(R.drawable.ic_pregnancy_test).get());
        Bitmap byUri = offMain(() -> Picasso.get().load(URI).get());
        // Robolectric's shadow records the resource id a bitmap was decoded from, which proves
        // that both paths reached the same drawable.
        assertEquals(R.drawable.ic_pregnancy_test, shadowOf(byId).getCreatedFromResId());
        assertEquals(R.drawable.ic_pregnancy_test, shadowOf(byUri).getCreatedFromResId());
        assertEquals(48, byId.getWidth());

        ResourceRequestHandler handler = new ResourceRequestHandler(RuntimeEnvironment.getApplication());
        assertTrue(handler.canHandleRequest(new Request.Builder(R.drawable.ic_pregnancy_test).build()));
        assertTrue(handler.canHandleRequest(new Request.Builder(Uri.parse(URI)).build()));
        // A remote https URI is refused, so the handler claims only local resources.
        assertFalse(handler.canHandleRequest(
                new Request.Builder(Uri.parse("https://i.postimg.cc/a.jpg")).build()));
    }
}
