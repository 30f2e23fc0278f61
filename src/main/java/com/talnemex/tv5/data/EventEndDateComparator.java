/*
 * Orders Event objects by ascending end time, comparing the millisecond values of their internal
 * end dates.
 */
package com.talnemex.tv5.data;

import java.util.Comparator;

final class EventEndDateComparator implements Comparator<Event>
{

    @Override
    public int compare( final Event a, final Event b )
    {
        return Long.compare(a.getEndDateInternal().getTime(), b.getEndDateInternal().getTime());
    }

}
