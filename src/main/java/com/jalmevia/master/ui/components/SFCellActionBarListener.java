package com.jalmevia.master.ui.components;

import android.view.View;

import org.json.JSONObject;

/**
 * Told which button of an SFCellActionBar was tapped, for the row at the given position.
 */
public interface SFCellActionBarListener
{
    void onActionButtonClicked (View view, int position, JSONObject item);
}
