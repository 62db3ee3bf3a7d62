/*
 * Wraps a pooled particle effect as a stage actor at a fixed point. Each act either advances the
 * effect at the actor's position or, once finished, removes the actor and returns the effect to
 * its pool.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Particle extends Actor {

    final ParticleEffectPool.PooledEffect effect;

    public Particle(ParticleEffectPool.PooledEffect effect, float x, float y) {
        super();

        this.effect = effect;

        this.setX(x);
        this.setY(y);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Only the effect is drawn; the actor's colour and parentAlpha are not applied.
        this.effect.draw(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (this.effect.isComplete()) {
            // The actor leaves its parent before free hands the effect back to the pool. After
            // that the actor should no longer be used, since the pool may give the effect to
            // another owner.
            this.remove();
            this.effect.free();
        } else {
            // The position is pushed every frame before update, so moving the actor moves the
            // emitter.
            this.effect.setPosition(this.getX(), this.getY());
            effect.update(delta);
        }
    }

    public ParticleEffectPool.PooledEffect getEffect() {
        return this.effect;
    }
}
