// Stand-in for Firebase In-App Messaging's internal ProgramaticContextualTriggers (firebase-inappmessaging is not in the build).
package com.google.firebase.inappmessaging.internal;

public class ProgramaticContextualTriggers {

    public interface Listener {
    }
}
