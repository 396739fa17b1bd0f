/*
 * Lazily created single instance that forwards each Crash to the CrashLogger last set. Until
 * setLogger is called, or after it is given null, crashes are dropped without any signal.
 */
package de.fendazo.sharedbase.crash;

public class CrashFactory {

    private static CrashFactory instance=null;

    private CrashLogger logger;

    private CrashFactory(){

    }

    public static CrashFactory getInstance(){
        if(instance==null){
            instance=new CrashFactory();
        }
        return instance;
    }


    public void logCrash(Crash crash){
        if(logger!=null){
            logger.logCrash(crash);
        }
    }

    public void setLogger(CrashLogger logger) {
        this.logger = logger;
    }

}
