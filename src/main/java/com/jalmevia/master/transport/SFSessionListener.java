package com.jalmevia.master.transport;

/**
 * Hears the session events of SFSessionManager.
 */
public interface SFSessionListener
{
    void onUserLogIn ();

    void onUserLogOut ();

    void onUserSessionUpdated ();

    void onNotificationBadgeUpdated (int unreadNumber);
}
