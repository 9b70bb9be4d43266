package com.zenbefen.android.factory.constants;

/**
 * Base of the mixed-media modules' api-name constant classes (ModMixMediaStyle22Api holds the
 * names of its own).
 */
public class ModMixMediaBaseApi {
}
