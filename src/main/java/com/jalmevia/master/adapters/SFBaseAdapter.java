package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

/**
 * SFBaseAdapter.java - Base of the plain (unsectioned) adapters: keeps the activity and its context.
 */
public abstract class SFBaseAdapter extends BaseAdapter
{
    protected Context mContext;

    protected Activity mActivity;

    public SFBaseAdapter (Activity activity)
    {
        mActivity = activity;
        mContext = activity;
    }
}
