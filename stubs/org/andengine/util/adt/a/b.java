// Stand-in for the engine's list, written from its callers.
package org.andengine.util.adt.a;

public class b<T> extends java.util.ArrayList<T> {
}
