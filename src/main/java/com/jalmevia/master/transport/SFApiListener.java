package com.jalmevia.master.transport;

/**
 * Told when an API call that a view started has finished.
 */
public interface SFApiListener
{
    void onCompletion ();
}
