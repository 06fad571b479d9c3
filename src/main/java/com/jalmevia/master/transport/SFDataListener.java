package com.jalmevia.master.transport;

/**
 * A listener that SFDataManager keeps; it calls no method on it.
 */
public interface SFDataListener
{
}
