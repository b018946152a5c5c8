/*
 * Carries one thread's address and message count, fixed at construction, plus pinned and muted
 * flags that setters can change later. Nothing checks the values, so a null address or a negative
 * count is kept as given.
 */
package com.obdelia.forphone.model;

public class ThreadSummary {
    private String address;
    private int messageCount;
    private boolean pinned;
    private boolean muted;

    public ThreadSummary(String address, int messageCount, boolean pinned, boolean muted) {
        this.address = address;
        this.messageCount = messageCount;
        this.pinned = pinned;
        this.muted = muted;
    }

    public String getAddress() {
        return address;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
