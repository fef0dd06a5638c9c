/*
 * Runs at the start of each Robolectric test and creates Firebase's and Picasso's providers by
 * hand, in that order.
 */
package net.solrelia.pregnancytest;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric uses this in place of PregnancyApplication. It does the host's part that Robolectric
 * leaves out: Android starts the manifest's content providers, highest initOrder first, before
 * Application.onCreate.
 */
public class TestPregnancyApplication extends PregnancyApplication {
    @Override
    public void onCreate() {
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create();
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        // super.onCreate comes last, so the application's own setup runs after both providers have
        // been created.
        super.onCreate();
    }
}
