// Stand-in for the engine's scene, written from its callers: the root entity the engine draws.
package org.andengine.entity.b;

public class c extends org.andengine.entity.a_2 {
}
