/*
 * Single-method callback receiving an int position and its letter string.
 */
package com.allenliu.sidebar;

public interface a {
    void a(int position, String letter);
}
