/*
 * Phone variant of LoginActivity; it inherits all behaviour unchanged.
 */
package com.talnemex.tv5.lebara.activities;

public class ActivityLoginPhone extends LoginActivity {
}
