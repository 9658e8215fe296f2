/*
 * Five movement directions, with None standing for the absence of any direction.
 */
package com.torrirel.onetanimal;

public enum Direction
{
    Left, Right, Up, Down, None;
}
