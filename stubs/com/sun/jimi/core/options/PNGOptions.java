package com.sun.jimi.core.options;

/**
 * Stand-in for Jimi's PNG options (com.sun.jimi, which no registry serves): the defaults, which
 * javax.imageio's PNG writer uses.
 */
public class PNGOptions
{
}
