/*
 * Orders Event objects by ascending start time, comparing the millisecond values of their internal
 * start dates.
 */
package com.talnemex.tv5.data;

import java.util.Comparator;

final class EventStartDateComparator implements Comparator<Event>
{

    @Override
    public int compare( final Event a, final Event b )
    {
        return Long.compare(a.getStartDateInternal().getTime(), b.getStartDateInternal().getTime());
    }

}
