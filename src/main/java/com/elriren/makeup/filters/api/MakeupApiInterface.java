package com.elriren.makeup.filters.api;

/**
 * Implemented by whatever builds makeup filters from material files.
 */
public interface MakeupApiInterface {

    /** Builds the filters of material filename (a .data file) for catalogue id filterFlag. */
    void addFilter(String filename, int filterFlag);
}
