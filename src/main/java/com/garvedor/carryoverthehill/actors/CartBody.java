/*
 * Draws one cart body segment as a left cap, a stretched middle and a right cap inside a group.
 * The group's length and rotation follow a drag from a start point to an end point. updateEndPoint
 * stretches the middle and turns the group toward the end point within length limits.
 * getMiddlePoint and getLenght give Cart.build the centre and half-length of the physics box.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class CartBody extends Group {
    private final Image leftEndImage;
    private final Image middleFillImage;
    private final Image rightEndImage;

    private final Vector2 startPos;
    private final Vector2 endPos;
    private final int itemId;

    public CartBody(int itemId, float startPosX, float startPosY) {
        this.itemId = itemId;

        startPos = new Vector2(startPosX, startPosY);
        endPos = new Vector2(startPosX, startPosY);

        leftEndImage = new Image(AssetsHelper.bodyLeftTexture[itemId]);
        leftEndImage.setBounds(
          0, 0,
          AssetsHelper.bodyLeftTexture[itemId].getRegionWidth(),
          AssetsHelper.bodyLeftTexture[itemId].getRegionHeight()
        );

        middleFillImage = new Image(AssetsHelper.bodyTexture[itemId]);
        middleFillImage.setBounds(
            leftEndImage.getWidth(), 0,
            AssetsHelper.bodyTexture[itemId].getRegionWidth(),
            AssetsHelper.bodyTexture[itemId].getRegionHeight()
        );

        rightEndImage = new Image(AssetsHelper.bodyRightTexture[itemId]);
        rightEndImage.setBounds(
            leftEndImage.getWidth() + middleFillImage.getWidth(), 0,
            AssetsHelper.bodyRightTexture[itemId].getRegionWidth(),
            AssetsHelper.bodyRightTexture[itemId].getRegionHeight()
        );

        addActor(leftEndImage);
        addActor(middleFillImage);
        addActor(rightEndImage);

        // Position and origin use the right cap's size, with integer division, so the group pivots
        // on startPos at half a cap in from its left edge.
        setPosition(
            startPos.x - AssetsHelper.bodyRightTexture[itemId].getRegionWidth() / 2,
            startPos.y - AssetsHelper.bodyRightTexture[itemId].getRegionHeight() / 2
        );

        setOrigin(
            AssetsHelper.bodyRightTexture[itemId].getRegionWidth() / 2,
            AssetsHelper.bodyRightTexture[itemId].getRegionHeight() / 2
        );

        // End equals start here, so the segment starts at the minimum width.
        updateEndPoint(endPos.x, endPos.y);
    }

    public void updateEndPoint(float endPosX, float endPosY) {
        endPos.x = endPosX;
        endPos.y = endPosY;

        float width = startPos.dst(endPos);
        float maxWidth;

        // The mul(3) floor is applied before the cap at half the configured length for the current
        // upgrade level, so the cap wins if it is smaller.
        if (width < ScreenHelper.mul(3.0f)) {
            width = ScreenHelper.mul(3.0f);
        }

        maxWidth = ScreenHelper.mul(Configs.bodyLength[itemId][PreferencesHelper.getItemLvl(1, itemId)] / 2.0f);

        if (width > maxWidth) {
            width = maxWidth;
        }

        float angleRadians = MathUtils.atan2(endPos.y - startPos.y, endPos.x - startPos.x);
        float degrees = angleRadians * MathUtils.radiansToDegrees;

        // Moving the right cap with the width changes what getLenght and getMiddlePoint report.
        middleFillImage.setScaleX(width);
        rightEndImage.setX(leftEndImage.getWidth() + width);

        setRotation(degrees);
    }

    /**
     * Takes the unrotated centre of the three images relative to the origin, rotates it by the
     * group rotation, then adds the position and origin back to get the centre in parent
     * coordinates. For example, with the right cap at x 90 and 10 px wide, M_X before rotation is
     * 50 minus originX.
     */
    public Vector2 getMiddlePoint() {
        float M_X = (rightEndImage.getX() + rightEndImage.getWidth()) / 2 - getOriginX();
        float M_Y = rightEndImage.getHeight()/ 2 - getOriginY();

        float theta = getRotation();
        float cosTheta = MathUtils.cosDeg(theta);
        float sinTheta = MathUtils.sinDeg(theta);

        if (theta != 0) {
            float oldX = M_X;
            M_X = cosTheta*M_X - sinTheta*M_Y;
            M_Y = sinTheta*oldX + cosTheta*M_Y;
        }

        return new Vector2(
            getX() + M_X + getOriginX(),
            getY() + M_Y + getOriginY()
        );
    }

    /**
     * Half the drawn width, measured from the left edge to the right cap's end; Cart.build uses it
     * as the box half-width.
     */
    public float getLenght() {
        return (rightEndImage.getX() + rightEndImage.getWidth()) / 2;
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
