/*
 * Callback interface that reports a time value in milliseconds to its listener.
 */
package com.welnotix.incusquiz.Video_Recording;

public interface ProgressBarListener {
    public void TimeinMill(long timeinMill);
}
