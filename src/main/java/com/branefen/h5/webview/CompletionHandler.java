package com.branefen.h5.webview;

/**
 * Reports progress and the final result of a web call back to the page.
 */
public interface CompletionHandler {
    void setProgressData(String progressData);
    /**
     * complete web call
     */
    void complete();

    /**
     * complete web call
     *
     * @param retValue value
     */
    void complete(String retValue);
}
