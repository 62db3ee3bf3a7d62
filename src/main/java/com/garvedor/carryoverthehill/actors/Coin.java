/*
 * Coin is an image actor bound to a Box2D body and carrying a point value. It stores itself as the
 * body's user data, so code holding the body can get back to the coin. removeFromWorld plays the
 * pickup animation and then detaches the actor from its parent. The remove flag is only stored
 * here, for other code to set and read.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garvedor.carryoverthehill.actors.interfaces.IBodyActor;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class Coin extends Image implements IBodyActor {

    private final Body body;
    private final int value;
    /**
     * Starts false. This class never reads it; it only holds it for IBodyActor callers.
     */
    private boolean isFlagedForRemove = false;

    public Coin(Body coinsBody, int value) {
        super(AssetsHelper.coinMediumTexture);

        this.value = value;

        this.body = coinsBody;
        // Registers this coin as the body's user data, so a lookup that starts from the body
        // returns this actor and its value.
        this.body.setUserData(this);

        this.setOrigin(AssetsHelper.coinMediumTexture.getRegionWidth() / 2, AssetsHelper.coinMediumTexture.getRegionHeight() / 2);
        // The position is set once, from the body, with the origin subtracted so the texture's
        // centre sits on the body. There is no act override, so the image does not follow the body
        // afterwards.
        this.setPosition(ScreenHelper.BTW(coinsBody.getPosition().x) - this.getOriginX(), ScreenHelper.BTW(coinsBody.getPosition().y) - this.getOriginY());
    }

    @Override
    public Body getBody() {
        return body;
    }

    public int getValue() {
        return value;
    }

    public void removeFromWorld() {
        AssetsHelper.playSound(AssetsHelper.coinSound);

        // The parallel block ends when its longer part ends, the 1 s rise of 150 units; the 0.8 s
        // fade is done before then. Only after that does the runnable clear actions and remove the
        // actor. The body is not touched here.
        addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(.8f), Actions.moveBy(0, 150, 1, Interpolation.circleOut)), Actions.run(new Runnable() {
            @Override
            public void run() {
                clearActions();
                remove();
            }
        })));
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
