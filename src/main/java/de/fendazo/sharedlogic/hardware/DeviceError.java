/*
 * Holds one device error message, which is set once at construction.
 */
package de.fendazo.sharedlogic.hardware;

public class DeviceError {
    private String message;

    public DeviceError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
