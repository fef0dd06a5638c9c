/*
 * Application subclass whose onCreate only calls the superclass, adding no startup work.
 */
package net.solrelia.pregnancytest;

import android.app.Application;

public class PregnancyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
