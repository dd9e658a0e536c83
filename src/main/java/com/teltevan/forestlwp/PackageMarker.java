package com.teltevan.forestlwp;

/**
 * An empty marker class whose package name is used to look up
 * the installed version code of the live wallpaper.
 */
public final class PackageMarker {

}
