/*
 * Keeps an ordered list of BaseFilters and starts them, stops them and resizes them together. Its
 * own draw does nothing, and FilterPipeline draws the first member itself. Before init, add and
 * replace calls change the list at once. After init they are wrapped in runOnDraw, so the new
 * filter is initialised, inserted and resized to the group's current size when that runnable runs.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.filter.group;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PhotoFilterGroup extends BaseFilter {    
    
    private static final String TAG = "PhotoFilterGroup";
    
    /**
     * Order matters: FilterPipeline draws index 0 and sizes its first frame buffer from it.
     */
    protected List<BaseFilter> filters = new ArrayList<BaseFilter>();

    /**
     * Chooses between changing the list at once and deferring the change through runOnDraw. Set by
     * init and cleared by destroy.
     */
    protected boolean initialized;

    @Override
    public void init() {
        for (BaseFilter filter: filters) {
            filter.init();
        }
        initialized = true;
    }

    @Override
    public void destroy() {
        for (BaseFilter filter: filters) {
            filter.destroy();
        }
        initialized = false;
    }

    @Override
    public void draw(int textureId) {

    }

    /**
     * The group's own size is set first. Each member then gets the same width and height.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        int size = filters.size();
        for (int i = 0; i < size; i++) {
            filters.get(i).onOutputSizeChanged(width, height);
        }
    }

    public void addFilter(final BaseFilter filter) {
        if (filter == null) {
            return;
        }
        // Before init the filter is only stored, and init() later initialises it with the rest of
        // the list.
        if (!initialized) {
            filters.add(filter);
        } else {
            runOnDraw(new Runnable() {

                @Override
                public void run() {
                    filter.init();
                    filters.add(filter);
                    onOutputSizeChanged(width, height);
                }
            });
        }
    }

    /**
     * A null list is ignored. Unlike addFilter, the elements are not checked for null.
     */
    public void addFilters(final List<BaseFilter> newFilters) {
        if (newFilters == null) {
            return;
        }
        if (!initialized) {
            for (BaseFilter filter: newFilters) {
                filters.add(filter);
            }
        } else {
            runOnDraw(new Runnable() {

                @Override
                public void run() {
                    for (BaseFilter filter: newFilters) {
                        filter.init();
                        filters.add(filter);
                    }
                    onOutputSizeChanged(width, height);
                }
            });
        }
    }

    /**
     * Destroys and removes the last filter, if there is one, then appends the new one. For
     * example, [A, B] with C becomes [A, C] and B is destroyed, while an empty list just gains C.
     */
    public void replaceLastFilter(final BaseFilter filter) {
        if (filter == null) {
            return;
        }
        Log.d(TAG, "onFilterChanged: " + filter.getClass().getSimpleName());
        if (!initialized) {
            if (filters.size() > 0) {
                BaseFilter last = filters.remove(filters.size() - 1);
                last.destroy();
            }
            filters.add(filter);
        } else {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (filters.size() > 0) {
                        BaseFilter last = filters.remove(filters.size() - 1);
                        last.destroy();
                    }
                    filter.init();
                    filters.add(filter);
                    onOutputSizeChanged(width, height);
                }
            });
        }
    }

    /**
     * Always deferred, even before init. The index is checked only against the size at call time.
     * A negative index passes the check, matches no element, and leaves the list unchanged even
     * though the filter is initialised.
     */
    public void replaceFilterAt(final BaseFilter filter, final int index) {
        if (filter == null || index >= filters.size()) {
            return;
        }
        Log.d(TAG, "onFilterChanged: " + filter.getClass().getSimpleName());
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                filter.init();
                // For example, [A, B, C] with index 1 and D gives [A, D, C], and B is destroyed.
                // The result is copied back into the same list object, so lists returned by
                // getFilters stay current.
                List<BaseFilter> newFilters = new ArrayList<>();
                for (int i = 0; i < filters.size(); i++) {
                    BaseFilter current = filters.get(i);
                    if (i == index) {
                        newFilters.add(filter);
                        current.destroy();
                    } else {
                        newFilters.add(current);
                    }
                }
                filters.clear();
                for (BaseFilter baseFilter: newFilters) {
                    filters.add(baseFilter);
                }
                onOutputSizeChanged(width, height);
            }
        });
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BaseFilter> getFilters() {
        return filters;
    }
}
