/*
 * Drives the tips screens through Robolectric, building each next activity from the intent the
 * previous one started. Clicking the dashboard's tips entry must open PregnancyTipsActivity, and
 * clicking a row there must open DetailsTipsActivity. The tests check that a tip's text reaches
 * both the "pref" preferences and the details views, and that Up and Back close each screen. They
 * also check that an image served from a local HTTP server replaces the list's placeholder and
 * then appears on the details screen. Finally they read the Lato font files recorded on the
 * details text views.
 */
package net.solrelia.pregnancytest.pregnancytips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import net.solrelia.pregnancytest.AppLinks;
import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The tips list, opened from the dashboard, and a tip's details screen. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    /**
     * Clicks the dashboard entry and builds the list from the very intent MainActivity fired, so
     * any extras it carries reach the new activity; the class-name assert fails the test if the
     * click started something else.
     */
    private static PregnancyTipsActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.aboutTips).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PregnancyTipsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PregnancyTipsActivity.class, intent).setup().get();
    }

    /**
     * Same pattern one step deeper: row is a view id inside list, and the details activity is
     * built from the intent that click produced.
     */
    private static DetailsTipsActivity openDetails(Activity list, int row) {
        list.findViewById(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailsTipsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailsTipsActivity.class, intent).setup().get();
    }

    /**
     * Width of the bitmap now in the view; 3 means the served 3×2 image has arrived, since the
     * tests compare it with the placeholder's width.
     */
    private static int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void tipShowsItsDetailsAndUpAndBackClose() {
        PregnancyTipsActivity list = openList();
        DetailsTipsActivity details = openDetails(list, R.id.weightLoss);
        String title = list.getString(R.string.tips_weight_loss);
        String description = list.getString(R.string.weight_loss_description);
        // The chosen tip is expected in the "pref" preferences under "title" and "description" as
        // well as on the details screen.
        SharedPreferences pref = list.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        assertEquals(title, pref.getString("title", null));
        assertEquals(description, pref.getString("description", null));
        assertEquals(title, ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(description, ((TextView) details.findViewById(R.id.description)).getText().toString());

        // Up must finish each screen; fresh instances are then opened for the Back path, since an
        // activity that is already finishing can't show that Back finishes it.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
        Activity again = openDetails(openList(), R.id.weightLoss);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        PregnancyTipsActivity listAgain = openList();
        listAgain.onBackPressed();
        assertTrue(listAgain.isFinishing());
    }

    @Test
    public void servedImageReplacesPlaceholderInListAndDetails() throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/glow.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The URL is a static field shared by all tests, so it is restored in finally, even when
        // an assert fails.
        String saved = AppLinks.naturalGlowImageUrl;
        AppLinks.naturalGlowImageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/glow.png";
        try {
            PregnancyTipsActivity list = openList();
            ImageView glow = list.findViewById(R.id.ivNaturalGlow);
            // Before the download lands, the view must hold the ic_pregnancy_test resource.
            assertEquals(R.drawable.ic_pregnancy_test, shadowOf(glow.getDrawable()).getCreatedFromResId());
            // Up to 50 rounds; each advances the main looper's clock 100 ms, running any posted
            // work, then sleeps 50 ms of real time (2.5 s in all) so the background fetch can
            // finish.
            for (int i = 0; i < 50 && shownWidth(glow) != 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // Fails if the served image never replaced the placeholder within those rounds.
            assertEquals(3, shownWidth(glow));
            // The details screen asks for the same address, now in Picasso's memory cache.
            ImageView expanded = openDetails(list, R.id.naturalBeauty).findViewById(R.id.expandedImage);
            assertEquals(3, shownWidth(expanded));
        } finally {
            AppLinks.naturalGlowImageUrl = saved;
            server.stop(0);
        }
    }

    @Test
    public void textViewsUseTheirLatoAssets() {
        // Built without an intent, so only the typefaces are checked here, not any text.
        DetailsTipsActivity details = Robolectric.buildActivity(DetailsTipsActivity.class).setup().get();
        assertEquals("Lato-Bold.ttf", fontOf(details.findViewById(R.id.toolbar_title)));
        assertEquals("Lato-Regular.ttf", fontOf(details.findViewById(R.id.description)));
    }

    /**
     * Reads the family name Robolectric's shadow recorded when the typeface was made; the asserts
     * above expect it to be the asset file name.
     */
    private static String fontOf(TextView view) {
        return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }
}
