package com.jalmevia.master.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SFUtils.java - Small helpers shared by the screens: share and browser intents, dp to pixels and
 * relative times.
 */
public class SFUtils
{
    public static Intent getShareIntent (Context context, String title, String message)
    {
        Intent shareIntent = new Intent (Intent.ACTION_SEND);
        shareIntent.setType ("text/plain");
        shareIntent.putExtra (Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra (Intent.EXTRA_TEXT, message);

        return Intent.createChooser (shareIntent, title);
    }

    public static void openExternalUrl (Context context, String url)
    {
        context.startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse (url)));
    }

    public static int dp2px (Context context, float dp)
    {
        return Math.round (dp * context.getResources ().getDisplayMetrics ().density);
    }

    /**
     * Turns a time stamp in the given pattern into "now", "5m", "3h", "2d" or "4w"; an unreadable
     * time stamp gives an empty string.
     */
    public static String getTimeAgoSimple (String dateString, String pattern)
    {
        Date date;
        try
        {
            date = new SimpleDateFormat (pattern, Locale.US).parse (dateString);
        }
        catch (ParseException e)
        {
            return "";
        }

        long seconds = (System.currentTimeMillis () - date.getTime ()) / 1000;
        if (seconds < 60)
        {
            return "now";
        }
        if (seconds < 3600)
        {
            return (seconds / 60) + "m";
        }
        if (seconds < 86400)
        {
            return (seconds / 3600) + "h";
        }
        if (seconds < 604800)
        {
            return (seconds / 86400) + "d";
        }
        return (seconds / 604800) + "w";
    }
}
