/*
 * Shows one wheel as an image whose size comes from a drag away from its centre, and later follows
 * the Box2D body that Cart.build attaches. Before build, updateEndPoint sets scale and rotation
 * from the drag. After setWheelBody, act copies the body's pose each frame. resetToStart moves the
 * image back to its start point and drops the body and joint references.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class CartWheel extends Image {
    private final Vector2 startPos;
    private final Vector2 endPos;
    private final int itemId;

    private Body wheelBody;
    private WheelJoint wheelJoint;

    public CartWheel(int itemId, float startPosX, float startPosY) {
        super(AssetsHelper.wheelTexture[itemId]);

        this.itemId = itemId;

        TextureRegion textureRegion = AssetsHelper.wheelTexture[itemId];

        startPos = new Vector2(startPosX, startPosY);
        endPos = new Vector2(startPosX, startPosY);

        setOrigin(textureRegion.getRegionWidth() / 2, textureRegion.getRegionHeight() / 2);
        setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());

        // Places the image's centre on the start point.
        setPosition(startPosX - getOriginX(), startPosY - getOriginY());

        updateEndPoint(startPosX, startPosY);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (wheelBody != null) {
            setPosition(
                    ScreenHelper.BTW(wheelBody.getPosition().x) - getOriginX(),
                    ScreenHelper.BTW(wheelBody.getPosition().y) - getOriginY()
            );

            setRotation(wheelBody.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    public void updateEndPoint(float endPosX, float endPosY) {
        endPos.x = endPosX;
        endPos.y = endPosY;

        float width = startPos.dst(endPos);

        float scale;
        float maxScale;

        // Scale grows from 0.3 by the drag distance over mul(150); a drag of mul(75) gives 0.8. It
        // is then capped by wheelMaxSize, chosen by the upgrade level only.
        scale = 0.3f + (width/ScreenHelper.mul(150.0f));
        if (scale < 0.3f) {
            scale = 0.3f;
        }

        maxScale = Configs.wheelMaxSize[PreferencesHelper.getItemLvl(0, itemId)];

        if (scale > maxScale) {
            scale = maxScale;
        }

        setScale(scale);

        // Angle points from the end point back to the start, the reverse of CartBody's direction.
        float angleRadians = MathUtils.atan2(startPos.y - endPos.y, startPos.x - endPos.x);
        float degrees = angleRadians * MathUtils.radiansToDegrees;

        setRotation(degrees);
    }

    public void setWheelBody(Body wheelBody) {
        this.wheelBody = wheelBody;
    }

    public void setWheelJoint(WheelJoint wheelJoint) {
        this.wheelJoint = wheelJoint;
    }

    public Body getWheelBody() {
        return wheelBody;
    }

    public WheelJoint getWheelJoint() {
        return wheelJoint;
    }

    /**
     * Only clears the references; Cart.resetToStart destroys the Box2D objects before calling
     * this. Rotation and scale keep their current values.
     */
    public void resetToStart() {
        setPosition(startPos.x - getOriginX(), startPos.y - getOriginY());

        wheelBody = null;
        wheelJoint = null;
    }

    public Vector2 getStartPos() {
        return startPos;
    }

    public Vector2 getEndPos() {
        return endPos;
    }

    public int getItemId() {
        return itemId;
    }
}
