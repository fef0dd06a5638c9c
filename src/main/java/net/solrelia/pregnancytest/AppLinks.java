/*
 * Gathers app-wide helpers: fixed remote image addresses, three methods that open a store listing,
 * static accessors over the "pref" SharedPreferences file, and a Picasso image loader. Each store
 * method builds a market: details Intent for a package id and tries to start it. On
 * ActivityNotFoundException it starts a plain web details page for the same id instead.
 * getDescription and getTitle read the same file and keys that saveDescriptionAndTitle writes, so
 * they return what it last stored. The store methods need an instance; the rest are static.
 */
package net.solrelia.pregnancytest;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class AppLinks {



    /**
     * These are static but not final, so any code can reassign them; loadImage takes such a string
     * as its url argument.
     */
    public static String skinCareImageUrl = "https://i.postimg.cc/KjFVhDWt/skin-care.jpg";
    public static String eyeCareImageUrl = "https://i.postimg.cc/FsGtmwNz/eye-care.jpg";
    public static String faceCareImageUrl = "https://i.postimg.cc/4x3D3wx5/face-care.jpg";
    public static String faceMoleImageUrl = "https://i.postimg.cc/ZqG2VSF7/face-mole.jpg";
    public static String lipsCareImageUrl = "https://i.postimg.cc/hvrYD7F6/lips-care.jpg";

    public static String naturalGlowImageUrl = "https://i.postimg.cc/zBTMQcxJ/natural-glow.jpg";
    public static String pimplesCareImageUrl = "https://i.postimg.cc/y8rw39Jz/pimples-care.jpg";

    public static String weightLossImageUrl = "https://i.postimg.cc/JhDSNnJH/weight-loss.jpg";
    public static String dandruffImageUrl = "https://i.postimg.cc/sgDrhsw5/danddruf.jpg";


    /**
     * Opens this app's own listing, taking the package id from the given Context. The fallback
     * start is outside the try, so an exception from it reaches the caller.
     */
    public void openOwnStorePage(Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack once it is left, and NEW_DOCUMENT
        // with MULTIPLE_TASK launches it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    /**
     * Same flow as openOwnStorePage, but for a fixed package id rather than the caller's.
     */
    public void openWaterReminderStore(Context context) {
        final String appPackageName = "net.waterreminder.drinkwaterreminder";
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    public void openInstaCaptionStore(Context context) {
        final String appPackageName = "net.caption.instacaption";
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a
     * following getDescription or getTitle sees the new values.
     */
    public static void saveDescriptionAndTitle(Context ctx,String desc,String title) {
        SharedPreferences prefs = ctx.getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("description", desc);
        editor.putString("title", title);
        editor.apply();
    }

    public static String getDescription(Context ctx) {
        SharedPreferences settings;
        settings = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);

        // Returns an empty string when no description has been saved.
        return settings.getString("description", "");
    }

    public static String getTitle(Context ctx) {
        SharedPreferences settings;
        settings = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);

        return settings.getString("title", "");
    }

    public static void loadImage(ImageView view, String url) {

        // The placeholder drawable stays in the view until the download finishes.
        Picasso.get().load(url)
                .placeholder(R.drawable.ic_pregnancy_test)
                .into(view);

    }





}
