/*
 * Reads a meta-only response through JsonResponse, which adds the meta parser and passes the
 * result through a Parcel. The test then checks the status, the error type, which field error list
 * the error parameter matches, and the default total count. It also checks the shared Meta.EMPTY
 * that stands in when a bundle has no meta.
 */
package com.talnemex.tv5.lebara.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.talnemex.tv5.app.TvApplication;

import com.talnemex.tv5.common.FieldErrorCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class MetaTest {

    @Test
    public void errorCodesFromTheMetaWrapper() {
        // The single quotes are turned into double quotes by JsonResponse. error_param names the
        // field inside brackets.
        final Meta meta = Meta.from(JsonResponse.parse("{'meta':{'status':422,'error_type':'invalid_param',"
                + "'error_message':'Bad postcode','error_param':'contact[postcode]'}}"));
        assertEquals(422, meta.getStatus());
        assertTrue(meta.isError("invalid_param"));
        // The same error matches the postcode list under "postcode", but nothing under "town", so
        // the field name and its code list decide the result together.
        assertTrue(meta.isOneOfErrors("postcode", FieldErrorCodes.POSTCODE_ERRORS));
        assertFalse(meta.isOneOfErrors("town", FieldErrorCodes.TOWN_ERRORS));
        // With no pagination object the instance count is -1. The static form below, on a bundle
        // with no meta at all, gives 0 instead.
        assertEquals(-1, meta.getTotalCount());
        // A response without meta reads as the shared empty one, with no error and no count.
        final Bundle noMeta = new Bundle();
        assertSame(Meta.EMPTY, Meta.from(noMeta));
        assertEquals("", Meta.EMPTY.getErrorType());
        assertEquals(0, Meta.getTotalCount(noMeta));
    }
}
