/*
 * Enumerates four movement directions plus None for no movement at all.
 */
package com.torrirel.onetanimalmedium;

public enum Direction{
    Left,Right,Up,Down,None;
}
