/*
 * Wraps an adapter for a declared type. When writing, it may switch to an adapter for the value's
 * actual class; reading always uses the declared adapter. write asks the Gson context for the
 * runtime adapter, and keeps the declared one when only the runtime choice is reflective.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.context = gson;
        this.delegate = delegate;
        this.type = type;
    }

    private Type getRuntimeTypeIfMoreSpecific(Type type, Object obj) {
        // Object.class is itself a Class, so any Class or TypeVariable with a non-null value
        // yields the value's class. Parameterized types and null values keep the declared type.
        return (obj == null || !(type == Object.class || (type instanceof TypeVariable) || (type instanceof Class))) ? type : obj.getClass();
    }

    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        TypeAdapter adapter = this.delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(this.type, value);
        // When the value's class is the declared class, the identical Class object comes back, so
        // no lookup happens.
        if (runtimeType != this.type) {
            TypeAdapter runtimeAdapter = this.context.getAdapter(TypeToken.get(runtimeType));
            // keep the declared adapter when only the runtime one is a reflective adapter
            if (!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) || (this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                adapter = runtimeAdapter;
            }
        }
        adapter.write(writer, value);
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        return this.delegate.read(reader);
    }
}
