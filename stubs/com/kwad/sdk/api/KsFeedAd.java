package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's feed ad type, written from this app's callers: the app only
 * holds it in a field (BookCategory), it calls no member.
 */
public interface KsFeedAd {
}
