package com.talnemex.utils;

/**
 * Declares no members, so it carries no state or behaviour.
 */
class Placeholder
{

}
