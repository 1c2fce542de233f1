/*
 * Its names join OptionType's in MiliControl's keys, e.g. "undefined/splash".
 */
package com.pritatec.sdk.open.control;

/**
 * The ad network an event's option names; undefined is the default channel.
 */
public enum OptionChannel {
    undefined, bytedance
}
