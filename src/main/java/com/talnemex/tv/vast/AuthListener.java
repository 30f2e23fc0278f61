/*
 * Receives authentication URLs; the three-argument form also carries a reason.
 */
package com.talnemex.tv.vast;

public interface AuthListener
{

    void onAuthentication(String webUrl, String authUrl);

    void onAuthentication(String webUrl, String authUrl, String reason);
}
