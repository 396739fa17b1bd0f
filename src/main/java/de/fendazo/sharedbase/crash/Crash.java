/*
 * Holds one crash report: the caught exception, a message and free-form details. Instances are
 * passed to CrashFactory.logCrash, which forwards them to a CrashLogger.
 */
package de.fendazo.sharedbase.crash;

public class Crash {

    private Exception exception;
    private String message;
    private String details;

    public Crash() {

    }

    /**
     * Details start empty here, but stay null after the no-argument constructor.
     */
    public Crash(Exception exception, String message){
        this.exception=exception;
        this.message=message;
        this.details="";
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }

    public String getDetails() {
        return details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
