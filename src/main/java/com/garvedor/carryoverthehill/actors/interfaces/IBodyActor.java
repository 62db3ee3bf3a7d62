/*
 * Contract for actors that expose a Box2D body and carry a flag marking them for removal.
 */
package com.garvedor.carryoverthehill.actors.interfaces;

import com.badlogic.gdx.physics.box2d.Body;

public interface IBodyActor {
    public boolean isFlagedForRemove();
    public void setIsFlagedForRemove(boolean flag);
    public Body getBody();
}
