// Stand-in for the iFlytek speech SDK's SpeechError: an error with a numeric code.
package com.iflytek.speech;

public class SpeechError extends Exception {

    /**
     * errorDesc is the id of a description message; both are kept in the exception message.
     */
    public SpeechError(int errorCode, int errorDesc) {
        super("error " + errorCode + " (" + errorDesc + ")");
    }
}
