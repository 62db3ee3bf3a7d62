/*
 * Keeps an image actor in step with a Box2D body. The constructor registers the actor as the
 * body's user data and centres its origin on the texture. Each act call then copies the body's
 * position and angle onto the image.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garvedor.carryoverthehill.actors.interfaces.IBodyActor;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class BridgePlank extends Image implements IBodyActor {
    private final Body body;

    public BridgePlank(TextureRegion textureRegion, Body body) {
        super(textureRegion);

        this.body = body;
        this.body.setUserData(this);

        // The origin is half the region size, using integer division (for example, a 33-px-wide
        // region gives 16). act subtracts this origin so the image's centre lands on the body
        // position.
        setOrigin(textureRegion.getRegionWidth() / 2, textureRegion.getRegionHeight() / 2);
        setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (body != null) {
            setPosition(
                    ScreenHelper.BTW(body.getPosition().x) - getOriginX(),
                    ScreenHelper.BTW(body.getPosition().y) - getOriginY()
            );
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public void setIsFlagedForRemove(boolean isFlagedForRemove) {

    }

    @Override
    public boolean isFlagedForRemove() {
        return false;
    }
}
