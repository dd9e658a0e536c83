// Stand-in for the engine's entity comparator, written from its callers.
package org.andengine.entity;

public interface d_2 extends java.util.Comparator<Object> {
}
