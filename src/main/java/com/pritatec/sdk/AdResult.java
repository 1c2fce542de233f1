/*
 * A handler passes these to the event callback, which logs them by name; the tests parse them back
 * with valueOf.
 */
package com.pritatec.sdk;

/**
 * What an ad request reports back to the game.
 */
public enum AdResult {
    create, loaded, open, complete, click, close, error, undefined
}
