package com.google.gson.internal.bind;

import com.google.gson.b.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Serializes with the adapter for the value's runtime class when the declared type is too general,
 * and always reads with the declared adapter.
 */
final class TypeAdapterRuntimeTypeWrapper<T> extends com.google.gson.aa<T> {
    private final com.google.gson.e a_3;
    private final com.google.gson.aa<T> b;
    private final Type c;

    TypeAdapterRuntimeTypeWrapper(com.google.gson.e gson, com.google.gson.aa<T> delegate, Type type) {
        this.a_3 = gson;
        this.b = delegate;
        this.c = type;
    }

    /**
     * Uses the value's runtime class only for a non-null value whose declared type is Object, a
     * type variable or a Class. For example, an Object field holding "x" gives String.class.
     */
    private Type a(Type type, Object obj) {
        return (obj == null || !(type == Object.class || (type instanceof TypeVariable) || (type instanceof Class))) ? type : obj.getClass();
    }

    @Override
    public void a(com.google.gson.stream.c writer, T value) throws IOException {
        com.google.gson.aa adapter = this.b;
        Type runtimeType = a(this.c, value);
        // A new adapter is looked up only when the runtime type differs from the declared one.
        if (runtimeType != this.c) {
            com.google.gson.aa runtimeAdapter = this.a_3.a(a.a(runtimeType));
            // keep the declared adapter when only the runtime one is an s adapter
            if (!(runtimeAdapter instanceof s) || (this.b instanceof s)) {
                adapter = runtimeAdapter;
            }
        }
        adapter.a(writer, value);
    }

    @Override
    public T b(com.google.gson.stream.a reader) {
        // Reading has no value to inspect, so it always uses the declared delegate.
        return this.b.b(reader);
    }
}
