package com.common.newstatistic.utils;

import org.json.JSONException;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one statistics report to its server and returns the server's answer; the caller supplies
 * the transport. A report that the server did not take must be sent again later.
 */
public interface RemoteService {

    /**
     * @param tag     what is sent ("event" packages, "user" info)
     * @param content the report, a JSON object as text
     * @param async   true when sent from the background queue rather than right away
     * @param bizId   the business line ("event", "ads") the report belongs to
     * @throws ServiceUnavailableException when the server did not take the report
     */
    String send(String tag, String content, boolean async, SSLSocketFactory sslFactory, String bizId)
            throws IOException, JSONException, ServiceUnavailableException;

    /** The server did not take the report: keep it and send it again. */
    class ServiceUnavailableException extends Exception {
        /**
         * The shown senders log this exception and keep the report: the event queue takes the
         * batch back, and user info is sent again later.
         */
        public ServiceUnavailableException(String message) {
            super(message);
        }
    }
}
