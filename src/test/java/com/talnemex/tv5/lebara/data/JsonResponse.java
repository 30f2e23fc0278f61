package com.talnemex.tv5.lebara.data;

import android.os.Bundle;
import android.os.Parcel;

import com.talnemex.page.PageBundle;
import com.talnemex.page.PageDeserializer;
import com.talnemex.page.parser.FieldParser;
import com.talnemex.page.parser.ParcelableParser;
import com.talnemex.tv5.app.parser.GsonParser;
import com.talnemex.tv5.lebara.api.ContentDeserializer;
import com.talnemex.tv5.lebara.api.PageSectionDeserializer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a response body as LoaderBuilder.build wires it (GsonParser over a PageDeserializer of the
 * request's field parsers, meta first as ApiBuilder adds it), then sends the result through a
 * Parcel as a loader result or saved state travels. JSON is written with ' for ".
 */
final class JsonResponse {
    static Bundle parse(String json, FieldParser... fields) {
        final List<FieldParser> parsers = new ArrayList<>();
        parsers.add(new ParcelableParser("meta", "meta", Meta.class, Meta.EMPTY));
        parsers.addAll(Arrays.asList(fields));
        final GsonParser<PageBundle> parser = new GsonParser<>(PageBundle.class);
        parser.registerTypeAdapter(PageBundle.class, new PageDeserializer(parsers));
        parser.registerTypeAdapter(IContent.class, new ContentDeserializer());
        parser.registerTypeAdapter(PageSection.class, new PageSectionDeserializer());
        final byte[] body = json.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        final Bundle parsed = parser.parse(new ByteArrayInputStream(body)).getBundle();
        final Parcel parcel = Parcel.obtain();
        parcel.writeBundle(parsed);
        parcel.setDataPosition(0);
        final Bundle result = parcel.readBundle(JsonResponse.class.getClassLoader());
        parcel.recycle();
        return result;
    }
}
