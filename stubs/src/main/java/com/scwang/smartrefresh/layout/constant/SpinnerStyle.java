package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * how a header or footer moves while pulled.
 */
public enum SpinnerStyle {
    Translate
}
