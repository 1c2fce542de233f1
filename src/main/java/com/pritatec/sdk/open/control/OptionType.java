/*
 * MiliControl switches on these to pick a handler method and uses their names in handler keys.
 */
package com.pritatec.sdk.open.control;

/**
 * The kind of ad an event's option asks for.
 */
public enum OptionType {
    splash, banner, insert, video, nativeInsert;

    /**
     * Every ad kind, for registering a handler that serves them all.
     */
    public static final OptionType[] ALL_TYPES_AD = values();
}
