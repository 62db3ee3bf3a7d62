/*
 * Holds a cart assembled from body segments and wheels, and turns it into Box2D bodies. Parts are
 * added with addNewBody or addNewWheel, then stretched by the updateEndPoint calls on the last
 * item, and drawHistory records the add order for removeLastPart. build makes one dynamic body
 * with a box fixture per segment, plus one circle body per wheel hung on a wheel joint. act then
 * copies that body's pose onto bodyGroup. resetToStart destroys the bodies and joints so build can
 * run again, and serialize and deserialize save and restore the parts as JSON.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.interfaces.CartItem;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.CartSaveData;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.helpers.box2d.BodyBuilder;
import com.garvedor.carryoverthehill.helpers.box2d.JointBuilder;

import java.util.ArrayList;

public class Cart extends Group {
    private Body physicsBody;
    private ArrayList<CartBody> cartBodies;
    private ArrayList<CartWheel> cartWheels;
    /**
     * Holds one entry per add call, in order: true for a body segment, false for a wheel.
     * removeLastPart reads the last entry to choose which list to trim.
     */
    private ArrayList<Boolean> drawHistory;
    /**
     * Segments live in bodyGroup, which follows the single cart body. Wheel actors live in
     * wheelsGroup and each follows its own body.
     */
    private Group bodyGroup;
    private Group wheelsGroup;

    public Cart() {
        cartBodies = new ArrayList<CartBody>();
        cartWheels = new ArrayList<CartWheel>();
        drawHistory = new ArrayList<Boolean>();

        bodyGroup = new Group();
        wheelsGroup = new Group();

        // scene2d draws children in the order they were added, so wheels are drawn over the body
        // segments.
        addActor(bodyGroup);
        addActor(wheelsGroup);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // physicsBody is null before build and after resetToStart, so the segments then stay where
        // they were placed.
        if (physicsBody != null) {
            // Subtracting the origin works because build set bodyGroup's origin to the first
            // segment's middle, the same point where the body was created.
            bodyGroup.setPosition(
                    ScreenHelper.BTW(physicsBody.getPosition().x) - bodyGroup.getOriginX(),
                    ScreenHelper.BTW(physicsBody.getPosition().y) - bodyGroup.getOriginY()
            );
            bodyGroup.setRotation(physicsBody.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    @Override
    public float getRotation() {
        return bodyGroup.getRotation();
    }

    public void addNewBody(final float startX, final float startY, final int itemId) {
        final CartBody newItem = new CartBody(itemId, startX, startY);
        // Touching a segment removes it from both the stage and cartBodies.
        newItem.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                newItem.remove();
                cartBodies.remove(newItem);

                return true;
            }
        });

        cartBodies.add(newItem);
        bodyGroup.addActor(newItem);
        drawHistory.add(true);
    }

    /**
     * Only the most recently added segment is stretched; with no segments the call does nothing.
     */
    public void updateEndPointToLastBody(float x, float y) {
        if (cartBodies.size() == 0) {
            return;
        }

        CartBody lastItem = cartBodies.get(cartBodies.size() - 1);
        lastItem.updateEndPoint(x, y);
    }

    public void addNewWheel(final float startX, final float startY, final int itemId) {
        final CartWheel newItem = new CartWheel(itemId, startX, startY);
        newItem.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                newItem.remove();
                cartWheels.remove(newItem);

                return true;
            }
        });

        cartWheels.add(newItem);
        wheelsGroup.addActor(newItem);
        drawHistory.add(false);
    }

    public void updateEndPointToLastWheel(float x, float y) {
        if (cartWheels.size() == 0) {
            return;
        }

        CartWheel lastItem = cartWheels.get(cartWheels.size() - 1);
        lastItem.updateEndPoint(x, y);
    }

    /**
     * With no segments it returns early, so no cart body is built and the wheels get no bodies
     * either.
     */
    public void build(BodyBuilder bodyBuilder, JointBuilder jointBuilder) {
        if (cartBodies.size() == 0) {
            return;
        }

        CartBody firstItem = cartBodies.get(0);
        // The first segment's middle becomes both the body position and bodyGroup's rotation
        // origin, so the body's rotation on screen pivots around the same point.
        Vector2 basePoint = firstItem.getMiddlePoint();

        bodyGroup.setOrigin(basePoint.x, basePoint.y);

        bodyBuilder
            .position(ScreenHelper.WTB(basePoint.x), ScreenHelper.WTB(basePoint.y))
            .type(BodyDef.BodyType.DynamicBody);

        bodyBuilder.bullet();

        for(CartBody cartBody : cartBodies) {
            Vector2 middlePoint = cartBody.getMiddlePoint();

            // Each segment adds a box whose centre is offset from the base point by the segment's
            // own middle; a middle 40 px right of the base gives an x offset of WTB(40). getLenght
            // is already half the drawn width, and the height passed is half the middle texture
            // height. Group index -1 on every cart fixture, wheels included, means under Box2D
            // filtering the cart's parts never collide with each other.
            bodyBuilder.fixture(
                    bodyBuilder.fixtureDefBuilder()
                    .boxShape(
                            ScreenHelper.WTB(cartBody.getLenght()),
                            ScreenHelper.WTB(AssetsHelper.bodyTexture[cartBody.getItemId()].getRegionHeight() / 2),
                            new Vector2(
                                ScreenHelper.WTB(middlePoint.x - basePoint.x),
                                ScreenHelper.WTB(middlePoint.y - basePoint.y)
                            ),
                            cartBody.getRotation()
                    )
                    .density(Configs.bodyDensity[cartBody.getItemId()])
                    .friction(Configs.bodyFriction[cartBody.getItemId()])
                    .restitution(Configs.bodyRestitution[cartBody.getItemId()])
                    .groupIndex((short) -1),
                    new CartItem(1, cartBody.getItemId(), middlePoint)
            );
        }

        physicsBody = bodyBuilder.build();
        // With sleeping disabled, Box2D never puts the cart body to sleep while it rests.
        physicsBody.setSleepingAllowed(false);

        Body wheel;
        for (CartWheel cartWheel : cartWheels) {
            // Each wheel body is placed at the wheel actor's centre. The radius is half of
            // ScreenHelper.mulInt(80) times scaleX, so the drawn scale sets the physical size; for
            // example, scale 0.5 gives a quarter of mulInt(80). Friction comes from the wheel's
            // upgrade level.
            wheel = bodyBuilder
                    .position(ScreenHelper.WTB(cartWheel.getX() + cartWheel.getOriginX()), ScreenHelper.WTB(cartWheel.getY() + cartWheel.getOriginY()))
                    .type(BodyDef.BodyType.DynamicBody)
                    .bullet()
                    .fixture(
                            bodyBuilder.fixtureDefBuilder()
                                .circleShape(ScreenHelper.WTB(ScreenHelper.mulInt(80) * cartWheel.getScaleX() / 2))
                                .restitution(Configs.wheelRestitution[cartWheel.getItemId()])
                                .friction(Configs.wheelFriction[cartWheel.getItemId()][PreferencesHelper.getItemLvl(0, cartWheel.getItemId())])
                                .density(Configs.wheelDensity[cartWheel.getItemId()])
                                .groupIndex((short) -1),
                            new CartItem(0, cartWheel.getItemId(), new Vector2(0, 0))
                    )
                    .build();

            // item 9 falls with half gravity
            if (cartWheel.getItemId() == 9) {
                wheel.setGravityScale(0.5f);
            }

            // The joint is anchored at the wheel centre with a vertical axis (0, 1), so the wheel
            // moves up and down as a spring at the configured frequency. collideConnected(false)
            // keeps the wheel from hitting the body it hangs on.
            WheelJoint joint = jointBuilder
                    .wheelJointBuilder()
                    .initialize(physicsBody, wheel, wheel.getWorldCenter(), new Vector2(0, 1))
                        .collideConnected(false)
                        .frequencyHz(Configs.wheelFrequency[cartWheel.getItemId()])
                    .build();

            // Storing the body and joint on the actor lets act follow the body and lets
            // resetToStart destroy both.
            cartWheel.setWheelBody(wheel);
            cartWheel.setWheelJoint(joint);
        }
    }

    /**
     * Torque is divided by (1 - scaleX); scale 0.5 doubles it, and scale 0.3 gives about 1.43
     * times. Wheels that have no body yet are skipped.
     */
    public void applyTorque(float torque) {
        float massCoefficient;
        for(CartWheel cartWheel : cartWheels) {
            if (cartWheel.getWheelBody() == null) {
                continue;
            }

            massCoefficient = (1 - cartWheel.getScaleX());
            cartWheel.getWheelBody().applyTorque(torque / massCoefficient, true);
        }
    }

    public void setAngularVelocity(float velocity) {
        for(CartWheel cartWheel : cartWheels) {
            if (cartWheel.getWheelBody() == null) {
                continue;
            }

            cartWheel.getWheelBody().setAngularVelocity(velocity);
        }
    }

    public Body getBody() {
        return physicsBody;
    }

    public float getBodyX() {
        return bodyGroup.getX();
    }

    public float getBodyY() {
        return bodyGroup.getY();
    }

    /**
     * Only actors and lists are emptied; Box2D objects made by build are left to resetToStart.
     */
    @Override
    public void clear() {
        wheelsGroup.clear();
        bodyGroup.clear();
        cartWheels.clear();
        cartBodies.clear();
        drawHistory.clear();
    }

    /**
     * Undoes the last add using drawHistory. The history entry is popped even when the matching
     * list is already empty.
     */
    public void removeLastPart() {
        if (drawHistory.size() == 0) {
            return;
        }

        boolean isLastBodyDraw = drawHistory.get(drawHistory.size() - 1);
        if (isLastBodyDraw && cartBodies.size() > 0) {
            CartBody cartBody = cartBodies.get(cartBodies.size() - 1);

            bodyGroup.removeActor(cartBody);
            cartBodies.remove(cartBodies.size() - 1);
        }
        else if (!isLastBodyDraw && cartWheels.size() > 0) {
            CartWheel cartWheel = cartWheels.get(cartWheels.size() - 1);

            wheelsGroup.removeActor(cartWheel);
            cartWheels.remove(cartWheels.size() - 1);
        }

        drawHistory.remove(drawHistory.size() - 1);
    }

    /**
     * Expects build to have given every wheel a body and a joint. Each joint is destroyed before
     * the bodies it connects.
     */
    public void resetToStart(World world) {
        for (CartWheel cartWheel : cartWheels) {
            world.destroyJoint(cartWheel.getWheelJoint());
            world.destroyBody(cartWheel.getWheelBody());
            cartWheel.resetToStart();
        }

        if (physicsBody != null) {
            world.destroyBody(physicsBody);
        }
        physicsBody = null;

        // Returns bodyGroup to 0,0 with no rotation, where it was when the segments were placed in
        // its coordinates.
        bodyGroup.setPosition(0, 0);
        bodyGroup.setRotation(0);
    }

    /**
     * Coordinates are stored in pairs: for item k, index 2k is its start point and 2k+1 its end
     * point. Ids are kept in item order.
     */
    public String serialize() {
        CartSaveData cartSave = new CartSaveData();
        cartSave.bodiesIds = new ArrayList<Integer>(cartBodies.size());
        cartSave.bodiesCoords = new ArrayList<Vector2>(cartBodies.size() * 2);

        for (CartBody cartBody : cartBodies) {
            cartSave.bodiesIds.add(cartBody.getItemId());
            cartSave.bodiesCoords.add(cartBody.getStartPos());
            cartSave.bodiesCoords.add(cartBody.getEndPos());
        }

        cartSave.wheelsIds = new ArrayList<Integer>(cartWheels.size());
        cartSave.wheelsCoords = new ArrayList<Vector2>(cartWheels.size() * 2);

        for (CartWheel cartWheel : cartWheels) {
            cartSave.wheelsIds.add(cartWheel.getItemId());
            cartSave.wheelsCoords.add(cartWheel.getStartPos());
            cartSave.wheelsCoords.add(cartWheel.getEndPos());
        }

        Json json = new Json(JsonWriter.OutputType.minimal);
        return json.toJson(cartSave);
    }

    /**
     * An empty string leaves the cart as it is. Otherwise the cart is cleared and the
     * add/updateEndPoint calls are replayed, so sizes are clamped again by the current upgrade
     * levels. drawHistory is rebuilt with all segments before all wheels.
     */
    public void deserialize(String serializedString) {
        if ("".equals(serializedString)) {
            return;
        }

        clear();

        Json itemStorageJson = new Json(JsonWriter.OutputType.minimal);
        CartSaveData cartSave = itemStorageJson.fromJson(CartSaveData.class, serializedString);

        // coordinates are stored as start/end pairs, one pair per id
        for(int i = 0, z = 0; i < cartSave.bodiesCoords.size(); i += 2, z += 1) {
            addNewBody(cartSave.bodiesCoords.get(i).x, cartSave.bodiesCoords.get(i).y, cartSave.bodiesIds.get(z));
            updateEndPointToLastBody(cartSave.bodiesCoords.get(i + 1).x, cartSave.bodiesCoords.get(i + 1).y);
        }

        for(int i = 0, z = 0; i < cartSave.wheelsCoords.size(); i += 2, z += 1) {
            addNewWheel(cartSave.wheelsCoords.get(i).x, cartSave.wheelsCoords.get(i).y, cartSave.wheelsIds.get(z));
            updateEndPointToLastWheel(cartSave.wheelsCoords.get(i + 1).x, cartSave.wheelsCoords.get(i + 1).y);
        }
    }

    /**
     * Category 0 counts wheels and category 1 counts body segments; any other category returns 0.
     */
    public int getItemAmount(int itemCategory) {
        int result = 0;

        switch (itemCategory) {
            case 0:
                result = cartWheels.size();
                break;
            case 1:
                result = cartBodies.size();
                break;
        }

        return result;
    }

    /**
     * Same categories as above, but counts only parts with the given item id.
     */
    public int getItemAmount(int itemCategory, int itemId) {
        int result = 0;

        switch (itemCategory) {
            case 0:
                for (CartWheel wheel : cartWheels) {
                    if (wheel.getItemId() == itemId) {
                        result += 1;
                    }
                }
                break;
            case 1:
                for (CartBody bodyPart : cartBodies) {
                    if (bodyPart.getItemId() == itemId) {
                        result += 1;
                    }
                }
                break;
        }

        return result;
    }

    /**
     * Counts distinct wheel ids plus distinct segment ids, as if one more item of itemId were
     * added in itemCategory. For example, wheels {2, 2}, bodies {1}, category 0 and id 3 give 2 +
     * 1 = 3.
     */
    public int getUniqueItemIdsAmount(int itemCategory, int itemId) {
        ArrayList<Integer> diffWheels = new ArrayList<>();
        for (CartWheel wheel : cartWheels) {
            if (!diffWheels.contains(wheel.getItemId())) {
                diffWheels.add(wheel.getItemId());
            }
        }

        if (itemCategory == 0 && !diffWheels.contains(itemId)) {
            diffWheels.add(itemId);
        }

        ArrayList<Integer> diffBodies = new ArrayList<>();
        for (CartBody bodyPart : cartBodies) {
            if (!diffBodies.contains(bodyPart.getItemId())) {
                diffBodies.add(bodyPart.getItemId());
            }
        }

        if (itemCategory == 1 && !diffBodies.contains(itemId)) {
            diffBodies.add(itemId);
        }

        return diffWheels.size() + diffBodies.size();
    }

    /**
     * Every wheel must already have a body, so this is only meaningful after build.
     */
    public float getWheelsTotalMass() {
        float totalMass = 0;

        for (CartWheel wheel : cartWheels) {
            totalMass += wheel.getWheelBody().getMass();
        }

        return totalMass;
    }

    public float getBodyRotation() {
        return bodyGroup.getRotation();
    }

    /**
     * Rotates the body's local centre of mass by the body angle and returns x, as an offset from
     * the body origin. A local centre (1, 0) at 90 degrees gives about 0.
     */
    public float getCartBodyCenterX() {
        float theta = physicsBody.getAngle() * MathUtils.radiansToDegrees;
        float cosTheta = MathUtils.cosDeg(theta);
        float sinTheta = MathUtils.sinDeg(theta);

        float X = physicsBody.getLocalCenter().x;
        float Y = physicsBody.getLocalCenter().y;

        if (theta != 0) {
            X = cosTheta*X - sinTheta*Y;
        }

        return X;
    }

    /**
     * Same rotation as above, returning y; a local centre (1, 0) at 90 degrees gives about 1.
     */
    public float getCartBodyCenterY() {
        float theta = physicsBody.getAngle() * MathUtils.radiansToDegrees;
        float cosTheta = MathUtils.cosDeg(theta);
        float sinTheta = MathUtils.sinDeg(theta);

        float X = physicsBody.getLocalCenter().x;
        float Y = physicsBody.getLocalCenter().y;

        if (theta != 0) {
            Y = sinTheta*X + cosTheta*Y;
        }

        return Y;
    }

    /**
     * Each wheel gets its upgrade-level torque times scaleX, negated when isRight, because Box2D
     * treats negative torque as clockwise. Angular velocity is then clamped to plus or minus the
     * wheel's top speed for its level.
     */
    public void run(boolean isRight) {
        float wheelTorque;
        float wheelMaxSpeed;

        for (CartWheel cartWheel : cartWheels) {
            if (cartWheel.getWheelBody() == null) {
                continue;
            }

            wheelTorque = Configs.wheelPower[cartWheel.getItemId()][PreferencesHelper.getItemLvl(0, cartWheel.getItemId())];
            if (isRight) {
                wheelTorque *= -1;
            }

            cartWheel.getWheelBody().applyTorque(wheelTorque * cartWheel.getScaleX(), true);

            wheelMaxSpeed = Configs.wheelTopSpeed[cartWheel.getItemId()][PreferencesHelper.getItemLvl(0, cartWheel.getItemId())];
            if (cartWheel.getWheelBody().getAngularVelocity() < (-1 * wheelMaxSpeed)) {
                cartWheel.getWheelBody().setAngularVelocity(-1 * wheelMaxSpeed);
            }

            if (cartWheel.getWheelBody().getAngularVelocity() > wheelMaxSpeed) {
                cartWheel.getWheelBody().setAngularVelocity(wheelMaxSpeed);
            }
        }
    }
}
