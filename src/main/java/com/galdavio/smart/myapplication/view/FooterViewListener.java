/*
 * Callbacks for a footer's network-change, loading, error and no-more states.
 */
package com.galdavio.smart.myapplication.view;

public interface FooterViewListener {
    void onNetChange(boolean netChange);

    void onLoadingMore();

    void onError(CharSequence error);

    void onNoMore(CharSequence msg);

}
