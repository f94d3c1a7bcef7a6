package com.pellezo.reader.db;

/**
 * One column of a table: its name, type and size (0 = none; a positive size adds "(n)" to the
 * type).
 */
public class DbColumn {
    String name;
    DatabaseHelper.FieldType type;
    int size;

    public DbColumn(String name, DatabaseHelper.FieldType type) {
        this(name, type, 0);
    }

    public DbColumn(String name, DatabaseHelper.FieldType type, int size) {
        this.name = name;
        this.type = type;
        this.size = size;
    }

    public String getName() {
        return name;
    }
}
