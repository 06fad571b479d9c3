/*
 * Tests of the FAQ list. Opened from settings, it loads a header row and three FAQs whose answers
 * start hidden, and each tap on a row toggles its answer. Opened through MenuNavigation's "faq"
 * module, the intent targets SFFaqActivity and alone is enough to load the same list. answerAt
 * builds the row view for a list position and returns its answer view.
 */
package com.jalmevia.master.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.ui.MenuNavigation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SFFaqActivityTest
{
    /**
     * Each test runs inside TestSupport.SETTLE.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /** The answer of the FAQ row at the raw list position (0 is the section header). */
    private static TextView answerAt (ListView list, int rawPosition)
    {
        // Passing a null convertView makes the adapter build a fresh row, so visibility reflects
        // the adapter's current state rather than a reused view.
        View row = list.getAdapter ().getView (rawPosition, null, list);
        return (TextView) row.findViewById (R.id.faqContentTextView);
    }

    @Test
    public void faqsLoadAndATapShowsOrHidesTheAnswer () throws Exception
    {
        SFSettingsActivity settings = SettingsFlow.openSettings ();
        SFFaqActivity faq = SettingsFlow.clickAndOpen (settings, R.id.settingsFaqButton, SFFaqActivity.class);
        ListView list = faq.findViewById (android.R.id.list);
        // The FAQs load asynchronously, so wait until an adapter is set before counting rows.
        TestSupport.waitUntil (() -> list.getAdapter () != null);

        // One header row and the seed's three FAQs.
        assertEquals (4, list.getAdapter ().getCount ());
        // Row 1, the first FAQ, carries its question in the header text view.
        assertEquals ("How do I earn points?", ((TextView) list.getAdapter ().getView (1, null, list).findViewById (R.id.faqHeaderTextView)).getText ().toString ());
        assertEquals (View.GONE, answerAt (list, 1).getVisibility ());

        // First tap on the row reveals its answer.
        list.performItemClick (null, 1, 0);
        assertEquals (View.VISIBLE, answerAt (list, 1).getVisibility ());
        assertEquals ("Check in at events, vote in polls and post fan cam photos.", answerAt (list, 1).getText ().toString ());

        // A second tap on the same row hides it again.
        list.performItemClick (null, 1, 0);
        assertEquals (View.GONE, answerAt (list, 1).getVisibility ());
    }

    @Test
    public void theMenusFaqModuleOpensTheFaqs () throws Exception
    {
        // Start from TestSupport.reset and enableClicks instead of opening settings, since this
        // route goes through the menu.
        TestSupport.reset ();
        SettingsFlow.enableClicks ();
        Intent intent = MenuNavigation.openModule (SettingsFlow.USER, "otter123", "faq");
        assertEquals (SFFaqActivity.class.getName (), intent.getComponent ().getClassName ());

        // Launch the screen from the menu's own intent to show that intent carries everything the
        // list needs.
        SFFaqActivity faq = Robolectric.buildActivity (SFFaqActivity.class, intent).setup ().get ();
        ListView list = faq.findViewById (android.R.id.list);
        TestSupport.waitUntil (() -> list.getAdapter () != null);
        assertEquals (4, list.getAdapter ().getCount ());
    }
}
