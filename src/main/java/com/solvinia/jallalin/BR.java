package com.solvinia.jallalin;

/** Ids of the data-binding properties (the data-binding compiler would generate it); the bindings use the other ids as numbers. */
public class BR {
    public static final int _all = 0;
}
