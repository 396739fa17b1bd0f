package de.fendazo.sharedbase.model;

/**
 * Interface which defines the callbacks from @link HrmCache
 */
public interface IHrmCacheListener {
    void onStart();

    void onStop();
}
