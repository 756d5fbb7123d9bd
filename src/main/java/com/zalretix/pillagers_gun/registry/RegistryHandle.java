/*
 * Wraps an already-created value as a Supplier whose get() returns that same value.
 */
package com.zalretix.pillagers_gun.registry;

import java.util.function.Supplier;

public record RegistryHandle<T>(T value) implements Supplier<T> {
    @Override
    public T get() {
        return value;
    }
}
