package io.fabric.sdk.android;

/** Stand-in for Fabric's Kit (not served by any registry): a tool that Fabric.with starts. */
public abstract class Kit {
}
