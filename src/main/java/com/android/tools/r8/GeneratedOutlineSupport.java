package com.android.tools.r8;

/**
 * The helpers R8 outlined from the app's code (string building and boxed counters), written back
 * under R8's own class name for the callers that still call them.
 */
public final class GeneratedOutlineSupport {
    private GeneratedOutlineSupport() {
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder().append(start);
    }

    public static Integer add(Integer value, int step) {
        return Integer.valueOf(value.intValue() + step);
    }
}
