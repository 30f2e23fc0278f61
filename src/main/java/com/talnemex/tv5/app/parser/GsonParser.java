/*
 * Parses a JSON stream into one instance of the class given at construction. It uses a GsonBuilder
 * preloaded with deserializers for Date, StreamProtocol, Gender and Email. Extra adapters added
 * with registerTypeAdapter before parse still apply, because createGson builds a new Gson from the
 * builder on every call.
 */
package com.talnemex.tv5.app.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.talnemex.tv5.data.StreamProtocol;
import com.talnemex.utils.Email;
import com.talnemex.utils.Gender;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Date;

public class GsonParser<T> {
    private static final JsonDeserializer<Date> DATE_ADAPTER = new DateDeserializer();

    private final GsonBuilder gsonBuilder = new GsonBuilder();
    private Class<T> clazz;

    public GsonParser(Class<T> clazz) {
        this.clazz = clazz;
        // registerAdapters is overridable and runs inside this constructor, before any subclass
        // field initializers.
        registerAdapters(gsonBuilder);
    }

    public void registerTypeAdapter(Type type, Object adapter) {
        gsonBuilder.registerTypeAdapter(type, adapter);
    }

    protected void registerAdapters(GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapter(Date.class, DATE_ADAPTER);
        gsonBuilder.registerTypeAdapter(StreamProtocol.class, StreamProtocol.JSON_DESERIALIZER);
        gsonBuilder.registerTypeAdapter(Gender.class, Gender.JSON_ADAPTER);
        gsonBuilder.registerTypeAdapter(Email.class, Email.JSON_ADAPTER);
    }

    public T parse(InputStream inputStream) {
        // The reader is not closed here; the caller still owns the stream.
        final InputStreamReader contentReader = new InputStreamReader(inputStream);
        return createGson().fromJson(contentReader, clazz);
    }

    protected Gson createGson() {
        return gsonBuilder.create();
    }
}
