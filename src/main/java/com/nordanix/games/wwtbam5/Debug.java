package com.nordanix.games.wwtbam5;

/**
 * Marks the classes that took part in on-device debugging; it declares nothing.
 */
public interface Debug
{
}
