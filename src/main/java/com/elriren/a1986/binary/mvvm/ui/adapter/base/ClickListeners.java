package com.elriren.a1986.binary.mvvm.ui.adapter.base;

import android.view.View;

/** Click listeners of the list adapters. */
public class ClickListeners {

    /** An item of a list was tapped: its view, its data and its position. */
    public interface ItemClickListener<T> {
        /**
         * In the adapters here, position is read at tap time.
         */
        void onItemClick(View view, T item, int position);
    }
}
