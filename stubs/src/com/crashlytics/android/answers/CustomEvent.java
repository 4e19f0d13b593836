package com.crashlytics.android.answers;

/** Stand-in for Answers' CustomEvent (not served by any registry): a named event. */
public class CustomEvent {
    private final String name;

    public CustomEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
