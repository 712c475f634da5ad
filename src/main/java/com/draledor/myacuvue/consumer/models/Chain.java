package com.draledor.myacuvue.consumer.models;

/**
 * Chain of a store, nested in HomeStoreResponse. Callers only test whether it is present, so it
 * declares no fields; Gson skips the keys inside.
 */
public class Chain {
}
