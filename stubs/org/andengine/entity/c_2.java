// Stand-in for the engine's entity interface, written from its callers.
package org.andengine.entity;

public interface c_2 {
    void setX(float x);

    void setY(float y);

    void a(float red, float green, float blue, float alpha);

    void f(float alpha);

    void r();

    void a(org.andengine.util.d.d modifier);

    void update(float secondsElapsed);

    void draw(org.andengine.opengl.util.c glState, org.andengine.engine.a.a_2 camera);
}
