package com.brabeza.spv.data.shadowData;

/**
 * The side file of annotations ("shadow data") could not be read or written.
 */
public class ShadowDataFileException extends Exception {

    public ShadowDataFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
