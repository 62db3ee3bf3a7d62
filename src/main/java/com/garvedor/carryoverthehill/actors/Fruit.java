/*
 * Fruit is an image actor that mirrors a Box2D body every frame. It registers itself as the body's
 * user data, sizes itself to its texture region and pivots on the region's centre. Each act copies
 * the body's converted position and angle onto the image.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garvedor.carryoverthehill.actors.interfaces.IBodyActor;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class Fruit extends Image implements IBodyActor {

    private final Body body;
    private boolean isFlagedForRemove = false;

    public Fruit(TextureRegion texture, Body body) {
        super(texture);

        this.body = body;
        this.body.setUserData(this);

        // With the origin at the region's centre, the rotation set in act spins the image about
        // the body's centre rather than its corner.
        this.setOrigin(texture.getRegionWidth() / 2, texture.getRegionHeight() / 2);
        this.setSize(texture.getRegionWidth(), texture.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The position is taken from the body, minus the origin, so the image stays centred on it;
        // Box2D's angle in radians becomes scene2d degrees.
        if(body != null) {
            this.setPosition(ScreenHelper.BTW(body.getPosition().x) - this.getOriginX(), ScreenHelper.BTW(body.getPosition().y) - this.getOriginY());
            this.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public void setIsFlagedForRemove(boolean isFlagedForRemove) {
        this.isFlagedForRemove = isFlagedForRemove;
    }

    @Override
    public boolean isFlagedForRemove() {
        return isFlagedForRemove;
    }



}
