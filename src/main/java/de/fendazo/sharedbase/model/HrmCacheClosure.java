/*
 * Observer that maps completion to the listener's onStart and an error to onStop, and ignores
 * values. A null listener makes both calls no-ops.
 */
package de.fendazo.sharedbase.model;

import rx.Observer;

class HrmCacheClosure implements Observer<Void> {
    IHrmCacheListener listener;

    @Override
    public void onCompleted() {
        if (listener == null) {
            return;
        }
        listener.onStart();
    }

    @Override
    public void onError(Throwable e) {
        if (listener == null) {
            return;
        }
        listener.onStop();
    }

    @Override
    public void onNext(Void cacheObject) {
        // do nothing
    }
}
